/*
 * Shows an expandable quote panel for one symbol out of a fixed list. It has a summary of open,
 * high, low and amount, plus a two-page pager of charts: an intraday chart with an average line,
 * and a three-month chart that switches between bars with moving averages and a plain line, with
 * volume beneath. The constructor resolves the symbol codes through DataManager2, builds both
 * charts before attaching the pager adapter, and leaves the view hidden. show passes a SymbolInfo
 * to updateQuote, which refreshes the summary and re-queries the charts only when the symbol
 * changes. Releasing a touch on the grey panel calls dismiss, which hides the view and notifies
 * the callback.
 */
package com.gallerex.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.common.AppUtils;
import com.gallerex.app.BaseApplication;
import com.gallerex.control.ChartView.FDTChart;
import com.gallerex.control.ChartView.Layer.Layer;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.control.ViewPager.PagerIndicator;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.ChartData.ChartPeriod;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.forex.AppResources;

import java.util.ArrayList;

public class Popup_Portfolio_Expand extends RelativeLayout {
	/**
	 * Optional listener; dismiss checks it for null, so the panel works without one.
	 */
	private IPopup_Portfolio_Expand m_callback;

	private View m_vRoot;
	private View m_vGreyPanel;

	private PagerIndicator m_indicator;
	private ViewPager m_pager;

	/**
	 * These names double as lookup keys: each is given to a Layer when it is built and later
	 * passed to getLayer by the click toggle and by updateQuote.
	 */
	private final String m_strChartDaily = "Daily";
	private final String m_strChartDailyAvg = "DailyAvg";
	private final String m_strChartTotal = "TotalKBar";
	private final String m_strChartTotalLine = "TotalLine";
	private final String m_strChartTotalVolume = "TotalVolume";
	private final String m_strChartTotalMA5 = "TotalMA5";
	private final String m_strChartTotalMA10 = "TotalMA10";
	private final String m_strChartTotalMA20 = "TotalMA20";

	private FDTTextView m_tvOpen;
	private FDTTextView m_tvHigh;
	private FDTTextView m_tvLow;
	private FDTTextView m_tvAmount;

	private FDTChart m_chartDaily;
	private FDTChart m_chartTotal;

	private ArrayList<SymbolInfo> m_listSymbol;
	/**
	 * Stays null until updateQuote accepts a listed symbol; updateQuote compares against it to
	 * detect a change, and refreshChart reads its code.
	 */
	private SymbolInfo m_symbolCurrent;

	public Popup_Portfolio_Expand(Context context, ArrayList<String> symbolList) {
		super(context);

		m_listSymbol = new ArrayList<SymbolInfo>();
		// List order follows symbolList, so element 0 becomes the initial chart symbol. The list
		// must not be empty, because both chart builders call get(0).
		for (String eStr : symbolList) {
			m_listSymbol.add(DataManager2.getInstance().getTradeData().getSymbol(eStr));
		}

		View thisView = LayoutInflater.from(context).inflate(AppResources.Layout.popup_portfolio_expand, this);

		m_vRoot = thisView.findViewById(AppResources.Id.popup_portfolio_expand_root_panel);
		m_vGreyPanel = thisView.findViewById(AppResources.Id.popup_portfolio_expand_bottom_empty);
		// Returning true consumes ACTION_DOWN too, so the rest of the gesture keeps coming here.
		// The panel closes only on ACTION_UP, once the finger lifts.
		m_vGreyPanel.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dismiss();
				}

				return true;
			}
		});

		m_tvOpen = (FDTTextView) thisView.findViewById(AppResources.Id.popup_portfolio_expand_open);
		m_tvHigh = (FDTTextView) thisView.findViewById(AppResources.Id.popup_portfolio_expand_high);
		m_tvLow = (FDTTextView) thisView.findViewById(AppResources.Id.popup_portfolio_expand_low);
		m_tvAmount = (FDTTextView) thisView.findViewById(AppResources.Id.popup_portfolio_expand_amount);

		m_indicator = (PagerIndicator) thisView.findViewById(AppResources.Id.popup_portfolio_expand_indicator);
		m_pager = (ViewPager) thisView.findViewById(AppResources.Id.popup_portfolio_expand_pager);
		// The charts are created inside intiPager before the adapter is set, because
		// instantiateItem places m_chartDaily and m_chartTotal directly into pages.
		intiPager(context);

		// Setting a click listener makes the top panel clickable, so taps on it are consumed and
		// do not reach views behind it.
		thisView.findViewById(AppResources.Id.popup_portfolio_expand_top_panel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// Starts hidden, so isShowing returns false until show is called.
		setVisibility(View.GONE);
	}

	/**
	 * Both the root and the grey panel fade in over nDelayTime ms while sliding down from 240dp
	 * above their final position. The grey panel also shrinks vertically from 3x to its normal
	 * height in the same time.
	 */
	private void animation(int nDelayTime) {
		// root
		{
			AnimationSet mAnimationSet = new AnimationSet(true);

			ScaleAnimation zoomAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1);
			zoomAnim.setDuration(nDelayTime);
			mAnimationSet.addAnimation(zoomAnim);

			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			alphaAnimation.setDuration(nDelayTime);
			mAnimationSet.addAnimation(alphaAnimation);

			TranslateAnimation animation = new TranslateAnimation(0, 0, 0 - (int) AppUtils.dpToPx(240), 0);
			animation.setDuration(nDelayTime);
			mAnimationSet.addAnimation(animation);

			m_vRoot.startAnimation(mAnimationSet);
		}

		{
			AnimationSet mAnimationSet = new AnimationSet(true);

			ScaleAnimation zoomAnim = new ScaleAnimation(1.0f, 1.0f, 3, 1);
			zoomAnim.setDuration(nDelayTime);
			mAnimationSet.addAnimation(zoomAnim);

			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			alphaAnimation.setDuration(nDelayTime);
			mAnimationSet.addAnimation(alphaAnimation);

			TranslateAnimation animation = new TranslateAnimation(0, 0, 0 - (int) AppUtils.dpToPx(240), 0);
			animation.setDuration(nDelayTime);
			mAnimationSet.addAnimation(animation);

			m_vGreyPanel.startAnimation(mAnimationSet);
		}
	}

	private void initDailyChart(Context context) {
		m_chartDaily = new FDTChart(context);
		// Uses the CP_DC period. The first listed symbol's code is only a starting value;
		// refreshChart replaces it once updateQuote picks a symbol.
		m_chartDaily.setChartType(ChartPeriod.CP_DC);
		m_chartDaily.setSymbolCode(m_listSymbol.get(0).getCode());

		Layer mPl = new Layer(Layer.ChartTypeEnum.DAILY, new RectF(0f, 0f, 1f, 1f), m_strChartDaily);
		mPl.setColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.portfolio_chart_line_color));
		m_chartDaily.addLayer(mPl);

		Layer mAvgPl = new Layer(Layer.ChartTypeEnum.AVG, new RectF(0f, 0f, 1f, 1f), m_strChartDailyAvg);
		mAvgPl.setColor(Color.parseColor("#FFC400"));
		mAvgPl.isShowCoordinate(false);

		m_chartDaily.addLayer(mAvgPl);
		m_chartDaily.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	private void initTotalChart(Context context) {
		m_chartTotal = new FDTChart(context);
		m_chartTotal.setChartType(ChartPeriod.CP_3M);
		m_chartTotal.setSymbolCode(m_listSymbol.get(0).getCode());

		{
			// The line layer is built hidden, so the chart first shows bars with moving averages;
			// the click listener below swaps between the two views. Line, bar and the three MA
			// layers share the same RectF values, so they overlay one another.
			Layer mPl = new Layer(Layer.ChartTypeEnum.LINE, new RectF(0f, 0f, 1f, 0.75f), m_strChartTotalLine);
			mPl.setColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.portfolio_chart_line_color));
			mPl.setIsShowXAxis(false);
			mPl.isShowLayer(false);
			m_chartTotal.addLayer(mPl);
		}
		{
			Layer mPl = new Layer(Layer.ChartTypeEnum.KBAR, new RectF(0f, 0f, 1f, 0.75f), m_strChartTotal);
			mPl.setColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.portfolio_chart_line_color));
			mPl.setIsShowXAxis(false);
			m_chartTotal.addLayer(mPl);
		}

		{
			Layer mPl = new Layer(Layer.ChartTypeEnum.MA, new RectF(0f, 0f, 1f, 0.75f), m_strChartTotalMA5);
			// The three MA layers differ only in period (5, 10, 20) and color resource, and they
			// hide their coordinates so that only the bar layer's coordinates are drawn.
			mPl.setMACount(5);
			mPl.setColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.mma_5));
			mPl.isShowCoordinate(false);
			m_chartTotal.addLayer(mPl);
		}
		{
			Layer mPl = new Layer(Layer.ChartTypeEnum.MA, new RectF(0f, 0f, 1f, 0.75f), m_strChartTotalMA10);
			mPl.setMACount(10);
			mPl.setColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.mma_10));
			mPl.isShowCoordinate(false);
			m_chartTotal.addLayer(mPl);
		}
		{
			Layer mPl = new Layer(Layer.ChartTypeEnum.MA, new RectF(0f, 0f, 1f, 0.75f), m_strChartTotalMA20);
			mPl.setMACount(20);
			mPl.setColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.mma_20));
			mPl.isShowCoordinate(false);
			m_chartTotal.addLayer(mPl);
		}

		{
			// The volume layer gets its own RectF, starting at 0.75. The click toggle never
			// touches it, so volume stays visible in both views.
			Layer mPl = new Layer(Layer.ChartTypeEnum.BAR, new RectF(0f, 0.75f, 1f, 0.25f), m_strChartTotalVolume);
			mPl.setIsShowYAxis(false);
			mPl.setIsShowYCoordinate(false);
			m_chartTotal.addLayer(mPl);
		}

		// The line layer's visibility decides the direction of the swap. On the first tap the line
		// is hidden, so the else branch shows the line and hides the bars and all three MAs. A
		// second tap restores them. reload(false) then redraws with the new visibility.
		m_chartTotal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Layer pl = m_chartTotal.getLayer(m_strChartTotalLine);
				Layer pl1 = m_chartTotal.getLayer(m_strChartTotal);

				Layer pl2 = m_chartTotal.getLayer(m_strChartTotalMA5);
				Layer pl3 = m_chartTotal.getLayer(m_strChartTotalMA10);
				Layer pl4 = m_chartTotal.getLayer(m_strChartTotalMA20);
				if (pl.getShowLayer()) {
					pl.isShowLayer(false);
					pl1.isShowLayer(true);

					pl2.isShowLayer(true);
					pl3.isShowLayer(true);
					pl4.isShowLayer(true);

				} else {
					pl.isShowLayer(true);
					pl1.isShowLayer(false);

					pl2.isShowLayer(false);
					pl3.isShowLayer(false);
					pl4.isShowLayer(false);
				}
				m_chartTotal.reload(false);
			}
		});
	}

	/**
	 * Serves exactly two pages: position 0 wraps the daily chart and any other position wraps the
	 * total chart. Each call builds a new wrapper around the chart built earlier and starts its
	 * data query. isViewFromObject uses identity because instantiateItem returns that wrapper as
	 * the page key.
	 */
	private class ChartAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (position == 0) {
				LinearLayout root = new LinearLayout(container.getContext());
				FrameLayout.LayoutParams rootParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
				root.setLayoutParams(rootParam);

				LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				root.addView(m_chartDaily, cp);

				container.addView(root);
				// The query starts only after the chart is attached to the pager container.
				m_chartDaily.queryData();

				return root;
			} else {
				RelativeLayout root = new RelativeLayout(container.getContext());
				FrameLayout.LayoutParams rootParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
				root.setLayoutParams(rootParam);

				RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				root.addView(m_chartTotal, cp);

				// A grey period label placed 15dp from the left and 8dp from the top; it is added
				// after the chart, so it draws on top of it.
				TextView threeMonthTV = new TextView(container.getContext());
				threeMonthTV.setTextColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_grey));
				threeMonthTV.setText(AppResources.StringIds.chart_period_string_3m);
				RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				p.setMargins((int) AppUtils.dpToPx(15), (int) AppUtils.dpToPx(8), 0, 0);
				threeMonthTV.setLayoutParams(p);
				root.addView(threeMonthTV);

				container.addView(root);
				m_chartTotal.queryData();

				return root;
			}
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	private void intiPager(Context context) {
		m_indicator.setActiveColor(Color.GRAY);
		m_indicator.setInterval((int) AppUtils.dpToPx(10));
		// Two dots with the first one active; onPageSelected below keeps the active dot in step
		// with the pager.
		m_indicator.setData(2, 0);

		initDailyChart(context);
		initTotalChart(context);

		ChartAdapter adapter = new ChartAdapter();
		m_pager.setAdapter(adapter);

		m_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				m_indicator.setData(2, arg0);
			}
		});
	}

	/**
	 * Each chart cancels its pending request before switching code and querying again, so a reply
	 * for the previous symbol is not loaded. This needs m_symbolCurrent set, which updateQuote
	 * does just before calling it.
	 */
	private void refreshChart() {
		m_chartDaily.cancel();
		m_chartDaily.setSymbolCode(m_symbolCurrent.getCode());
		m_chartDaily.queryData();

		m_chartTotal.cancel();
		m_chartTotal.setSymbolCode(m_symbolCurrent.getCode());
		m_chartTotal.queryData();
	}

	/**
	 * Only hides the view; the charts and m_symbolCurrent are kept, so a later show with the same
	 * symbol does not re-query.
	 */
	public void dismiss() {
		setVisibility(View.GONE);
		if (m_callback != null) {
			m_callback.onDismiss();
		}
	}

	public SymbolInfo getCurrentSymbol() {
		return m_symbolCurrent;
	}

	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void setCallback(IPopup_Portfolio_Expand callback) {
		m_callback = callback;
	}

	/**
	 * The quote is applied before the view becomes visible, so the animation starts with current
	 * values. A null or unlisted symbol leaves the previous content but still shows the panel.
	 */
	public void show(SymbolInfo mInfo) {
		updateQuote(mInfo);
		setVisibility(View.VISIBLE);
		animation(300);
	}

	/**
	 * Ignores null and any SymbolInfo that the list does not contain, using SymbolInfo equality.
	 * The summary text and colors are rewritten on every accepted call.
	 */
	public void updateQuote(SymbolInfo mInfo) {
		if (mInfo != null && m_listSymbol.contains(mInfo)) {
			int nIndex = m_listSymbol.indexOf(mInfo);

			// update summary; field ids: 1025 open, 332 high, 333 low, 20011 amount
			m_tvOpen.setFDTText(mInfo.getQuote(1025));
			m_tvHigh.setFDTText(mInfo.getQuote(332));
			m_tvLow.setFDTText(mInfo.getQuote(333));
			m_tvAmount.setFDTText(mInfo.getQuote(20011));

			m_tvOpen.setTextColor(mInfo.getColor(1025).getColor());
			m_tvHigh.setTextColor(mInfo.getColor(332).getColor());
			m_tvLow.setTextColor(mInfo.getColor(333).getColor());
			m_tvAmount.setTextColor(mInfo.getColor(20011).getColor());

			// Chart work happens only when the symbol differs from the current one, so repeated
			// quote updates for the same symbol change only the text.
			if (m_symbolCurrent == null || !m_symbolCurrent.equals(mInfo)) {
				m_symbolCurrent = mInfo;

				// field 140 is the previous close
				m_chartDaily.getLayer(m_strChartDaily).setYesterClose((float) mInfo.getDoubleQuote(140));
				// All three price layers get the same previous close, but only the daily layer
				// draws its line.
				m_chartDaily.getLayer(m_strChartDaily).showYesterClose(true);

				m_chartTotal.getLayer(m_strChartTotal).setYesterClose((float) mInfo.getDoubleQuote(140));
				m_chartTotal.getLayer(m_strChartTotal).showYesterClose(false);

				m_chartTotal.getLayer(m_strChartTotalLine).setYesterClose((float) mInfo.getDoubleQuote(140));
				m_chartTotal.getLayer(m_strChartTotalLine).showYesterClose(false);

				refreshChart();
			}
		}
	}

	public interface IPopup_Portfolio_Expand {
		public void onDismiss();
	}
}
