/*
 * Checks the chart and quote rules of the data layer: period codes, how a new quote date merges
 * into the last candle of a daily, weekly or monthly chart, and the handling of symbol suffixes.
 * It also covers tick sizes from a tick table, price text formatting, price conversion through a
 * symbol's last-trade-date quote, and when that quote is requested again. Most tests build the
 * managers directly; the last one overrides the request method so it counts calls instead of
 * sending them.
 */
package com.gallerex.core.manager.data.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gallerex.common.AppDefine;
import com.gallerex.core.manager.data.order.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pkts.LastTradeDateQuoteUpdatePacket;
import pkts.LastTradeDateUpdatePacket;
import pkts.TickTableUpdatePacket;

@RunWith(RobolectricTestRunner.class)
public class ChartRulesTest {

    /**
     * Appends one candle, with the given yyyymmdd date, to a new chart of the given period;
     * getMergeMode compares new dates against it.
     */
    private static ChartData chartWithLastCandle(ChartData.ChartPeriod period, int date) {
        ChartData chart = new ChartData(period);
        Candle c = new Candle();
        c.date = date;
        chart.candles.add(c);
        return chart;
    }

    @Test
    public void periodCodesAndRealTimePeriods() {
        assertEquals(ChartData.ChartPeriod.CP_3M, ChartData.ChartPeriod.fromCode("3M"));
        assertEquals(ChartData.ChartPeriod.CP_DC, ChartData.ChartPeriod.fromCode("DC"));
        assertEquals(ChartData.ChartPeriod.CP_5Y, ChartData.ChartPeriod.fromCode("5Y"));
        assertNull(ChartData.ChartPeriod.fromCode("2X"));
        // CP_1D counts as real time and CP_1Y does not; the merge test below relies on this.
        assertEquals(true, new ChartData(ChartData.ChartPeriod.CP_1D).isRealTime());
        assertEquals(false, new ChartData(ChartData.ChartPeriod.CP_1Y).isRealTime());
    }

    @Test
    public void quotesFoldIntoDailyWeeklyAndMonthlyCandles() {
        ChartData daily = chartWithLastCandle(ChartData.ChartPeriod.CP_3M, 20240110);
        // Daily: the same date updates the last candle, a later date appends a new one and an
        // earlier date is ignored.
        assertEquals(AppDefine.MergeMode.UPDATE, daily.getMergeMode(20240110));
        assertEquals(AppDefine.MergeMode.APPEND, daily.getMergeMode(20240111));
        assertEquals(AppDefine.MergeMode.IGNORE, daily.getMergeMode(20240109));

        ChartData weekly = chartWithLastCandle(ChartData.ChartPeriod.CP_1Y, 20240101);
        // 20240107 falls in the same week as the candle dated 20240101 and updates it, while
        // 20240108 opens the next week and appends.
        assertEquals(AppDefine.MergeMode.UPDATE, weekly.getMergeMode(20240107));
        assertEquals(AppDefine.MergeMode.APPEND, weekly.getMergeMode(20240108));

        ChartData monthly = chartWithLastCandle(ChartData.ChartPeriod.CP_5Y, 20240110);
        // Monthly: any date in the candle's month, up to 20240131, updates it; 20240201 starts a
        // new candle.
        assertEquals(AppDefine.MergeMode.UPDATE, monthly.getMergeMode(20240131));
        assertEquals(AppDefine.MergeMode.APPEND, monthly.getMergeMode(20240201));

        // real-time charts never fold quotes
        assertEquals(AppDefine.MergeMode.IGNORE,
                chartWithLastCandle(ChartData.ChartPeriod.CP_1D, 20240110).getMergeMode(20240111));
    }

    @Test
    public void symbolCodesCarryTheirMarket() {
        // The market is the text after the last dot; without a dot the code is kept whole and
        // there is no market.
        assertEquals("EURUSD", QuoteDataManager.stripLastSegment("EURUSD.FX"));
        assertEquals("FX", QuoteDataManager.getLastSegment("EURUSD.FX"));
        assertEquals("EURUSD", QuoteDataManager.stripLastSegment("EURUSD"));
        assertNull(QuoteDataManager.getLastSegment("EURUSD"));
    }

    @Test
    public void tickSizeComesFromTheFirstBandHoldingThePrice() {
        SymbolInfo symbol = new SymbolInfo(new MarketDataManager("FX"), "EURUSD.FX");
        TickTableManager manager = new TickTableManager();
        // With no tick table loaded, the delta is 0.
        assertEquals(0, manager.getTickDelta(symbol, 1.2), 0);

        TickTableUpdatePacket packet = new TickTableUpdatePacket();
        // Omit flags mark fields as absent from the packet, here the error and bands 3 to 15,
        // which leaves a two-band table.
        packet.m_omit_err = true;
        TickTableUpdatePacket.TickTable table = new TickTableUpdatePacket.TickTable();
        // The EURUSD.FX symbol is served from this table stored under the DEFAULT key.
        table.m_key = "DEFAULT";
        table.m_range1 = 1;
        table.m_delta1 = 0.0001;
        table.m_range2 = 100;
        table.m_delta2 = 0.01;
        table.m_omit_delta3 = table.m_omit_delta4 = table.m_omit_delta5 = table.m_omit_delta6 = true;
        table.m_omit_delta7 = table.m_omit_delta8 = table.m_omit_delta9 = table.m_omit_delta10 = true;
        table.m_omit_delta11 = table.m_omit_delta12 = table.m_omit_delta13 = table.m_omit_delta14 = true;
        table.m_omit_delta15 = true;
        packet.m_data.add(table);
        manager.onTickTableUpdate(packet);

        // 0.9 lies in the first band, up to 1, and gets 0.0001; 1.2 lies past it but within 100,
        // and gets 0.01.
        assertEquals(0.0001, manager.getTickDelta(symbol, 0.9), 0);
        assertEquals(0.01, manager.getTickDelta(symbol, 1.2), 0);
        // above every band: the first delta
        assertEquals(0.0001, manager.getTickDelta(symbol, 500), 0);
    }

    @Test
    public void pricesAreShownWithoutTrailingZeros() {
        SymbolInfo symbol = new SymbolInfo(new MarketDataManager("FX"), "EURUSD.FX");
        // Trailing zeros are dropped, so 101.50 shows as 101.5; the side passed does not change
        // the text in these cases.
        assertEquals("101.5", symbol.formatPrice("101.50", Order.Side.BUY));
        assertEquals("1.0851", symbol.formatPrice("1.08510", Order.Side.SELL));
        // unreadable or zero input is shown as 0
        assertEquals("0", symbol.formatPrice("abc", Order.Side.BUY));
        assertEquals("0", symbol.formatPrice("0.000", Order.Side.SELL));
    }

    @Test
    public void priceConverterUsesTheLastTradePriceOfItsSymbol() {
        MarketDataManager market = new MarketDataManager("FX");
        LastTradeDateQuoteUpdatePacket packet = new LastTradeDateQuoteUpdatePacket();
        packet.m_market = "FX";
        packet.m_data.add(new LastTradeDateQuoteUpdatePacket.LTDQuote("USDJPY.FX", 4));
        market.onLastTradeDateQuoteUpdate(packet);

        PriceConverter converter = new PriceConverter();
        // Without a symbol, the price passes through unchanged.
        assertEquals(2, converter.convertPrice(2), 0);
        converter.symbol = new SymbolInfo(market, "USDJPY.FX");
        // With USDJPY.FX, whose last-trade-date quote was set to 4, 2 becomes 2 × 4 = 8; inverted,
        // it becomes 2 / 4 = 0.5.
        assertEquals(8, converter.convertPrice(2), 0);
        converter.inverted = true;
        assertEquals(0.5, converter.convertPrice(2), 0);
    }

    @Test
    public void lastTradeDateQuotesAreAskedForOncePerTradeDate() {
        // A one-element array lets the anonymous subclass count into a local variable.
        int[] asked = {0};
        MarketDataManager market = new MarketDataManager("FX") {
            @Override
            protected void requestLastTradeDateQuote(String market) {
                asked[0]++;
            }
        };
        market.onLastTradeDateUpdate(new LastTradeDateUpdatePacket("FX", 20240110));
        // The same trade date again asks for nothing; only a changed date asks once more.
        market.onLastTradeDateUpdate(new LastTradeDateUpdatePacket("FX", 20240110));
        assertEquals(1, asked[0]);
        market.onLastTradeDateUpdate(new LastTradeDateUpdatePacket("FX", 20240111));
        assertEquals(2, asked[0]);
    }
}
