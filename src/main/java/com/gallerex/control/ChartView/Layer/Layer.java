/*
 * Wraps one chart series as a layer placed in a fractional rectangle of the chart panel, pairing a
 * drawing strategy (a BasicLayer subclass chosen through ChartTypeEnum) with a Coordinate that
 * maps values to pixels. The constructor builds the strategy first, because the Coordinate is
 * obtained from it. The Coordinate and the strategy both query this object through anonymous
 * callbacks. Those callbacks read the shared fields (chart data, colours, MA count, cross flags)
 * and forward to the owner's LayerCallback, falling back to fixed defaults while no owner is set.
 * setData filters live updates so that small moves of the last candle do not request a redraw.
 */
package com.gallerex.control.ChartView.Layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.gallerex.common.AppDefine;
import com.gallerex.control.ChartView.Axis.Coordinate;
import com.gallerex.control.ChartView.FDTChart;
import com.gallerex.core.manager.data.chart.Candle;
import com.gallerex.core.manager.data.chart.ChartData;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

public class Layer {
	/**
	 * Key that pointFeedback adds to every cross-data map, holding this layer's ID so the owner
	 * can tell which layer reported.
	 */
	public static final String LAYER_ID = "Layer-ID";
	public static final String BASIC_LAYER = "Basic-Layer";

	/**
	 * Pairs a numeric ID with the BasicLayer subclass that setType instantiates by reflection;
	 * NONE and LINE both map to LineLayer.
	 */
	public enum ChartTypeEnum {

		NONE(0, LineLayer.class), LINE(1, LineLayer.class), KBAR(2, KBarLayer.class), MACD(3, MACDLayer.class), AREA(4,
				AreaLayer.class), MA(5, MALayer.class), BAR(6, BarLayer.class), DAILY(7, DailyLayer.class), AVG(8, AvgLayer.class);

		int ID = 0;
		Class<? extends BasicLayer> m_class = null;

		ChartTypeEnum(int ID, Class<? extends BasicLayer> bClass) {
			this.ID = ID;
			m_class = bClass;
		}

		/**
		 * Linear search over the constants; an unknown ID yields NONE, which still draws as a
		 * line.
		 */
		public static ChartTypeEnum fromID(int id) {
			for (ChartTypeEnum ctE : ChartTypeEnum.values()) {
				if (ctE.ID == id) {
					return ctE;
				}
			}
			return NONE;
		}

		public Class<? extends BasicLayer> getObjectClass() {
			return m_class;
		}
	}

	private Coordinate m_coordinate = null;
	private BasicLayer m_layerType = null;
	private RectF m_rect = null;

	private boolean m_bIsShowLayer = true;

	public interface LayerCallback {
		int getXTagCount();

		void NeedRedraw();

		Rect getPanelRect();

		boolean isSimpleMode();

		void pointFeedback(HashMap<String, String> CrossData);

		int getSysBgColor();

		int getSysUpColor();

		int getSysDownColor();

		int getSysEvenColor();

		Bitmap getArrowLeft();

		Bitmap getArrowRight();

		ChartData.ChartPeriod getChartType();
	}

	private LayerCallback m_callback = null;

	private ChartData m_chartData = null;

	private Candle m_lastData = null;

	/**
	 * Largest change of the last candle, as a fraction of the coordinate's value span, that an
	 * UPDATE may make without a redraw.
	 */
	private final float m_fDrawRate = 0.03f;// 3%


	private boolean m_bIsCrossOutter = true;

	private boolean m_bIsShowCoordinate = true; // default show coordinate

	private int m_nMACount = 5; // default ma 5

	private int m_color = 0xFF007AFF;

	private boolean m_bNeedCross = false;

	private String m_strID = "";

	/**
	 * The order matters: setType must create m_layerType before createCoordinate is called on it,
	 * and the strategy's callback reads m_coordinate only when invoked, so its being null during
	 * setType is not a problem.
	 */
	public Layer(ChartTypeEnum type, RectF rect, String strID) {
		m_strID = strID;
		checkRectF(rect);
		setType(type, false);
		m_coordinate = m_layerType.createCoordinate();
		m_coordinate.setCallback(new Coordinate.CoordinateCallback() {

			@Override
			public int getXTagCount() {
				return null == m_callback ? 3 : m_callback.getXTagCount();
			}

			@Override
			public ChartTypeEnum getCharTypeEnum() {
				return m_layerType.getLayerTypeEnum();
			}

			@Override
			public Rect getPanelRect() {
				return null == m_callback ? new Rect() : m_callback.getPanelRect();
			}

			@Override
			public float getYesterClose() {
				return m_layerType.getYesterClose();
			}

			@Override
			public boolean isShowYesterClose() {
				return m_layerType.isShowYesterClose();
			}

			@Override
			public boolean isSimpleMode() {
				return null == m_callback ? false : m_callback.isSimpleMode();
			}
		});
	}

	/**
	 * Clamps each side to [0, 1] and treats right and bottom as extents: if left plus right
	 * exceeds 1, right becomes 1 - left. For example, left 0.3 and right 0.9 give right 0.7.
	 */
	private void checkRectF(RectF rect) {
		float fLeft = checkRectLimit(rect.left);
		float fTop = checkRectLimit(rect.top);
		float fRight = checkRectLimit(rect.right);
		float fBottom = checkRectLimit(rect.bottom);

		fRight = (fLeft + fRight) > 1 ? (1 - fLeft) : fRight;
		fBottom = (fTop + fBottom) > 1 ? (1 - fTop) : fBottom;
		m_rect = new RectF(fLeft, fTop, fRight, fBottom);

	}

	private float checkRectLimit(float limited) {
		if (limited > 1) {
			return 1;
		} else if (limited < 0) {
			return 0;
		}
		return limited;

	}

	/**
	 * Replaces the drawing strategy. A later call keeps the existing Coordinate, because only the
	 * constructor creates one.
	 */
	private void setType(ChartTypeEnum type, boolean isDraw) {
		boolean bCreate = true;
		Class<? extends BasicLayer> pObject = type.getObjectClass();
		try {
			m_layerType = pObject.getConstructor().newInstance();
		}
		catch (InstantiationException e) {
			bCreate = false;
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			bCreate = false;
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			bCreate = false;
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			bCreate = false;
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			bCreate = false;
			e.printStackTrace();
		}
		// Any reflection failure falls back to an AreaLayer, so m_layerType is never left null
		// here.
		if (false == bCreate) {
			m_layerType = new AreaLayer();
		}

		// Gives the strategy access to this layer's state. Each method reads the fields at call
		// time, so later setters take effect without rebuilding the callback.
		m_layerType.setLayerTypeCallback(new BasicLayer.LayerTypeCallback() {

			@Override
			public ChartData.ChartPeriod getChartType() {
				return null == m_chartData ? ChartData.ChartPeriod.CP_1D : m_chartData.getPeriod();
			}

			@Override
			public Coordinate getCoordinate() {
				return m_coordinate;
			}

			@Override
			public void pointFeedback(HashMap<String, String> CrossData) {
				if (null != m_callback) {
					// Tags the map with this layer's ID before passing it on; with no owner, the
					// map is dropped.
					CrossData.put(LAYER_ID, m_strID);
					m_callback.pointFeedback(CrossData);
				}
			}

			@Override
			public void connectChartDataFinished() {
				if (null != m_callback) {
					m_callback.NeedRedraw();
				}

			}

			@Override
			public List<Candle> getCandleDataList() {
				return null == m_chartData ? null : m_chartData.getCandles();
			}

			@Override
			public int getColor() {
				return m_color;
			}

			@Override
			public int getMACount() {
				return m_nMACount;
			}

			@Override
			public boolean isCrossOutter() {
				return m_bIsCrossOutter;
			}

			@Override
			public boolean needCrossLine() {
				return m_bNeedCross;
			}

			@Override
			public int getDigit() {
				// Uses 2 decimals until data arrives, then the symbol's decimals.
				return null == m_chartData ? 2 : m_chartData.getSymbol().getDecimals();
			}

			@Override
			public int getSysBgColor() {
				return null == m_callback ? 0xFF0000FF : m_callback.getSysBgColor();
			}

			@Override
			public int getSysUpColor() {
				return null == m_callback ? 0xFFFF0000 : m_callback.getSysUpColor();
			}

			@Override
			public int getSysDownColor() {
				return null == m_callback ? 0xFF00FF00 : m_callback.getSysDownColor();
			}

			@Override
			public int getSysEvenColor() {
				return null == m_callback ? 0xFF0000FF : m_callback.getSysEvenColor();
			}

			@Override
			public Bitmap getArrowLeft() {
				return null == m_callback ? null : m_callback.getArrowLeft();
			}

			@Override
			public Bitmap getArrowRight() {
				return null == m_callback ? null : m_callback.getArrowRight();
			}
		});

		// A new strategy has no data, so existing data is reapplied with REFRESH before the redraw
		// request.
		if (isDraw && null != m_callback) {
			if (null != m_chartData) {
				setData(m_chartData, AppDefine.UpdateMode.REFRESH);
			}
			m_callback.NeedRedraw();
		}
	}

	public boolean containPoint(Point p) {
		return m_coordinate.containPoint(p);
	}

	public void drawCrossText(Canvas canvas, Paint paint) {
		if (m_bIsShowLayer)
			m_layerType.drawCrossText(canvas, paint);
	}

	/**
	 * Draw coordinate and layer.
	 */
	public void drawLayer(Canvas canvas, Paint paint, Point currPoint) {
		if (m_bIsShowLayer) {
			if (m_bIsShowCoordinate) {
				m_coordinate.drawCoordinate(canvas, paint, m_chartData);
			}
			m_layerType.drawLayer(canvas, paint, currPoint);

		}
	}

	/**
	 *
	 * @return layer id
	 */
	public String getID() {
		return m_strID;
	}

	public FDTChart.PointLocation getOriginPointLocation() {
		return m_coordinate.getOriginPointLocation();
	}

	public boolean getShowLayer() {
		return m_bIsShowLayer;
	}

	/**
	 * Resolves the type by instanceof in this order; an MALayer is a LineLayer and so reports
	 * LINE, and any other strategy reports NONE.
	 */
	public ChartTypeEnum getType() {
		return m_layerType instanceof LineLayer ? ChartTypeEnum.LINE : m_layerType instanceof KBarLayer
				? ChartTypeEnum.KBAR : m_layerType instanceof MACDLayer ? ChartTypeEnum.MACD : ChartTypeEnum.NONE;
	}

	public String getXText() {
		return m_layerType.getXText();
	}

	public String getYText() {
		return m_layerType.getYText();
	}

	/**
	 * Calculate the real rect position
	 */
	public void initializeRect(RectF oldRect, RectF newRect) {
		// Hidden layers skip layout entirely; without data the PERFORMANCE period is passed.
		if (m_bIsShowLayer) {
			ChartData.ChartPeriod cp = ChartData.ChartPeriod.PERFORMANCE;
			if (m_chartData != null) {
				cp = m_chartData.getPeriod();
			}
			m_coordinate.initialize(m_rect, oldRect, cp, newRect);
		}
	}

	public void isShowCoordinate(boolean bShow) {
		m_bIsShowCoordinate = bShow;
	}

	// whether show layer
	public void isShowLayer(boolean bShow) {
		m_bIsShowLayer = bShow;
	}

	// whether show x title
	public void isShowXTitle(boolean bShow) {
		m_coordinate.isShowXTitle(bShow);
	}

	// whether show y title
	public void isShowYTitle(boolean bShow) {
		m_coordinate.isShowYTitle(bShow);
	}

	/**
	 * whether layer need cross line<br>
	 * default is false
	 */
	public void needCrossLine(boolean bNeedCross) {
		m_bNeedCross = bNeedCross;
	}

	public boolean needCrossLing() {
		return m_bNeedCross;
	}

	public void needGradient(boolean bNeed) {
		m_layerType.needGradient(bNeed);
	}

	// set listener for this layer
	public void setCallback(LayerCallback callback) {
		m_callback = callback;
	}

	public void setColor(int color) {
		m_color = color;
	}

	// if draw layer outter cross line
	public void setCrossOutter(boolean bIsCrossOutter) {
		m_bIsCrossOutter = bIsCrossOutter;
	}

	/**
	 * Chooses between replacing the data and patching its last candle, and decides whether to ask
	 * the owner to redraw.
	 */
	public void setData(ChartData data, AppDefine.UpdateMode mode) {
		boolean isNeedRedraw = true;
		// Null clears the held data in place rather than dropping it, and forgets the redraw
		// baseline; a redraw is still requested.
		if (null == data) {
			if (null != m_chartData) {
				m_chartData.clear();
				m_lastData = null;
			}
		} else {
			// Full replacement happens when nothing usable is held, when the period changes, or on
			// REFRESH.
			if (null == m_chartData || m_chartData.getCandles().size() == 0
					|| !m_chartData.getPeriod().equals(data.getPeriod()) || mode == AppDefine.UpdateMode.REFRESH) {
				m_chartData = data;
			} else {
				// Otherwise only the incoming last candle is used. Modes other than UPDATE leave
				// the held data untouched but still record the baseline and redraw.
				Candle newData = data.getLastCandle();
				// 数据更新模式
				if (mode == AppDefine.UpdateMode.UPDATE) {
					isNeedRedraw = false;
					if (null != m_lastData) {
						// Span of the current value axis, used to scale each change. For example,
						// a span of 100 and a close move of 2 give 0.02, which is within 0.03, so
						// no redraw happens; a move of 4 gives 0.04 and triggers one.
						float nfSpace = m_coordinate.getMaxValue() - m_coordinate.getMinValue();// maxvalue-minvalue
						if (m_layerType.getLayerTypeEnum() == ChartTypeEnum.KBAR) {
							float fDrawHigh = Math.abs((float) newData.high - (float) m_lastData.high) / nfSpace;
							float fDrawLow = Math.abs((float) newData.low - (float) m_lastData.low) / nfSpace;
							float fDrawOpen = Math.abs((float) newData.open - (float) m_lastData.open) / nfSpace;
							float fDrawClose = Math.abs((float) newData.close - (float) m_lastData.close) / nfSpace;
							// The negated comparison makes a NaN ratio (zero span with zero
							// change) count as exceeding, as does an infinite one.
							if (!(fDrawHigh <= m_fDrawRate) || !(fDrawLow <= m_fDrawRate) || !(fDrawOpen <= m_fDrawRate)
									|| !(fDrawClose <= m_fDrawRate)) {
								isNeedRedraw = true;
							}
						} else {
							float fDrawClose = Math.abs((float) newData.close - (float) m_lastData.close) / nfSpace;
							if (!(fDrawClose <= m_fDrawRate)) {
								isNeedRedraw = true;
							}
						}

					} else {
						isNeedRedraw = true;
					}
					// The held last candle is overwritten on every UPDATE, even when no redraw
					// follows, so the next full draw shows current values.
					Candle last = m_chartData.getLastCandle();
					last.copyFrom(newData);

				}
				// The baseline moves only when a redraw is requested, so small changes accumulate
				// against the last drawn values until they pass 3%.
				if (isNeedRedraw) {
					m_lastData = newData.copy();
				}
			}
		}
		// The coordinate always receives the current data, including after a clear.
		m_coordinate.setData(m_chartData);
		if (null != m_callback && isNeedRedraw) {
			m_callback.NeedRedraw();
		}
	}

	public void setIsShowXAxis(boolean isShowXAxis) {
		m_coordinate.setIsShowXAxis(isShowXAxis);
	}

	public void setIsShowXCoordinate(boolean isShowXCoordinate) {
		m_coordinate.setIsShowXCoordinate(isShowXCoordinate);
	}

	public void setIsShowYAxis(boolean isShowYAxis) {
		m_coordinate.setIsShowYAxis(isShowYAxis);
	}

	public void setIsShowYCoordinate(boolean isShowYCoordinate) {
		m_coordinate.setIsShowYCoordinate(isShowYCoordinate);
	}

	/**
	 * Only stores the clamped rectangle; it reaches the Coordinate at the next initializeRect.
	 */
	public void setLayerRect(RectF rect) {
		checkRectF(rect);

	}

	public void setMACount(int n) {
		m_nMACount = n;
	}

	/**
	 * set position to start
	 */
	public void setOriginPointLocation(FDTChart.PointLocation location) {
		m_coordinate.setOriginPointLocation(location);
	}

	/**
	 * The public form always reapplies data and requests a redraw when an owner is set.
	 */
	public void setType(ChartTypeEnum type) {
		setType(type, true);
	}

	public void setXTitle(String title) {
		m_coordinate.setXTitle(title);
	}

	public void setYTitle(String title) {
		m_coordinate.setYTitle(title);
	}

	public void setYesterClose(float yesterClose) {
		m_layerType.setYesterClose(yesterClose);
	}

	public void showYesterClose(boolean bshow) {
		m_layerType.showYesterClose(bshow);
	}
}
