/*
 * Shows a translucent popup that confirms one order: a slider picks the quantity for buys and
 * sells, and a fixed quantity is shown when closing a position. The constructor inflates the
 * layout and wires the listeners once. Each use then calls show() with a HorizontalOrder from
 * createHorizontalOrder, which stores the order and mode, styles the controls, works out the
 * slider unit and step count, and opens the dialog. The slider and the action button share
 * m_nCurrentQty, m_nQtyUnit and m_Order, so the button only works after show() has set them.
 * Protected hook methods supply the quantity rules and can be overridden by subclasses.
 */
package com.gallerex.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

public class Popup_Horizontal_Order {

	public enum HorizontalOrderMode {
		Buy, Sell, CloseBuy, CloseSell
	}

	private Context m_context = null;

	/**
	 * Pairs an order with the mode show() should display; as a non-static inner class it needs an
	 * enclosing popup instance, which createHorizontalOrder provides.
	 */
	public class HorizontalOrder {
		public Order m_Order = null;
		public HorizontalOrderMode m_Mode = HorizontalOrderMode.Buy;

		public HorizontalOrder(HorizontalOrderMode mode, Order order) {
			m_Order = order;
			m_Mode = mode;
		}
	}

	//Control
	protected PopupDialog m_popup = null;
	protected Order m_Order = null;

	private TextView m_tvSymbol = null;
	private TextView m_tvOrderPrice = null;
	private TextView m_tvClossQty = null;

	private TextView m_tvOrderType = null, m_tvOrderPriceTitle = null, m_tvMaxQuantityTitle = null, m_tvMaxQuantityWarning = null;

	private TextView m_tvTitlePre;

	protected FDTTextView m_tvSymbolPrice = null;
	protected FDTTextView m_tvMaxQty = null;
	private FDTTextView m_tvFixQty = null;
	private Button m_btnAction = null;

	private SeekBar m_seekQty = null;
	private ImageView m_imgClose = null;

	private EditText m_edtQty = null;
	private View m_vSeekPanel = null, m_vFixPanel = null;

	// Logic
	private long m_nQtyUnit = 1000; // default until show() computes the unit
	/**
	 * Number of slider steps, nMaxQty / m_nQtyUnit, set in show() and used as the seek bar's
	 * maximum.
	 */
	private int m_nMaxQty = 1;
	private HorizontalOrderMode m_enMode = HorizontalOrderMode.Buy;
	/**
	 * Quantity the action button writes into the order for Buy and Sell; show() sets it to the
	 * order's quantity, and the slider sets it to progress times unit.
	 */
	private long m_nCurrentQty = 0;

	/**
	 * Builds the dialog and binds each view once; strSymbol is only displayed. No order is set
	 * here, so show() must run before the action button is pressed.
	 */
	public Popup_Horizontal_Order(Context context, String strSymbol) {
		m_popup = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		FrameLayout fullView = new FrameLayout(context);

		View content = LayoutInflater.from(context).inflate(AppResources.Layout.popup_horizontal_order, fullView);

		m_tvSymbol = (TextView) content.findViewById(AppResources.Id.popup_horizontal_order_tv_symbol);
		m_tvOrderPrice = (TextView) content.findViewById(AppResources.Id.popup_horizontal_order_tv_order_price);
		m_tvClossQty = (TextView) content.findViewById(AppResources.Id.popup_horizontal_order_tv_qty);

		m_tvOrderType = (TextView) content.findViewById(AppResources.Id.popup_horizontal_order_tv_order_type);
		m_tvOrderPriceTitle = (TextView) content.findViewById(AppResources.Id.popup_horizontal_order_tv_order_type_price);

		m_tvTitlePre = (TextView) content.findViewById(AppResources.Id.popup_hotizontal_order_tv_title_pre);

		m_tvSymbolPrice = (FDTTextView) content.findViewById(AppResources.Id.popup_horizontal_order_tv_price);

		m_tvMaxQuantityTitle = (TextView) content.findViewById(AppResources.Id.popup_horizontal_order_tv_max_quantity_title);
		m_tvMaxQuantityWarning = (TextView) content.findViewById(AppResources.Id.popup_horizontal_order_max_quantity_warning);
		m_tvMaxQty = (FDTTextView) content.findViewById(AppResources.Id.popup_horizontal_order_tv_max_qty);
		m_tvFixQty = (FDTTextView) content.findViewById(AppResources.Id.popup_horizontal_order_tv_qty);

		m_btnAction = (Button) content.findViewById(AppResources.Id.popup_hotizontal_order_btn_action);

		m_seekQty = (SeekBar) content.findViewById(AppResources.Id.popup_horizontal_order_seek_qty);
		m_imgClose = (ImageView) content.findViewById(AppResources.Id.popup_horizontal_order_btn_close);

		m_edtQty = (EditText) content.findViewById(AppResources.Id.popup_horizontal_order_edt_qty);
		m_vSeekPanel = content.findViewById(AppResources.Id.popup_horizontal_order_panel_qty_scroll);
		m_vFixPanel = content.findViewById(AppResources.Id.popup_horizontal_order_panel_qty_fix);

		m_popup.setupWindow();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		m_popup.setContentView(fullView, params, Gravity.CENTER_HORIZONTAL);

		m_context = context;

		// Control event init
		m_tvSymbol.setText(strSymbol);
		// Sizes the thumb now; show() sizes it again after swapping the progress drawable.
		setThumb();

		m_seekQty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress 0 is pushed back to 1, so the slider never selects less than one unit;
				// the setProgress call re-enters this listener with 1.
				if (progress == 0)
					seekBar.setProgress(1);
				else {
					// When show() presets the progress before the dialog is visible, this guard
					// keeps the order's exact quantity in the field rather than a rounded
					// multiple. Example: unit 5,000 and progress 6 give 30,000.
					if (m_popup.isShowing()) {
						m_nCurrentQty = progress * m_nQtyUnit;
						m_edtQty.setText(AppUtils.addThousandsSeparator(String.valueOf(m_nCurrentQty)));
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// The quantity field is display-only: it can't take focus and every touch is consumed, so
		// the slider is the only way to change m_nCurrentQty.
		m_edtQty.setFocusable(false);
		m_edtQty.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		m_btnAction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With the market closed nothing is sent: the closed notice appears with flag
				// false and the popup closes.
				if (AppUtils.isMarketClosed(m_Order.getInstrument())) {
					new Popup_Market_Close(BaseApplication.getInstance().getSession(), false).show();
					m_popup.dismiss();
				} else {
					// Closing an SDMA position goes through closePosition. Every other case places
					// m_Order, including closes on other routings, which keep the order's own
					// quantity because only Buy and Sell copy m_nCurrentQty into it.
					if ((m_enMode == HorizontalOrderMode.CloseBuy || m_enMode == HorizontalOrderMode.CloseSell)
							&& m_Order.getRouting() == Order.Routing.SDMA) {
						ForexApplication.getInstance2().getDataManager().getMarketData().closePosition(m_Order, null, null);
					} else {
						// If the hook rejects the quantity, nothing is placed, yet the popup still
						// closes below.
						if (customIsValidQuantity(m_nCurrentQty)) {
							if (m_enMode == HorizontalOrderMode.Buy || m_enMode == HorizontalOrderMode.Sell)
								m_Order.setQuantity(m_nCurrentQty);
							ForexApplication.getInstance2().getDataManager().getMarketData().placeOrder(m_Order);
						}
					}

					// After sending, a pre-open or break session also shows the notice, this time
					// with flag true.
					if (AppUtils.isPreOpenOrBreak(m_Order.getInstrument()))
						new Popup_Market_Close(BaseApplication.getInstance().getSession(), true).show();
					m_popup.dismiss();
				}
			}
		});

		m_imgClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_popup.dismiss();
			}
		});
	}

	// MARK : - Private Method
	private void setThumb() {
		// scale the thumb to the measured height of the seek bar
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		m_seekQty.measure(w, h);
		// Measuring with UNSPECIFIED specs gives the bar's unconstrained height x, which becomes
		// both sides of the square thumb bitmap.
		int x = m_seekQty.getMeasuredHeight();

		Resources res = BaseApplication.getInstance().getResources();
		Bitmap thumbImgOriginal = ((BitmapDrawable) res.getDrawable(AppResources.drawable.slider_dot)).getBitmap();
		Bitmap thumbImgScaled = Bitmap.createScaledBitmap(thumbImgOriginal, x, x, true);
		Drawable thumb = new BitmapDrawable(res, thumbImgScaled);
		thumb.setBounds(0, 0, thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());
		m_seekQty.setThumb(thumb);
		// Offset 0 keeps the thumb from reaching past the ends of the track.
		m_seekQty.setThumbOffset(0);
	}

	// MARK : - Public Method
	public HorizontalOrder createHorizontalOrder(HorizontalOrderMode mode, Order order) {
		return new HorizontalOrder(mode, order);
	}

	/**
	 * Hook for subclasses: the default accepts any quantity, so Buy and Sell orders are always
	 * placed.
	 */
	protected boolean customIsValidQuantity(long quantity) {
		return true;
	}

	public void dismiss() {
		m_popup.dismiss();
	}

	/**
	 * Hook giving the slider's upper bound; the default takes the order's own maximum.
	 */
	protected long getMaxQuantity(Order order){
		return order.getMaxQuantity();
	}
	
	/**
	 * Hook for the max-quantity title string id. A value of 0 or less keeps the layout's title,
	 * because show() applies only positive ids.
	 */
	protected int getMaxQuantityTitleRes(Context context, Order order) {
		return 0;
	}

	/**
	 * Hook deciding whether show() displays the hedge-rate warning for Buy and Sell; the default
	 * hides it.
	 */
	protected boolean showMaxQuantityWarning(Order order) {
		return false;
	}
	
	/**
	 * Hook returning the quantity per slider step; show() divides both the maximum and the order
	 * quantity by it.
	 */
	protected long getQtyUnit(long nMaxQty, Order order) {
		// quantity per slider step
		long nUnit = nMaxQty / 1000000 * 10000;
		
		// Integer division keeps whole millions only, at 10,000 per million: 2,500,000 gives 2 *
		// 10,000 = 20,000 and a 125-step slider. Below 1,000,000 the result is 0 and falls back to
		// 5,000, so 300,000 gives 60 steps; the fallback also keeps show() from dividing by zero.
		if (nUnit == 0) {
			nUnit = 5000;
		}
		return nUnit;
	}
	
	public void setCurrentPrice(String strPrice) {
		m_tvSymbolPrice.setFDTText(strPrice);
	}
	
	/**
	 * Reads m_Order for the position-unit suffix, so it may only run after show() has assigned the
	 * order.
	 */
	protected void setMaxQuantity(long max) {
		// Maxima over 1,000,000 set the view's digit count to 1; smaller ones set it to 0.
		if(max > 1000000) 
			m_tvMaxQty.setDigit(1);
		else
			m_tvMaxQty.setDigit(0);
		m_tvMaxQty.setFDTText("" + (long) (max));
		
		// need unit suffix
		m_tvMaxQty.setText(m_tvMaxQty.getText() + m_Order.getInstrument().getMarket().getOrder().getPositionUnit());
	}

	/**
	 * Order of steps matters: m_Order and m_enMode are stored first because setMaxQuantity and the
	 * action button read them, and the unit must be known before the slider's maximum and progress
	 * are set.
	 */
	public void show(Popup_Horizontal_Order.HorizontalOrder horizontalOrder) {
		m_Order = horizontalOrder.m_Order;

		m_enMode = horizontalOrder.m_Mode;
		switch (horizontalOrder.m_Mode) {
		case Buy:
			m_seekQty.setProgressDrawable(BaseApplication.getInstance().getResources().getDrawable(AppResources.drawable.sys_seekbar_style_buy));

			m_vSeekPanel.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) m_vSeekPanel.getLayoutParams();
			layoutParam.weight = 4;
			m_vSeekPanel.setLayoutParams(layoutParam);
			m_vFixPanel.setVisibility(View.GONE);
			m_tvTitlePre.setVisibility(View.GONE);
			m_btnAction.setText(AppResources.StringIds.quote_detail_btn_buy);
			m_btnAction.setBackgroundResource(AppResources.drawable.sys_selecor_btn_round_buy);
			
			int maxQuantityTitleRes = getMaxQuantityTitleRes(m_context, m_Order);
			if (maxQuantityTitleRes > 0) {
				m_tvMaxQuantityTitle.setText(maxQuantityTitleRes);
			}
			
			if (showMaxQuantityWarning(m_Order)) {
				m_tvMaxQuantityWarning.setVisibility(View.VISIBLE);
				// The rate is scaled by 100 and truncated to int, so 0.25 shows as 25 followed by
				// %. A rate of 0 or less leaves the layout's warning text in place.
				double hedgeRate = Double.parseDouble(PreferenceCache.getInstance().getMemoryString(
						"FuturesHedgeRate", "0"));
				if (hedgeRate > 0) {
					m_tvMaxQuantityWarning.setText(BaseApplication.getInstance().getResources()
							.getString(AppResources.StringIds.order_max_quantity_warning, String.valueOf((int)(hedgeRate * 100))) + "%");
				}
			} else {
				m_tvMaxQuantityWarning.setVisibility(View.GONE);
			}
			break;
		// Same steps as Buy, but with sell styling and a slider panel weight of 6.
		case Sell:
			m_seekQty.setProgressDrawable(BaseApplication.getInstance().getResources().getDrawable(AppResources.drawable.sys_seekbar_style_sell));

			m_vSeekPanel.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParam2 = (LinearLayout.LayoutParams) m_vSeekPanel.getLayoutParams();
			layoutParam2.weight = 6;
			m_vSeekPanel.setLayoutParams(layoutParam2);
			m_vFixPanel.setVisibility(View.GONE);
			m_tvTitlePre.setVisibility(View.GONE);
			m_btnAction.setText(AppResources.StringIds.quote_detail_btn_sell);
			m_btnAction.setBackgroundResource(AppResources.drawable.sys_selecor_btn_round_sell);
			
			int maxQuantityTitleRes2 = getMaxQuantityTitleRes(m_context, m_Order);
			if (maxQuantityTitleRes2 > 0) {
				m_tvMaxQuantityTitle.setText(maxQuantityTitleRes2);
			}
			
			if (showMaxQuantityWarning(m_Order)) {
				m_tvMaxQuantityWarning.setVisibility(View.VISIBLE);
				double hedgeRate = Double.parseDouble(PreferenceCache.getInstance().getMemoryString(
						"FuturesHedgeRate", "0"));
				if (hedgeRate > 0) {
					m_tvMaxQuantityWarning.setText(BaseApplication.getInstance().getResources()
							.getString(AppResources.StringIds.order_max_quantity_warning, String.valueOf((int)(hedgeRate * 100))) + "%");
				}
			} else {
				m_tvMaxQuantityWarning.setVisibility(View.GONE);
			}
			break;
		// CloseBuy and CloseSell hide the slider and show the order's quantity, formatted by
		// formatKiloValue with 2. The title gets a side prefix, for example the buy label followed
		// by " - ".
		default:
			m_vSeekPanel.setVisibility(View.GONE);
			m_vFixPanel.setVisibility(View.VISIBLE);
			m_tvTitlePre.setVisibility(View.VISIBLE);
			String qty = AppUtils.formatKiloValue(m_Order.getQuantity(), 2);
			m_tvFixQty.setText(qty);
			m_btnAction.setText(AppResources.StringIds.quote_detail_btn_close);
			if (horizontalOrder.m_Mode == Popup_Horizontal_Order.HorizontalOrderMode.CloseBuy) {
				m_seekQty.setProgressDrawable(BaseApplication.getInstance().getResources()
						.getDrawable(AppResources.drawable.sys_seekbar_style_sell));
				m_tvTitlePre.setText(BaseApplication.getInstance().getString(AppResources.StringIds.quote_detail_btn_buy) + " - ");
				m_btnAction.setBackgroundResource(AppResources.drawable.sys_selecor_btn_round_buy);
			} else {
				m_seekQty.setProgressDrawable(BaseApplication.getInstance().getResources()
						.getDrawable( AppResources.drawable.sys_seekbar_style_sell));
				m_tvTitlePre.setText(BaseApplication.getInstance().getString(AppResources.StringIds.quote_detail_btn_sell) + " - ");
				m_btnAction.setBackgroundResource(AppResources.drawable.sys_selecor_btn_round_sell);
			}
			break;
		}
		
		setThumb();
		// SDMA orders show their price type and limit price; other routings show the routing label
		// and the trigger price under the stop-price title.
		if (horizontalOrder.m_Order.getRouting() == Order.Routing.SDMA) {
			m_tvOrderType.setText(horizontalOrder.m_Order.getPriceType().getLabel());
			m_tvOrderPriceTitle.setText(AppResources.StringIds.order_limit_price_title);
			m_tvOrderPrice.setText(horizontalOrder.m_Order.getPriceText());
		}
		else {
			m_tvOrderType.setText(horizontalOrder.m_Order.getRouting().getLabel());
			m_tvOrderPriceTitle.setText(AppResources.StringIds.order_stop_price_title);
			m_tvOrderPrice.setText(horizontalOrder.m_Order.getTriggerPriceText());
		}

		// Set max quantity
		long nMaxQty = getMaxQuantity(horizontalOrder.m_Order);
		setMaxQuantity(nMaxQty);

		m_nQtyUnit = getQtyUnit(nMaxQty, horizontalOrder.m_Order);
		// The step count is truncated: a maximum of 2,530,000 gives unit 20,000 and 126 steps, so
		// the slider tops out at 2,520,000.
		m_nMaxQty = (int) (nMaxQty / m_nQtyUnit);

		m_seekQty.setMax(m_nMaxQty);

		// ------------------------UI-------------------------
		long nTheOrderQty = horizontalOrder.m_Order.getQuantity();
		// Progress is the truncated step count, but the field and m_nCurrentQty keep the exact
		// quantity until the slider moves. For example, 27,000 with unit 5,000 sits at step 5
		// while 27,000 is shown. Below one unit, the listener lifts the progress to 1.
		m_seekQty.setProgress((int) (nTheOrderQty / m_nQtyUnit));
		m_edtQty.setText(AppUtils.addThousandsSeparator(String.valueOf(nTheOrderQty)));
		// ------------------------Common-------------------------
		m_nCurrentQty = nTheOrderQty;
		
		m_popup.show();
	}



}
