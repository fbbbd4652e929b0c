package com.framework.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.gallerex.app.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding of picked images and saving of the results: baseDir holds the app's own files,
 * cacheDir the files it may lose.
 */
public class ImageFileUtils {
    public static final File baseDir = app().getFilesDir();
    public static final File cacheDir = app().getCacheDir();

    private static Context app() {
        return BaseApplication.getInstance();
    }

    /** Decodes the image at uri keeping one pixel of every sampleSize in each direction. */
    public static Bitmap decodeBitmap(Uri uri, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        return decode(uri, options);
    }

    /** Decodes the image at uri as small as it can be while both sides stay at least size pixels. */
    public static Bitmap loadScaledBitmap(Uri uri, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        options.inSampleSize = calculateInSampleSize(options, size, size);
        options.inJustDecodeBounds = false;
        return decode(uri, options);
    }

    /** The largest power of two that keeps the decoded image at least reqWidth by reqHeight. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return sample;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight)
            sample *= 2;
        return sample;
    }

    /** Writes bitmap as a JPEG named name into dir (made if missing); null if it cannot be written. */
    public static Uri saveBitmap(Bitmap bitmap, File dir, String name, int quality) {
        if (bitmap == null)
            return null;
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out))
                return null;
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }

    private static Bitmap decode(Uri uri, BitmapFactory.Options options) {
        try (InputStream in = app().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
