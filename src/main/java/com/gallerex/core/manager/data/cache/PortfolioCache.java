/*
 * Gson form of a portfolio: an id, a name and its list of symbol strings, with JSON keys pinned to
 * the field names.
 */
package com.gallerex.core.manager.data.cache;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PortfolioCache {
    @SerializedName("m_strID")
    public String m_strID;
    @SerializedName("m_strName")
    public String m_strName;
    @SerializedName("m_symbol")
    public ArrayList<String> m_symbol;
}
