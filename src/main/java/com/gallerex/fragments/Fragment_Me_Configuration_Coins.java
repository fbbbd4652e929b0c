/*
 * Shows and manages the coin-paid options of the trading configuration screen for four features,
 * which the server data numbers 0 to 3: stop loss, trailing stop, daily stop loss and trading
 * mode. onResume registers on two event buses, shows a loading indicator and requests the coin
 * status, and each successful CoinStatusEvent goes to update. update resets the shared free and
 * subscription flags, fills every feature panel through setCoinStatusFeesUI and
 * setCoinStatusSubscriptionsUI, and shows or hides rows and buttons. When the request type is
 * TRADING_ASSISTANT, it also asks the server to activate free features that have no subscription.
 * Spending coins, whether through the purchase popup or an auto-renew toggle, goes to useCoin, and
 * the UseCoinEvent that follows triggers a TRADING_ASSISTANT_UPDATE refresh, so the screen is
 * repainted from fresh status.
 */
package com.gallerex.fragments;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.tradingconfig.TradingConfigView;
import com.gallerex.core.manager.data.account.LoginManager.UseCoinEvent;
import com.gallerex.core.manager.data.account.LoginManager.UseCoinRequest;
import com.gallerex.core.manager.data.social.CoinStatus;
import com.gallerex.core.manager.data.social.CoinStatus.CoinStatusFees;
import com.gallerex.core.manager.data.social.CoinStatus.CoinStatusSubscriptions;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.UserAccountRequest;
import com.gallerex.core.manager.data.social.account.UserAccountRequest.CoinStatusEvent;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.popup.Popup_Configuration_Coins;
import com.gallerex.popup.Popup_Configuration_Help_Coins;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Adds the coin panels to the base configuration screen. The row click handlers read the m_IsFree
 * and m_IsSubscriptions flags, and update rewrites them, so both must agree on the feature
 * numbering 0 to 3.
 */
public class Fragment_Me_Configuration_Coins extends Fragment_Me_Configuration
{
	/**
	 * Holds the most recently opened purchase popup. Each tap on a buy panel replaces it, and
	 * onDestroyView dismisses it if it is still showing.
	 */
	private Popup_Configuration_Coins 											m_Popup_Configuration_Coins;

	/**
	 * Drawable that setIcon places in front of the periods text of every subscribed feature.
	 */
	private int																	m_nIconPeriodsRes								= AppResources.drawable.icon_date_tradingassistant_me;

	/**
	 * Created in customView. It passes the UseCoinRequest built by the purchase popup to
	 * useCoinSetting, which shows loading and sends it.
	 */
	private Popup_Configuration_Coins.Popup_Configuration_Coins_Callback		m_Callback;

	/**
	 * Set to true by update when the status lists a subscription for that feature. All four are
	 * cleared at the start of each update, so a feature missing from the new status loses its
	 * flag.
	 */
	private boolean																m_IsSubscriptionsStopLoss						= false;
	private boolean																m_IsSubscriptionsTrailingStop					= false;
	private boolean																m_IsSubscriptionsDailyStopLoss					= false;
	private boolean																m_IsSubscriptionsTradingMode					= false;

	/**
	 * Set to true when the fee for that feature is 0 coins. The expand button of a free feature
	 * ignores clicks, and update hides all of its sub-panels and its periods text.
	 */
	private boolean																m_IsFreeStopLoss								= false;
	private boolean																m_IsFreeTrailingStop							= false;
	private boolean																m_IsFreeDailyStopLoss							= false;
	private boolean																m_IsFreeTradingMode								= false;

	/**
	 * Container for one feature. Its children share the same ids across all four containers, so
	 * those children must be looked up inside the container and never from the root view.
	 */
	private View																m_PanelDailyStopLossCoins;
	private View																m_PanelStopLossCoins;
	private View																m_PanelTrailingStopCoins;
	private View																m_PanelTradingModeCoins;

	/**
	 * Offer sub-panels, shown while the feature is not subscribed. The matching "More" views open
	 * the learn-more page, and setCoinStatusFeesUI shows them only when the user lacks enough
	 * coins.
	 */
	private View																m_StopLossNoSubscriptions;
	private View																m_DailyStopLossNoSubscriptions;
	private View																m_TrailingStopNoSubscriptions;
	private View																m_TradingModeNoSubscriptions;
	private View																m_StopLossNoSubscriptionsMore;
	private View																m_DailyStopLossNoSubscriptionsMore;
	private View																m_TrailingStopNoSubscriptionsMore;
	private View																m_TradingModeNoSubscriptionsMore;

	/**
	 * Detail sub-panels for subscribed features. The click handlers keep at most one of these
	 * eight offer and detail sub-panels visible at a time.
	 */
	private View																m_StopLossSubscriptions;
	private View																m_DailyStopLossSubscriptions;
	private View																m_TrailingStopSubscriptions;
	private View																m_TradingModeSubscriptions;

	/**
	 * Shows either the days left or the auto-extend notice, with m_nIconPeriodsRes drawn in front
	 * of the text.
	 */
	private TextView															m_tvStopLossPeriods;
	private TextView															m_tvDailyStopLossPeriods;
	private TextView															m_tvTrailingStopPeriods;
	private TextView															m_tvTradingModePeriods;

	/**
	 * Expand toggles for each feature's sub-panel. update hides them when the feature is free or
	 * subscribed, and shows them otherwise.
	 */
	private View																m_BtnStopLossCoins;
	private View																m_BtnDailyStopLossCoins;
	private View																m_BtnTrailingStopCoins;
	private View																m_BtnTradingModeCoins;

	/**
	 * Price labels, filled by update from each fee's coin count.
	 */
	private TextView															m_tvStopLossCoins;
	private TextView															m_tvDailyStopLossCoins;
	private TextView															m_tvTrailingStopCoins;
	private TextView															m_tvTradingModeCoins;

	/**
	 * Whole rows. A tap on a row is forwarded with performClick to its expand button. A row is
	 * visible only when the latest fees include its feature.
	 */
	private View																m_StopLossRow;
	private View																m_DailyStopLossRow;
	private View																m_TrailingStopRow;
	private View																m_TradingModeRow;
	
	/**
	 * Shown and hidden together with the trading mode row.
	 */
	private LinearLayout														m_llTradingModeDescription;
	private LinearLayout                                                        m_llStopLossSeparator;
	private LinearLayout														m_llTradingModeSeparator;

	/**
	 * Binds the base class's quantity, money, stop-loss and trailing-stop fields and its trading
	 * mode image to the current session.
	 */
	@Override
    protected TradingConfigView createTradingSetting()
    {
        return new TradingConfigView(BaseApplication.getInstance().getSession(),
        		m_edQuantity, m_edQuantity2, m_edMoney,
                m_edStopLoss, m_tvStopLossHint, m_edDailyStopLoss, m_tvDailyStopLossHint, m_edAccountStopLoss, m_edTrailingStop, m_imgTradingMode, true);
    }

	@Override
	protected void customView(View view)
	{
		// Runs when the popup's button is pressed and forwards the prepared request.
		m_Callback = new Popup_Configuration_Coins.Popup_Configuration_Coins_Callback()
		{
			@Override
			public void didClickedButton(UseCoinRequest pUseCoinRequest)
			{
				useCoinSetting(pUseCoinRequest);
			}
		};

		View.OnClickListener	learnMoreListener;

		// Shared by all four "More" links. It passes the learn-more URL and title under the
		// WebViewUrlTag and WebViewTitleTag keys to openViewAt.
		learnMoreListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View pView)
			{
				Bundle	bundle;

				bundle = new Bundle();

				bundle.putString("WebViewUrlTag", BaseApplication.getInstance().getResources().getString(AppResources.StringIds.fuel_popup_learn_more_url));
				bundle.putString("WebViewTitleTag", BaseApplication.getInstance().getResources().getString(AppResources.StringIds.wallet_coins_learn_more_title));

				BaseApplication.getInstance().getServiceManager().openViewAt(86011, bundle, false);
			}
		};

		// Containers come from the root view. Their children come from the containers, because the
		// ids repeat in each one.
		m_PanelStopLossCoins = view.findViewById(AppResources.Id.configuration_coins_panel_stopLoss);
		m_PanelDailyStopLossCoins = view.findViewById(AppResources.Id.configuration_coins_panel_dailyStopLoss);
		m_PanelTrailingStopCoins = view.findViewById(AppResources.Id.configuration_coins_panel_trailingStop);
		m_PanelTradingModeCoins = view.findViewById(AppResources.Id.configuration_coins_panel_tradingMode);

		m_StopLossNoSubscriptionsMore = m_PanelStopLossCoins.findViewById(AppResources.Id.configuration_tv_no_subscriptions_coins_more);
		m_DailyStopLossNoSubscriptionsMore = m_PanelDailyStopLossCoins.findViewById(AppResources.Id.configuration_tv_no_subscriptions_coins_more);
		m_TrailingStopNoSubscriptionsMore = m_PanelTrailingStopCoins.findViewById(AppResources.Id.configuration_tv_no_subscriptions_coins_more);
		m_TradingModeNoSubscriptionsMore = m_PanelTradingModeCoins.findViewById(AppResources.Id.configuration_tv_no_subscriptions_coins_more);

		// One listener serves all four links, because they open the same page.
		m_StopLossNoSubscriptionsMore.setOnClickListener(learnMoreListener);
		m_DailyStopLossNoSubscriptionsMore.setOnClickListener(learnMoreListener);
		m_TrailingStopNoSubscriptionsMore.setOnClickListener(learnMoreListener);
		m_TradingModeNoSubscriptionsMore.setOnClickListener(learnMoreListener);

		m_StopLossNoSubscriptions = m_PanelStopLossCoins.findViewById(AppResources.Id.configuration_panel_no_subscriptions);
		m_DailyStopLossNoSubscriptions = m_PanelDailyStopLossCoins.findViewById(AppResources.Id.configuration_panel_no_subscriptions);
		m_TrailingStopNoSubscriptions = m_PanelTrailingStopCoins.findViewById(AppResources.Id.configuration_panel_no_subscriptions);
		m_TradingModeNoSubscriptions = m_PanelTradingModeCoins.findViewById(AppResources.Id.configuration_panel_no_subscriptions);

		m_StopLossSubscriptions = m_PanelStopLossCoins.findViewById(AppResources.Id.configuration_panel_subscriptions);
		m_DailyStopLossSubscriptions = m_PanelDailyStopLossCoins.findViewById(AppResources.Id.configuration_panel_subscriptions);
		m_TrailingStopSubscriptions = m_PanelTrailingStopCoins.findViewById(AppResources.Id.configuration_panel_subscriptions);
		m_TradingModeSubscriptions = m_PanelTradingModeCoins.findViewById(AppResources.Id.configuration_panel_subscriptions);

		// Periods labels, price labels and buttons have feature-specific ids, so they are looked
		// up from the root view.
		m_tvStopLossPeriods = (TextView)view.findViewById(AppResources.Id.configuration_tv_periods_stopLoss);
		m_tvDailyStopLossPeriods = (TextView)view.findViewById(AppResources.Id.configuration_tv_periods_dailyStopLoss);
		m_tvTrailingStopPeriods = (TextView)view.findViewById(AppResources.Id.configuration_tv_periods_trailingStop);
		m_tvTradingModePeriods = (TextView)view.findViewById(AppResources.Id.configuration_tv_periods_tradingMode);

		m_tvStopLossCoins = (TextView)view.findViewById(AppResources.Id.configuration_tv_stopLoss_coins);
		m_tvDailyStopLossCoins = (TextView)view.findViewById(AppResources.Id.configuration_tv_dailyStopLoss_coins);
		m_tvTrailingStopCoins = (TextView)view.findViewById(AppResources.Id.configuration_tv_trailingStop_coins);
		m_tvTradingModeCoins = (TextView)view.findViewById(AppResources.Id.configuration_tv_tradingMode_coins);

		m_BtnStopLossCoins = view.findViewById(AppResources.Id.configuration_panel_stopLoss_coins);
		m_BtnDailyStopLossCoins = view.findViewById(AppResources.Id.configuration_panel_dailyStopLoss_coins);
		m_BtnTrailingStopCoins = view.findViewById(AppResources.Id.configuration_panel_trailingStop_coins);
		m_BtnTradingModeCoins = view.findViewById(AppResources.Id.configuration_panel_tradingMode_coins);

		// Toggle for stop loss. If its offer and detail sub-panels are both hidden, every other
		// sub-panel is collapsed and either the detail or the offer sub-panel is opened, depending
		// on m_IsSubscriptionsStopLoss. Otherwise everything collapses. For example, a subscribed
		// user's first tap shows only m_StopLossSubscriptions, and a second tap hides all eight.
		m_BtnStopLossCoins.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(!m_IsFreeStopLoss)
				{
					// Only this feature's own sub-panels are checked. A tap here while another
					// feature is open therefore switches straight to this feature instead of only
					// closing the other one.
					if((m_StopLossSubscriptions.getVisibility() == View.GONE) && (m_StopLossNoSubscriptions.getVisibility() == View.GONE))
					{
						if(m_IsSubscriptionsStopLoss)
						{
							m_StopLossNoSubscriptions.setVisibility(View.GONE);
							m_DailyStopLossNoSubscriptions.setVisibility(View.GONE);
							m_TrailingStopNoSubscriptions.setVisibility(View.GONE);
							m_TradingModeNoSubscriptions.setVisibility(View.GONE);

							m_StopLossSubscriptions.setVisibility(View.VISIBLE);
							m_DailyStopLossSubscriptions.setVisibility(View.GONE);
							m_TrailingStopSubscriptions.setVisibility(View.GONE);
							m_TradingModeSubscriptions.setVisibility(View.GONE);
						}
						else
						{
							m_StopLossNoSubscriptions.setVisibility(View.VISIBLE);
							m_DailyStopLossNoSubscriptions.setVisibility(View.GONE);
							m_TrailingStopNoSubscriptions.setVisibility(View.GONE);
							m_TradingModeNoSubscriptions.setVisibility(View.GONE);

							m_StopLossSubscriptions.setVisibility(View.GONE);
							m_DailyStopLossSubscriptions.setVisibility(View.GONE);
							m_TrailingStopSubscriptions.setVisibility(View.GONE);
							m_TradingModeSubscriptions.setVisibility(View.GONE);
						}
					}
					else
					{
						m_StopLossNoSubscriptions.setVisibility(View.GONE);
						m_DailyStopLossNoSubscriptions.setVisibility(View.GONE);
						m_TrailingStopNoSubscriptions.setVisibility(View.GONE);
						m_TradingModeNoSubscriptions.setVisibility(View.GONE);

						m_StopLossSubscriptions.setVisibility(View.GONE);
						m_DailyStopLossSubscriptions.setVisibility(View.GONE);
						m_TrailingStopSubscriptions.setVisibility(View.GONE);
						m_TradingModeSubscriptions.setVisibility(View.GONE);
					}
				}
			}
		});

		// Same toggle as stop loss, for the daily stop loss sub-panels and
		// m_IsSubscriptionsDailyStopLoss.
		m_BtnDailyStopLossCoins.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(!m_IsFreeDailyStopLoss){
					if((m_DailyStopLossSubscriptions.getVisibility() == View.GONE) && (m_DailyStopLossNoSubscriptions.getVisibility() == View.GONE))
					{
						if(m_IsSubscriptionsDailyStopLoss)
						{
							m_StopLossNoSubscriptions.setVisibility(View.GONE);
							m_DailyStopLossNoSubscriptions.setVisibility(View.GONE);
							m_TrailingStopNoSubscriptions.setVisibility(View.GONE);
							m_TradingModeNoSubscriptions.setVisibility(View.GONE);

							m_StopLossSubscriptions.setVisibility(View.GONE);
							m_DailyStopLossSubscriptions.setVisibility(View.VISIBLE);
							m_TrailingStopSubscriptions.setVisibility(View.GONE);
							m_TradingModeSubscriptions.setVisibility(View.GONE);
						}
						else
						{
							m_StopLossNoSubscriptions.setVisibility(View.GONE);
							m_DailyStopLossNoSubscriptions.setVisibility(View.VISIBLE);
							m_TrailingStopNoSubscriptions.setVisibility(View.GONE);
							m_TradingModeNoSubscriptions.setVisibility(View.GONE);

							m_StopLossSubscriptions.setVisibility(View.GONE);
							m_DailyStopLossSubscriptions.setVisibility(View.GONE);
							m_TrailingStopSubscriptions.setVisibility(View.GONE);
							m_TradingModeSubscriptions.setVisibility(View.GONE);
						}
					}
					else
					{
						m_StopLossNoSubscriptions.setVisibility(View.GONE);
						m_DailyStopLossNoSubscriptions.setVisibility(View.GONE);
						m_TrailingStopNoSubscriptions.setVisibility(View.GONE);
						m_TradingModeNoSubscriptions.setVisibility(View.GONE);

						m_StopLossSubscriptions.setVisibility(View.GONE);
						m_DailyStopLossSubscriptions.setVisibility(View.GONE);
						m_TrailingStopSubscriptions.setVisibility(View.GONE);
						m_TradingModeSubscriptions.setVisibility(View.GONE);
					}
				}
			}
		});

		// Same toggle for trailing stop. Free trailing stop ignores the tap.
		m_BtnTrailingStopCoins.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(!m_IsFreeTrailingStop){
					if((m_TrailingStopSubscriptions.getVisibility() == View.GONE) && (m_TrailingStopNoSubscriptions.getVisibility() == View.GONE))
					{
						if(m_IsSubscriptionsTrailingStop)
						{
							m_StopLossNoSubscriptions.setVisibility(View.GONE);
							m_DailyStopLossNoSubscriptions.setVisibility(View.GONE);
							m_TrailingStopNoSubscriptions.setVisibility(View.GONE);
							m_TradingModeNoSubscriptions.setVisibility(View.GONE);

							m_StopLossSubscriptions.setVisibility(View.GONE);
							m_DailyStopLossSubscriptions.setVisibility(View.GONE);
							m_TrailingStopSubscriptions.setVisibility(View.VISIBLE);
							m_TradingModeSubscriptions.setVisibility(View.GONE);
						}
						else
						{
							m_StopLossNoSubscriptions.setVisibility(View.GONE);
							m_DailyStopLossNoSubscriptions.setVisibility(View.GONE);
							m_TrailingStopNoSubscriptions.setVisibility(View.VISIBLE);
							m_TradingModeNoSubscriptions.setVisibility(View.GONE);

							m_StopLossSubscriptions.setVisibility(View.GONE);
							m_DailyStopLossSubscriptions.setVisibility(View.GONE);
							m_TrailingStopSubscriptions.setVisibility(View.GONE);
							m_TradingModeSubscriptions.setVisibility(View.GONE);
						}
					}
					else
					{
						m_StopLossNoSubscriptions.setVisibility(View.GONE);
						m_DailyStopLossNoSubscriptions.setVisibility(View.GONE);
						m_TrailingStopNoSubscriptions.setVisibility(View.GONE);
						m_TradingModeNoSubscriptions.setVisibility(View.GONE);

						m_StopLossSubscriptions.setVisibility(View.GONE);
						m_DailyStopLossSubscriptions.setVisibility(View.GONE);
						m_TrailingStopSubscriptions.setVisibility(View.GONE);
						m_TradingModeSubscriptions.setVisibility(View.GONE);
					}
				}
			}
		});

		// Same toggle for trading mode, driven by m_IsSubscriptionsTradingMode.
		m_BtnTradingModeCoins.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(!m_IsFreeTradingMode){
					if((m_TradingModeSubscriptions.getVisibility() == View.GONE) && (m_TradingModeNoSubscriptions.getVisibility() == View.GONE))
					{
						if(m_IsSubscriptionsTradingMode)
						{
							m_StopLossNoSubscriptions.setVisibility(View.GONE);
							m_DailyStopLossNoSubscriptions.setVisibility(View.GONE);
							m_TrailingStopNoSubscriptions.setVisibility(View.GONE);
							m_TradingModeNoSubscriptions.setVisibility(View.GONE);

							m_StopLossSubscriptions.setVisibility(View.GONE);
							m_DailyStopLossSubscriptions.setVisibility(View.GONE);
							m_TrailingStopSubscriptions.setVisibility(View.GONE);
							m_TradingModeSubscriptions.setVisibility(View.VISIBLE);
						}
						else
						{
							m_StopLossNoSubscriptions.setVisibility(View.GONE);
							m_DailyStopLossNoSubscriptions.setVisibility(View.GONE);
							m_TrailingStopNoSubscriptions.setVisibility(View.GONE);
							m_TradingModeNoSubscriptions.setVisibility(View.VISIBLE);

							m_StopLossSubscriptions.setVisibility(View.GONE);
							m_DailyStopLossSubscriptions.setVisibility(View.GONE);
							m_TrailingStopSubscriptions.setVisibility(View.GONE);
							m_TradingModeSubscriptions.setVisibility(View.GONE);
						}
					}
					else
					{
						m_StopLossNoSubscriptions.setVisibility(View.GONE);
						m_DailyStopLossNoSubscriptions.setVisibility(View.GONE);
						m_TrailingStopNoSubscriptions.setVisibility(View.GONE);
						m_TradingModeNoSubscriptions.setVisibility(View.GONE);

						m_StopLossSubscriptions.setVisibility(View.GONE);
						m_DailyStopLossSubscriptions.setVisibility(View.GONE);
						m_TrailingStopSubscriptions.setVisibility(View.GONE);
						m_TradingModeSubscriptions.setVisibility(View.GONE);
					}
				}
			}
		});

        // These separators, rows and the description are switched on and off by update according
        // to which features the fees contain.
        m_llStopLossSeparator = (LinearLayout)view.findViewById(AppResources.Id.configuration_ll_stoploss_separator);
		m_StopLossRow = view.findViewById(AppResources.Id.configuration_panel_stopLoss);
		m_DailyStopLossRow = view.findViewById(AppResources.Id.configuration_panel_dailyStopLoss);
		m_TrailingStopRow = view.findViewById(AppResources.Id.configuration_panel_trailingStop);
		m_TradingModeRow = view.findViewById(AppResources.Id.configuration_panel_tradingMode);
		m_llTradingModeSeparator = (LinearLayout) view.findViewById(AppResources.Id.configuration_ll_tradingMode_separator);
		m_llTradingModeDescription = (LinearLayout) view.findViewById(AppResources.Id.configuration_ll_tradingMode_description);

		// Routes row taps through the button's listener, so the free check and the toggle rules
		// apply in both places.
		m_StopLossRow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_BtnStopLossCoins.performClick();
			}
		});

		m_DailyStopLossRow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_BtnDailyStopLossCoins.performClick();
			}
		});

		m_TrailingStopRow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_BtnTrailingStopCoins.performClick();
			}
		});

		m_TradingModeRow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_BtnTradingModeCoins.performClick();
			}
		});

		// Starting state before any coin status arrives: the stop loss row and divider2 stay
		// hidden until update finds feature 0 in the fees.
		view.findViewById(AppResources.Id.configuration_panel_quantity).setVisibility(View.VISIBLE);
		view.findViewById(AppResources.Id.divider1).setVisibility(View.VISIBLE);
		view.findViewById(AppResources.Id.divider2).setVisibility(View.GONE);
		m_StopLossRow.setVisibility(View.GONE);
	}

	/**
	 * Returns false on every call. No back handling is done here.
	 */
	@Override
	public boolean onBackPress()
	{
		return false;
	}

	/**
	 * Closes a popup still on screen so it does not outlive the fragment's view.
	 */
	@Override public void onDestroyView()
	{
		super.onDestroyView();

		if(null != m_Popup_Configuration_Coins)
		{
			if(m_Popup_Configuration_Coins.isShowing())
			{
				m_Popup_Configuration_Coins.dismiss();
			}
		}
	}

	/**
	 * Runs for every use-coin result, including the automatic free activations. It refetches with
	 * TRADING_ASSISTANT_UPDATE rather than TRADING_ASSISTANT, and update auto-activates free
	 * features only when the event's request type is TRADING_ASSISTANT.
	 */
	public void onEventMainThread(UseCoinEvent pUseCoinEvent)
	{
		// Skips the refresh once the fragment is detached from its activity.
		if(null == getActivity())
		{
			return;
		}

		String userId = ForexApplication.getInstance2().getDataManager().getAccountData().getUserId();

		ForexApplication.getInstance2().getSocialManager().getSocialRankings().getCoinStatus(UserAccountRequest.CoinRequestType.TRADING_ASSISTANT_UPDATE, userId);
	}

	/**
	 * Repaints only on a successful status with a non-null coinStatus. hideLoading runs in every
	 * case, so a failed request still clears the indicator.
	 */
	public void onEventMainThread(CoinStatusEvent pEvent)
	{
		if(null == getActivity()){
			return;
		}

		if(pEvent.type == CommonParams.ResultStatus.SUCCESS && pEvent.coinStatus != null)
		{
			update(pEvent.coinStatus, pEvent.requestType);
		}

		hideLoading();
	}

	@Override
	public void onPause()
	{
		// Pairs with the registration in onResume, so events arrive only while the fragment is
		// resumed. Each of the two managers' buses is left.
		ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().unregister(this);
		ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().unregister(this);
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Registration happens before the request below so that the reply event can be received.
		ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().register(this);
		ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().register(this);

		// Calls hideLoading before showLoading so a new indicator replaces any one still showing.
		// The CoinStatusEvent handler hides it afterwards.
		hideLoading();
		showLoading();
		
		String userId = ForexApplication.getInstance2().getDataManager().getAccountData().getUserId();

		// Uses the TRADING_ASSISTANT type, the only type for which update sends automatic
		// activations for free features.
		ForexApplication.getInstance2().getSocialManager().getSocialRankings().getCoinStatus(UserAccountRequest.CoinRequestType.TRADING_ASSISTANT, userId);
	}

	/**
	 * Paints the status already cached by the social rankings so the screen is filled before the
	 * request from onResume returns. The null request type keeps update from sending any
	 * activations.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		CoinStatus	coinStatus;

		coinStatus = ForexApplication.getInstance2().getSocialManager().getSocialRankings().coinStatus;

		if(null != coinStatus)
		{
			update(coinStatus, null);
		}
	}

	/**
	 * Shows the coin help popup only when a cached coin status exists. Otherwise it does nothing.
	 */
	@Override
	protected void showHelp()
	{
		CoinStatus	coinStatus;

		coinStatus = ForexApplication.getInstance2().getSocialManager().getSocialRankings().coinStatus;

		if(coinStatus != null)
		{
			Popup_Configuration_Help_Coins	popup_Configuration_Help_Coins;
			popup_Configuration_Help_Coins = new Popup_Configuration_Help_Coins(BaseApplication.getInstance().getSession());
			popup_Configuration_Help_Coins.show(coinStatus);
		}
	}

	/**
	 * Applies one coin status in three passes. First it reads the fees for prices, the free flags
	 * and row visibility. Then it reads the subscriptions for the subscribed flags, date texts and
	 * per-feature button state. Last, for TRADING_ASSISTANT replies only, it requests activation
	 * of free features that have no subscription.
	 */
	protected void update(CoinStatus pCoinStatus, final UserAccountRequest.CoinRequestType pRequestType)
	{
		// All flags start false so that a feature absent from this status does not keep the state
		// of an earlier one.
		m_IsSubscriptionsStopLoss = false;
		m_IsSubscriptionsTrailingStop = false;
		m_IsSubscriptionsDailyStopLoss = false;
		m_IsSubscriptionsTradingMode = false;
		m_IsFreeStopLoss = false;
		m_IsFreeTrailingStop = false;
		m_IsFreeDailyStopLoss = false;
		m_IsFreeTradingMode = false;

		// When fees are null, the prices, rows and dividers keep whatever an earlier update set.
		if(null != pCoinStatus.fees)
		{
			boolean isIncludeStopLoss = false;
			boolean isIncludeDailyStopLoss = false;
			boolean isIncludeTrailingStop = false;
			boolean isIncludeTradingMode = false;
			// feature: 0 = stop loss, 1 = trailing stop, 2 = daily stop loss, 3 = trading mode
			for(CoinStatusFees feature : pCoinStatus.fees)
			{
				// Feature codes 0, 1, 2 and 3 map to the stop loss, trailing stop, daily stop loss
				// and trading mode widgets. A code outside these is ignored.
				if(feature.feature == 0){
					isIncludeStopLoss = true;
					if(feature.coins == 0)
						m_IsFreeStopLoss = true;

					// The price label uses the same configuration_coin format as the rate text in
					// setCoinStatusFeesUI.
					final int final_coins = feature.coins;
					String coins = String.format(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_coin), final_coins);
					m_tvStopLossCoins.setText(coins);
					setCoinStatusFeesUI(feature, pCoinStatus.coins, m_PanelStopLossCoins, "PositionStopLoss", AppResources.StringIds.configuration_title_stopLoss);
				}else if(feature.feature == 1){
					isIncludeTrailingStop = true;
					if(feature.coins == 0)
						m_IsFreeTrailingStop = true;

					final int final_coins = feature.coins;
					String coins = String.format(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_coin), final_coins);
					m_tvTrailingStopCoins.setText(coins);
					setCoinStatusFeesUI(feature, pCoinStatus.coins, m_PanelTrailingStopCoins, "TrailingStop", AppResources.StringIds.configuration_title_trailingStop);
				}else if(feature.feature == 2){
					isIncludeDailyStopLoss = true;
					if(feature.coins == 0)
						m_IsFreeDailyStopLoss = true;

					final int final_coins = feature.coins;
					String coins = String.format(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_coin), final_coins);
					m_tvDailyStopLossCoins.setText(coins);
					setCoinStatusFeesUI(feature, pCoinStatus.coins, m_PanelDailyStopLossCoins, "DailyStopLoss", AppResources.StringIds.configuration_title_dailyStopLoss);
				}else if(feature.feature == 3){
					isIncludeTradingMode = true;
					if(feature.coins == 0)
						m_IsFreeTradingMode = true;

					final int final_coins = feature.coins;
					String coins = String.format(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_coin), final_coins);
					m_tvTradingModeCoins.setText(coins);
					setCoinStatusFeesUI(feature, pCoinStatus.coins, m_PanelTradingModeCoins, "DayTradingMode", AppResources.StringIds.configuration_title_tradingMode);
				}
			}

			// getView is null after the view is destroyed. In that case row visibility is left
			// alone, while the labels above are still written.
			View view = getView();
			if(view != null){
				// Each included feature shows its row and its divider. Stop loss uses divider2,
				// daily stop loss divider3, trailing stop divider5 and trading mode divider6.
				if(isIncludeStopLoss){
					view.findViewById(AppResources.Id.divider2).setVisibility(View.VISIBLE);
					m_StopLossRow.setVisibility(View.VISIBLE);
				}else{
					view.findViewById(AppResources.Id.divider2).setVisibility(View.GONE);
					m_StopLossRow.setVisibility(View.GONE);
				}

				if(isIncludeDailyStopLoss){
					view.findViewById(AppResources.Id.divider3).setVisibility(View.VISIBLE);
					m_DailyStopLossRow.setVisibility(View.VISIBLE);
				}else{
					view.findViewById(AppResources.Id.divider3).setVisibility(View.GONE);
					m_DailyStopLossRow.setVisibility(View.GONE);
				}

				if(isIncludeTrailingStop){
					view.findViewById(AppResources.Id.divider5).setVisibility(View.VISIBLE);
					m_TrailingStopRow.setVisibility(View.VISIBLE);
				}else{
					view.findViewById(AppResources.Id.divider5).setVisibility(View.GONE);
					m_TrailingStopRow.setVisibility(View.GONE);
				}

                // The stop loss separator is hidden only when none of the four features appear in
                // the fees.
                if((!isIncludeStopLoss && !isIncludeDailyStopLoss) && (!isIncludeTrailingStop && !isIncludeTradingMode)){
                    m_llStopLossSeparator.setVisibility(View.GONE);
                }else {
                    m_llStopLossSeparator.setVisibility(View.VISIBLE);
                }
                
				if(isIncludeTradingMode){
					view.findViewById(AppResources.Id.divider6).setVisibility(View.VISIBLE);
					m_TradingModeRow.setVisibility(View.VISIBLE);
					m_llTradingModeSeparator.setVisibility(View.VISIBLE);
					m_llTradingModeDescription.setVisibility(View.VISIBLE);
				}else{
					view.findViewById(AppResources.Id.divider6).setVisibility(View.GONE);
					m_TradingModeRow.setVisibility(View.GONE);
					m_llTradingModeSeparator.setVisibility(View.GONE);
					m_llTradingModeDescription.setVisibility(View.GONE);
				}
			}
		}

		// When subscriptions are null, the button and periods visibility below is not touched, so
		// those widgets keep the state of an earlier update.
		if(null != pCoinStatus.subscriptions)
		{
			for(CoinStatusSubscriptions pCoinStatusSubscriptions : pCoinStatus.subscriptions)
			{
				if(pCoinStatusSubscriptions.feature == 0){
					m_IsSubscriptionsStopLoss = true;
					setCoinStatusSubscriptionsUI(pCoinStatusSubscriptions, m_tvStopLossPeriods, m_PanelStopLossCoins);
				}else if(pCoinStatusSubscriptions.feature == 1) {
					m_IsSubscriptionsTrailingStop = true;
					setCoinStatusSubscriptionsUI(pCoinStatusSubscriptions, m_tvTrailingStopPeriods, m_PanelTrailingStopCoins);
				}else if(pCoinStatusSubscriptions.feature == 2) {
					m_IsSubscriptionsDailyStopLoss = true;
					setCoinStatusSubscriptionsUI(pCoinStatusSubscriptions, m_tvDailyStopLossPeriods, m_PanelDailyStopLossCoins);
				}else if(pCoinStatusSubscriptions.feature == 3) {
					m_IsSubscriptionsTradingMode = true;
					setCoinStatusSubscriptionsUI(pCoinStatusSubscriptions, m_tvTradingModePeriods, m_PanelTradingModeCoins);
				}
			}

			// Each feature takes one of three states, in this order. A free feature hides its
			// periods text, its button and both sub-panels, even when subscribed. A subscribed
			// feature shows its periods text and hides its button. Any other feature shows its
			// button and hides its periods text. An offer left open when a subscription appears,
			// for example right after a purchase, is swapped for the detail sub-panel.
			if(m_IsFreeStopLoss){
				m_tvStopLossPeriods.setVisibility(View.GONE);
				m_BtnStopLossCoins.setVisibility(View.GONE);
				m_StopLossNoSubscriptions.setVisibility(View.GONE);
				m_StopLossSubscriptions.setVisibility(View.GONE);
			}else if(m_IsSubscriptionsStopLoss){
				m_tvStopLossPeriods.setVisibility(View.VISIBLE);
				m_BtnStopLossCoins.setVisibility(View.GONE);
				if(m_StopLossNoSubscriptions.getVisibility() == View.VISIBLE){
					m_StopLossNoSubscriptions.setVisibility(View.GONE);
					m_StopLossSubscriptions.setVisibility(View.VISIBLE);
				}
			}else{
				m_tvStopLossPeriods.setVisibility(View.GONE);
				m_BtnStopLossCoins.setVisibility(View.VISIBLE);
			}

			// Same three-state rule for daily stop loss.
			if(m_IsFreeDailyStopLoss){
				m_tvDailyStopLossPeriods.setVisibility(View.GONE);
				m_BtnDailyStopLossCoins.setVisibility(View.GONE);
				m_DailyStopLossNoSubscriptions.setVisibility(View.GONE);
				m_DailyStopLossSubscriptions.setVisibility(View.GONE);
			}else if(m_IsSubscriptionsDailyStopLoss){
				m_tvDailyStopLossPeriods.setVisibility(View.VISIBLE);
				m_BtnDailyStopLossCoins.setVisibility(View.GONE);
				if(m_DailyStopLossNoSubscriptions.getVisibility() == View.VISIBLE){
					m_DailyStopLossNoSubscriptions.setVisibility(View.GONE);
					m_DailyStopLossSubscriptions.setVisibility(View.VISIBLE);
				}
			}else{
				m_tvDailyStopLossPeriods.setVisibility(View.GONE);
				m_BtnDailyStopLossCoins.setVisibility(View.VISIBLE);
			}

			// Same three-state rule for trailing stop.
			if(m_IsFreeTrailingStop){
				m_tvTrailingStopPeriods.setVisibility(View.GONE);
				m_BtnTrailingStopCoins.setVisibility(View.GONE);
				m_TrailingStopNoSubscriptions.setVisibility(View.GONE);
				m_TrailingStopSubscriptions.setVisibility(View.GONE);
			}else if(m_IsSubscriptionsTrailingStop){
				m_tvTrailingStopPeriods.setVisibility(View.VISIBLE);
				m_BtnTrailingStopCoins.setVisibility(View.GONE);
				if(m_TrailingStopNoSubscriptions.getVisibility() == View.VISIBLE){
					m_TrailingStopNoSubscriptions.setVisibility(View.GONE);
					m_TrailingStopSubscriptions.setVisibility(View.VISIBLE);
				}
            }else{
				m_tvTrailingStopPeriods.setVisibility(View.GONE);
				m_BtnTrailingStopCoins.setVisibility(View.VISIBLE);
			}

			// Same three-state rule for trading mode.
			if(m_IsFreeTradingMode){
				m_tvTradingModePeriods.setVisibility(View.GONE);
				m_BtnTradingModeCoins.setVisibility(View.GONE);
				m_TradingModeNoSubscriptions.setVisibility(View.GONE);
				m_TradingModeSubscriptions.setVisibility(View.GONE);
			}else if(m_IsSubscriptionsTradingMode){
				m_tvTradingModePeriods.setVisibility(View.VISIBLE);
				m_BtnTradingModeCoins.setVisibility(View.GONE);
				if(m_TradingModeNoSubscriptions.getVisibility() == View.VISIBLE){
					m_TradingModeNoSubscriptions.setVisibility(View.GONE);
					m_TradingModeSubscriptions.setVisibility(View.VISIBLE);
				}
			}else{
				m_tvTradingModePeriods.setVisibility(View.GONE);
				m_BtnTradingModeCoins.setVisibility(View.VISIBLE);
			}

			// Free features without a subscription are activated automatically
			if(pCoinStatus != null && pRequestType != null && pRequestType == UserAccountRequest.CoinRequestType.TRADING_ASSISTANT){
				// Each request asks for one period of the feature with autoExpand set to 1. It is
				// sent directly to useCoin, without showLoading, unlike useCoinSetting.
				if(m_IsFreeStopLoss && !m_IsSubscriptionsStopLoss)
				{
					UseCoinRequest request = new UseCoinRequest();
					request.autoExpand = 1;
					request.quantity = 1;
					request.feature = 0;
					ForexApplication.getInstance2().getDataManager().getAccountData().useCoin(request);
				}
				if(m_IsFreeTrailingStop && !m_IsSubscriptionsTrailingStop)
				{
					UseCoinRequest request = new UseCoinRequest();
					request.autoExpand = 1;
					request.quantity = 1;
					request.feature = 1;
					ForexApplication.getInstance2().getDataManager().getAccountData().useCoin(request);
				}
				if(m_IsFreeDailyStopLoss && !m_IsSubscriptionsDailyStopLoss)
				{
					UseCoinRequest request = new UseCoinRequest();
					request.autoExpand = 1;
					request.quantity = 1;
					request.feature = 2;
					ForexApplication.getInstance2().getDataManager().getAccountData().useCoin(request);
				}
				if(m_IsFreeTradingMode && !m_IsSubscriptionsTradingMode)
				{
					UseCoinRequest request = new UseCoinRequest();
					request.autoExpand = 1;
					request.quantity = 1;
					request.feature = 3;
					ForexApplication.getInstance2().getDataManager().getAccountData().useCoin(request);
				}
			}

		}
	}

	/**
	 * Fills one feature's offer and detail sub-panels from its fee. The description comes from the
	 * in-memory preference under stringName, or is empty if none is stored. The rate text is built
	 * from the fee's coins and days. The buy panel is wired to open the purchase popup, and it is
	 * enabled only when the available coins cover the fee.
	 */
	private void setCoinStatusFeesUI(final CoinStatusFees pCoinStatusFees, int pAvailableCoins, View pPanelCoins, String stringName, final int pItemTitleRes)
	{
		final int	feature;
		final int	coins;
		final int	days;
		String      strDescription;
		String  	coinStatus;
		String		availableCoins;
		final String	autoExtend;

		strDescription = PreferenceCache.getInstance().getMemoryString(stringName, "");
		((TextView)pPanelCoins.findViewById(AppResources.Id.configuration_tv_no_subscriptions_description)).setText(strDescription);

		// Copied into finals because the click listener below captures them and uses them later,
		// when the popup is opened.
		feature = pCoinStatusFees.feature;
		coins = pCoinStatusFees.coins;
		days = pCoinStatusFees.days;
		// The rate joins two formatted strings with "/". For a fee of 5 coins and 30 days,
		// configuration_coin is formatted with 5 and configuration_day with 30.
		coinStatus = String.format(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_coin), coins);
		coinStatus += "/" + String.format(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_day), days);
		((TextView)pPanelCoins.findViewById(AppResources.Id.configuration_tv_no_subscriptions_coins_rate)).setText(coinStatus);

		// The same available-coins text is placed in both the offer and the detail sub-panel.
		availableCoins = String.format(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_available_coin), pAvailableCoins);
		((TextView)pPanelCoins.findViewById(AppResources.Id.configuration_tv_no_subscriptions_coins_available)).setText(availableCoins);

		((TextView)pPanelCoins.findViewById(AppResources.Id.configuration_tv_subscriptions_coins_available)).setText(availableCoins);

		// Describes the auto-extend period in days. It is also passed to the popup.
		autoExtend = String.format(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_auto_extend_description), days);
		((TextView)pPanelCoins.findViewById(AppResources.Id.configuration_tv_subscriptions_coins_auto_extend_description)).setText(autoExtend);

		// On each tap, builds the popup text from configuration_coin_periods with three arguments
		// in this order: the lower-case coin text, the feature title and the days. The coin text
		// and the title are then made bold.
		pPanelCoins.findViewById(AppResources.Id.configuration_panel_no_subscriptions_coins).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SpannableString	spannable;
				String      strDescriptionFormat;
				String      strDescription;
				String		strCoinV2;
				String		strFeature;

				strDescriptionFormat = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_coin_periods);
				strCoinV2 = String.format(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_coin_lower_case), coins);
				strFeature = BaseApplication.getInstance().getResources().getString(pItemTitleRes);
				strDescription = String.format(strDescriptionFormat, strCoinV2, strFeature, days);
				// The bold ranges start at the first occurrence of each inserted text. The format
				// must therefore put both texts into the result exactly as given.
				int start = strDescription.indexOf(strCoinV2);
				int start1 = strDescription.indexOf(strFeature);
				spannable = new SpannableString(strDescription);
				spannable.setSpan(new StyleSpan(Typeface.BOLD), start,start + strCoinV2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannable.setSpan(new StyleSpan(Typeface.BOLD), start1,start1 + strFeature.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// A new popup replaces the stored one on every tap. Its callback is m_Callback, so
				// the confirmed request reaches useCoinSetting.
				m_Popup_Configuration_Coins = new Popup_Configuration_Coins(v.getContext(), m_Callback);
				m_Popup_Configuration_Coins.show(feature, spannable, autoExtend);
			}
		});

		View	coinsMore;

		coinsMore = pPanelCoins.findViewById(AppResources.Id.configuration_tv_no_subscriptions_coins_more);

		// Example: 3 available coins against a fee of 5 shows the "More" link and disables the buy
		// panel. With 5 coins available, the panel stays enabled.
		if(pAvailableCoins < pCoinStatusFees.coins)
		{
			coinsMore.setVisibility(View.VISIBLE);
			pPanelCoins.findViewById(AppResources.Id.configuration_panel_no_subscriptions_coins).setEnabled(false);
		}
		else
		{
			coinsMore.setVisibility(View.GONE);
			pPanelCoins.findViewById(AppResources.Id.configuration_panel_no_subscriptions_coins).setEnabled(true);
		}
	}

	/**
	 * Fills one feature's detail sub-panel from its subscription. It shows the start–end range and
	 * the auto-extend date, writes the days left or the auto-extend notice into pTvPeriods, and
	 * wires the auto-renew toggle so that tapping it sends a use-coin request with the opposite
	 * autoExpand value.
	 */
	private void setCoinStatusSubscriptionsUI(final CoinStatusSubscriptions pCoinStatusSubscriptions, TextView pTvPeriods, View pPanelCoins)
	{
		Locale pLocale;
		SimpleDateFormat format;
		SimpleDateFormat startFormat;
		SimpleDateFormat endFormat;
		String dateStart=null;
		String dateEnd=null;
		Date parsedDay = null;
		String autoExtend;

		// Display dates use the locale named by the Locale_language resource, while the server
		// timestamps are parsed with Locale.US.
		pLocale = new Locale(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.Locale_language));

		// The quoted 'Z' is matched as literal text, so the timestamp is read in the device's
		// default time zone.
		format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		startFormat = new SimpleDateFormat(getString(AppResources.StringIds.me_configuration_start_format), pLocale);
		endFormat = new SimpleDateFormat(getString(AppResources.StringIds.me_configuration_end_format), pLocale);
		autoExtend = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_auto_extend);

		// A start date that is missing or cannot be parsed leaves dateStart null. The range below
		// is then skipped.
		try {
			dateStart=startFormat.format(format.parse(pCoinStatusSubscriptions.date_start));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The parsed end date is kept as well, for the remaining-days computation.
			parsedDay = format.parse(pCoinStatusSubscriptions.date_end);
			dateEnd=endFormat.format(parsedDay);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String dateFormat;
		try {
			// The range is written only when both dates were formatted. Otherwise the date text
			// keeps its earlier value.
			dateFormat = dateStart != null && dateEnd != null ? String.format("%s - %s", dateStart, dateEnd) : null;
		} catch (Exception e) {
			e.printStackTrace();
			dateFormat = null;
		}
		TextView	textView;

		textView = (TextView)pPanelCoins.findViewById(AppResources.Id.configuration_tv_subscriptions_coins_auto_extend);

		if(dateFormat != null)
			((TextView)pPanelCoins.findViewById(AppResources.Id.configuration_tv_subscriptions_coins_date)).setText(dateFormat);
		// The auto-extend text and the periods text need the end date. Without it, both keep their
		// earlier content.
		if(dateEnd != null && parsedDay != null)
		{
			autoExtend = String.format(autoExtend, dateEnd);
			textView.setText(autoExtend);

			// Remaining days are counted against the server time
			DateFormat dfSystem = new SimpleDateFormat("yyyyMMdd-HHmmss");
			try
			{
				// Server time is parsed in the server's time zone, taken from the connect manager,
				// in yyyyMMdd-HHmmss form.
				dfSystem.setTimeZone(TimeZone.getTimeZone(ForexApplication.getInstance2().getConnectManager().getTimeZoneId()));
				Date sysDate = dfSystem.parse(ForexApplication.getInstance2().getConnectManager().getServerTime());
				Date date = parsedDay;
				// Integer division drops the partial day. An end 2.5 days ahead gives a diff of
				// 216,000,000 ms, so days is 2, and the text below shows days + 1 = 3.
				long diff = date.getTime() - sysDate.getTime();
				long days = diff / (24 * 60 * 60 * 1000);

				// Without auto-renew, the days left are shown. With auto-renew, a fixed notice is
				// shown instead of a count.
				if(pCoinStatusSubscriptions.auto_renew == 0)
				{
					String periods = String.format(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_auto_extend_periods_day), days + 1);
					setIcon(pTvPeriods, m_nIconPeriodsRes, periods);
				}
				else
				{
					String periods = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_auto_extend_periods);
					setIcon(pTvPeriods, m_nIconPeriodsRes, periods);
				}
			}
			catch(Exception e)
			{
				// A failure to read the server time clears the periods text instead of showing a
				// wrong count.
				e.printStackTrace();
				pTvPeriods.setText("");
			}
		}

		// The toggle flips its icon right away, before the server replies. The later UseCoinEvent
		// refresh calls this method again, which resets the icon and listener from the new
		// auto_renew value.
		final int final_feature = pCoinStatusSubscriptions.feature;
		ImageView imageView=(ImageView)pPanelCoins.findViewById(AppResources.Id.configuration_img_subscriptions_coins_auto_extend);
		// auto_renew 1 shows the auto-extend date text and an "on" toggle whose tap sends
		// autoExpand 0. Any other value hides the text and sends autoExpand 1 when tapped.
		if(pCoinStatusSubscriptions.auto_renew == 1)
		{
			textView.setVisibility(View.VISIBLE);
		 	imageView.setImageResource(AppResources.drawable.me_notification_on);
			imageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					((ImageView)v).setImageResource(AppResources.drawable.me_notification_off);
					UseCoinRequest	useCoinRequest;
					useCoinRequest = new UseCoinRequest();
					useCoinRequest.feature = final_feature;
					useCoinRequest.quantity = 1;
					useCoinRequest.autoExpand = 0;
					useCoinSetting(useCoinRequest);
				}
			});
		}
		else
		{
			textView.setVisibility(View.GONE);
			imageView.setImageResource(AppResources.drawable.me_notification_off);
			imageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					((ImageView)v).setImageResource(AppResources.drawable.me_notification_on);
					UseCoinRequest	useCoinRequest;
					useCoinRequest = new UseCoinRequest();
					useCoinRequest.feature = final_feature;
					useCoinRequest.quantity = 1;
					useCoinRequest.autoExpand = 1;
					useCoinSetting(useCoinRequest);
				}
			});
		}
	}

	/**
	 * Prefixes the text with two spaces. The image span replaces the first space, and the second
	 * space separates the icon from the text. The drawable is as wide as the text size, with its
	 * height scaled to keep its intrinsic aspect. For example, a text size of 42 px and a 48×64
	 * intrinsic size give 42 × 64 / 48 = 56 px of height.
	 */
	private void setIcon(TextView pTextView, int pResourceId, String pContent)
	{
		SpannableString spannableString;
		Drawable drawable;

		spannableString = new SpannableString("  " + pContent);
		drawable = BaseApplication.getInstance().getResources().getDrawable(pResourceId);

		int textSize;
		textSize = (int)pTextView.getTextSize();
		drawable.setBounds(0, 0, textSize, (textSize * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth());
		spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		pTextView.setText(spannableString);
	}

	/**
	 * A null request is ignored. Otherwise loading is shown and the request is sent. The indicator
	 * is hidden by the CoinStatusEvent handler, which runs after the UseCoinEvent handler has
	 * requested a refresh.
	 */
	private void useCoinSetting(UseCoinRequest pUseCoinRequest)
	{
		if(null != pUseCoinRequest)
		{
			showLoading();

			ForexApplication.getInstance2().getDataManager().getAccountData().useCoin(pUseCoinRequest);
		}
	}
}
