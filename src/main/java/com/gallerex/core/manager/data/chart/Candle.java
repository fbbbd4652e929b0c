/*
 * Holds one chart bar (date, time, open, high, low, close, volume, average price and trade date)
 * plus display flags. A bar is either opened from a single price, with all four prices equal, or
 * built from a chart-update packet and later refreshed by one. The packet's omit flags decide
 * which fields change. copy, copyFrom and clone duplicate the price and time fields.
 */
package com.gallerex.core.manager.data.chart;

import com.gallerex.common.AppUtils;

import pkts.ChartUpdatePacket;

public class Candle {
    public int date;
    public int time;
    public double open;
    public double high;
    public double low;
    public double close;
    public long volume = 0;
    public double avgPrice;
    public int tradeDate;

    public boolean loaded = false;
    public boolean updated = false;
    // set on the last candle of a day chart so the line layer draws its mark
    public boolean marked = false;

    public Candle() {
        super();
    }

    public Candle(int date, int time, double open, long volume) {
        this(date, time, open, volume, 0.0);
    }

    /**
     * High, low and close start at open so the bar begins as one point; for example, open 1.25
     * gives a 1.25/1.25/1.25/1.25 bar.
     */
    public Candle(int date, int time, double open, long volume, double avgPrice) {
        super();

        this.date = date;
        this.time = time;
        this.open = open;
        this.high = open;
        this.low = open;
        this.close = open;
        this.volume = volume;
        this.avgPrice = avgPrice;
    }

    /**
     * Fields the packet omits stay at their zero defaults, since update writes only fields that
     * are present.
     */
    public Candle(ChartUpdatePacket.Chart chartData) {
        super();

        update(chartData);
    }

    public Candle copy() {
        Candle cdl = new Candle();
        cdl.copyFrom(this);
        return cdl;
    }

    /**
     * Only price, time, volume and average fields are copied; tradeDate and the loaded, updated
     * and marked flags keep this candle's values.
     */
    public void copyFrom(final Candle src) {
        date = src.date;
        time = src.time;
        open = src.open;
        high = src.high;
        low = src.low;
        close = src.close;
        volume = src.volume;
        avgPrice = src.avgPrice;
    }

    /*
     * Parse chart_update
     */
    public void update(ChartUpdatePacket.Chart chartData) {
        // The packet's m_tdate becomes date. Date, time and close are overwritten on every update,
        // while the other fields change only when their omit flag is false, so a partial update
        // keeps earlier values.
        date = chartData.m_tdate;
        time = chartData.m_time;

        if (!chartData.m_omit_open) {
            open = chartData.m_open;
        }
        if (!chartData.m_omit_high) {
            high = chartData.m_high;
        }
        if (!chartData.m_omit_low) {
            low = chartData.m_low;
        }
        close = chartData.m_close;
        if (!chartData.m_omit_volstr) {
            volume = AppUtils.StringUtils.parseLongOr(chartData.m_volstr, 0);
        }
        if (!chartData.m_omit_avgpx) {
            avgPrice = chartData.m_avgpx;
        }
        if (!chartData.m_omit_trddate) {
            tradeDate = chartData.m_trddate;
        }

    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy(), so clone never throws and the result has tradeDate 0 and all flags
        // false.
        return copy();
    }
}
