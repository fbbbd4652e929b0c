/*
 * Daily line layer that switches to a DailyCoordinate and pads the candle data onto that
 * coordinate's session time list before drawing. convertDate walks the candles in order and
 * inserts filler candles for session times that have no data. It also records the position of the
 * first real candle as the coordinate's start index.
 */
package com.gallerex.control.ChartView.Layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.gallerex.control.ChartView.Axis.Coordinate;
import com.gallerex.control.ChartView.Axis.DailyCoordinate;
import com.gallerex.core.manager.data.chart.Candle;

import java.util.ArrayList;
import java.util.List;

public class DailyLayer extends LineLayer {

    @Override
    public void onDrawLayer(Canvas canvas, Paint paint, Point movePoint) {
        super.onDrawLayer(canvas, paint, movePoint);
    }

    @Override
    public Layer.ChartTypeEnum getLayerTypeEnum() {
        return Layer.ChartTypeEnum.DAILY;
    }

    @Override
    public Coordinate createCoordinate() {
        return new DailyCoordinate();
    }

    /*
     * daily 特化显示，带数据补齐
     */
    @Override
    public List<Candle> convertDate(List<Candle> candleList) {
        // A null input gives null; an empty list gives an empty list and leaves the start index
        // untouched.
        if (candleList == null)
            return null;
        int count = candleList.size();
        List<Integer> session = ((DailyCoordinate) m_callback.getCoordinate())
                .getSession();

        List<Candle> newcandleList = new ArrayList<Candle>();

        int lastIndex = -1;
        int index = 0;
        while (index < count) {
            int time = candleList.get(index).time;
            int indexInSession = session.indexOf(new Integer(time));
            // A candle is skipped when its time is not in the session (index -1) or does not come
            // later in the session than the last kept candle, as with duplicates. Example: session
            // [900, 901, 902] and candle times 900, 902, 902 give 900, a filler for 901, then 902.
            if (indexInSession > lastIndex) {
                for (int i = lastIndex + 1; i < indexInSession; i++) {
                    // 中途数据
                    newcandleList.add(new Candle(0, session.get(i).intValue(),
                            Double.MIN_VALUE, 0L));
                }
                // The candle is copied so that setting marked below does not change the caller's
                // candles.
                newcandleList.add(candleList.get(index).copy());
                // Set only once, on the first kept candle, to its position after any leading
                // fillers.
                if (lastIndex == -1) {
                    ((DailyCoordinate) m_callback.getCoordinate())
                            .setStartIndex(newcandleList.size() - 1);
                }
                lastIndex = indexInSession;
            }
            index++;
        }

        // The last entry is always a copied real candle, because fillers are only added in front
        // of one.
        if (newcandleList.size() > 0) {
            newcandleList.get(newcandleList.size() - 1).marked = true;
        }
        return newcandleList;
    }
}
