package com.gallerex.thridparty;

import java.io.Serializable;
import java.util.Random;

/**
 * SMS verification: send makes a new verify code for the phone number and hands it to deliver,
 * which each SMS service does its own way. The provider travels in the fragments' bundles
 * ("VerifyTag"), so the screen that checks the entered code reads it back with getVerifyCode.
 */
public abstract class SmsProvider implements Serializable {

    public interface SmsCallback {
        void onSuccess(String response, String countryCode, String phoneNumber);

        /** The service refused the message: its error code and text. */
        void onFail(int code, String message);

        /** No answer came from the service. */
        void onError();
    }

    protected String countryCode;
    protected String countryKey;
    protected String phoneNumber;
    protected String verifyCode;

    /** countryCode is the dial code ("+86"), countryKey the country's ISO key. */
    public void send(String countryCode, String countryKey, String phoneNumber, SmsCallback callback) {
        this.countryCode = countryCode;
        this.countryKey = countryKey;
        this.phoneNumber = phoneNumber;
        this.verifyCode = String.format("%04d", new Random().nextInt(10000));
        deliver(callback);
    }

    protected abstract void deliver(SmsCallback callback);

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryKey() {
        return countryKey;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
