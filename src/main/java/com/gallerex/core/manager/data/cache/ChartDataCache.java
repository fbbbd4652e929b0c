/*
 * Gson-serialized snapshot of a chart: its candles, a chart-type number and session data, with
 * JSON keys pinned by @SerializedName so renamed fields still read stored JSON.
 */
package com.gallerex.core.manager.data.cache;

import com.google.gson.annotations.SerializedName;
import com.gallerex.core.manager.data.chart.Candle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChartDataCache{

    @SerializedName("listSession")
    public List<Integer> listSession;
    @SerializedName("arCandles")
    public ArrayList<Candle> arCandles;
    @SerializedName("nCtype")
    public int nCtype;
    @SerializedName("mapSession")
    public List<Map<String,Integer>> mapSession;
}
