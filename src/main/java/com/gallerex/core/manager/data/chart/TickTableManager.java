/*
 * Keeps tick tables keyed by table name and maps a quote to its price increment. requestTickTable
 * asks the server only while no tables are held. onTickTableUpdate replaces the whole map from a
 * reply without an error. getTickDelta takes a symbol's table, falling back to "DEFAULT", and
 * picks the delta of the band that contains the quote.
 */
package com.gallerex.core.manager.data.chart;

import com.gallerex.common.AppUtils;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.forex.ForexApplication;

import java.util.HashMap;

import pkts.GetTickTablePacket;
import pkts.TickTableUpdatePacket;

public class TickTableManager {
    protected HashMap<String, TickTableUpdatePacket.TickTable> tickTables;

    public TickTableManager() {
        tickTables = new HashMap<String, TickTableUpdatePacket.TickTable>();
    }

    /**
     * Bands are tested in order from 1 to 15, and the first whose upper bound is at or above the
     * quote wins; band 1 is always tested, later bands only when present. With range1 1.0, delta1
     * 0.01, range2 10.0 and delta2 0.05, a quote of 5.0 returns 0.05. A quote above every present
     * band falls back to delta1, and no table gives 0.
     */
    public double getTickDelta(SymbolInfo symbol, double quote) {

        TickTableUpdatePacket.TickTable tt = getTickTable(symbol);

        if (tt != null) {
            if (quote <= tt.m_range1) {
                return tt.m_delta1;
            }

            if (!tt.m_omit_delta2 && quote <= tt.m_range2) {
                return tt.m_delta2;
            }
            if (!tt.m_omit_delta3 && quote <= tt.m_range3) {
                return tt.m_delta3;
            }
            if (!tt.m_omit_delta4 && quote <= tt.m_range4) {
                return tt.m_delta4;
            }
            if (!tt.m_omit_delta5 && quote <= tt.m_range5) {
                return tt.m_delta5;
            }
            if (!tt.m_omit_delta6 && quote <= tt.m_range6) {
                return tt.m_delta6;
            }
            if (!tt.m_omit_delta7 && quote <= tt.m_range7) {
                return tt.m_delta7;
            }
            if (!tt.m_omit_delta8 && quote <= tt.m_range8) {
                return tt.m_delta8;
            }
            if (!tt.m_omit_delta9 && quote <= tt.m_range9) {
                return tt.m_delta9;
            }
            if (!tt.m_omit_delta10 && quote <= tt.m_range10) {
                return tt.m_delta10;
            }
            if (!tt.m_omit_delta11 && quote <= tt.m_range11) {
                return tt.m_delta11;
            }
            if (!tt.m_omit_delta12 && quote <= tt.m_range12) {
                return tt.m_delta12;
            }
            if (!tt.m_omit_delta13 && quote <= tt.m_range13) {
                return tt.m_delta13;
            }
            if (!tt.m_omit_delta14 && quote <= tt.m_range14) {
                return tt.m_delta14;
            }
            if (!tt.m_omit_delta15 && quote <= tt.m_range15) {
                return tt.m_delta15;
            }

            return tt.m_delta1;
        }

        return 0;
    }

    /**
     * A key that AppUtils.isNotEmpty rejects, or one with no stored table, resolves to the
     * "DEFAULT" table; the result is null only if that table is missing too.
     */
    public TickTableUpdatePacket.TickTable getTickTable(SymbolInfo symbol) {
        String tkey = symbol.getTickTable();
        if (!AppUtils.isNotEmpty(tkey)) {
            tkey = "DEFAULT";
        }

        TickTableUpdatePacket.TickTable tt = tickTables.get(tkey);
        if (tt == null) {
            tt = tickTables.get("DEFAULT");
        }
        return tt;
    }

    /**
     * Requests only while the map is empty, so repeated ready events do not fetch tables that are
     * already loaded.
     */
    public void requestTickTable() {
        if (tickTables.size() == 0) {
            GetTickTablePacket tt = new GetTickTablePacket();
            tt.m_seq = ConnectManager.nextSeq();
            ForexApplication.getInstance2().getConnectManager().writePacket(tt);
        }
    }

    /**
     * The map is cleared and refilled only when no error field is present, and a later table with
     * the same key overwrites an earlier one; a reply with an error leaves the current tables in
     * place.
     */
    public void onTickTableUpdate(TickTableUpdatePacket ttup) {
        if (ttup.m_omit_err) {
            tickTables.clear();
            for (TickTableUpdatePacket.TickTable tt : ttup.m_data) {
                tickTables.put(tt.m_key, tt);
            }
        }
    }
}
