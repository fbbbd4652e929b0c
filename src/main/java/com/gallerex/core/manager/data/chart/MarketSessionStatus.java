/*
 * Records the latest trading status and trade date for each session name from market status update
 * packets, and answers status lookups with Open for any session that has not been reported yet.
 */
package com.gallerex.core.manager.data.chart;

import com.gallerex.common.AppConfig.TradingStatus;

import java.util.HashMap;

import pkts.MarketStatusUpdatePacket;

public class MarketSessionStatus {
    protected MarketDataManager market;
    protected HashMap<String, String> sessionDates;
    protected HashMap<String, TradingStatus> sessionStatus;

    public MarketSessionStatus(MarketDataManager mdm) {
        market = mdm;
        sessionDates = new HashMap<String, String>();
        sessionStatus = new HashMap<String, TradingStatus>();
    }

    /**
     * A session never seen in updateStatus, including a null name, reads as TradingStatus.Open
     * rather than null.
     */
    public TradingStatus getSessionStatus(String sessionName) {
        TradingStatus status = sessionStatus.get(sessionName);

        return status == null ? TradingStatus.Open : status;
    }

    public void updateStatus(MarketStatusUpdatePacket msup) {
        String sessionName = msup.m_sesname;
        TradingStatus status = TradingStatus.fromCode(msup.m_status);

        sessionStatus.put(sessionName, status);
        sessionDates.put(sessionName, msup.m_tdat);

    }
}
