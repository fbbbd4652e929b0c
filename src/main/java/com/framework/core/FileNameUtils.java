package com.framework.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/** Names for files the app writes, and the numbers they are made from. */
public class FileNameUtils {
    private static final AtomicInteger sequence = new AtomicInteger();
    private static final Random random = new Random();

    /** A name no other call of this run returns, e.g. "IMG_20240131_101500_7.jpg". */
    public static String generateFileName() {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return "IMG_" + time + "_" + nextNumber() + ".jpg";
    }

    /** 1, 2, 3 ... in the order of the calls. */
    public static int nextNumber() {
        return sequence.incrementAndGet();
    }

    /** A random number from 0 to Integer.MAX_VALUE. */
    public static int randomNumber() {
        return random.nextInt(Integer.MAX_VALUE);
    }
}
