/*
 * Creates a new price alert for one symbol. onCreate reads the symbol code and a starting price
 * from the fragment arguments and resolves the symbol. onCreateView fills the form and seeds the
 * number control with the price, or with "0" if the price does not parse. It also wires Done to
 * reject a price already alerted for the symbol, or else send a new alert request and go back.
 * Between onResume and onPause the fragment listens on the trade data's event bus and holds a
 * quote subscription for the symbol, refreshing the shown price from quote events.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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

public class Fragment_Portfolio_CreateAlert extends BaseFragment {

    /**
     * Subscription type built in onCreate; the same object is passed when subscribing in onResume
     * and when unsubscribing in onPause.
     */
    protected SubscribeQuoteTypes m_SubscribeQuoteObject;
    /**
     * Argument keys, also read by the alert-setting screen, so both screens accept the same
     * bundle.
     */
    public static final String SYMBOL_CODE_KEY = "SymbolCodeTag";
    public static final String SYMBOL_PRICE_KEY = "SymbolPriceTag";

    private TextView m_tvSymbolName;
    private TextView m_tvSymbolCode;
    private TextView m_tvPrice;
    private FDTNumberControl m_numberControl;
    private String m_strSymbolPrice;
    private View m_btnDone;

    private SymbolInfo m_symbol;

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
        View title_bar_view = inflater.inflate(
                AppResources.Layout.title_bar, fl);
        TextView tvTitle = (TextView) title_bar_view
                .findViewById(AppResources.Id.textView1);
        tvTitle.setText(AppResources.StringIds.create_alert_title);
        Button btn1 = (Button) title_bar_view
                .findViewById(AppResources.Id.button1);
        btn1.setVisibility(View.INVISIBLE);

        Button btn2 = (Button) title_bar_view
                .findViewById(AppResources.Id.button2);
        btn2.setVisibility(View.INVISIBLE);

        // The right-hand icon opens view 86006 through the service manager with null arguments.
        ImageView btnRight1 = (ImageView) title_bar_view.findViewById(AppResources.Id.buttonRight1);
        btnRight1.setImageResource(AppResources.drawable.alert_more);
        btnRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().openViewAt(86006, null, false);
            }
        });
        return fl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        m_SubscribeQuoteObject = new SubscribeQuoteTypes(AppDefine.SubscribeQuoteType.ORDER);
        Bundle intent = getArguments();

        // Without arguments m_symbol stays null, and the view and lifecycle methods that
        // dereference it would throw, so the arguments are required; absent keys give empty
        // strings.
        if ( intent != null )
        {
            m_strSymbolPrice = intent.getString(SYMBOL_PRICE_KEY, "");
            String strSymbolCode = intent.getString(SYMBOL_CODE_KEY, "");
            DataManager2 dataManager = DataManager2.getInstance();
            m_symbol = dataManager.getTradeData().getSymbol(strSymbolCode);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(
                AppResources.Layout.portfolio_create_alert, container,
                false);
        m_tvSymbolName = (TextView) view.findViewById(AppResources.Id.portfolio_create_alert_tv_symbol_name);
        m_tvPrice = (TextView) view.findViewById(AppResources.Id.portfolio_create_alert_tv_price);
        m_numberControl = (FDTNumberControl) view.findViewById(AppResources.Id.portfolio_create_alert_number_control);
        // Step logic for add and subtract: the step size is m_symbol.convertRate of the current
        // value, and results at or below zero become "0". For example, with a step of 0.5, 2 minus
        // one step gives "1.5" and 0.3 minus one step gives "0".
        m_numberControl.setScaleController(m_numberControl.new ScaleController() {
            @Override
            public String getValue(double dValue, int nAddOrSub)
            {
                // String.valueOf avoids the binary expansion that new BigDecimal(double) would
                // carry.
                BigDecimal bdInput = new BigDecimal(String.valueOf(dValue));
                double dScale = m_symbol.convertRate(dValue);
                // bdToBe starts equal to bdInput, so each comparison below holds and codes 1 and 2
                // always move the value by one step.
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
                // stripTrailingZeros followed by toPlainString turns 1.500 into "1.5" and keeps
                // whole values such as 20 from printing in exponent form.
                return bdToBe.doubleValue() > 0 ? bdToBe.stripTrailingZeros()
                        .toPlainString() : "0";
            }
        });
        m_btnDone = view
                .findViewById(AppResources.Id.portfolio_create_alert_btn_done);

        // A resource id of 0 is taken to mean the layout has no symbol-code view; the field then
        // stays null.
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
        // Double.valueOf serves only as a validity test: an empty or non-numeric price, such as a
        // missing argument, throws, and the editor starts from "0" instead.
        try {
            Double.valueOf(m_strSymbolPrice);
            m_numberControl.setNumber(m_strSymbolPrice);
        }
        catch ( Exception e )
        {
            m_numberControl.setNumber("0");
        }
        // Reads the value back from the control, so the index reflects what the control holds
        // after setNumber rather than the raw argument.
        m_numberControl.setSelection(m_numberControl.getValue().length() - 1);

        m_btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertList alerts = DataManager2.getInstance().getPositionData().getPriceAlerts();
                // A probe AlertItem with the entered price and this symbol is matched by contains,
                // so AlertItem.equals decides what counts as a duplicate; a match shows an error
                // and sends nothing.
                if ( alerts.getAlerts().contains(new AlertItem().setPrice(m_numberControl.getValue()).setSymbol(m_symbol.getCode()))) {
                    BaseApplication.getInstance().getSession().showDialog(null, BaseApplication.getInstance().getResources().getString(AppResources.StringIds.create_alert_error_msg_same_price), Gravity.CENTER, null, null);
                    BaseApplication.getInstance().getSession().hideKeyboard();
                    return;
                }
                // New alerts are sent with type 1 and no message id, unlike the edit screen's type
                // 2 with an id; no local list entry is added here.
                new PriceAlert(m_symbol.getCode(), 1).setPrice(m_numberControl.getValue()).send();
                BaseApplication.getInstance().getServiceManager().goBack();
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
     * Event-bus handler, active between onResume and onPause. It ignores other symbols and a
     * detached fragment, and posts the label update to the UI thread.
     */
    public void onEvent(QuoteDataManager.SymbolSubscription symbolSubscription)
    {
        final SymbolInfo tSymbol = symbolSubscription.symbol;
        final Activity activity = getActivity();
        if (null != activity && tSymbol.getCode().compareTo(m_symbol.getCode()) == 0)
        {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String strPrice = tSymbol.getQuote(31);

                    // Empty quotes are skipped so the last price stays; only the label changes,
                    // not the number control.
                    if (!strPrice.equals("")) {
                        m_tvPrice.setText(strPrice);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: unsubscribes the symbol with the same type object, then leaves the
        // bus.
        ArrayList<String> symbolNeedUnSubscribe = new ArrayList<String>();
        symbolNeedUnSubscribe.add(m_symbol.getCode());
        ForexApplication.getInstance2().getDataManager().getTradeData()
                .subscribeQuotes(null, symbolNeedUnSubscribe, m_SubscribeQuoteObject);
        ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus()
                .unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before subscribing puts the handler in place before quote events for this
        // subscription can be delivered.
        ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus()
                .register(this);
        ArrayList<String> symbolNeedSubscribe = new ArrayList<String>();
        symbolNeedSubscribe.add(m_symbol.getCode());
        ForexApplication.getInstance2().getDataManager().getTradeData()
                .subscribeQuotes(symbolNeedSubscribe, null, m_SubscribeQuoteObject);
    }

}
