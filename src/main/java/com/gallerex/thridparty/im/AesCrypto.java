/*
 * encrypt and decrypt share key() and the same layout of 16 IV bytes followed by cipher text, so a
 * string from encrypt decrypts again under the same package name.
 */
package com.gallerex.thridparty.im;

import android.util.Base64;

import com.gallerex.app.BaseApplication;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the IM token kept in the preferences: AES-CBC with a random IV written before the
 * cipher text, Base64 encoded. The key is derived from the package name.
 */
public class AesCrypto {

    private SecretKeySpec key() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(BaseApplication.getInstance().getPackageName().getBytes("UTF-8"));
        // Uses the first 16 of the 32 digest bytes, so the key is AES-128.
        return new SecretKeySpec(digest, 0, 16, "AES");
    }

    public String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            // A fresh IV on each call makes equal texts encrypt to different strings.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
            byte[] all = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(body, 0, all, iv.length, body.length);
            // For example, 5 bytes of text pad to one 16-byte block, giving 32 bytes and 44 Base64
            // characters.
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure returns "" instead of throwing.
            return "";
        }
    }

    /** Empty or unreadable text gives "". */
    public String decrypt(String text) {
        try {
            byte[] all = Base64.decode(text, Base64.NO_WRAP);
            // With 16 bytes or fewer there is no cipher block after the IV, so there is nothing to
            // decrypt.
            if (all.length <= 16) return "";
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
