/*
 * Draws a stack of chart layers inside a bordered frame, follows touches to place a crosshair
 * point and detect long presses, and passes symbol chart data from DataManager2 to every layer.
 * The caller sets a symbol code and period, then calls queryData. The returned ChartData reports
 * refreshes to m_listener, which hands them to each layer on the UI thread. Layers ask for redraws
 * through the callback that addLayer installs, and onDraw lays out the frame and passes each layer
 * the current touch point. The touch points use Integer.MIN_VALUE to mean that no crosshair is
 * shown.
 */
package com.gallerex.control.ChartView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppDefine.UpdateMode;
import com.gallerex.control.ChartView.Layer.Layer;
import com.gallerex.control.ChartView.Layer.Layer.ChartTypeEnum;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.ChartData;
import com.gallerex.core.manager.data.chart.ChartData.ChartPeriod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FDTChart extends View
{
	public enum ChartModeEnum
	{
		Symbol(0);

		int m_nId;

		ChartModeEnum(int id)
		{
			m_nId = id;
		}

		/**
		 * Any id that matches no constant falls back to Symbol, so an unknown XML value still
		 * gives a valid mode.
		 */
		public static ChartModeEnum FromID(int id)
		{
			for (ChartModeEnum cme : values())
			{
				if (cme.m_nId == id)
				{
					return cme;
				}
			}

			return Symbol;
		}
	}

	public interface FDTChartCallback
	{
		void onLongPress(Point pointRow, Point point, String strYText, ChartTypeEnum chartTypeEnum);

		void pointFeedback(HashMap<String, String> hash); // 点

		void onTouchDown();

		void onTouchUp();

		void didDrawFinished();
	}

	// that's for the data
	public interface IDataCallback
	{
		void onQueryData();

		void onReceiveData();
	}

	/**
	 * onDraw reads each layer's origin corner and widens the frame margin on the two sides that
	 * meet at that corner.
	 */
	public enum PointLocation
	{
		TOPRIGHT, TOPLEFT, BOTTOMRIGHT, BOTTOMLEFT
	}

	/**
	 * Layers are kept in insertion order, which is both the drawing order and the order in which
	 * data is handed out; IDs are unique, as addLayer enforces.
	 */
	private List<Layer> m_arrLayerList = null;

	public FDTChart(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// If the styleable array cannot be found, the XML attributes are ignored and the same
		// defaults as the one-argument constructor apply: NONE, Symbol, no gradient and 3 X tags.
		int resourceID[] = ResourceUtil.getStyleableArray(getContext(), "FDTChart");
		if (resourceID != null)
		{
			TypedArray a = context.getTheme().obtainStyledAttributes(attrs, resourceID, 0, 0);
			ChartTypeEnum type = ChartTypeEnum.fromID(a.getInt(ResourceUtil.getStyleableIndex(getContext(), "FDTChart", "ChartType"), 0));
			ChartModeEnum chartMode = ChartModeEnum.FromID(a.getInt(ResourceUtil.getStyleableIndex(getContext(), "FDTChart", "ChartMode"), 0));
			boolean enableGradient = a.getBoolean(ResourceUtil.getStyleableIndex(getContext(), "FDTChart", "gradient"), false);
			int xTagCount = a.getInt(ResourceUtil.getStyleableIndex(getContext(), "FDTChart", "XTagCount"), 3);

			a.recycle();

			initialize(context, type, chartMode, enableGradient, xTagCount);
		}
		else
		{
			initialize(context, ChartTypeEnum.NONE, ChartModeEnum.Symbol, false, 3);
		}
	}

	public FDTChart(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		int resourceID[] = ResourceUtil.getStyleableArray(getContext(), "FDTChart");
		if (resourceID != null)
		{
			TypedArray a = context.getTheme().obtainStyledAttributes(attrs, resourceID, 0, 0);
			ChartTypeEnum type = ChartTypeEnum.fromID(a.getInt(ResourceUtil.getStyleableIndex(getContext(), "FDTChart", "ChartType"), 0));
			ChartModeEnum chartMode = ChartModeEnum.FromID(a.getInt(ResourceUtil.getStyleableIndex(getContext(), "FDTChart", "ChartMode"), 0));
			boolean enableGradient = a.getBoolean(ResourceUtil.getStyleableIndex(getContext(), "FDTChart", "gradient"), false);
			int xTagCount = a.getInt(ResourceUtil.getStyleableIndex(getContext(), "FDTChart", "XTagCount"), 3);

			a.recycle();

			initialize(context, type, chartMode, enableGradient, xTagCount);
		}
		else
		{
			initialize(context, ChartTypeEnum.NONE, ChartModeEnum.Symbol, false, 3);
		}
	}

	public FDTChart(Context context)
	{
		super(context);

		initialize(context, ChartTypeEnum.NONE, ChartModeEnum.Symbol, false, 3);
	}

	private Paint m_paint = null;

	/**
	 * These hold the last size that onMeasure computed, starting at -1 before the first measure.
	 */
	private int m_nMeasureWidth = -1;
	private int m_nMeasureHeight = -1;

	private Point m_point;
	private Point m_pointRow;
	private Point m_pointStart;

	private String m_strSymbolCode = "";
	private ChartPeriod m_enChartType = ChartPeriod.CP_1D;
	private ChartModeEnum m_enChartMode = ChartModeEnum.Symbol;

	private int m_nSysUpColor = 0;
	private int m_nSysDownColor = 0;
	private int m_nSysBgColor = 0;
	private int m_nSysEvenColor = 0;
	private int m_nXTagCount = 0;

	private Bitmap m_bitmapArrowLeft;
	private Bitmap m_bitmapArrowRight;

	private boolean m_bIsDrag = false;

	private FDTChartCallback m_callback = null;
	private IDataCallback m_callbackData = null;

	/**
	 * Every constructor calls this method. The three touch points start at the MIN_VALUE "no
	 * touch" value, and system colors and arrow bitmaps are loaded by resource name.
	 */
	private void initialize(Context context, ChartTypeEnum type, ChartModeEnum chartMode, boolean enableGradient, int xTagCount)
	{
		m_paint = new Paint();
		m_point = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
		m_pointRow = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
		m_pointStart = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
		m_nSysUpColor = ResourceUtil.getColor(BaseApplication.getInstance(), "sys_up");
		m_nSysDownColor = ResourceUtil.getColor(BaseApplication.getInstance(), "sys_down");
		m_nSysBgColor = ResourceUtil.getColor(BaseApplication.getInstance(), "sys_bg");
		m_nSysEvenColor = ResourceUtil.getColor(BaseApplication.getInstance(), "sys_even");

		m_arrLayerList = new ArrayList<Layer>();

		m_enChartMode = chartMode;
		m_nXTagCount = xTagCount;
		m_bitmapArrowLeft = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
		        ResourceUtil.getDrawableId(BaseApplication.getInstance(), "chart_left_arrow_gray"));
		m_bitmapArrowRight = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),
		        ResourceUtil.getDrawableId(BaseApplication.getInstance(), "chart_right_arrow_gray"));

		// A "Basic-Layer" is created only for a real chart type, so adding another layer with that
		// ID later throws.
		if (type != ChartTypeEnum.NONE)
		{
			Layer basicLayer = new Layer(type, new RectF(0, 0, 1, 1), "Basic-Layer");
			basicLayer.needGradient(enableGradient);
			addLayer(basicLayer);
		}

		// super is called here because the public setOnClickListener is overridden to only store
		// the caller's listener, which keeps this internal handler in place. A click is forwarded
		// only when m_bIsDrag is clear; otherwise the flag is just reset.
		super.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (m_bIsDrag)
				{
					m_bIsDrag = false;
				}
				else
				{
					if (m_listenerClick != null)
						m_listenerClick.onClick(v);
				}
			}
		});

		// Returning true reports the long click as handled; long-press actions come from the timer
		// in onTouchEvent instead.
		this.setOnLongClickListener(new OnLongClickListener()
		{

			@Override
			public boolean onLongClick(View v)
			{
				return true;
			}
		});

		this.addOnAttachStateChangeListener(new OnAttachStateChangeListener()
		{
			// m_listener is attached again on attach and removed on detach, so refreshes reach the
			// view only while it is in a window.
			@Override
			public void onViewAttachedToWindow(View v)
			{
				if (m_chartData != null)
					m_chartData.setListener(m_listener);
			}

			@Override
			public void onViewDetachedFromWindow(View v)
			{
				DataManager2.getInstance().getTradeData().addSymbolListener(m_strSymbolCode, m_enChartType);
				if (m_chartData != null)
					m_chartData.setListener(null);
			}
		});
	}

	/**
	 * The default size is 300 px. EXACTLY uses the given size, AT_MOST caps the default, and
	 * UNSPECIFIED keeps it. For example, AT_MOST 200 gives 200, AT_MOST 500 gives 300, and EXACTLY
	 * 500 gives 500.
	 */
	private int measureSize(int nMeasureSpec)
	{
		int nSize = 300;
		int nMode = MeasureSpec.getMode(nMeasureSpec);
		int nContentSize = MeasureSpec.getSize(nMeasureSpec);
		switch (nMode)
		{
		case MeasureSpec.UNSPECIFIED:
			break;

		case MeasureSpec.EXACTLY:
			nSize = nContentSize;
			break;

		case MeasureSpec.AT_MOST:
			nSize = Math.min(nSize, nContentSize);
			break;
		}

		return nSize;
	}

	private ChartData m_chartData;
	private int m_nBorderColor = 0xffcde5ff;
	private float m_fBorderWidth = 3.0f;

	/**
	 * Throws a RuntimeException if a layer with the same ID already exists. Otherwise the method
	 * gives the layer a callback that reads this view's fields at call time, so later color,
	 * tag-count or period changes reach the layer on its next call.
	 */
	public void addLayer(Layer layer)
	{
		for (Layer l : m_arrLayerList)
		{
			if (l.getID().equals(layer.getID()))
			{
				throw new RuntimeException("ID is already exist!");
			}
		}
		layer.setCallback(new Layer.LayerCallback()
		{
			@Override
			public void pointFeedback(HashMap<String, String> etData)
			{
				if (m_callback != null)
				{
					m_callback.pointFeedback(etData);
				}
			}

			@Override
			public void NeedRedraw()
			{
				// A layer's redraw request only invalidates the view; it never resets data.
				reload(false);
			}

			@Override
			public ChartPeriod getChartType()
			{
				return m_enChartType;
			}

			@Override
			public int getSysUpColor()
			{
				return m_nSysUpColor;
			}

			@Override
			public int getSysDownColor()
			{
				return m_nSysDownColor;
			}

			@Override
			public int getSysBgColor()
			{
				return m_nSysBgColor;
			}

			@Override
			public int getSysEvenColor()
			{
				return m_nSysEvenColor;
			}

			@Override
			public Bitmap getArrowRight()
			{
				return m_bitmapArrowRight;
			}

			@Override
			public Bitmap getArrowLeft()
			{
				return m_bitmapArrowLeft;
			}

			@Override
			public int getXTagCount()
			{
				return m_nXTagCount;
			}

			@Override
			public Rect getPanelRect()
			{
				// The rectangle is in parent coordinates, since it is built from getLeft and
				// getTop, not from zero.
				return new Rect(FDTChart.this.getLeft(), FDTChart.this.getTop(), FDTChart.this.getRight(), FDTChart.this.getBottom());
			}

			@Override
			public boolean isSimpleMode()
			{
				return m_bIsSimpleMode;
			}
		});
		m_arrLayerList.add(layer);

		reload(false);
	}

	/**
	 * Resetting all three points to MIN_VALUE removes a crosshair that stayed after a long press,
	 * because ACTION_UP keeps the points once a long press has fired.
	 */
	public void clearCross()
	{
		m_pointStart.x = Integer.MIN_VALUE;
		m_pointStart.y = Integer.MIN_VALUE;
		m_point.x = Integer.MIN_VALUE;
		m_point.y = Integer.MIN_VALUE;
		m_pointRow.x = Integer.MIN_VALUE;
		m_pointRow.y = Integer.MIN_VALUE;

		reload(false);
	}

	public ChartModeEnum getChartMode()
	{
		return m_enChartMode;
	}

	public ChartPeriod getChartType()
	{
		return m_enChartType;
	}

	public Layer getLayer(int nIndex)
	{
		// Returns null when nIndex is at or past the end of the list.
		if (nIndex < m_arrLayerList.size())
		{
			return m_arrLayerList.get(nIndex);
		}

		return null;
	}

	public Layer getLayer(String strID)
	{
		for (Layer l : m_arrLayerList)
		{
			if (l.getID().equals(strID))
			{
				return l;
			}
		}

		return null;
	}

	public String getSymbolCode()
	{
		return m_strSymbolCode;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// The frame starts inset by 1/40 of the view size on every side, in parent coordinates.
		// For example, a 400 px wide view at left 0 gives left 10 and right 390.
		RectF rectFull = new RectF(
				this.getLeft() + (float) this.getWidth() * 1 / 40,
				this.getTop() + (float) this.getHeight() * 1 / 40,
				this.getLeft() + (float) this.getWidth() * 1 * 39 / 40,
				this.getTop() + (float) this.getHeight() * 1 * 39 / 40
		);

		// Each layer's origin corner widens the margins at that corner: 3/40 on the left or top,
		// and 4/40 on the right or 3/40 on the bottom. Changes from several layers add up. With
		// width 400, BOTTOMLEFT moves left to 30, and TOPRIGHT moves right to 360.
		for (Layer lay : m_arrLayerList)
		{
			PointLocation locaParent = lay.getOriginPointLocation();
			switch (locaParent)
			{
			case BOTTOMLEFT:
				rectFull.left = this.getLeft() + (float) this.getWidth() * 3 / 40;
				rectFull.bottom = this.getTop() + (float) this.getHeight() * 37 / 40;
				break;
			case BOTTOMRIGHT:
				rectFull.right = this.getLeft() + (float) this.getWidth() * 36 / 40;
				rectFull.bottom = this.getTop() + (float) this.getHeight() * 37 / 40;
				break;
			case TOPLEFT:
				rectFull.left = this.getLeft() + (float) this.getWidth() * 3 / 40;
				rectFull.top = this.getTop() + (float) this.getHeight() * 3 / 40;
				break;
			case TOPRIGHT:
				rectFull.right = this.getLeft() + (float) this.getWidth() * 36 / 40;
				rectFull.top = this.getTop() + (float) this.getHeight() * 3 / 40;
				break;
			}
		}

		RectF rectBorder = new RectF();

		// These turn the frame into margins measured from each edge of the view. The border is
		// then drawn in the view's own coordinates at (left margin, top margin) with the frame's
		// size.
		rectBorder.left = rectFull.left - this.getLeft();
		rectBorder.top = rectFull.top - this.getTop();
		rectBorder.right = this.getRight() - rectFull.right;
		rectBorder.bottom = this.getBottom() - rectFull.bottom;

		// Draw Border
		m_paint.setColor(m_nBorderColor);
		m_paint.setStrokeWidth(m_fBorderWidth);
		m_paint.setAntiAlias(true);
		m_paint.setStyle(Style.STROKE);
		canvas.drawRect(new RectF(rectBorder.left, rectBorder.top, rectBorder.left + rectFull.width(), rectBorder.top + rectFull.height()), m_paint);

		// Each layer gets the frame and margins before it draws, and the current touch point is
		// passed so the layer can draw its crosshair.
		for (Layer lay : m_arrLayerList)
		{
			lay.initializeRect(rectFull, rectBorder);
			lay.drawLayer(canvas, m_paint, m_point);
		}

		for (Layer lay : m_arrLayerList)
		{
			lay.drawCrossText(canvas, m_paint);
		}

		for (Layer lay : m_arrLayerList)
		{
			lay.drawCrossText(canvas, m_paint);
		}

		if (m_callback != null)
			m_callback.didDrawFinished();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The measured size is recorded for the next pass, and setMeasuredDimension is called in
		// both branches.
		int width = measureSize(widthMeasureSpec);
		int height = measureSize(heightMeasureSpec);
		if (m_nMeasureHeight != height || m_nMeasureWidth != width)
		{
			m_nMeasureHeight = height;
			m_nMeasureWidth = width;

			setMeasuredDimension(width, height);
		}
		else
		{
			setMeasuredDimension(width, height);
		}
	}

	private final int LONGPRESS = 1234;
	/**
	 * java.util.Timer cannot schedule again once cancelled, so every cancel below is followed by a
	 * new daemon Timer.
	 */
	private Timer m_timer = new Timer(true);

	private boolean m_bLongPress;
	/**
	 * This is the delay in milliseconds before a still press counts as a long press.
	 */
	private long m_lPressTime = 800;

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		int positionX = (int) event.getX();
		int positionY = (int) event.getY();
		int positionRowX = (int) event.getRawX();
		int positionRowY = (int) event.getRawY();

		// Down records the local, raw and start points and starts the long-press countdown. The
		// timer task runs on the timer thread, so it only sets the flag and posts LONGPRESS for
		// m_handler to handle.
		if (action == MotionEvent.ACTION_DOWN)
		{
			m_pointStart.x = positionX;
			m_pointStart.y = positionY;

			m_point.x = positionX;
			m_point.y = positionY;

			m_pointRow.x = positionRowX;
			m_pointRow.y = positionRowY;

			m_bLongPress = false;
			m_timer.cancel();
			m_timer = new Timer(true);
			m_timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					if (m_callback != null)
					{
						m_bLongPress = true;
						m_handler.sendEmptyMessage(LONGPRESS);
					}
				}
			}, m_lPressTime);

			if (m_callback != null)
			{
				m_callback.onTouchDown();
			}
		}
		else if (action == MotionEvent.ACTION_MOVE)
		{
			// After a long press has fired, moves no longer change the crosshair point.
			if (m_bLongPress == true)
				return super.onTouchEvent(event);

			// Move:
			if (Math.abs(positionX - m_point.x) > 10 || Math.abs(positionY - m_point.y) > 10)
			{
				m_point.x = positionX;
				m_point.y = positionY;

				m_pointRow.x = positionRowX;
				m_pointRow.y = positionRowY;

				m_bIsDrag = true;

				m_timer.cancel();
				m_timer = new Timer(true);
				m_timer.schedule(new TimerTask()
				{
					@Override
					public void run()
					{
						if (m_callback != null)
						{
							m_bLongPress = true;
							m_handler.sendEmptyMessage(LONGPRESS);
						}
					}
				}, m_lPressTime);
			}
			else
			{
				return super.onTouchEvent(event);
			}
		}
		else
		{
			// This branch covers up, cancel and any other action. Only an up without a long press
			// clears the points and reports onTouchUp; after a long press the crosshair stays
			// until clearCross is called. All cases reset the drag and long-press flags and stop
			// the countdown.
			if (action == MotionEvent.ACTION_UP && m_bLongPress == false)
			{
				m_pointStart.x = Integer.MIN_VALUE;
				m_pointStart.y = Integer.MIN_VALUE;

				m_point.x = Integer.MIN_VALUE;
				m_point.y = Integer.MIN_VALUE;
				m_pointRow.x = Integer.MIN_VALUE;
				m_pointRow.y = Integer.MIN_VALUE;

				if (m_callback != null)
				{
					m_callback.onTouchUp();
				}
			}
			m_bIsDrag = false;
			m_bLongPress = false;
			m_timer.cancel();
			m_timer = new Timer(true);
		}

		// Every handled touch, including small moves that return early, redraws only when it
		// reaches this point.
		reload(false);

		return super.onTouchEvent(event);
	}

	/**
	 * Messages are handled on the thread whose looper this Handler binds to when the view is
	 * built. For each layer with needCrossLing set, onLongPress is called with that layer's Y text
	 * and type, so one press can produce several callbacks.
	 */
	private Handler m_handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				if (msg.what == LONGPRESS)
				{
					for (int i = 0; i < m_arrLayerList.size(); i++)
					{
						if (m_arrLayerList.get(i).needCrossLing() == true)
						{
							m_callback.onLongPress(m_pointRow, m_point, m_arrLayerList.get(i).getYText(), m_arrLayerList.get(i).getType());
						}
					}
				}
			}
		};

	private boolean m_bIsSimpleMode = false;

	/**
	 * Does nothing if no symbol code is set. The listener is removed from the previous ChartData
	 * first, so that object stops pushing refreshes, and then it is attached to the data for the
	 * current symbol and period.
	 */
	public void queryData()
	{
		if (m_strSymbolCode == null || m_strSymbolCode.length() <= 0)
			return;

		if (m_chartData != null)
		{
			m_chartData.setListener(null);
		}

		if(m_callbackData != null){
			m_callbackData.onQueryData();
		}

		m_chartData = DataManager2.getInstance().getTradeData().getSymbolData(m_strSymbolCode, m_enChartType);
		m_chartData.setListener(m_listener);
	}

	public void register(){
		
	}

	/**
	 * With true, each layer gets a new ChartData built from m_chartData, and nothing happens if no
	 * data has been queried yet; this branch does not call invalidate. With false, the view is
	 * only invalidated.
	 */
	public void reload(boolean bResetData)
	{
		if (bResetData)
		{
			int sz = m_arrLayerList.size();
			for (int i = 0; i < sz; ++i)
			{
				if (m_chartData != null)
				{
					m_arrLayerList.get(i).setData(new ChartData(m_chartData), UpdateMode.REFRESH);
				}
			}
		}
		else
		{
			invalidate();
		}
	}

	protected ChartData.OnRefreshListener m_listener = new ChartData.OnRefreshListener()
		{
			@Override
			public void onRefresh(final ChartData chart, final UpdateMode mode)
			{
				// Refreshes may arrive on any thread, so the work is posted to the UI thread
				// before layers or callbacks are touched.
				BaseApplication.getInstance().getSession().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// Updates are dropped unless the refreshed chart data still matches the symbol
						// code and period currently set, so a refresh for an earlier symbol or
						// period is never passed to the layers.
						if (chart.getSymbol() == null || !chart.getSymbol().getCode().equals(m_strSymbolCode) || chart.getPeriod() != m_enChartType)
						{
							return;
						}

						if (m_callbackData != null)
						{
							m_callbackData.onReceiveData();
						}

						// Each layer receives its own new ChartData built from the refreshed
						// chart, together with the update mode it came with.
						int sz = m_arrLayerList.size();
						for (int i = 0; i < sz; ++i)
						{
							m_arrLayerList.get(i).setData(new ChartData(chart), mode);
						}
					}
				});
				
			}
		};

	public boolean removeLayer(int layerIndex)
	{
		boolean bRet = false;

		if (layerIndex >= 0 && layerIndex < m_arrLayerList.size())
		{
			m_arrLayerList.remove(layerIndex);

			reload(false);
			bRet = true;
		}

		return bRet;
	}

	/**
	 * Matches by object identity, not by ID, and returns false when the layer is not in the list.
	 */
	public boolean removeLayer(Layer layer)
	{
		boolean bRet = false;

		Layer layerFound = null;
		for (Layer l : m_arrLayerList)
		{
			if (layer == l)
			{
				layerFound = l;
				break;
			}
		}

		if (layerFound == null)
		{
			return bRet;
		}

		m_arrLayerList.remove(layerFound);

		reload(false);
		bRet = true;

		return bRet;
	}

	public void setBorderColor(int nBorderColor)
	{
		m_nBorderColor = nBorderColor;
	}

	public void setBorderWidth(float fBorderWidth)
	{
		m_fBorderWidth = fBorderWidth;
	}

	public void setCallback(FDTChartCallback callback)
	{
		this.m_callback = callback;
	}

	public void setChartMode(ChartModeEnum mode)
	{
		m_enChartMode = mode;
	}

	/**
	 * addSymbolListener is passed the symbol and period in use before the change. The new period
	 * is fetched only when queryData is called again; until then, refreshes for it are dropped by
	 * m_listener.
	 */
	public void setChartType(ChartPeriod type)
	{
		DataManager2.getInstance().getTradeData().addSymbolListener(m_strSymbolCode, m_enChartType);
		
		this.m_enChartType = type;
	}

	public void setDataCallback(IDataCallback callback){
			this.m_callbackData = callback;
	}
	
	private OnClickListener m_listenerClick = null;

	@Override
	public void setOnClickListener(OnClickListener l)
	{
		m_listenerClick = l;
	}

	/**
	 * The listener is ignored, so touch handling always goes through onTouchEvent.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener l)
	{

	}

	public void setSimpleMode(boolean bIsSimple)
	{
		m_bIsSimpleMode = bIsSimple;
	}

	/**
	 * Like setChartType, this passes the values in use before the change to addSymbolListener and
	 * needs a later queryData call to load data for the new symbol.
	 */
	public void setSymbolCode(String strSymbolCode)
	{
		DataManager2.getInstance().getTradeData().addSymbolListener(m_strSymbolCode, m_enChartType);
		
		this.m_strSymbolCode = strSymbolCode;
	}

	public void setSysDownColor(int nSysDownColor)
	{
		m_nSysDownColor = nSysDownColor;
	}

	public void setSysEvenColor(int nSysEvenColor)
	{
		m_nSysEvenColor = nSysEvenColor;
	}

	public void setSysUpColor(int nSysUpColor)
	{
		m_nSysUpColor = nSysUpColor;
	}

	public void setXTagCount(int xCount)
	{
		m_nXTagCount = xCount;
	}

	public void unregister(){
		
	}

	/**
	 * Passes the current symbol and period to addSymbolListener and sets every layer's data to
	 * null with REFRESH; m_chartData and its listener are left as they are.
	 */
	public void cancel()
	{
		DataManager2.getInstance().getTradeData().addSymbolListener(m_strSymbolCode, m_enChartType);

		for (int i = 0, sz = m_arrLayerList.size(); i < sz; ++i)
		{
			m_arrLayerList.get(i).setData(null, UpdateMode.REFRESH);
		}
	}
}
