/*
 * Draws the value axis. For each point it draws an optional dashed grid line, omitted within one
 * pixel of the chart's top or bottom edge, and an optional label centred vertically on the point
 * and clamped to the chart rectangle. Labels are centred in a text column of width getYTextSpace
 * to the right or left of the chart, depending on the callback's origin corner. An optional title
 * is fitted to 90% of that column width and drawn at the top of the same column.
 */
package com.gallerex.control.ChartView.Axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.gallerex.common.AppUtils;
import com.gallerex.control.ChartView.FDTChart;

/**
 * Y轴
 */
public class YAxis extends Axis
{
    /**
     * Range bounds exposed through the getters; nothing in this class assigns them.
     */
    protected float m_fMaxValue = 0.0f;
    protected float m_fMinValue = 0.0f;

    public float getMaxValue()
    {
        return this.m_fMaxValue;
    }

    public float getMinValue()
    {
        return this.m_fMinValue;
    }

    @Override
    public void drawAxis(Canvas canvas, Paint paint)
    {
        RectF rect = m_callback.getChartRectF();
        FDTChart.PointLocation origin = m_callback.getOriginPointLocation();

        // 绘制Y轴坐标和显示
        if (m_arrPointList != null)
        {
            for (Point point : m_arrPointList)
            {
                if (m_bIsShowCoordinate)
                {
                    paint.reset();
                    paint.setColor(Color.LTGRAY);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2.0f);
                    paint.setAntiAlias(true);
                    PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 5);
                    paint.setPathEffect(effects);
                    if (point.getStartY() - rect.top > 1 && rect.bottom - point.getStartY() > 1)// 不绘制与上下边框重合的网格线。
                    {
                        Path path = new Path();
                        path.moveTo(point.getStartX(), point.getStartY());
                        path.lineTo(point.getEndX(), point.getEndY());
                        canvas.drawPath(path, paint);
                    }
                }

                paint.reset();
                if (m_bIsShowAxis)
                {
                    paint.setAntiAlias(true);
                    paint.setColor(Color.BLACK);
                    paint.setTextSize(m_fTextSize);
                    float finalTextY = point.getStartY() + m_fTextSize / 2.0f;// 总是让要绘制的Y轴字符串居中显示。
                    // For example, with text size 20 and a point at rect.top+5, the baseline would
                    // be top+15 and the text top would be top-5, so the baseline moves to top+20.
                    if (finalTextY - m_fTextSize < rect.top)// 控制要绘制的字符不超出坐标系最上限
                    {
                        finalTextY = rect.top + m_fTextSize;
                    }
                    else if (finalTextY > rect.bottom)// 控制要绘制的字符不超出坐标系最下限
                    {
                        finalTextY = rect.bottom;
                    }
                    // Right-side origins centre the label in the column starting at rect.right,
                    // and left-side ones in the column ending at rect.left. Any other origin value
                    // draws no label.
                    if (origin == FDTChart.PointLocation.TOPRIGHT)
                    {
                        canvas.drawText(point.getText(), rect.right + (m_callback.getYTextSpace() - paint.measureText(point.getText())) / 2.0f,
                                finalTextY, paint);
                    }
                    else if (origin == FDTChart.PointLocation.BOTTOMRIGHT)
                    {
                        canvas.drawText(point.getText(), rect.right + (m_callback.getYTextSpace() - paint.measureText(point.getText())) / 2.0f,
                                finalTextY, paint);
                    }
                    else if (origin == FDTChart.PointLocation.TOPLEFT)
                    {
                        canvas.drawText(point.getText(), rect.left - (m_callback.getYTextSpace() + paint.measureText(point.getText())) / 2.0f,
                                finalTextY, paint);
                    }
                    else if (origin == FDTChart.PointLocation.BOTTOMLEFT)
                    {
                        canvas.drawText(point.getText(), rect.left - (m_callback.getYTextSpace() + paint.measureText(point.getText())) / 2.0f,
                                finalTextY, paint);
                    }
                }
            }
        }

        // 绘制标题
        if (m_bShowTitle)
        {
            // The Paint keeps whatever state the loop left; only the text size is set here.
            float textSize = AppUtils.fitTextSize(m_strTitle, m_callback.getYTextSpace() * 9 / 10);
            paint.setTextSize(textSize);
            if (origin == FDTChart.PointLocation.TOPRIGHT || origin == FDTChart.PointLocation.BOTTOMRIGHT)
            {
                // The baseline is one text height below rect.top, so the top of the title lines up
                // with the chart's top edge.
                canvas.drawText(m_strTitle, rect.right + (m_callback.getYTextSpace() - paint.measureText(m_strTitle)) / 2.0f, textSize + rect.top,
                        paint);
            }
            else
            {
                canvas.drawText(m_strTitle, rect.left - (m_callback.getYTextSpace() + paint.measureText(m_strTitle)) / 2.0f, textSize + rect.top,
                        paint);
            }
        }
    }
}
