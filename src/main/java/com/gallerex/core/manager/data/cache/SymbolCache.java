/*
 * Gson form of one symbol's cached display data: color definitions, quote strings keyed by int,
 * previous close, digit count and three names. @SerializedName pins the JSON keys, so the Java
 * fields can be renamed without breaking stored data.
 */
package com.gallerex.core.manager.data.cache;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;
import com.gallerex.common.AppDefine;

public class SymbolCache {
    @SerializedName("arBgColorDef")
    public SparseArray<AppDefine.ColorDef> arBgColorDef;
    @SerializedName("arColorDef")
    public SparseArray<AppDefine.ColorDef> arColorDef;
    @SerializedName("arQuote")
    public SparseArray<String> arQuote;
    @SerializedName("dbPreClose")
    public double dbPreClose;
    @SerializedName("nDigit")
    public int nDigit;
    @SerializedName("strName")
    public String strName;
    @SerializedName("strShortName")
    public String strShortName;
    @SerializedName("strSubName")
    public String strSubName;
}
