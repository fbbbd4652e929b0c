/*
 * Lets the user change the price of an existing price alert for one symbol. onCreate reads the
 * symbol code, starting price and alert id from the fragment arguments and resolves the symbol.
 * onCreateView fills the form and wires the Done button. Done rejects a price already alerted for
 * the symbol; otherwise it finds the alert by id, sends an update request, patches the local item
 * and goes back. While resumed, the fragment is registered on the trade data's event bus and
 * subscribed to the symbol's quotes, so quote events refresh the shown price; onPause undoes both.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppDefine;
import com.gallerex.control.NumberControl.FDTNumberControl;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.alert.AlertItem;
import com.gallerex.core.manager.data.alert.AlertList;
import com.gallerex.core.manager.data.alert.PriceAlert;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.chart.SubscribeQuoteTypes;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Fragment_Portfolio_AlertSetting extends BaseFragment
{

    /**
     * Argument key for the id of the alert being edited; the id is compared with
     * AlertItem.getMsgId() when Done is pressed.
     */
    public static final String ALERT_ID_KEY = "AlertIDTag";

    private TextView m_tvSymbolName;
    private TextView m_tvSymbolCode;
    private TextView m_tvPrice;
    private FDTNumberControl m_numberControl;
    private String m_strSymbolPrice;
    private View m_btnDone;
    private SymbolInfo m_symbol;
    /**
     * Alert id read from ALERT_ID_KEY; only an alert item whose message id equals it is updated.
     */
    private String m_strAlertID;
    /**
     * Quote subscription type built once in onCreate; the same object is passed to the subscribe
     * call in onResume and the unsubscribe call in onPause, so the two calls match.
     */
    protected SubscribeQuoteTypes m_SubscribeQuoteObject;

    @Override
    public void loginOK() {
    }

    @Override
    public View getTitleBar() {
        FrameLayout fl = new FrameLayout(getActivity());
        ViewGroup.LayoutParams frams_params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        fl.setLayoutParams(frams_params);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflating with fl as root attaches the title bar to fl and returns fl, so the lookups
        // below search the inflated title bar.
        View title_bar_view = inflater.inflate(
                AppResources.Layout.title_bar, fl);
        TextView tvTitle = (TextView) title_bar_view
                .findViewById(AppResources.Id.textView1);
        tvTitle.setText(AppResources.StringIds.alert_setting_title);
        Button btn1 = (Button) title_bar_view
                .findViewById(AppResources.Id.button1);
        // INVISIBLE hides the two side buttons while still reserving their space in the layout.
        btn1.setVisibility(View.INVISIBLE);

        Button btn2 = (Button) title_bar_view
                .findViewById(AppResources.Id.button2);
        btn2.setVisibility(View.INVISIBLE);
        return fl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_SubscribeQuoteObject = new SubscribeQuoteTypes(AppDefine.SubscribeQuoteType.ORDER);
        // Without arguments m_symbol stays null, and onCreateView, onResume and onPause all
        // dereference it, so the arguments are required.
        Bundle intent = getArguments();

        if ( intent != null )
        {
            // Keys are shared with the create screen, so both fragments read the same argument
            // bundle; missing keys default to empty strings.
            m_strSymbolPrice = intent.getString(Fragment_Portfolio_CreateAlert.SYMBOL_PRICE_KEY, "");
            m_strAlertID = intent.getString(ALERT_ID_KEY, "");
            String strSymbolCode = intent.getString(Fragment_Portfolio_CreateAlert.SYMBOL_CODE_KEY, "");
            DataManager2 dataManager = DataManager2.getInstance();
            m_symbol = dataManager.getTradeData().getSymbol(strSymbolCode);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Reuses the create-alert layout and its view ids.
        View view = inflater.inflate(
                AppResources.Layout.portfolio_create_alert, container,
                false);

        m_tvSymbolName = (TextView) view.findViewById(AppResources.Id.portfolio_create_alert_tv_symbol_name);
        m_tvPrice = (TextView) view.findViewById(AppResources.Id.portfolio_create_alert_tv_price);
        m_numberControl = (FDTNumberControl) view.findViewById(AppResources.Id.portfolio_create_alert_number_control);
        // Step logic for the number control's add and subtract actions: the step size comes from
        // m_symbol.convertRate for the current value, and the result is handed back as a string.
        m_numberControl.setScaleController(m_numberControl.new ScaleController() {
            @Override
            public String getValue(double dValue, int nAddOrSub)
            {
                // Going through String.valueOf keeps the decimal as printed: 0.1 stays 0.1 instead
                // of the long binary expansion that new BigDecimal(0.1) would give.
                BigDecimal bdInput = new BigDecimal(String.valueOf(dValue));
                double dScale = m_symbol.convertRate(dValue);
                // bdToBe starts equal to bdInput, so the comparisons below hold and one step is
                // applied for codes 1 and 2; any other code returns the value unchanged.
                BigDecimal bdToBe = new BigDecimal(String.valueOf(bdInput));
                BigDecimal bdScale = new BigDecimal(String.valueOf(dScale));

                // 1 = add, 2 = subtract
                if (nAddOrSub == 1) {
                    if (bdInput.doubleValue() >= bdToBe.doubleValue()) {
                        bdToBe = bdToBe.add(bdScale);
                    }
                } else if (nAddOrSub == 2) {
                    if (bdToBe.doubleValue() >= bdInput.doubleValue()) {
                        bdToBe = bdToBe.subtract(bdScale);
                    }
                }
                // Results at or below zero become "0". For example, with a step of 0.0001, 1.2345
                // plus one step gives "1.2346", and 0.00005 minus one step is negative and gives
                // "0". toPlainString keeps 10 as "10" rather than the "1E+1" that
                // stripTrailingZeros alone would print.
                return bdToBe.doubleValue() > 0 ? bdToBe.stripTrailingZeros()
                        .toPlainString() : "0";
            }
        });
        m_btnDone = view.findViewById(AppResources.Id.portfolio_create_alert_btn_done);

        // Looks up the symbol-code view by resource name; an id of 0 is treated as the layout not
        // having that view, so m_tvSymbolCode may stay null.
        int resId = ResourceUtil.getId(
                BaseApplication.getInstance(), "portfolio_create_alert_tv_symbol_code");
        if (resId == 0) {
            m_tvSymbolCode = null;
        } else {
            m_tvSymbolCode = (TextView) view.findViewById(resId);
            m_tvSymbolCode.setText(m_symbol.getDisplayName());
        }


        m_tvSymbolName.setText(m_symbol.getName());
        m_tvPrice.setText(m_strSymbolPrice);
        m_numberControl.setNumber(m_strSymbolPrice);

        m_btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If the alert list is null, both checks are skipped and control falls through to
                // the dialog below.
                AlertList alerts = DataManager2.getInstance().getPositionData().getPriceAlerts();
                if( alerts != null )
                {
                    // Duplicate check: a probe item holding the entered price and this symbol is
                    // matched with contains, so AlertItem.equals decides what counts as a
                    // duplicate. On a match an error dialog is shown and nothing is sent.
                    if ( alerts.getAlerts().contains(new AlertItem().setPrice(m_numberControl.getValue()).setSymbol(m_symbol.getCode()))) {
                        BaseApplication.getInstance().getSession().showDialog(null, BaseApplication.getInstance().getResources().getString(AppResources.StringIds.create_alert_error_msg_same_price), Gravity.CENTER, null, null);
                        BaseApplication.getInstance().getSession().hideKeyboard();
                        return;
                    }

                    // Finds the edited alert by message id. The first match gets an update request
                    // (type 2, carrying the id), and its local price is set to the same value so
                    // the cached list shows the new price at once; then the screen closes.
                    for ( AlertItem item : alerts.getAlerts() )
                    {
                        if( item.getMsgId().equals(m_strAlertID))
                        {
                            new PriceAlert(m_symbol.getCode(), 2).setPrice(m_numberControl.getValue()).setMsgId(m_strAlertID).send();
                            item.setPrice(m_numberControl.getValue());
                            BaseApplication.getInstance().getServiceManager().goBack();
                            return;
                        }
                    }
                }
                // Reached when the list is null or no alert has the id: a dialog is shown, its OK
                // button closes the screen, and no request is sent.
                BaseApplication.getInstance().getSession().showDialogByResId(
                        AppResources.StringIds.alert_setting_dialog_title,
                        AppResources.StringIds.alert_setting_dialog_msg,
                        3,
                        null,
                        new BaseActivity.DialogAction(
                                AppResources.StringIds.configuration_alert_btn_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        BaseApplication.getInstance().getServiceManager().goBack();
                                    }
                                }
                        )
                );
            }
        });

        return view;
    }

    /**
     * Events Handle
     */
    public void onEvent(QuoteDataManager.SymbolBinding symbolBinding)
    {

    }

    /**
     * Event-bus handler, active between onResume and onPause. Events for other symbols are
     * ignored, and a null activity means the fragment is detached, so nothing is updated.
     */
    public void onEvent(QuoteDataManager.SymbolSubscription symbolSubscription)
    {
        final SymbolInfo tSymbol = symbolSubscription.symbol;
        final Activity activity = getActivity();
        if (null != activity && tSymbol.getCode().compareTo(m_symbol.getCode()) == 0)
        {
            // Posts the update to the UI thread, since views may only be touched there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String strPrice = tSymbol.getQuote(31);

                    // Empty quotes are skipped so the label keeps its last price; only the label
                    // changes, never the value being edited.
                    if (!strPrice.equals("")) {
                        m_tvPrice.setText(strPrice);
                    }
                }
            });
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Unsubscribes the one symbol with the same type object used in onResume, then leaves the
        // event bus, so no quote events arrive while the fragment is paused.
        ArrayList<String> symbolNeedUnSubscribe = new ArrayList<String>();
        symbolNeedUnSubscribe.add(m_symbol.getCode());
        ForexApplication.getInstance2().getDataManager().getTradeData()
                .subscribeQuotes(null, symbolNeedUnSubscribe, m_SubscribeQuoteObject);
        ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus()
                .unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registers on the bus before subscribing, so the handler is in place before quote events
        // for the new subscription arrive.
        ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus()
                .register(this);
        ArrayList<String> symbolNeedSubscribe = new ArrayList<String>();
        symbolNeedSubscribe.add(m_symbol.getCode());
        ForexApplication.getInstance2().getDataManager().getTradeData()
                .subscribeQuotes(symbolNeedSubscribe, null, m_SubscribeQuoteObject);
    }
}
