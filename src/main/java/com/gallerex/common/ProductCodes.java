/*
 * Exposes thirteen fixed integer codes as one shared static array, kept in the written order
 * rather than sorted.
 */
package com.gallerex.common;

public class ProductCodes {

    public static final int[] codes = {
            1020,
            20112,
            20114,
            20116,
            20118,
            20120,
            20111,
            20113,
            20115,
            20117,
            20119,
            20014,
            20015,
    };

}
