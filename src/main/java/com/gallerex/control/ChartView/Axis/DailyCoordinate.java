/*
 * Builds the axis labels for an intraday chart from a ChartData snapshot. setData turns each
 * trading session's open and close times into X-axis points placed at cumulative bar counts. It
 * then scans candle closes for the value range, widens that range to include the previous close,
 * and splits it into five equal Y steps. The range, step and decimals go into inherited Coordinate
 * fields, and both point lists, built with zero positions, are handed to m_xAxis and m_yAxis.
 * AvgLayer later reads the stored session times and sets the start index here.
 */
package com.gallerex.control.ChartView.Axis;

import com.gallerex.common.AppUtils;
import com.gallerex.core.manager.data.chart.Candle;
import com.gallerex.core.manager.data.chart.ChartData;
import com.gallerex.core.manager.data.chart.SymbolInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DailyCoordinate extends Coordinate
{
    /**
     * Session slot times from the last non-null setData. AvgLayer looks candle times up in this
     * list, and its size becomes m_nQueryCount.
     */
    private List<Integer> m_listSession = new ArrayList<Integer>();

    public List<Integer> getSession()
    {
        return m_listSession;
    }

    /**
     * AvgLayer.convertDate calls this with the list position of the first real candle, after any
     * filler entries it inserted.
     */
    public void setStartIndex(int nIndex)
    {
        m_nStartIndex = nIndex;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void setData(ChartData chartData)
    {
        List<Point> listXPoint = new ArrayList<Point>();
        List<Point> listYPoint = new ArrayList<Point>();

        // With null data nothing is added, so both axes receive empty point lists while the range
        // fields keep their previous values.
        if (chartData != null)
        {
            List<Map<String, Integer>> session = chartData.getSessionInfo();
            List<Candle> listData = chartData.getCandles();
            m_listSession = chartData.getSessionTimes();

            if (m_callback != null)
            {
                m_callback.isShowYesterClose();
                m_callback.getYesterClose();
            }

            SymbolInfo stcSymbolInfo = chartData.getSymbol();
            float close = stcSymbolInfo != null ? (float) stcSymbolInfo.getPreClose() : 0.0f;

            float maxValue = 0.0f;
            float minValue = 0.0f;
            int tempTimes = 0;
            String text;
            // Each session adds a close label at the running bar count plus one, and only the
            // first session also gets an open label at position 1. For example, two sessions of
            // 120 bars give labels at 1, 121 and 241. Each label is two zero-padded fields joined
            // by a colon.
            int nSize = session.size();
            for (int nIndex = 0; nIndex < nSize; nIndex++)
            {
                if (nIndex == 0)
                {
                    text = String.format("%02d", AppUtils.extractYear(session.get(nIndex).get("open"))) + ":"
                            + String.format("%02d", AppUtils.extractMiddleDigits(session.get(nIndex).get("open")));
                    listXPoint.add(new Point(0, 0, 0, 0, true, text, tempTimes + 1));
                }
                tempTimes += session.get(nIndex).get("count");
                text = String.format("%02d", AppUtils.extractYear(session.get(nIndex).get("close"))) + ":"
                        + String.format("%02d", AppUtils.extractMiddleDigits(session.get(nIndex).get("close")));
                listXPoint.add(new Point(0, 0, 0, 0, true, text, tempTimes + 1));
            }

            m_nQueryCount = m_listSession.size();
            int nDataSize = listData.size();

            // The range is taken over close prices only, and the first candle seeds both bounds.
            for (int nIndex = 0; nIndex < nDataSize; nIndex++)
            {
                float fTemp = (float) listData.get(nIndex).close;
                if (nIndex == 0)
                {
                    maxValue = fTemp;
                    minValue = fTemp;
                }
                else
                {
                    if (fTemp > maxValue)
                    {
                        maxValue = fTemp;
                    }
                    if (fTemp < minValue)
                    {
                        minValue = fTemp;
                    }
                }
            }

            // With no candles, the bounds come from two symbol quotes. If both are zero or there
            // is no symbol, a band of two units in the last decimal place is placed around the
            // previous close, e.g. close 10.00 with 2 decimals gives 9.98 to 10.02.
            if (nDataSize == 0)
            {
                int digitNum = 2;
                float yestoPrice = maxValue;
                float yestoPrice2 = minValue;
                if (stcSymbolInfo != null)
                {
                    yestoPrice = (float) stcSymbolInfo.getDoubleQuote(1149);
                    yestoPrice2 = (float) stcSymbolInfo.getDoubleQuote(1148);
                    digitNum = stcSymbolInfo.getDecimals();
                }

                if (yestoPrice != 0 || yestoPrice2 != 0)
                {
                    maxValue = yestoPrice;
                    minValue = yestoPrice2;
                }
                else
                {
                    float fScale = (float) 2 / (float) Math.pow(10.0, (double) digitNum);
                    maxValue = close + fScale;
                    minValue = close - fScale;
                }
            }

            // This keeps the previous close inside the Y range. The else-if suffices because a
            // value cannot be both above the maximum and below the minimum.
            if (close > maxValue)
            {
                maxValue = close;
            }
            else if (close < minValue)
            {
                minValue = close;
            }

            m_bDigit = 2;
            if (stcSymbolInfo != null)
            {
                m_bDigit = stcSymbolInfo.getDecimals();
            }
            // Six labels, i = 0 through 5, are spread evenly from min to max. For example, 9.98 to
            // 10.02 gives a step of 0.008. If max equals min the step is 0 and all labels are the
            // same.
            m_nYIntervalCount = 5;
            m_nYIntervalStandard = (maxValue - minValue) / m_nYIntervalCount;
            String strInfo = null;
            for (int i = 0; i <= m_nYIntervalCount; i++)
            {
                strInfo = AppUtils.formatDecimal(minValue + i * m_nYIntervalStandard, m_bDigit);
                listYPoint.add(new Point(0, 0, 0, 0, true, strInfo, i + 1));
            }
            m_fMaxValue = maxValue;
            m_fMinValue = minValue;
        }

        m_xAxis.setPointList(listXPoint);
        m_yAxis.setPointList(listYPoint);
    }
}
