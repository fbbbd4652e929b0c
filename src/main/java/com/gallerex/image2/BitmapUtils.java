/*
 * Decodes image files into bitmaps, optionally scaled down, and reads image dimensions without
 * loading pixel data.
 */
package com.gallerex.image2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Utilities for Bitmap decoding.
 */
public class BitmapUtils {

    /**
     * When either requested size is positive, a bounds-only pass fills in the image size so a
     * sample size can be chosen; otherwise the whole image is decoded at full size.
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        Bitmap bit = null;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        if (reqWidth > 0 || reqHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            options.inSampleSize = com.framework.core.ImageFileUtils.calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
        }
        try {
            bit = BitmapFactory.decodeFile(path, options);
        } catch (Exception er) {
            return null;
        } catch (OutOfMemoryError e) {

        }
        return bit;
    }

    /**
     * With inJustDecodeBounds set, only the width and height are filled in, and no bitmap is
     * allocated.
     */
    public static int[] getImageSize(File imageFile) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getPath(), options);
            return new int[] { options.outWidth, options.outHeight };
        } catch (Exception e) {
        }
        return null;
    }
}
