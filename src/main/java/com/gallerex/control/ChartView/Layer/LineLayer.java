/*
 * Draws a series as a polyline of close values, clipped to the layer rectangle. The same pass
 * finds the candle under the touch point and reports its OHLC values and volume through the
 * callback. Subclasses can substitute the plotted series via convertDate.
 */
package com.gallerex.control.ChartView.Layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.control.ChartView.Axis.Coordinate;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.chart.Candle;
import com.gallerex.core.manager.data.chart.ChartData;

import java.util.HashMap;
import java.util.List;

class LineLayer extends BasicLayer {

	/**
	 * Draw the ideal time graph;
	 */
	public LineLayer() {
	}

	/**
	 * Sentinel compared by == against close; candles holding it are skipped and leave a gap
	 * bridged by the next valid point.
	 */
	protected final double m_dbNone = Double.MIN_VALUE;// marks a missing value

	/**
	 * Called as getScale(pre, cur, edge), it returns the fraction of the segment from pre to cur
	 * at which y reaches edge. For example, pre 0, cur 50 and edge 10 give (0 - 10) / (0 - 50) =
	 * 0.2.
	 */
	private float getScale(float y, float minY, float maxY) {
		return (y - maxY) / (y - minY);
	}

	/**
	 * Hook returning the list to plot; here it is unchanged, and MALayer returns moving averages
	 * instead.
	 */
	public List<Candle> convertDate(List<Candle> candleList) {
		return candleList;
	}

	@Override
	public Layer.ChartTypeEnum getLayerTypeEnum() {
		return Layer.ChartTypeEnum.LINE;
	}

	@Override
	public void onDrawLayer(Canvas canvas, Paint paint, Point currPoint) {
		Coordinate co = m_callback.getCoordinate();
		List<Candle> candleList = convertDate(m_callback.getCandleDataList());

		String strVol = null;
		String strC = null;
		String strO = null;
		String strH = null;
		String strL = null;
		String strX = null;
		String strY = null;
		// The cross line stays at the touch x unless a candle is found under it.
		int lineFrom = (int) currPoint.x;

		if (null != candleList && candleList.size() > 0) { // draw when have
			// candle list
			int nCandleCont = candleList.size();
			int nStartIndex = co.getStartIndex();
			float fX = co.getXFirstPosition();
			float fXInterval = co.getXInterval();
			// current position, stays at the previous one for missing values
			float fCurrX = 0;
			float fCurrY = 0;

			float maxSpace = co.getMaxValue(); // maxvalue
			float minSpace = co.getMinValue(); // minvalue
			// maxSpace now holds the value span used for both pixel mapping and price lookup.
			maxSpace -= minSpace;
			float areaY = co.getLayerRectF().bottom - co.getLayerRectF().top;

			float fPreX = 0; // previous x position
			float fPreY = 0; // previous y position

			boolean bIsDrawFirst = false;
			int nPreIndex = -1; // index of the last valid candle
			paint.setAntiAlias(true);
			int curColor = ResourceUtil.getColor(BaseApplication.getInstance(), "sys_even");
			// The increment copies the current point into the previous one even on skipped
			// candles, and a skip leaves the current point unchanged, so the previous point is
			// always the last valid one.
			for (int ni = nStartIndex; ni < nCandleCont; ni++, fPreX = fCurrX, fPreY = fCurrY) {

				if (candleList.get(ni).close == m_dbNone) {
					continue;
				}

				paint.setColor(m_callback.getColor());// color
				paint.setStrokeWidth(2);// width of line
				float fClose = (float) candleList.get(ni).close;
				fCurrX = fX + (ni - nStartIndex) * fXInterval;
				// For example, with min 100, span 100 and a rectangle from 100 to 300 (height
				// 200), a close of 150 maps to 300 - 50 * 200 / 100 = 200.
				fCurrY = co.getLayerRectF().bottom - (fClose - minSpace) * areaY / maxSpace;// y=bottom-value*h/length

				// up, down, or even color
				if (fCurrY > fPreY) {
					// A larger y is lower on screen, so a falling close takes sys_down; the first
					// valid candle compares against y 0.
					curColor = ResourceUtil.getColor(BaseApplication.getInstance(), "sys_down");
				} else if (fCurrY < fPreY) {
					curColor = ResourceUtil.getColor(BaseApplication.getInstance(), "sys_up");
				} else {
					curColor = ResourceUtil.getColor(BaseApplication.getInstance(), "sys_even");
				}

				// get info here
				if (fPreX <= currPoint.x && currPoint.x < fCurrX) { // is viewing
					// now

					strY = AppUtils.formatDecimal((float) (co.getLayerRectF().bottom - currPoint.y) * (maxSpace) / areaY
							+ minSpace, m_callback.getDigit());// Calculate price

					ChartData.ChartPeriod cyT = m_callback.getChartType();
					// A touch between the previous and current x reports the previous valid
					// candle. Before any valid candle, x runs from 0, so the first candle covers
					// everything to its left.
					if (nPreIndex < 0) {
						// viewing start candle
						strVol = String.valueOf(candleList.get(ni).volume);
						strC = String.valueOf((float) candleList.get(ni).close);
						strO = String.valueOf((float) candleList.get(ni).open);
						strH = String.valueOf((float) candleList.get(ni).high);
						strL = String.valueOf((float) candleList.get(ni).low);
						strX = getDisplayX(cyT, candleList.get(ni));
						lineFrom = (int) fCurrX;// where cross line shows
					} else {
						// viewing other candle
						strVol = String.valueOf(candleList.get(nPreIndex).volume);
						strC = String.valueOf((float) candleList.get(nPreIndex).close);
						strO = String.valueOf((float) candleList.get(nPreIndex).open);
						strH = String.valueOf((float) candleList.get(nPreIndex).high);
						strL = String.valueOf((float) candleList.get(nPreIndex).low);
						strX = getDisplayX(cyT, candleList.get(nPreIndex));
						lineFrom = (int) fPreX;
					}
				}
				// get info here end

				if (bIsDrawFirst) { // ignore this time if this not draw first
					// time

					// only draw in border
					boolean bIsPreAboveTop = (co.getLayerRectF().top - 1) > fPreY;
					// One pixel of tolerance keeps points lying on the border from counting as
					// outside.
					boolean bIsPreBelowBottom = (co.getLayerRectF().bottom + 1) < fPreY;
					boolean bIsCurAboveTop = (co.getLayerRectF().top - 1) > fCurrY;
					boolean bIsCurBelowBottom = (co.getLayerRectF().bottom + 1) < fCurrY;

					if (bIsPreAboveTop == false && bIsPreBelowBottom == false && bIsCurAboveTop == false
							&& bIsCurBelowBottom == false) { // If all in border
						// range

						canvas.drawLine(fPreX, fPreY, fCurrX, fCurrY, paint);
					} else if ((bIsPreAboveTop || bIsPreBelowBottom) && (bIsCurAboveTop == false && bIsCurBelowBottom == false)) { // If
						// pre
						// out, cur ok
						float fTempH = bIsPreAboveTop ? co.getLayerRectF().top : co.getLayerRectF().bottom;
						// The previous point is outside, so the segment starts where it crosses
						// that edge. When both ends are outside, no branch draws.
						float fScale = getScale(fPreY, fCurrY, fTempH);
						float fLineW = fCurrX - fPreX;
						canvas.drawLine(fPreX + fScale * fLineW, fTempH, fCurrX, fCurrY, paint);

					} else if ((bIsCurAboveTop || bIsCurBelowBottom) && (bIsPreAboveTop == false && bIsPreBelowBottom == false)) { // cur
						// out,
						// pre
						// Ok
						float fTempH = bIsCurAboveTop ? co.getLayerRectF().top : co.getLayerRectF().bottom;
						// The mirror case: the segment ends where it crosses the edge the current
						// point lies beyond.
						float fScale = getScale(fPreY, fCurrY, fTempH);
						float fPrinceW = fCurrX - fPreX;
						canvas.drawLine(fPreX, fPreY, fPreX + fScale * fPrinceW, fTempH, paint);
					}

				} else {
					// The first valid candle has no predecessor, so it only sets the flag, and
					// lines start at the second.
					bIsDrawFirst = true;
				}

				// paint mark
				if (candleList.get(ni).marked) {
					paint.setColor(curColor);
					// Marked candles get a dot of radius 4 in the up, down or even colour.
					canvas.drawCircle(fCurrX, fCurrY, 2 * 2, paint);
				}
				// Recorded only for valid candles, so missing closes are never reported.
				nPreIndex = ni;

			}

		}

		// Cross text and feedback are produced only while the touch is inside the layer rectangle.
		if (co.getLayerRectF().contains(currPoint.x, currPoint.y)) {
			setCrossData(canvas, paint, strX, strY, new Point(lineFrom, (int) currPoint.y));

			if (null != m_callback) {
				// get info here
				String strTempC = null == strC ? "" : strC;
				// Values not found under the touch are sent as empty strings, never null.
				String strTempO = null == strO ? "" : strO;
				String strTempH = null == strH ? "" : strH;
				String strTempL = null == strL ? "" : strL;
				String strTempVol = null == strVol ? "" : strVol;
				HashMap<String, String> dic = new HashMap<String, String>();
				dic.put("Close", strTempC);
				dic.put("Open", strTempO);
				dic.put("High", strTempH);
				dic.put("Low", strTempL);
				dic.put("Volumn", strTempVol);
				m_callback.pointFeedback(dic);
			}
		}

	}

}
