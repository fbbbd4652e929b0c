/*
 * Builds and runs a popup order ticket for buying or selling one symbol, either as a new order or
 * as the close of an existing position. The constructor inflates the layout, finds the views and
 * sets their listeners, then fills them from the Order through initDataWithOrderState. show()
 * subscribes to quotes for the symbol and registers with the trade and account event buses, and
 * the dismiss listener undoes both. Quote events reach updateQuote through the onEvent handlers,
 * and max-quantity replies arrive through onEventMainThread. Confirming validates quantity and
 * price against the Order, writes them into it, then places or closes the order and dismisses the
 * popup.
 */
package com.gallerex.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.control.ButtonStyle.FDTButtonStyle;
import com.gallerex.control.NumberControl.FDTNumberControl;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.chart.MarketDataManager;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.chart.SubscribeQuoteTypes;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.TradeManager;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.fragments.BaseFragment;
import com.gallerex.image.ToastTask;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Popup_Order
{
	private static final int CN_FIELD_ID = -1111;
	/**
	 * Created in the constructor and never replaced, so isShowing, dismiss and show can use it
	 * without a null check.
	 */
	protected PopupDialog m_popup;
	private BaseFragment m_parent;

	private FDTTextView m_fdtTvSymbolID;
	/**
	 * The labels shown in the order type picker; setOrderType maps the picked position back to a
	 * price type and routing, so the order of these labels matters.
	 */
	private String[] m_OrderTypeItems;
	private View m_QuantityImgContainer;
	private LinearLayout m_layoutQuote;
	private FDTTextView m_fdtTvQuoteName;
	protected FDTTextView m_fdtTvQuoteLast;
	protected FDTTextView m_fdtTvQuoteChg;
	protected FDTTextView m_fdtTvQuoteChgPct;
	protected FDTTextView m_txQuoteBid;
	protected FDTTextView m_txQuoteAsk;
	private FDTTextView m_txBuyingPower;
	private TextView m_tvLimitPrice;

	protected FDTNumberControl m_tvQuantity;
	protected FDTTextView m_fdtTvMaxQuantity;
	private TextView m_tvOrderType;
	protected ImageView m_ivOrderTypeTips;
	protected FDTNumberControl m_tvOrderPrice;
	private FDTNumberControl m_OrderTypeBg;
	private LinearLayout m_layoutLimitPrice;
	private View m_layoutPriceUnderLine;
	protected Button m_btnOrderConfirm;

	/**
	 * Chooses between closing a position and placing a new order, and also hides the max-quantity
	 * row and locks the quantity field.
	 */
	protected boolean m_bIsCloseOrder = false;
	/**
	 * Read once from the current account in the constructor; false when there is no current
	 * account.
	 */
	protected boolean m_bAllowFutureHedge;
	protected Order m_Order;
	/**
	 * The same object is passed to both the subscribe call in show() and the unsubscribe call in
	 * the dismiss listener, so both act on the same quote types.
	 */
	protected SubscribeQuoteTypes m_SubscribeQuoteObject = new SubscribeQuoteTypes(AppDefine.SubscribeQuoteType.ORDER,
			AppDefine.SubscribeQuoteType.ORDER_BOOK_LV1);

	/**
	 * The order must already have a side, symbol and price text, because the constructor and
	 * initDataWithOrderState read them straight away.
	 */
	public Popup_Order(BaseFragment parentFrag, Order order, boolean isCloseOrder)
	{
		m_parent = parentFrag;
		m_Order = order;
		m_bIsCloseOrder = isCloseOrder;

		// get account type
		AccountData tAccData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
		if (tAccData != null)
		{
			m_bAllowFutureHedge = tAccData.isHedgeEnabled();
		}
		else
		{
			m_bAllowFutureHedge = false;
		}

		// A close order offers only Limit and Market, so the picker can never return position 2
		// and the Stop branch of setOrderType runs only for new orders.
		if (m_bIsCloseOrder)
		{
			m_OrderTypeItems = new String[]
			{ Order.PriceType.LIMIT.getLabel(), Order.PriceType.MARKET.getLabel() };
		}
		else
		{
			m_OrderTypeItems = new String[]
			{ Order.PriceType.LIMIT.getLabel(), Order.PriceType.MARKET.getLabel(), Order.Routing.STOP.getLabel() };
		}

		FrameLayout tMainGroup = new FrameLayout(m_parent.getActivity());

		LayoutInflater mInflater = LayoutInflater.from(m_parent.getActivity());
		// With a root given, inflate attaches the layout to tMainGroup and returns tMainGroup, so
		// aRoot is the frame that later becomes the dialog content.
		View aRoot = mInflater.inflate(getViewResId(), tMainGroup);

		// An id of 0 means the layout has no such view, so the symbol ID line is optional and
		// stays null when missing.
		int tId = ResourceUtil.getId(m_parent.getActivity(), "list_symbol_id");
		if (tId != 0)
		{
			View tSymbolID = aRoot.findViewById(tId);
			if (tSymbolID != null)
				m_fdtTvSymbolID = (FDTTextView) tSymbolID;
		}

		String tInvalidStr = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_invalid_str);
		String tTitleStr;

		// A side that is neither BUY nor SELL gets the invalid string as title and leaves the
		// confirm button with the layout's own text and background.
		if (m_Order.getSide() == Order.Side.BUY)
		{
			tTitleStr = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.order_head_title_buy);
		}
		else if (m_Order.getSide() == Order.Side.SELL)
		{
			tTitleStr = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.order_head_title_sell);
		}
		else
		{
			tTitleStr = tInvalidStr;
		}

		FDTTextView tv = (FDTTextView) aRoot.findViewById(AppResources.Id.textView1);
		tv.setText(tTitleStr);

		// hide tool page button
		aRoot.findViewById(AppResources.Id.button1).setVisibility(View.INVISIBLE);
		aRoot.findViewById(AppResources.Id.button2).setVisibility(View.INVISIBLE);
		View view = aRoot.findViewById(AppResources.Id.list_layout_pos_avg);
		view.setVisibility(View.GONE);

		// Optional like the symbol ID view; initDataWithOrderState checks it for null before
		// hiding it.
		tId = ResourceUtil.getId(m_parent.getActivity(), "order_layout_quantity_img_container");
		if (tId != 0)
			m_QuantityImgContainer = aRoot.findViewById(tId);

		// The views below are looked up without null checks, so a layout from an overridden
		// getViewResId must contain every one of these ids.
		m_layoutQuote = (LinearLayout) aRoot.findViewById(AppResources.Id.order_layout_quote);
		m_fdtTvQuoteName = (FDTTextView) aRoot.findViewById(AppResources.Id.list_symbol_name);
		m_fdtTvQuoteLast = (FDTTextView) aRoot.findViewById(AppResources.Id.list_symbol_last);
		m_fdtTvQuoteChg = (FDTTextView) aRoot.findViewById(AppResources.Id.list_symbol_chg);
		m_fdtTvQuoteChgPct = (FDTTextView) aRoot.findViewById(AppResources.Id.list_symbol_chg_percentage);
		m_txQuoteBid = (FDTTextView) aRoot.findViewById(AppResources.Id.order_tv_bid);
		m_txQuoteAsk = (FDTTextView) aRoot.findViewById(AppResources.Id.order_tv_ask);
		m_txBuyingPower = (FDTTextView) aRoot.findViewById(AppResources.Id.order_tv_buying_power);

		m_tvLimitPrice = (TextView) aRoot.findViewById(AppResources.Id.order_layout_limit_price_label);
		m_tvQuantity = (FDTNumberControl) aRoot.findViewById(AppResources.Id.order_number_control_quantity);
		m_tvOrderType = (TextView) aRoot.findViewById(AppResources.Id.order_tv_type);

		m_ivOrderTypeTips = (ImageView) aRoot.findViewById(AppResources.Id.tips);
		m_ivOrderTypeTips.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ForexApplication.getInstance2().getSession().showAlert(ForexApplication.getInstance2().getString(AppResources.StringIds.quote_detail_order_description_title), ForexApplication.getInstance2().getString(AppResources.StringIds.quote_detail_order_description));
			}
		});

		m_tvOrderPrice = (FDTNumberControl) aRoot.findViewById(AppResources.Id.order_number_control_limit_price);
		m_OrderTypeBg = (FDTNumberControl) aRoot.findViewById(AppResources.Id.order_number_control_order_type);

		m_layoutLimitPrice = (LinearLayout) aRoot.findViewById(AppResources.Id.order_layout_limit_price);
		m_layoutPriceUnderLine = (View) aRoot.findViewById(AppResources.Id.order_layout_price_under_line);
		m_btnOrderConfirm = (Button) aRoot.findViewById(AppResources.Id.order_btn_confirm);

		// Apply font style to new order button
		Typeface typefaceLight = FDTButtonStyle.getDefaultButtonFontType(m_parent.getActivity());
		m_btnOrderConfirm.setTypeface(typefaceLight);

		// The button text reuses the title strings, so the confirm button reads the same as the
		// header for the chosen side.
		if (m_Order.getSide() == Order.Side.BUY)
		{
			m_btnOrderConfirm.setText(AppResources.StringIds.order_head_title_buy);
			m_btnOrderConfirm.setBackgroundResource(AppResources.drawable.sys_selecor_btn_round_buy);
		}
		else if (m_Order.getSide() == Order.Side.SELL)
		{
			m_btnOrderConfirm.setText(AppResources.StringIds.order_head_title_sell);
			m_btnOrderConfirm.setBackgroundResource(AppResources.drawable.sys_selecor_btn_round_sell);
		}
		

		TextView tvTitle = (TextView) aRoot.findViewById(AppResources.Id.order_layout_max_quantity_title);
		if (tvTitle != null)
		{
			// For a close order the max-quantity title is hidden; otherwise the subclass hook may
			// give a new text, and only a positive resource id replaces the layout text.
			if (m_bIsCloseOrder)
			{
				tvTitle.setVisibility(View.GONE);
			}
			else
			{
				int tResId = getMaxQuantityTitleRes(m_parent.getActivity(), m_Order);
				if (tResId > 0)
				{
					tvTitle.setText(tResId);
				}
			}
		}

		m_fdtTvMaxQuantity = (FDTTextView) aRoot.findViewById(AppResources.Id.order_layout_max_quantity);
		// The max-quantity value is hidden along with its title for close orders, since no
		// max-quantity query is sent for them at start-up.
		if (m_bIsCloseOrder)
		{
			m_fdtTvMaxQuantity.setVisibility(View.GONE);
		}

		m_tvOrderPrice.setScaleController(m_tvOrderPrice.new ScaleController()
		{
			@Override
			public String getValue(double value, int flag)
			{
				// Steps the price by one tick: flag 1 steps up, flag 2 steps down. The BigDecimals
				// are built from strings so the tick add or subtract does not pick up binary
				// rounding. For example, if roundPrice gives 1.2345, the value is 1.2345 and the
				// tick is 0.0001, flag 1 yields 1.2346 and flag 2 yields 1.2344.
				BigDecimal dd = new BigDecimal(String.valueOf(value));
				double bidvaule = m_Order.getInstrument().roundPrice(value, m_Order.getSide());

				double tick = m_Order.getInstrument().convertRate(value);
				BigDecimal bdBidValue = new BigDecimal(String.valueOf(bidvaule));
				BigDecimal bdTick = new BigDecimal(String.valueOf(tick));

				// The step only happens when the raw value is on the stepping side of the rounded
				// one; otherwise the rounded value alone is the step. If roundPrice turns 1.23455
				// into 1.2346, flag 1 sees 1.23455 below 1.2346 and returns 1.2346 unchanged,
				// while flag 2 subtracts a tick and returns 1.2345.
				if (flag == 1)
				{
					if (dd.doubleValue() >= bdBidValue.doubleValue())
						bdBidValue = bdBidValue.add(bdTick);
				}
				else if (flag == 2)
				{
					if (bdBidValue.doubleValue() >= dd.doubleValue())
						bdBidValue = bdBidValue.subtract(bdTick);
				}

				// A result of zero or less becomes "0"; otherwise trailing zeros are removed, so
				// 1.2300 is shown as "1.23".
				return bdBidValue.doubleValue() > 0 ? bdBidValue.stripTrailingZeros().toPlainString() : "0";
			}
		});

		m_tvOrderPrice.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Text that cannot be parsed, such as an empty field, leaves the price at 0 and
				// the max-quantity query is still sent with that 0.
				double dOrderPrice = 0.0f;
				try
				{
					dOrderPrice = Double.valueOf(s.toString());
				}
				catch (Exception e)
				{
				}
				// Every edit to the price field sends a new max-quantity query; the answer comes
				// back later through onEventMainThread.
				getMaxOrderQtyAllow(dOrderPrice);
			}
		});

		m_popup = new PopupDialog(m_parent.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
		m_popup.setupWindow();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		m_popup.setContentView(tMainGroup, params, Gravity.CENTER_HORIZONTAL);
		// Runs however the popup is closed, whether by confirm, by market-closed handling or by
		// dismiss(), so cleanup lives here and not in those callers.
		m_popup.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				try
				{
					ArrayList<String> _symbol = new ArrayList<String>();
					_symbol.add(m_Order.getSymbol());
					// Passing the symbol as the second list with a null first list is the
					// unsubscribe form of the call made in show().
					ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(null, _symbol, m_SubscribeQuoteObject); // unSubscribe

					ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus().unregister(Popup_Order.this);
					// The catch covers a missing current account here, so the external listener
					// below still runs when unregistering fails.
					ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getEventBus().unregister(Popup_Order.this);
				}
				catch (NullPointerException e)
				{
					e.printStackTrace();
				}
				// The listener set through setOnDismissListener is called only after the quote and
				// bus cleanup.
				if (m_popup.dismissListener != null)
				{
					m_popup.dismissListener.onDismiss();
				}
			}
		});

		initDataWithOrderState();
	}

	private void dismissPupupView()
	{	
		m_popup.dismiss();
	}

	/**
	 * Hook for subclasses; returning false stops the confirm click before Order.validate runs, and
	 * this base version accepts every quantity.
	 */
	protected boolean customIsValidQuantity(Order.Side aSide, long aQty)
	{
		return true;
	}

	/**
	 * Sends a close for the position after writing the typed quantity and price into the order;
	 * any login state code other than '0' shows the login message instead.
	 */
	private void doCloseOrder()
	{
		try
		{
			if (ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState().getCode() != '0')
			{
				new ToastTask().execute(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.login_msg));
			}
			else
			{
				// Assign order qty to the order object
				m_Order.setQuantity(Long.parseLong(m_tvQuantity.getValue()));

				// Assign order price to the order object and send order to
				// server
				if (m_Order.getRouting() == Order.Routing.SDMA)
				{
					// SDMA routing carries the field value as the order price; any other routing,
					// such as STOP, carries it as the trigger price.
					m_Order.setPrice(m_tvOrderPrice.getValue());
				}
				else
				{
					m_Order.setTriggerPrice(m_tvOrderPrice.getValue());
				}

				// The order number is filled with the current account id; a missing account throws
				// here and ends in the catch below.
				m_Order.setOrderNo(ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getAccountId());
				// Without an instrument the fields are still written into the order but no close
				// is sent.
				if (m_Order.getInstrument() != null)
				{
					ForexApplication.getInstance2().getDataManager().getMarketData().closePosition(m_Order, null, null);
				}
			}
		}
		catch (Exception tEx)
		{
			// Any failure, including a quantity that does not parse as a long, shows the same
			// login message as the logged-out case.
			new ToastTask().execute(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.login_msg));
		}
	}

	/**
	 * Same steps as doCloseOrder but sends the order through placeOrder, and does not check for an
	 * instrument first.
	 */
	private void doNewOrder()
	{
		try
		{
			if (ForexApplication.getInstance2().getDataManager().getAccountData().getLoginState().getCode() != '0')
			{
				new ToastTask().execute(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.login_msg));
			}
			else
			{
				// Assign order qty to the order object
				m_Order.setQuantity(Long.parseLong(m_tvQuantity.getValue()));

				// Assign order price to the order object and send order to
				// server
				if (m_Order.getRouting() == Order.Routing.SDMA)
				{
					m_Order.setPrice(m_tvOrderPrice.getValue());
				}
				else
				{
					m_Order.setTriggerPrice(m_tvOrderPrice.getValue());
				}
				m_Order.setOrderNo(ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getAccountId());

				ForexApplication.getInstance2().getDataManager().getMarketData().placeOrder(m_Order);
			}
		}
		catch (Exception tEx)
		{
			new ToastTask().execute(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.login_msg));
		}
	}

	/**
	 * The popup is dismissed after the attempt whether the order was sent, refused for login or
	 * failed with an exception.
	 */
	protected void doConfirmOrder()
	{
		if (m_bIsCloseOrder)
		{
			doCloseOrder();
		}
		else
		{
			doNewOrder();
		}
		dismissPupupView();
	}

	/**
	 * Hook for subclasses to give the max-quantity title text; 0 keeps the title from the layout.
	 */
	protected int getMaxQuantityTitleRes(Context tContext, Order aOrder)
	{
		return 0;
	}

	private void getMaxOrderQtyAllow(double aDoubleOrderPrice)
	{
		// The max quantity depends on the order, the price, the current market data, the user id
		// and the account id, all gathered here before the query.
		TradeManager tTradeManager = ForexApplication.getInstance2().getDataManager().getMarketData();
		MarketDataManager tMarketDataManager = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentMarketData();
		String sServiceTag = ForexApplication.getInstance2().getDataManager().getAccountData().getUserId();
		AccountData tAccData = tTradeManager.getCurrentAccount();
		// Without account data there is no account to query the maximum quantity for.
		if (tAccData == null)
			return;
		String sOrderAccountID = tAccData.getAccountId();

		tTradeManager.queryMaxOrderQty(m_Order, aDoubleOrderPrice, tMarketDataManager, sServiceTag, sOrderAccountID);
	}

	/**
	 * Subclasses can swap the layout, but it must provide the ids the constructor reads.
	 */
	protected int getViewResId()
	{
		return AppResources.Layout.order_main;
	}

	/**
	 * Runs once, at the end of the constructor, after every view field has been assigned.
	 */
	private void initDataWithOrderState()
	{
		if (!m_bIsCloseOrder)
		{
			// Only new orders ask for a max quantity at start-up; a close order uses the
			// position's quantity instead.
			getMaxOrderQtyAllow(m_Order.getPrice());
		}
		BaseApplication.getInstance().getResources();
		m_fdtTvQuoteName.setFDTText(ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(m_Order.getSymbol()).getName());

		if (m_Order.getPriceType() != null)
			m_OrderTypeBg.setText(m_Order.getPriceType().getLabel());
		// The type is picked from the list of the Order type label, so its control takes no input.
		m_OrderTypeBg.disableAllAction();

		m_tvOrderPrice.setNumber(m_Order.getPriceText());
		// Places the cursor before the last character of the price text.
		m_tvOrderPrice.setSelection(m_tvOrderPrice.getValue().length() - 1);

		m_btnOrderConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				long tOrderQty = 0;
				try
				{
					// A quantity that does not parse is left at 0 and still goes through the
					// checks below, so Order.validate decides whether 0 is accepted.
					tOrderQty = Long.parseLong(m_tvQuantity.getValue());
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}

				if (customIsValidQuantity(m_Order.getSide(), tOrderQty))
				{
					double tOrderPrice = 0;
					try
					{
						tOrderPrice = Double.valueOf(m_tvOrderPrice.getValue());
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}

					Order.ValidationResult aRet = m_Order.validate(tOrderQty, tOrderPrice);
					switch (aRet)
					{
						case SUCCESS:
							// When the market is closed, the closed notice is shown and the popup
							// is dismissed without sending anything.
							if (AppUtils.isMarketClosed(m_Order.getInstrument()))
							{
								new Popup_Market_Close(BaseApplication.getInstance().getSession(), false).show();
								m_popup.dismiss();
							}
							else
							{
								doConfirmOrder();
								// The order is sent first; the pre-open or break notice is shown
								// afterwards as information only.
								if (AppUtils.isPreOpenOrBreak(m_Order.getInstrument()))
									new Popup_Market_Close(BaseApplication.getInstance().getSession(), true).show();
							}
							break;

						case ERR_PRICE_NOT_TICKED:
							// A price that is off the tick grid is rewritten to a formatted price
							// and the popup stays open, so the user can check it and confirm
							// again.
							m_tvOrderPrice.setNumber(m_Order.getInstrument().formatPrice(m_tvOrderPrice.getValue(), m_Order.getSide()));
							m_tvOrderPrice.setSelection(m_tvOrderPrice.getValue().length() - 1);
							break;


						// Other validation results leave the popup open with no message.
						default:
							break;
					}
				}
			}
		});

		m_layoutLimitPrice.setVisibility(View.VISIBLE);
		m_layoutPriceUnderLine.setVisibility(View.VISIBLE);

		// Limit/Stop price or Market order or Stop order
		m_tvOrderType.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showOrderTypeAlertDialog();
			}
		});

		m_tvQuantity.setQuantity(true);

		// A close order takes its quantity from the instrument's price alerts and locks the field
		// and its step buttons; a new order starts with the order's own quantity and stays
		// editable.
		if (m_bIsCloseOrder)
		{
			m_tvQuantity.setNumber(m_Order.getInstrument().getPriceAlerts().getQuantity() + "");
			m_tvQuantity.disableAllAction();
			if (m_QuantityImgContainer != null)
				m_QuantityImgContainer.setVisibility(View.INVISIBLE);
			m_tvQuantity.setSelection(m_tvQuantity.getValue().length() - 1);
		}
		else
		{
			m_tvQuantity.setNumber(m_Order.getOrderQuantity() + "");
			m_tvQuantity.setSelection(m_tvQuantity.getValue().length() - 1);
		}

	}

	public boolean isShowing()
	{
		return m_popup.isShowing();
	}

	/**
	 * Refreshes only the fields named in the subscription, and only when the symbol matches this
	 * order.
	 */
	public void onEvent(QuoteDataManager.SymbolSubscription aSubscription)
	{
		updateQuote(aSubscription.symbol, aSubscription.subscribedIds);
	}

	public void onEvent(QuoteDataManager.SymbolHolder aHolder)
	{
		// This event refreshes the symbol ID line and field 31, the last price.
		updateQuote(aHolder.symbol, new HashSet<Integer>(Collections.singletonList(31)));
	}

	public void onEvent(QuoteDataManager.SymbolBinding aBinding)
	{
	}

	public void onEvent(AccountData.AccountRefreshEvent event)
	{
	}

	/**
	 * Maps a quote field id to its view; ids other than the five listed are ignored. A null text
	 * color keeps the current color, and a NONE background keeps the current background.
	 */
	protected void updateQuote(final int aFieldID, final String aText, final AppDefine.ColorDef aColor, final AppDefine.ColorDef aBgColor)
	{
		FDTTextView tv = null;
		switch (aFieldID)
		{
			case 31: // last
				tv = m_fdtTvQuoteLast;
				break;
			case 20004: // chg
				tv = m_fdtTvQuoteChg;
				break;
			case 20005: // chg%
				tv = m_fdtTvQuoteChgPct;
				break;
			case 132: // bid
				tv = m_txQuoteBid;
				break;
			case 133: // ask
				tv = m_txQuoteAsk;
				break;
			default:
				break;
		}

		if (tv != null)
		{
			tv.setFDTText(aText);

			if (aColor != null)
			{
				tv.setTextColor(aColor.getColor());
			}

			if (aBgColor != AppDefine.ColorDef.NONE)
			{
				tv.setBackgroundColor(aBgColor.getColor());
			}
		}
	}

	/**
	 * Quantities above 1,000,000 switch to one digit and a step of 100000; for example 2,500,000
	 * uses the large step, while 500,000 shows no digits and steps by the instrument lot size.
	 */
	protected void setMaxQuantity(long aQuantity)
	{
		if (aQuantity > 1000000)
		{
			m_fdtTvMaxQuantity.setDigit(1);
			m_tvQuantity.setScaleValue(100000f);
		}
		else
		{
			m_fdtTvMaxQuantity.setDigit(0);
			m_tvQuantity.setScaleValue(m_Order.getInstrument().getLotSize());
		}

		m_fdtTvMaxQuantity.setFDTText(aQuantity + "");
		// The position unit is added to the text after setFDTText has formatted the number, so the
		// unit is not run through the number formatting.
		m_fdtTvMaxQuantity.setText(m_fdtTvMaxQuantity.getText() + m_Order.getInstrument().getMarket().getOrder().getPositionUnit());
	}

	private void updateQuote(final SymbolInfo aSymbolInfo, final Set<Integer> aFieldIDs)
	{
		// Events for any other symbol are ignored; the match is an exact string comparison with
		// the order's symbol.
		if (aSymbolInfo.getCode().compareTo(m_Order.getSymbol()) == 0)
		{
			// The view changes are posted with runOnUiThread, so the handler works whatever thread
			// delivers the event.
			m_parent.getActivity().runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (m_fdtTvSymbolID != null)
						m_fdtTvSymbolID.setFDTText(aSymbolInfo.getCode());
					for (Integer nFieldID : aFieldIDs)
					{
						updateQuote(nFieldID, aSymbolInfo.getQuote(nFieldID), aSymbolInfo.getColor(nFieldID), aSymbolInfo.getBgColor(nFieldID));
					}
				}
			});
		}
	}

	protected void updateCashAvaliable(int aBuyingPwr)
	{
		m_txBuyingPower.setFDTText(aBuyingPwr + "");
	}

	/**
	 * Position 0 is Limit with SDMA, position 1 is Market with SDMA and hides the price row, and
	 * position 2 is Market with STOP routing and relabels the price row as the stop price.
	 */
	private void setOrderType(int currentAtIndex)
	{
		m_OrderTypeBg.setText(m_OrderTypeItems[currentAtIndex]);
		// order type
		if (currentAtIndex == 2)
		{
			m_Order.setPriceType(Order.PriceType.MARKET);
			m_Order.setRouting(Order.Routing.STOP);

			m_tvLimitPrice.setText(AppResources.StringIds.order_stop_price_title);
			m_layoutLimitPrice.setVisibility(View.VISIBLE);
			m_layoutPriceUnderLine.setVisibility(View.VISIBLE);
		}
		else if (currentAtIndex == 0)
		{
			m_Order.setPriceType(Order.PriceType.LIMIT);
			m_Order.setRouting(Order.Routing.SDMA);

			m_tvLimitPrice.setText(AppResources.StringIds.order_limit_price_title);
			m_layoutLimitPrice.setVisibility(View.VISIBLE);
			m_layoutPriceUnderLine.setVisibility(View.VISIBLE);
		}
		else if (currentAtIndex == 1)
		{
			m_Order.setPriceType(Order.PriceType.MARKET);
			m_Order.setRouting(Order.Routing.SDMA);

			m_layoutLimitPrice.setVisibility(View.GONE);
			m_layoutPriceUnderLine.setVisibility(View.GONE);
		}

		// The type change can alter the allowed quantity, so a new query is sent, using the
		// order's stored price and not the text in the price field.
		getMaxOrderQtyAllow(m_Order.getPrice());
	}

	private void showOrderTypeAlertDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(m_parent.getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		String tStr = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.order_select_order_type_title);

		builder.setTitle(tStr);
		// Each row is drawn in white at 18dp, converted to pixels, so the items stay readable on
		// the dark dialog theme.
		ArrayAdapter<String> aa = new ArrayAdapter<String>(m_parent.getActivity(), android.R.layout.select_dialog_item)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				View tView = super.getView(position, convertView, parent);
				TextView tTextView = ((TextView) tView.findViewById(android.R.id.text1));
				tTextView.setTextColor(Color.WHITE);
				tTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(18.0f));
				return tView;
			}		
		};

		aa.addAll(m_OrderTypeItems);
		// Labels are added in array order, so the clicked position is also the index into
		// m_OrderTypeItems that setOrderType expects.
		builder.setAdapter(aa, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				setOrderType(which);
			}
		});
		final AlertDialog dialog = builder.create();
		dialog.show();
		
		// The divider, title and button styling comes after show() because an AlertDialog builds
		// those views when it is first shown.
		AppUtils.setDialogDividerColor(dialog,ForexApplication.getInstance2().getResources().getColor(AppResources.ColorRes.sys_bg) );
		AppUtils.setDialogTitleStyle(dialog,20,Color.WHITE);
		AppUtils.setDialogButtonTextSize(dialog, 14);

	}

	/**
	 * Ignores replies that are not quantity events. The quantity is cut to an int, so 1234.9
	 * becomes 1234, while the cash is rounded, so 99.5 becomes 100.
	 */
	public void onEventMainThread(AccountData.MaxQtyEvent aEvent)
	{
		if (aEvent.isQtyEvent)
		{
			setMaxQuantity(Double.valueOf(aEvent.qty).intValue());
			updateCashAvaliable((int) Math.round(aEvent.cashAvailable));
		}
	}

	/**
	 * Calling this when the popup is already closed does nothing.
	 */
	public void dismiss()
	{
		if (m_popup.isShowing())
			m_popup.dismiss();
	}

	/**
	 * Shows the popup, sets the smallest quantity to the symbol's lot size and fills every known
	 * quote field at once. It then registers for events and subscribes, so this object is already
	 * listening when subscribed quotes arrive.
	 */
	public void show()
	{
		m_popup.show();
		SymbolInfo tSymbol = ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(m_Order.getSymbol());
	
		m_tvQuantity.setMinValue(tSymbol.getLotSize());

		Set<Integer> tSet = tSymbol.getQuoteKeys();
		updateQuote(tSymbol, tSet);

		ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus().register(this);
		AccountData tAccData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
		// With no current account, only the trade event bus is registered, and max-quantity
		// replies from the account bus are not received.
		if (tAccData != null)
			tAccData.getEventBus().register(this);
		ArrayList<String> _symbol = new ArrayList<String>();
		_symbol.add(m_Order.getSymbol());
		ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(_symbol, null, m_SubscribeQuoteObject); //subscribe
	}

	/**
	 * The listener is stored on the popup and called from the constructor's dismiss handler after
	 * quote and bus cleanup.
	 */
	public void setOnDismissListener(PopupDialog.DismissListener aListener)
	{
		if (m_popup != null)
			m_popup.dismissListener = aListener;
	}
}
