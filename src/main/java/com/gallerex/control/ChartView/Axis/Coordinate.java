/*
 * Turns a ChartData series into the tick marks and labels of a chart's X and Y axes, then places
 * them in pixels for drawing. setData picks the visible window of candles and derives a rounded
 * value range with its Y ticks. It chooses X labels either at fixed candle spacing or at calendar
 * boundaries computed by getFirstDate, getNextDate and checkNextDate. initialize turns the layer
 * rectangle and padding into pixel spacing and label text size from what setData stored, and
 * drawCoordinate gives every tick point its coordinates before the XAxis and YAxis draw. The
 * expected order is setCallback, setData, initialize, drawCoordinate; both axes read the plot
 * rect, text spaces and origin corner back through one shared AxisCallback.
 */
package com.gallerex.control.ChartView.Axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.gallerex.common.AppUtils;
import com.gallerex.control.ChartView.Axis.Axis.AxisCallback;
import com.gallerex.control.ChartView.FDTChart.PointLocation;
import com.gallerex.control.ChartView.Layer.Layer.ChartTypeEnum;
import com.gallerex.control.ChartView.Tools.ChartConverter;
import com.gallerex.core.manager.data.chart.Candle;
import com.gallerex.core.manager.data.chart.ChartData;
import com.gallerex.core.manager.data.chart.ChartData.ChartPeriod;
import com.gallerex.core.manager.data.chart.SymbolInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Coordinate
{
	/**
	 * Supplies what setData and the axes need from the owning chart: the target number of X
	 * labels, the panel rect, the simple mode flag, the chart type, and yesterday's close with a
	 * flag saying whether the Y range must include it.
	 */
	public interface CoordinateCallback
	{
		public int getXTagCount();
		
		public Rect getPanelRect();
		
		public boolean isSimpleMode();

		public ChartTypeEnum getCharTypeEnum();

		public float getYesterClose();

		public boolean isShowYesterClose();
	}
	
	/**
	 * Plot area in pixels: drawCoordinate spans grid lines across it, containPoint tests against
	 * it, and the axes receive it as their chart rect. It starts empty and initialize replaces it.
	 */
	private RectF m_rectfLayerRect;
	/**
	 * Chart-sized rect offset by the left and top padding; null until initialize runs.
	 */
	private RectF m_rectfChartRect;

	/**
	 * Pixel X of candle slot 1 and width of one slot, both set by initialize.
	 */
	private float m_fXFirstPosition = 0;
	private float m_fXInterval = 0;
	
	/**
	 * Pixel Y of the lowest Y tick and pixel distance between adjacent Y ticks, both set by
	 * initialize.
	 */
	private float m_fYFirstPosition = 0;
	private float m_fYInterval = 0;
	
	/**
	 * Number of Y intervals (labels are one more) and the value span of one interval, set by
	 * setData and read by initialize.
	 */
	protected int m_nYIntervalCount = 0;
	protected float m_nYIntervalStandard = 0; 
	protected float m_fMaxValue = 0;
	protected float m_fMinValue = 0;
	
	protected CoordinateCallback m_callback;
	private PointLocation m_originPointLocation = PointLocation.BOTTOMRIGHT;
	
	/**
	 * Visible window: the last m_nQueryCount candles, starting at m_nStartIndex.
	 */
	protected int m_nStartIndex = 0;
	protected int m_nQueryCount = 0;
	
	private Object m_objLock = new Object();
	
	/**
	 * Thickness of the padding that holds the X and Y labels, picked by initialize from the origin
	 * corner.
	 */
	private float m_fXTextSpace = 0;
	private float m_fYTextSpace = 0;

	/**
	 * Decimal places used for Y labels and for scaling values to integers; 2 unless the symbol
	 * gives its own.
	 */
	protected int m_bDigit = 2;
	
	/**
	 * Lets both axes read this object's fields at call time, so values changed by initialize are
	 * seen when drawing. getPanelRect dereferences m_callback, so setCallback must come first;
	 * getChartRectF hands over the layer rect, not m_rectfChartRect.
	 */
	private AxisCallback m_callbackAxis = new AxisCallback() 
	{
		
		@Override
		public Rect getPanelRect() 
		{
			return m_callback.getPanelRect();
		}
		
		@Override
		public float getYTextSpace() 
		{
			return Coordinate.this.getYTextSpace();
		}
		
		@Override
		public float getXTextSpace() 
		{
			return Coordinate.this.getXTextSpace();
		}
		
		@Override
		public PointLocation getOriginPointLocation() 
		{
			return m_originPointLocation;
		}
		
		@Override
		public RectF getChartRectF() 
		{
			return m_rectfLayerRect;
		}
	};
	
	protected Axis m_xAxis = null;
	protected Axis m_yAxis = null;
	
	/**
	 * Parses the 14-digit yyyyMMddHHmmss string that setData builds from a candle's date and time
	 * fields.
	 */
	private SimpleDateFormat m_forDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	/**
	 * Both axes share m_callbackAxis; the empty layer rect lets containPoint run before
	 * initialize.
	 */
	public Coordinate()
	{
		m_xAxis = new XAxis();
		m_xAxis.setCallback(m_callbackAxis);
		m_yAxis = new YAxis();
		m_yAxis.setCallback(m_callbackAxis);
		
		m_rectfLayerRect = new RectF(0, 0, 0, 0);
	}
	
	/**
	 * Steps a date forward by one label period, used when a date already sits on a boundary.
	 */
	private Date checkNextDate(ChartPeriod period, Date date)
    {
		Date nextDate = date;
		
		switch (period)
		{
			// Quarterly steps: three months ahead on the first of the month, with October wrapping
			// to January of the next year.
			case CP_1Y:
			{
				Calendar cal = Calendar.getInstance();
				cal.setTime(nextDate);
				int nYear = cal.get(Calendar.YEAR);
				int nMonth = cal.get(Calendar.MONTH);

				cal.set(Calendar.DAY_OF_MONTH, 1);
				
				if (nMonth == 9)
				{
					cal.set(Calendar.MONTH, 0);
					cal.set(Calendar.YEAR, nYear + 1);
				}
				else 
				{
					cal.set(Calendar.MONTH, nMonth + 3);
				}
				
				nextDate = cal.getTime();
				
				break;
			}
			// Monthly steps: the first of the next month, with December wrapping to January of the
			// next year.
			case CP_3M:
			{
				Calendar cal = Calendar.getInstance();
				cal.setTime(nextDate);
				int nYear = cal.get(Calendar.YEAR);
				int nMonth = cal.get(Calendar.MONTH);

				cal.set(Calendar.DAY_OF_MONTH, 1);
				
				if (nMonth == 11)
				{
					cal.set(Calendar.MONTH, 0);
					cal.set(Calendar.YEAR, nYear + 1);
				}
				else 
				{
					cal.set(Calendar.MONTH, nMonth + 1);
				}
				
				nextDate = cal.getTime();
				
				break;
			}
			// Fixed-length steps in milliseconds: one week for CP_1M, one day for CP_1W, six hours
			// for CP_1D.
			case CP_1M:
				nextDate = new Date(nextDate.getTime() + (60 * 60 * 24 * 7 * 1000));
    			
				break;
			case CP_1W:
				nextDate = new Date(nextDate.getTime() + (60 * 60 * 24 * 1000));
    			
				break;
			case CP_1D:
				nextDate = new Date(nextDate.getTime() + (60 * 60 * 6 * 1000));
    			
				break;

			case CP_5Y: {
				Calendar cal = Calendar.getInstance();
				cal.setTime(nextDate);
				int nYear = cal.get(Calendar.YEAR);

				cal.set(Calendar.YEAR, nYear + 1);
				cal.set(Calendar.MONTH, 0);
				cal.set(Calendar.DAY_OF_MONTH, 1);
				
				break;
			}	
			// Other periods, such as PERFORMANCE, return the date unchanged.
			default:
				break;
		}
		
    	return nextDate;
    }
	
	/**
	 * Rounds a date up to the next label boundary of the period, keeping it when it already lies
	 * on one.
	 */
	private Date getFirstDate(ChartPeriod period, Date date)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int nYear = calendar.get(Calendar.YEAR);
		int nMonth = calendar.get(Calendar.MONTH);
		int nDay = calendar.get(Calendar.DAY_OF_MONTH);
		int nHour = calendar.get(Calendar.HOUR_OF_DAY);
		int nMinute = calendar.get(Calendar.MINUTE);
		
		switch (period) 
		{
			// Quarter starts are January, April, July and October 1 at 00:00. May 15 becomes July
			// 1, while April 1 stays April 1.
			case CP_1Y:
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				
				if (nMonth >= 0 && nMonth < 3)
				{
					if (nMonth == 0 && nDay == 1)
					{
						calendar.set(Calendar.MONTH, 0);
						calendar.set(Calendar.DAY_OF_MONTH, 1);						
					}
					else
					{
						calendar.set(Calendar.DAY_OF_MONTH, 1);
						calendar.set(Calendar.MONTH, 3);
					}					
				}
				else if (nMonth >= 3 && nMonth < 6)
				{
					if (nMonth == 3 && nDay == 1)
					{
						calendar.set(Calendar.MONTH, 3);
						calendar.set(Calendar.DAY_OF_MONTH, 1);						
					}
					else
					{
						calendar.set(Calendar.DAY_OF_MONTH, 1);
						calendar.set(Calendar.MONTH, 6);
					}
				}
				else if (nMonth >= 6 && nMonth < 9)
				{
					if (nMonth == 6 && nDay == 1)
					{
						calendar.set(Calendar.MONTH, 6);
						calendar.set(Calendar.DAY_OF_MONTH, 1);						
					}
					else
					{
						calendar.set(Calendar.DAY_OF_MONTH, 1);
						calendar.set(Calendar.MONTH, 9);
					}
				}
				else if (nMonth == 9 && nDay == 1)
				{
					calendar.set(Calendar.MONTH, 9);
					calendar.set(Calendar.DAY_OF_MONTH, 1);					
				}
				else
				{
					// Fourth-quarter dates after October 1, such as November 3, roll to January 1
					// of the next year.
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					calendar.set(Calendar.MONTH, 0);
					calendar.set(Calendar.YEAR, nYear + 1);
				}
				
				break;
			// Any day other than the 1st moves to the first of the following month through
			// checkNextDate.
			case CP_3M:
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);				
				
				if (nDay != 1)
				{
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					calendar.setTime(getNextDate(period, calendar.getTime(), null));
				}
				
				break;
			// Moves to Sunday 20:00 of the same week; when that differs from the input, one week
			// is added. Wednesday 10:00 first goes back to the previous Sunday 20:00, then forward
			// to the next Sunday 20:00.
			case CP_1M:
				calendar.set(Calendar.HOUR_OF_DAY, 20);
				calendar.set(Calendar.MINUTE, 0);
				calendar.setFirstDayOfWeek(Calendar.SUNDAY);
				calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
				if (nDay != calendar.get(Calendar.DAY_OF_MONTH) ||
					nHour != calendar.get(Calendar.HOUR_OF_DAY) ||
					nMinute != calendar.get(Calendar.MINUTE))
				{
					calendar.setTime(getNextDate(period, calendar.getTime(), null));
				}
				
				break;
			// Always January 1 of the following year, even when the date is already January 1.
			case CP_5Y:
				calendar.set(Calendar.YEAR, nYear + 1);
				calendar.set(Calendar.MONTH, 0);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				break;
			// Anything past midnight rounds to the next midnight: 14:30 becomes 23:00, then adding
			// one hour gives 00:00 of the next day.
			case CP_1W:
				if (nHour != 0 || nMinute != 0)
				{
					calendar.set(Calendar.HOUR_OF_DAY, 23);
					calendar.set(Calendar.MINUTE, 0);
					calendar.setTimeInMillis(calendar.getTimeInMillis() + (60 * 60 * 1000));
				}
				
				break;
			// Boundaries are 00:00, 06:00, 12:00 and 18:00; 07:15 becomes 12:00, and an exact
			// boundary such as 06:00 is kept.
			case CP_1D:
				if (nHour >= 0 && nHour < 6)
				{
					if (nHour == 0 && nMinute == 0)
					{
						calendar.set(Calendar.HOUR_OF_DAY, 0);
					}
					else
					{
						calendar.set(Calendar.HOUR_OF_DAY, 6);
					}
				}
				else if (nHour >= 6 && nHour < 12)
				{
					if (nHour == 6 && nMinute == 0)
					{
						calendar.set(Calendar.HOUR_OF_DAY, 6);
					}
					else
					{
						calendar.set(Calendar.HOUR_OF_DAY, 12);
					}
				}
				else if (nHour >= 12 && nHour < 18)
				{
					if (nHour == 12 && nMinute == 0)
					{
						calendar.set(Calendar.HOUR_OF_DAY, 12);
					}
					else
					{
						calendar.set(Calendar.HOUR_OF_DAY, 18);
					}
				}
				else
				{
					if (nHour == 18 && nMinute == 0)
					{
						calendar.set(Calendar.HOUR_OF_DAY, 18);
					}
					else 
					{
						// After 18:00 the next boundary is midnight; setting 23:00 and adding an
						// hour lets Calendar carry the day, month or year over.
						calendar.set(Calendar.HOUR_OF_DAY, 23);
						calendar.setTimeInMillis(calendar.getTimeInMillis() + (60 * 60 * 1000));
					}
				}
				
				calendar.set(Calendar.MINUTE, 0);
				break;
			default:
				break;
		}
		
		return calendar.getTime();
	}
	
	/**
	 * With a null date it steps from firstDate; otherwise it rounds date up and steps from
	 * firstDate only when date was already on a boundary.
	 */
	private Date getNextDate(ChartPeriod period, Date firstDate, Date date)
	{
		Date nextDate;
		
		if (date == null)
		{
			nextDate = checkNextDate(period, firstDate);
		}
		else 
		{
			nextDate = getFirstDate(period, date);
			// Equality means date already sits on a boundary, so the caller gets the one after it.
			// For CP_1D, 12:00:00 gives 18:00, and 12:30 also gives 18:00, straight from rounding.
			if (nextDate.compareTo(date) == 0)
			{
				nextDate = checkNextDate(period, firstDate);
			}
		}
		
		return nextDate;
	}
	
	/**
	 * @param ptContent
	 * @return 是否包含该点
	 * <p>判断这个点是否在该组件中</p>
	 */
	public boolean containPoint(android.graphics.Point ptContent)
	{
		// Tests against the plot area set by initialize; before that the rect is empty, so no
		// point is contained.
		return (m_rectfLayerRect.contains(ptContent.x, ptContent.y));
	}

	/**
	 * Gives each X and Y point its line coordinates from the spacing initialize computed, then
	 * lets both axes draw.
	 */
	public void drawCoordinate(Canvas canvas, Paint paiPaint, ChartData data)
	{
		List<Point> listXPoint = m_xAxis.getPointList();
		List<Point> listYPoint = m_yAxis.getPointList();

		int nXSize = listXPoint.size();
		int nYSize = listYPoint.size();
		
		for (int i = 0; i < nXSize; ++i)
		{
			Point pointTmp = listXPoint.get(i);
			// intervalCount is the 1-based candle slot set in setData, so slot n lands at left + n
			// * m_fXInterval, and slot 1 equals m_fXFirstPosition.
			int nValue = pointTmp.getIntervalCount();
			
			float fStartX = m_rectfLayerRect.left + nValue * m_fXInterval;
			
			
			pointTmp.setStartY(m_rectfLayerRect.bottom);
			pointTmp.setEndY(m_rectfLayerRect.top);
			pointTmp.setStartX(fStartX);
			pointTmp.setEndX(fStartX);
		}

		for (int i = 0; i < nYSize; ++i)
		{
			Point pointTmp = listYPoint.get(i);

			// Tick i sits i intervals above the lowest tick; screen Y grows downward, hence the
			// subtraction.
			float fStartY = m_fYFirstPosition - i * m_fYInterval;
			
			pointTmp.setStartY(fStartY);
			pointTmp.setEndY(fStartY);
			pointTmp.setStartX(m_rectfLayerRect.right);
			pointTmp.setEndX(m_rectfLayerRect.left);
		}
		
		// The axes draw only after every point has its coordinates.
		m_xAxis.drawAxis(canvas, paiPaint);
		m_yAxis.drawAxis(canvas, paiPaint);
	}
	
	public RectF getChartRectF() 
	{
		return m_rectfChartRect;
	}

	public int getDigit()
	{
		return m_bDigit;
	}

	public RectF getLayerRectF()
	{
		return m_rectfLayerRect;
	}
	
	public Object getLockObject()
	{
		return m_objLock;
	}
	
	public float getMaxValue()
	{
		return m_fMaxValue;
	}
	
	public float getMinValue()
	{
		return m_fMinValue;
	}
	
	public PointLocation getOriginPointLocation() 
	{
		return m_originPointLocation;
	}
	
	public int getStartIndex()
	{
		return m_nStartIndex;
	}
	
	public float getXFirstPosition()
	{
		return m_fXFirstPosition;
	}

	public float getXInterval() 
	{
		return m_fXInterval;
	}
	
	public float getXTextSize()
	{
		return m_xAxis.getTextSize();
	}
	
	public float getXTextSpace() 
	{
		return m_fXTextSpace;
	}
	
	public float getYFirstPosition()
	{
		return m_fYFirstPosition;
	}

	public float getYInterval() 
	{
		return m_fYInterval;
	}

	public int getYIntervalCount() 
	{
		return m_nYIntervalCount;
	}

	public float getYTextSize()
	{
		return m_yAxis.getTextSize();
	}
	
	public float getYTextSpace() 
	{
		return m_fYTextSpace;
	}

	/**
	 * Needs setData to have run first: it reads m_nQueryCount, m_nYIntervalCount,
	 * m_nYIntervalStandard, the value range and the Y labels.
	 */
	public void initialize(RectF rectfEdgeSize, RectF rectChartSize, ChartPeriod eChartPeriod, RectF rectfPadding)
	{
		m_rectfLayerRect = ChartConverter.ConvertToRect(rectfEdgeSize, rectChartSize, rectfPadding);
		
		m_rectfChartRect = new RectF(rectfPadding.left, rectfPadding.top, rectfPadding.left + rectChartSize.width(), rectfPadding.top + rectChartSize.height());
		
		// X labels sit in the bottom or top padding and Y labels in the right or left padding,
		// depending on the origin corner.
		if (m_originPointLocation == PointLocation.BOTTOMRIGHT)
		{
			m_fXTextSpace = rectfPadding.bottom;
			m_fYTextSpace = rectfPadding.right;
		}
		else if (m_originPointLocation == PointLocation.BOTTOMLEFT)
		{
			m_fXTextSpace = rectfPadding.bottom;
			m_fYTextSpace = rectfPadding.left;
		}
		else if (m_originPointLocation == PointLocation.TOPRIGHT)
		{
			m_fXTextSpace = rectfPadding.top;
			m_fYTextSpace = rectfPadding.right;
		}
		else if (m_originPointLocation == PointLocation.TOPLEFT)
		{
			m_fXTextSpace = rectfPadding.top;
			m_fYTextSpace = rectfPadding.left;
		}

		// One spare slot keeps the first and last candles off the edges: a width of 300 with 5
		// candles gives 50 px, with slots at 50 through 250.
		m_fXInterval = m_rectfLayerRect.width() / (m_nQueryCount + 1);
		List<Point> listYPoint = m_yAxis.getPointList();
		int nYSize = listYPoint.size();
		
		if(eChartPeriod == ChartPeriod.PERFORMANCE)
		{
			// The PERFORMANCE range is exactly m_nYIntervalCount steps, so the height divides
			// evenly and the lowest tick sits on the bottom edge.
			m_fYInterval = m_rectfLayerRect.height() / m_nYIntervalCount; 
			
			if(nYSize > 0)
			{
				m_fYFirstPosition = m_rectfLayerRect.bottom;
			}
			else
			{
				m_fYFirstPosition = m_rectfLayerRect.bottom;
			}
				
		}
		else
		{
			// Pixels per tick equal the height scaled by one step's share of the value range.
			m_fYInterval = m_rectfLayerRect.height() * m_nYIntervalStandard / (m_fMaxValue - m_fMinValue);
			
			if(nYSize > 0)
			{
				// Anchors the top tick to the top edge when the ticks do not fill the range. A
				// height of 260 with a range of 130 units and a step of 20 gives 40 px per tick;
				// six ticks span 240, so the first tick sits 20 px above the bottom.
				m_fYFirstPosition = m_rectfLayerRect.bottom - (m_rectfLayerRect.height() - m_fYInterval * m_nYIntervalCount);
			}
			else
			{
				m_fYFirstPosition = m_rectfLayerRect.bottom;
			}
		}
		
		m_fXFirstPosition = m_rectfLayerRect.left + m_fXInterval;
		
		float fSpaceX = m_fXTextSpace / 8;
		float fSpaceY = m_fYTextSpace / 6;		

		// Used when no Y label is non-empty.
		float fYMaxSize = 12;
		
		// Labels may use two thirds of the Y text space in width and three quarters of the X text
		// space in height.
		float fWidth = m_fYTextSpace - fSpaceY * 2; 
				
		float fHeight = m_fXTextSpace - fSpaceX * 2;
		for (int i = 0; i < nYSize; ++i)
		{
			Point point = listYPoint.get(i);
			if (point.getText().equals(""))
			{
				continue;
			}
						
			// Each non-empty label overwrites the size, so the last one decides. Empty labels,
			// such as the PERFORMANCE end labels, are skipped.
			fYMaxSize = AppUtils.fitTextSize(point.getText(), fWidth);
			
			if (fYMaxSize >= fHeight)
			{
				fYMaxSize = fHeight;
			}
		}

		m_xAxis.setTextSize(fYMaxSize);
		m_yAxis.setTextSize(fYMaxSize);
	}

	public void isShowXTitle(boolean isShow)
	{
		m_xAxis.isShowTitle(isShow);
	}
	
	public boolean isShowXTitle()
	{
		return m_xAxis.isShowTitle();
	}
	
	public void isShowYTitle(boolean isShow)
	{
		m_yAxis.isShowTitle(isShow);
	}

	public boolean isShowYTitle()
	{
		return m_yAxis.isShowTitle();
	}

	public void setCallback(CoordinateCallback callback)
	{
		m_callback = callback;
	}
	
	/**
	 * Rebuilds both axes' point lists from the last candles of chartData and stores the rounded
	 * value range, the tick counts and the decimal places that initialize needs.
	 */
	public void setData(ChartData chartData)
	{		
		List<Point> listXPoint = new ArrayList<Point>();
		List<Point> listYPoint = new ArrayList<Point>();
		
		if (chartData != null)
		{
			ChartPeriod eChartPeriod = chartData.getPeriod(); 
			ChartTypeEnum eChartTypeEnum = m_callback.getCharTypeEnum();
			
			List<Candle> listCandles = chartData.getCandles();
			int nSize = listCandles.size();	
			
			// A default count of 0, or fewer candles than the default, shows all candles, and
			// PERFORMANCE always shows all. With 300 candles and a default of 250, the start index
			// is 50.
			m_nQueryCount = eChartPeriod.getDefaultCount();
			
			if (eChartPeriod == ChartPeriod.PERFORMANCE)
			{
				m_nQueryCount = nSize;
			}
			else
			{
				m_nQueryCount = (m_nQueryCount == 0 || nSize < m_nQueryCount) ? nSize : m_nQueryCount;
			}
			
			m_nStartIndex = nSize - m_nQueryCount;
			
			// With 250 candles and 6 tags, nInterval is 41 and nStartSec is 250 % 6 = 4, so simple
			// mode labels offsets 4, 45, 86, 127, 168 and 209. With fewer candles than tags, every
			// candle gets a label from offset 0.
			int nXTagCount = m_callback.getXTagCount();
			int nInterval = 1;
			if (m_nQueryCount < nXTagCount)
			{
				nInterval = 1;
			}
			else 
			{
				nInterval = m_nQueryCount / nXTagCount;
			}
			
			boolean isSimpleMode = m_callback.isSimpleMode();
			
			int nStartSec = 2;
			
			if(m_nQueryCount < nXTagCount)
			{
				nStartSec = 0;
			}
			else 
			{
				nStartSec = m_nQueryCount % nXTagCount;
			}
			
			SimpleDateFormat forDateTag = new SimpleDateFormat("MM/dd");
			SimpleDateFormat forSimpleDateTag = new SimpleDateFormat("MM/dd/yy");
			
			float fMaxValue = 0;
			float fMinValue = 0;
			
			Date dateXLabel = null;
			
			int nStartIndex = m_nStartIndex;
			int nPerformanceCount = 0;
			
			SymbolInfo symbolInfo = chartData.getSymbol();
			for (int i = m_nStartIndex; i < nSize; ++i)
			{
				Candle candle = listCandles.get(i);
				float fMaxCandleValue = 0;
				float fMinCandleValue = 0;
								
				Date date = null;
				try 
				{
					// The date is zero-padded to 8 digits and the time to 6, giving the form
					// m_forDateFormat expects.
					StringBuilder sbDate = new StringBuilder();
					sbDate.append(String.format("%08d", candle.date));
					sbDate.append(String.format("%06d", candle.time));
					date = m_forDateFormat.parse(sbDate.toString());
				} 
				catch (ParseException e) 
				{
					// Skipping also advances nStartIndex, which the seed test and every later
					// offset i - nStartIndex are measured from.
					nStartIndex++;
					e.printStackTrace();
					continue;
				}
				
				// Simple mode and AREA charts scale on closing prices, BAR on volume, and the
				// other types on the high-low span.
				if (isSimpleMode)
				{
					fMaxCandleValue = (float) candle.close;
					fMinCandleValue = (float) candle.close;
				}
				else 
				{
					if (eChartTypeEnum == ChartTypeEnum.AREA)
					{
						fMaxCandleValue = (float) candle.close;
						fMinCandleValue = (float) candle.close;
					}
					else if (eChartTypeEnum == ChartTypeEnum.BAR)
					{
						fMaxCandleValue = candle.volume;
						fMinCandleValue = candle.volume;
					}
					else 
					{
						fMaxCandleValue = (float) candle.high;
						fMinCandleValue = (float) candle.low;						
					}
				}
				
				if (i == nStartIndex)
				{
					dateXLabel = getFirstDate(eChartPeriod, date);
					// the first parsed candle seeds the value range
					fMaxValue = fMaxCandleValue;
					fMinValue = fMinCandleValue;
				}
				else 
				{
					if (fMaxCandleValue > fMaxValue)
					{
						fMaxValue = fMaxCandleValue;
					}
			         
			        if (fMinCandleValue < fMinValue)
			        {
			        	fMinValue = fMinCandleValue;
			        }
				}
                
                // Simple mode labels by count: the first at offset nStartSec, then every nInterval
                // candles.
                if (isSimpleMode)
                {
                	if ((i - nStartIndex) >= nStartSec && ((i - nStartIndex - nStartSec) % nInterval) == 0)
                	{
                		Calendar cal = Calendar.getInstance();
                		cal.setTime(date);
                		
                		String fLabel;
                		if (eChartPeriod == ChartPeriod.CP_1D)
                		{
                			// A midnight candle shows its date; any other shows a two-digit time
                			// joined by a colon, built with AppUtils.extractYear and
                			// AppUtils.extractMiddleDigits.
                			if (cal.get(Calendar.HOUR_OF_DAY) == 0)
                			{
                				fLabel = forDateTag.format(date);
                			}
                			else
                			{
               					StringBuilder sbTime = new StringBuilder();
               					sbTime.append(String.format("%02d", AppUtils.extractYear(candle.time)));
               					sbTime.append(":");
               					sbTime.append(String.format("%02d", AppUtils.extractMiddleDigits(candle.time)));
               					
               					fLabel = sbTime.toString();
                			}
                		}
                		else if (eChartPeriod == ChartPeriod.CP_1Y ||
                				 eChartPeriod == ChartPeriod.CP_5Y)
                		{
                			fLabel = forSimpleDateTag.format(date);
                		}
                		else
                		{
                			fLabel = forDateTag.format(date);
                		}

                		// The last argument is the 1-based slot that drawCoordinate multiplies by
                		// m_fXInterval.
                		Point pointXTmp = new Point(0, 0, 0, 0, true, fLabel, i - nStartIndex + 1);
                		listXPoint.add(pointXTmp);
                	}
                }
                else 
                {
                	if (eChartPeriod == ChartPeriod.PERFORMANCE)
                	{
                		// PERFORMANCE tests the absolute index i rather than the offset, and stops
                		// after nXTagCount labels.
                		if ((i % nInterval) == 0 && nPerformanceCount < nXTagCount)
                		{
                			nPerformanceCount++;
                			
                			StringBuilder sbDate = new StringBuilder();
                			
                			AppUtils.toWanUnit(candle.date);
                			int nMonth = AppUtils.extractMonth(candle.date);
                			int nDay = AppUtils.extractDay(candle.date);
                			
                			sbDate.append(String.format("%02d", nMonth));
                			sbDate.append("/");
                			sbDate.append(String.format("%02d", nDay));
                			
                			String fLabel = sbDate.toString();
                			
                			Point pointXTmp = new Point(0, 0, 0, 0, true, fLabel, i - nStartIndex + 1);
                			listXPoint.add(pointXTmp);
                		}
                	}
                	else
                	{
                		// Labels the first candle at or after the pending calendar boundary. For
                		// CP_1Y, a first candle on May 15 sets the boundary to July 1; a candle on
                		// July 3 then gets the label, and the boundary moves to October 1.
                		if (date.getTime() >= dateXLabel.getTime())
                        {
                			Calendar cal = Calendar.getInstance();
                			cal.setTime(dateXLabel);
                			
                			String fLabel;
                			
                			if (eChartPeriod == ChartPeriod.CP_1D)
                			{	
                				// For CP_1D the boundary's hour decides, not the candle's: a
                				// midnight boundary shows the date, any other the time.
                				if (cal.get(Calendar.HOUR_OF_DAY) == 0)
                				{
                					fLabel = forDateTag.format(date);
                				}
                				else
                				{
                					StringBuilder sbTime = new StringBuilder();
                					sbTime.append(String.format("%02d", AppUtils.extractYear(candle.time)));
                					sbTime.append(":");
                					sbTime.append(String.format("%02d", AppUtils.extractMiddleDigits(candle.time)));
                					
                					fLabel = sbTime.toString();
                				}
                			}
                			else if (eChartPeriod == ChartPeriod.CP_1Y ||
                					 eChartPeriod == ChartPeriod.CP_5Y)
                			{
                				fLabel = forSimpleDateTag.format(date);
                			}
                			else
                			{
                				fLabel = forDateTag.format(date);
                			}              			
                			
                        	Point pointXTmp = new Point(0, 0, 0, 0, true, fLabel, i - nStartIndex + 1);                        	
                            listXPoint.add(pointXTmp);
                            
                            // Moves to the first boundary strictly after this candle, so each
                            // calendar step gets at most one label.
                            dateXLabel = getNextDate(eChartPeriod, date, date);
                        }
                	}
                }
			}
			
			// Widens the range so yesterday's close stays on the scale.
			if (m_callback != null && m_callback.isShowYesterClose())
			{
				float fYesterClose = m_callback.getYesterClose();
                
				if ((fYesterClose) > fMaxValue)
				{
					fMaxValue = fYesterClose;
				}
				else if ((fYesterClose) < fMinValue)
				{
					fMinValue = fYesterClose;
				}
			}
			
			m_bDigit = 2;
			if (symbolInfo != null)
			{
				m_bDigit = symbolInfo.getDecimals();
			}
			
			// fDivide scales values to integers at the symbol's precision: 2 decimals gives 100,
			// so 12.34 becomes 1234.
			float fDivide = (float) Math.pow(10, m_bDigit);
			float fX = 5 / fDivide;
			
			if (isSimpleMode)
			{
				// Example with 2 decimals: max 12.34 and min 11.02 become 1235 and 1100. The loop
				// raises the max to 1250, a span of 150, so the step is 0.30 and the labels run
				// from 11.00 to 12.50.
				m_nYIntervalCount = 5;
				
				int nMaxValue = (int) (fMaxValue * fDivide);
				int nMinValue = (int) (fMinValue * fDivide);
				
				int nMax = (nMaxValue / 5 + ((nMaxValue % 5) == 0 ? 0 : 1)) * 5;
				int nMin = (nMinValue / 5) * 5;
				
				int nSpace = nMax - nMin;
				
				// Raises the top until the span is a multiple of 25, so it splits into five steps
				// that are themselves multiples of 5.
				while (nSpace / 5 % m_nYIntervalCount != 0)
        		{
        			nMax = nMax + 5;
        			nSpace = nMax - nMin;
        		}

				float fYInterval = nSpace / m_nYIntervalCount;

				fMaxValue = nMax / fDivide;
				fMinValue = nMin / fDivide;
				m_nYIntervalStandard = fYInterval / fDivide;
				
				for (int i = 0; i < m_nYIntervalCount + 1; ++i)
        		{
					String fLabel = AppUtils.formatDecimal(fMinValue + i * m_nYIntervalStandard, m_bDigit);
					Point point = new Point(0, 0, 0, 0, true, fLabel, i + 1);				
					listYPoint.add(point);
        		}
			}
			else 
			{				
				if (eChartPeriod == ChartPeriod.PERFORMANCE)
				{
					// The rounding unit depends on the size of the minimum: 5 from 1 up, 0.5 from
					// 0.1, and 0.05 below that.
					float fDivide2 = 0.05f;
		            if (fMinValue >= 1)
		            {
		                fDivide2 = 5;
		            }
		            else if (fMinValue >= 0.1 && fMinValue < 1)
		            {
		                fDivide2 = 0.5f;
		            }
		            else
		            {
		                fDivide2 = 0.05f;
		            }

		            int nXCount = 9;
					
					// A flat series is opened up by at least one unit on each side so the range is
					// never zero.
					if (fMaxValue == fMinValue)
					{
						if (fMaxValue < 0)
						{
							fMaxValue = (int) (fMaxValue / fDivide2) * fDivide2;							
						}
						else 
						{
							fMaxValue = ((int) (fMaxValue / fDivide2) + 1) * fDivide2;
						}
						
						if (fMinValue < 0)
						{
							fMinValue = ((int) (fMinValue / fDivide2) - 1) * fDivide2;
						}
						else 
						{
							fMinValue = (int) (fMinValue / fDivide2) * fDivide2;
						}
					}
					
					// Negative minimums truncate toward zero and then drop one unit, so the bound
					// still lies below the data.
					if (fMinValue < 0)
					{
						fMinValue = ((int) (fMinValue / fDivide2) - 1) * fDivide2;
					}
					else 
					{
						fMinValue = (int) (fMinValue / fDivide2) * fDivide2;
					}
					

					// The raw step over nine intervals is rounded up to a multiple of 5, 0.5 or
					// 0.05. With a min of 100 and a max of 148, the raw step of 5.33 becomes 10.
					float fXRecord	= (fMaxValue - fMinValue) / nXCount;
					float fXInterval;
					if (fXRecord >= 1)
		            {
		                int nNum	= (int) (fXRecord / 5);
		                float fX1 = fXRecord - nNum * 5;
		                if (fX1 != 0)
		                {
		                    nNum		= (int) (fXRecord / 5);
		                    fXInterval	= (nNum + 1) * 5;
		                }
		                else
		                {
		                    fXInterval	= fXRecord;
		                }
		            }
		            else if (fXRecord >= 0.1 && fXRecord < 1)
		            {
		            	fXRecord = fXRecord * 10;
		                int nNum = (int) (fXRecord / 5);
		                float fX1 = fXRecord - nNum * 5;
		                if (fX1 != 0)
		                {
		                    nNum		= (int) (fXRecord / 5);
		                    fXInterval	= (nNum + 1) * 5f / 10f;
		                }
		                else
		                {
		                    fXInterval	= fXRecord / 10;
		                }
		            }
		            else
		            {
		            	// Rounds the small step to three decimals in Locale.US so Float.valueOf
		            	// can parse it; 0.0123 becomes 1.2 hundredths, which rounds up to 0.05.
		            	StringBuilder sbXRecord = new StringBuilder();
		            	sbXRecord.append("");
		            	sbXRecord.append("%.0");
		            	sbXRecord.append(2 + 1);
		            	sbXRecord.append("f");
		            	
		            	String fXRecord3 = String.format(Locale.US, sbXRecord.toString(), fXRecord);
		                fXRecord = Float.valueOf(fXRecord3) * 100;
		                int nNum = (int) (fXRecord / 5);
		                float fX1 = fXRecord - nNum * 5;
		                if (fX1 != 0)
		                {
		                    nNum		= (int) (fXRecord / 5);
		                    fXInterval	= (nNum + 1) * 5f / 100f;
		                }
		                else
		                {
		                    fXInterval	= fXRecord / 100;
		                }
		            }
					
					m_nYIntervalCount = nXCount;
					// The top is rebuilt from the step, so the range is exactly nine steps; in the
					// example above the max becomes 190.
					fMaxValue = m_nYIntervalCount * fXInterval + fMinValue;
					
					for (int i = 0; i < m_nYIntervalCount + 1; ++i)
					{
						String fLabel = "";
						// The bottom and top ticks keep empty labels, and initialize skips them
						// when fitting the text size.
						if (i == 0 || i == m_nYIntervalCount)
                        {
                            fLabel = "";
                        }
                        else
                        {
                            fLabel = AppUtils.formatDecimal(fMinValue + i * fXInterval, m_bDigit);
                        }
						
						Point point = new Point(0, 0, 0, 0, true, fLabel, i + 1);
		        		listYPoint.add(point);
					}
				}
				else if (eChartTypeEnum == ChartTypeEnum.BAR)
				{
					// One interval spans the whole volume range, and no Y labels are built, so
					// initialize puts the first position on the bottom edge.
					m_nYIntervalCount = 1;
					m_nYIntervalStandard = fMaxValue - fMinValue;
				}
				else
				{
					// With 2 decimals, 12.34 and 11.02 become 1240 and 1100, a span of 140. The
					// step doubles from 5 to 10 to 20, leaving 7 intervals of 0.20 and labels from
					// 11.00 to 12.40.
					int nMaxValue = (int) (fMaxValue * fDivide);
					int nMinValue = (int) (fMinValue * fDivide);
					
					int nMax = (nMaxValue / 10 + ((nMaxValue % 10) == 0 ? 0 : 1)) * 10;
					int nMin = (nMinValue / 10) * 10;
					
					int nSpace = nMax - nMin;
					int nSpaceTmp = 5;
					while (nSpace / nSpaceTmp > 10)
                    {
                        nSpaceTmp *= 2;
                    }
					
					m_nYIntervalCount = (int) (nSpace / nSpaceTmp);
					
					fMaxValue = nMax / fDivide;
					fMinValue = nMin / fDivide;
					m_nYIntervalStandard = nSpaceTmp / fDivide;
					
					for (int i = 0; i < m_nYIntervalCount + 1; ++i)
					{
						// Labels count down from the top, so the highest tick always shows the
						// rounded max, which is why initialize anchors the ticks to the top edge.
						String fLabel = AppUtils.formatDecimal(fMaxValue - (m_nYIntervalCount - i) * m_nYIntervalStandard, m_bDigit);
						Point point = new Point(0, 0, 0, 0, true, fLabel, i + 1);
						listYPoint.add(point);
					}
				}							
			}
			
			m_fMaxValue = fMaxValue;
			m_fMinValue = fMinValue;
		}
		
		// Replaces both lists even when chartData is null, leaving the axes with no ticks while
		// the stored range and counts keep their old values.
		m_xAxis.setPointList(listXPoint);
		m_yAxis.setPointList(listYPoint);		
	}
	
	public void setIsShowXAxis(boolean isShowXAxis)
	{
		m_xAxis.m_bIsShowAxis = isShowXAxis;
	}
	
	public void setIsShowXCoordinate(boolean isShowXCoordinate)
	{
		m_xAxis.m_bIsShowCoordinate = isShowXCoordinate;
	}
	
	public void setIsShowYAxis(boolean isShowYAxis)
	{
		m_yAxis.m_bIsShowAxis = isShowYAxis;
	}
	
	public void setIsShowYCoordinate(boolean isShowYCoordinate)
	{
		m_yAxis.m_bIsShowCoordinate = isShowYCoordinate;
	}
	
	public void setOriginPointLocation(PointLocation originPointLocation) 
	{
		// The text spaces pick up a new corner only at the next initialize, while the axes read it
		// through the callback.
		m_originPointLocation = originPointLocation;
	}
	
	public void setXTitle(String strXTitle)
	{
		m_xAxis.setTitle(strXTitle);
	}

	public void setYTitle(String strYTitle)
	{
		m_yAxis.setTitle(strYTitle);
	}
}
