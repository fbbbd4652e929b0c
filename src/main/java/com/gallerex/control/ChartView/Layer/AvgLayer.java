/*
 * A LineLayer for the intraday average price. convertDate rebuilds the candle list so that each
 * session slot from DailyCoordinate up to the last matched candle has one entry. Gaps before a
 * real candle get filler candles, and real candles are copied with avgPrice in their price
 * position. It also records where real data begins as the coordinate's start index.
 * createCoordinate supplies the DailyCoordinate that this cast relies on, and drawing is left to
 * LineLayer.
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
import com.gallerex.control.ChartView.Layer.Layer.ChartTypeEnum;

public class AvgLayer extends LineLayer
{
    @Override
    public ChartTypeEnum getLayerTypeEnum()
    {
        return ChartTypeEnum.AVG;
    }

    @Override
    public List<Candle> convertDate(List<Candle> listCandles)
    {
        if (listCandles == null)
        {
            return null;
        }

        int nSize = listCandles.size();
        // The cast requires the coordinate to be the DailyCoordinate returned by createCoordinate.
        List<Integer> listTimes = ((DailyCoordinate) m_callback.getCoordinate()).getSession();
        List<Candle> listNewCandles = new ArrayList<Candle>();
        int nOldIndex = -1;

        for (int i = 0; i < nSize; i++)
        {
            int time = listCandles.get(i).time;
            // A time missing from the session list gives -1 and the candle is dropped. Repeated or
            // out-of-order times are dropped too, since only indexes beyond nOldIndex are kept.
            int nIndex = listTimes.indexOf(new Integer(time));

            if (nIndex > nOldIndex)
            {
                // For example, nOldIndex 2 and nIndex 5 add fillers for slots 3 and 4, so each
                // list position equals its slot index. Fillers carry Double.MIN_VALUE and zero
                // volume.
                for (int j = nOldIndex + 1; j < nIndex; j++)
                {
                    listNewCandles.add(new Candle(0, listTimes.get(j), Double.MIN_VALUE, 0));
                }

                Candle candle = new Candle(listCandles.get(i).date, listCandles.get(i).time, listCandles.get(i).avgPrice, listCandles.get(i).volume);
                listNewCandles.add(candle);

                // Set only for the first kept candle. Because fillers occupy slots 0 through
                // nIndex-1, the start index equals that candle's slot, e.g. 3.
                if (nOldIndex == -1)
                {
                    ((DailyCoordinate) m_callback.getCoordinate()).setStartIndex(listNewCandles.size() - 1);
                }
                nOldIndex = nIndex;
            }
        }

        return listNewCandles;
    }

    @Override
    public Coordinate createCoordinate()
    {
        /** 分时昨收平线图的横轴坐标系要单独处理。 */
        return new DailyCoordinate();
    }

    @Override
    public void onDrawLayer(Canvas canvas, Paint paint, Point point)
    {
        super.onDrawLayer(canvas, paint, point);
    }
}
