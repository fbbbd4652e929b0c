/*
 * Provides a trading settings screen where the user edits default quantities, a money amount,
 * several stop-loss values and a trading mode. Editing and saving are handed to a
 * TradingConfigView, which receives the input widgets. onCreateView binds every widget, then
 * creates that view and gives it a listener. Its onStart, onSuccess and onError callbacks switch
 * the app's transition overlay, a local progress panel and alert dialogs according to which
 * setting field the event concerns. onResume registers the config view on its event bus and holds
 * back the back key while edits are pending, and onPause unregisters it, so the two calls stay
 * paired. Tip icons lead through onClick to dialogs whose text comes from the in-memory preference
 * cache.
 */
package com.gallerex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.tradingconfig.TradingConfigView;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.account.LoginManager.AccountSettingEvent;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.popup.Popup_Configuration_Help;

import java.util.ArrayList;

public class Fragment_Me_Configuration extends BaseFragment implements View.OnClickListener
{
    protected EditText m_edQuantity;// 默认交易数量
    protected EditText m_edQuantity2;// 默认交易数量 2
    protected EditText m_edMoney;// 交易金额
    protected EditText m_edStopLoss;// 止损值
    protected EditText m_edDailyStopLoss;// 每日止损值
    protected EditText m_edAccountStopLoss;// 账户止损
    protected EditText m_edTrailingStop;// 移动止损值
    protected ImageView m_imgTradingMode; // 买卖模式
    protected TextView m_tvStopLossHint; // 止损提示
    protected TextView m_tvDailyStopLossHint; // 每日止损提示
    protected ImageView m_ivTipStopLoss;
    protected ImageView m_ivTipDailyStopLoss;
    protected ImageView m_ivTipTrailingStopLoss;
    protected ImageView m_ivTipAccountStopLoss;
    protected TextView m_tvTipsDayTradeMode;
    protected TextView m_tvDefaultQuantity;
    /**
     * Created in onCreateView after every widget is bound, and dereferenced in onPause and
     * onResume, so it must exist before the fragment first resumes.
     */
    private TradingConfigView m_tradingSetting;

    /**
     * Overlay panel that is shown only while a trading-mode change is running.
     */
    private View m_progress;

    @Override
    public View getTitleBar( )
    {
        // Inflating with panelTitle as root attaches the title bar to the frame and returns the
        // frame itself, so the findViewById lookups search inside it.
        FrameLayout panelTitle = new FrameLayout(getActivity());

        panelTitle.setBackgroundColor(Color.BLACK);
        panelTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        View titlebar = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar, panelTitle);
        FDTTextView textView1 = (FDTTextView) titlebar.findViewById(AppResources.Id.textView1);
        textView1.setText(AppResources.StringIds.configuration_title);
        Button button1 = (Button) titlebar.findViewById(AppResources.Id.button1);
        // INVISIBLE keeps both side buttons' layout space, while GONE on the right icon removes
        // its space entirely.
        button1.setVisibility(View.INVISIBLE);
        Button button2 = (Button) titlebar.findViewById(AppResources.Id.button2);
        button2.setVisibility(View.INVISIBLE);
        ImageView btListTips = (ImageView) titlebar.findViewById(AppResources.Id.buttonRight1);
        btListTips.setVisibility(View.GONE);
        return panelTitle;
    }

    @Override
    public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState )
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(AppResources.Layout.configuration, container, false);

        m_edQuantity = (EditText) view.findViewById(AppResources.Id.configuration_edt_quantity);
        m_tvDefaultQuantity = (TextView) view.findViewById(AppResources.Id.configuration_tv_quantity_unit);
        // The market setting is compared with the enum constant's name string. Only for FX is the
        // quantity field pinned to the parent's right edge and the unit label hidden; other
        // markets keep the XML layout.
        if (AppConfig.getMarket().equals(AppConfig.Market.FX.name()))
        {
            // The cast holds only because the field sits in a RelativeLayout, and setLayoutParams
            // re-applies the changed params so the new rule takes effect on the next layout pass.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) m_edQuantity.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            m_edQuantity.setLayoutParams(lp);
            m_tvDefaultQuantity.setVisibility(View.INVISIBLE);
        }
        m_edQuantity2 = (EditText) view.findViewById(AppResources.Id.configuration_edt_quantity2);
        m_edMoney = (EditText) view.findViewById(AppResources.Id.configuration_edt_money);
        m_edStopLoss = (EditText) view.findViewById(AppResources.Id.configuration_edt_stopLoss);
        m_tvStopLossHint = (TextView) view.findViewById(AppResources.Id.configuration_tv_hint_stopLoss);
        m_edDailyStopLoss = (EditText) view.findViewById(AppResources.Id.configuration_edt_dailyStopLoss);
        m_tvDailyStopLossHint = (TextView) view.findViewById(AppResources.Id.configuration_tv_hint_dailyStopLoss);
        m_edAccountStopLoss = (EditText) view.findViewById(AppResources.Id.configuration_edt_accountStopLoss);
        m_edTrailingStop = (EditText) view.findViewById(AppResources.Id.configuration_edt_trailingStop);
        m_imgTradingMode = (ImageView) view.findViewById(AppResources.Id.configuration_img_tradingMode);

        // All four tip icons share this fragment as their listener, and showTips tells them apart
        // by object identity.
        m_ivTipStopLoss = (ImageView) view.findViewById(AppResources.Id.tips_stopLoss);
        m_ivTipStopLoss.setOnClickListener(this);
        m_ivTipDailyStopLoss = (ImageView) view.findViewById(AppResources.Id.tips_dailyStopLoss);
        m_ivTipDailyStopLoss.setOnClickListener(this);
        m_ivTipAccountStopLoss = (ImageView) view.findViewById(AppResources.Id.tips_accountStopLoss);
        m_ivTipAccountStopLoss.setOnClickListener(this);
        m_ivTipTrailingStopLoss = (ImageView) view.findViewById(AppResources.Id.tips_trailingStop);
        m_ivTipTrailingStopLoss.setOnClickListener(this);
        m_tvTipsDayTradeMode = (TextView) view.findViewById(AppResources.Id.tips_day_trade_mode);
        // The day-trade-mode text is read once, when the view is created, and falls back to an
        // empty string if nothing is cached.
        m_tvTipsDayTradeMode.setText(PreferenceCache.getInstance().getMemoryString("DayTradingMode", ""));
        customView(view);

        m_progress = view.findViewById(AppResources.Id.configuration_panel_progressBar);
        // A click listener makes the overlay clickable, so it consumes taps instead of letting
        // them reach the inputs beneath while a mode change is in progress.
        m_progress.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                return; // Block Touch Event
            }
        });

        // setting
        m_tradingSetting = createTradingSetting();
        // createTradingSetting must run after all the findViewById calls, because it passes those
        // widget references into the config view. The listener is attached right away so the first
        // callbacks are not lost.
        m_tradingSetting.setListener(new TradingConfigView.TradingConfigListener()
        {
            @Override
            public void onSuccess( AccountSettingEvent.AccountSettingField setting, String message )
            {
                // Every success first hides the transition that onStart began, whichever field
                // finished.
                BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                // The four field-specific cases all show the message with no title. enTradingMode
                // shows no alert and only hides the progress overlay, and any other field gets the
                // general configuration title. For example, a saved stop loss shows just its
                // message.
                if (setting == AccountSettingEvent.AccountSettingField.enDefQty)
                {
                    showAlert(null, message);
                }
                else if (setting == AccountSettingEvent.AccountSettingField.enStopLoss)
                {
                    showAlert(null, message);
                }
                else if (setting == AccountSettingEvent.AccountSettingField.enDailyStopLoss)
                {
                    showAlert(null, message);
                }
                else if (setting == AccountSettingEvent.AccountSettingField.enTrailingStop)
                {
                    showAlert(null, message);
                }
                else if (setting == AccountSettingEvent.AccountSettingField.enTradingMode)
                {
                    hideLoading();
                }
                else
                {
                    showAlert(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_title), message);
                }
            }

            @Override
            public void onError( AccountSettingEvent.AccountSettingField setting, String message )
            {
                // On error, the alert title names the failing field; for example, enDailyStopLoss
                // gets the daily-stop-loss title.
                BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                if (setting == AccountSettingEvent.AccountSettingField.enDefQty)
                {
                    showAlert(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_title_quantity), message);
                }
                else if (setting == AccountSettingEvent.AccountSettingField.enStopLoss)
                {
                    showAlert(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_title_stopLoss), message);
                }
                else if (setting == AccountSettingEvent.AccountSettingField.enDailyStopLoss)
                {
                    showAlert(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_title_dailyStopLoss), message);
                }
                else if (setting == AccountSettingEvent.AccountSettingField.enTrailingStop)
                {
                    showAlert(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_title_trailingStop), message);
                }
                else if (setting == AccountSettingEvent.AccountSettingField.enTradingMode)
                {
                    // The overlay is hidden before the alert so the dialog is not covered by the
                    // blocking panel.
                    hideLoading();
                    showTradingModeAlert(false, message);
                }
                else
                {
                    showAlert(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_title), message);
                }
            }

            @Override
            public void onStart( AccountSettingEvent.AccountSettingField setting )
            {
                // Every field start triggers this transition, and the matching
                // hideTransitionSafely runs in onSuccess or onError. Only the trading mode also
                // shows the local overlay.
                BaseApplication.getInstance().getServiceManager().toggleTransitionSnapshot(false);
                if (setting == AccountSettingEvent.AccountSettingField.enTradingMode)
                {
                    showLoading();
                }
            }
        });

        return view;
    }

    @Override
    public void onPause( )
    {
        // Unregistering before super.onPause means no bus events reach the config view while the
        // screen is paused. It pairs with registerBus in onResume.
        m_tradingSetting.unregisterBus();
        super.onPause();
    }

    @Override
    public void onResume( )
    {
        // The root view must be focusable in touch mode and hold focus, or its OnKeyListener gets
        // no key events. The listener is set again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the BACK key's ACTION_DOWN is examined. It returns true, consuming the
                // press, only when the config view reports unsaved changes; every other key or
                // state returns false and passes through.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        boolean isModifined = m_tradingSetting.isModified();
                        return isModifined;
                    }
                }
                return false;
            }
        });
        // Registration follows the key-listener setup and precedes super.onResume, mirroring the
        // order in onPause.
        m_tradingSetting.registerBus();
        super.onResume();
    }

    @Override
    public void loginOK( )
    {
    }

    @Override
    public void onClick( View v )
    {
        // The only views given this listener are the four tip icons, so every click goes to
        // showTips.
        showTips(v);
    }

    /**
     * A protected factory, so subclasses can supply their own config view. It reads the widget
     * fields, so it is valid only after onCreateView has bound them.
     */
    protected TradingConfigView createTradingSetting( )
    {
        return new TradingConfigView(BaseApplication.getInstance().getSession(), m_edQuantity, m_edQuantity2, m_edMoney, m_edStopLoss, m_tvStopLossHint,
                m_edDailyStopLoss, m_tvDailyStopLossHint, m_edAccountStopLoss, m_edTrailingStop, m_imgTradingMode, false);
    }

    private void showTips( View v )
    {
        // If the view matches none of the icons, both strings stay empty and the dialog still
        // opens, with a blank title and body.
        String title = "";
        String content = "";
        if (v == m_ivTipStopLoss)
        {
            title = getString(AppResources.StringIds.configuration_title_stopLoss);
            // Each tip's body is looked up in the preference cache under a fixed key and is empty
            // if nothing was cached.
            content = PreferenceCache.getInstance().getMemoryString("PositionStopLoss", "");
        }
        else if (v == m_ivTipDailyStopLoss)
        {
            title = getString(AppResources.StringIds.configuration_title_dailyStopLoss);
            content = PreferenceCache.getInstance().getMemoryString("DailyStopLoss", "");
        }
        else if (v == m_ivTipTrailingStopLoss)
        {
            title = getString(AppResources.StringIds.configuration_title_trailingStop);
            content = PreferenceCache.getInstance().getMemoryString("TrailingStopDescription", "");
        }
        else if (v == m_ivTipAccountStopLoss)
        {
            title = getString(AppResources.StringIds.configuration_title_accountStopLoss);
            content = PreferenceCache.getInstance().getMemoryString("AccountTermination", "");
        }

        ArrayList<BaseActivity.DialogButton> buttons = new ArrayList<BaseActivity.DialogButton>();
        buttons.add(new BaseActivity.DialogButton(AppResources.StringIds.sys_ok, "0", null));
        ForexApplication.getInstance2().getMainActivity().showDialogWithButtons(title, content, buttons);
    }

    /**
     * Empty by default. onCreateView calls it after all widgets are bound and before the config
     * view is created, so an override can adjust widgets first.
     */
    protected void customView( View view )
    {

    }

    protected void showLoading( )
    {
        // VISIBLE and INVISIBLE toggle the overlay without changing the layout, because INVISIBLE
        // keeps its space.
        m_progress.setVisibility(View.VISIBLE);
    }

    protected void hideLoading( )
    {
        m_progress.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows a dialog with one OK button labelled from resources. The title may be null, as every
     * field-specific success path passes.
     */
    private void showAlert( String title, String message )
    {
        ArrayList<BaseActivity.DialogButton> buttons = new ArrayList<BaseActivity.DialogButton>();
        buttons.add(new BaseActivity.DialogButton(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_alert_btn_ok), "0", null));
        ForexApplication.getInstance2().getMainActivity().showButtonDialog(title, message, buttons, 3);
    }

    private void showTradingModeAlert( boolean isSucess, String message )
    {
        String title = "";
        // In this class it is only called with false, from the trading-mode error path, so the
        // failed-mode title is the one used.
        if (isSucess)
        {
            title = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_title_tradingMode);
        }
        else
        {
            title = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_alert_title_tradingmode_failed);
        }
        ArrayList<BaseActivity.DialogButton> buttons = new ArrayList<BaseActivity.DialogButton>();
        buttons.add(new BaseActivity.DialogButton(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.configuration_alert_btn_ok), "0", null));
        ForexApplication.getInstance2().getMainActivity().showButtonDialog(title, message, buttons, 3);
    }

    protected void showHelp( )
    {
        // Builds a help popup bound to the current session and shows it at once.
        Popup_Configuration_Help helpPopup = new Popup_Configuration_Help(BaseApplication.getInstance().getSession());
        helpPopup.show();
    }
}
