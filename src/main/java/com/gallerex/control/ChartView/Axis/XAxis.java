/*
 * Draws the horizontal axis. For every point it draws an optional dashed grid line from the
 * point's start to its end, then an optional label centred on the point's start X. Labels are
 * clamped inside the chart rectangle's left and right edges and skipped when they would overlap
 * the last drawn label, tracked in xLeft. Whether labels go below or above the chart depends on
 * the origin corner reported by the callback.
 */
package com.gallerex.control.ChartView.Axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.gallerex.control.ChartView.FDTChart;

/**
 * X轴
 */
public class XAxis extends Axis
{
    @Override
    public void drawAxis(Canvas canvas, Paint paint)
    {
        // Right edge of the last drawn label. It starts far to the left so the first label always
        // passes the overlap test.
        float xLeft = -1000.0f;
        RectF rect = m_callback.getChartRectF();
        FDTChart.PointLocation origin = m_callback.getOriginPointLocation();

        // 绘制X轴坐标和显示
        if (m_arrPointList != null)
        {
            for (Point point : m_arrPointList)
            {
                if (m_bIsShowCoordinate)
                {
                    // The shared Paint is reset for each point because the grid style and the
                    // label style differ.
                    paint.reset();
                    paint.setColor(Color.LTGRAY);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2.0f);
                    paint.setAntiAlias(true);
                    PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 5);
                    paint.setPathEffect(effects);
                    Path path = new Path();

                    path.moveTo(point.getStartX(), point.getStartY());
                    path.lineTo(point.getEndX(), point.getEndY());
                    canvas.drawPath(path, paint);
                }

                paint.reset();
                if (m_bIsShowAxis)
                {
                    paint.setAntiAlias(true);
                    paint.setColor(Color.BLACK);
                    paint.setTextSize(m_fTextSize);
                    float textLen = paint.measureText(point.getText());
                    float finalTextLeft = point.getStartX() - textLen / 2.0f;// 总是让要绘制的X轴字符串居中显示。
                    finalTextLeft = (finalTextLeft >= m_callback.getChartRectF().left) ? finalTextLeft
                            : m_callback.getChartRectF().left;// 要绘制的字符串不能超出X轴坐标的左边界。
                    finalTextLeft = (finalTextLeft + textLen <= m_callback.getChartRectF().right) ? finalTextLeft
                            : m_callback.getChartRectF().right - textLen;// 要绘制的字符串不能超出X轴坐标的右边界。
                    // The test is strictly greater, so a label starting exactly where the previous
                    // one ends is dropped. For example, if the previous label ends at 120 and the
                    // next starts at 118, the next is skipped and xLeft stays 120 for the one
                    // after.
                    if (finalTextLeft > xLeft)// 如果要绘制的字符串不重叠。
                    {
                        xLeft = finalTextLeft + textLen;
                        if (origin == FDTChart.PointLocation.BOTTOMLEFT || origin == FDTChart.PointLocation.BOTTOMRIGHT)// 下轴为X轴
                        {
                            // The baseline is centred in the text band of height getXTextSpace
                            // below the chart.
                            canvas.drawText(point.getText(), finalTextLeft, rect.bottom + (m_callback.getXTextSpace() + m_fTextSize) / 2.0f,
                                    paint);
                        }
                        else
                        {
                            // For top origins the label sits in the text band above the chart.
                            canvas.drawText(point.getText(), finalTextLeft, rect.top - (m_callback.getXTextSpace() - m_fTextSize) / 2.0f,
                                    paint);
                        }
                    }
                }
            }
        }
    }
}
