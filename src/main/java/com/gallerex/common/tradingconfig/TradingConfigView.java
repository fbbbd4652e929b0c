/*
 * Lets the user edit a set of trading settings through one shared numeric popup, checks each
 * entry, and sends each accepted value as an account settings update, while a separate image
 * switch flips the trading mode. Touching a field sets the popup's prefix, keyboard and text
 * watcher and then shows it. The popup's confirm callback records the field in lastEditedField,
 * sets modified and sends the update. Replies reach onEvent once registerBus has registered this
 * object on the account data bus. onEvent reports a field-specific success only when the reply's
 * field matches lastEditedField, clears it, and posts the UI work to the current activity's UI
 * thread.
 */
package com.gallerex.common.tradingconfig;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.control.CustomKeyboard.NumberKeyboard;
import com.gallerex.core.manager.data.account.LoginManager.AccountSettingEvent;
import com.gallerex.core.manager.data.account.LoginManager.AccountSettingEvent.AccountSettingField;
import com.gallerex.core.manager.data.account.LoginManager.AccountSettings;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.core.manager.data.position.InstrumentFields;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.R;
import com.gallerex.image.ToastTask;
import com.gallerex.popup.Popup_Edit;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Binds the trading settings fields to one shared numeric popup. Each confirmed edit is sent
 * through LoginManager.updateAccountSettings, and the result arrives later as an AccountSettingEvent. That
 * event is reported through TradingConfigListener and refills the fields.
 */
public class TradingConfigView {
    /**
     * Used to build the popup and the number keyboards it shows.
     */
    private Context context;
    private EditText defaultQtyEdit;
    private EditText defaultQtyEdit2;
    private EditText defaultMoneyEdit;
    private EditText stopLossEdit;
    protected TextView stopLossHint;
    private EditText dailyStopLossEdit;
    protected TextView dailyStopLossHint;
    private EditText positionSizeView;
    private EditText trailingStopEdit;
    private ImageView tradingModeSwitch;
    /**
     * The field whose popup entry was last confirmed. onEvent matches each reply against it, and
     * it is cleared after each handled reply or when a confirm sends nothing.
     */
    private EditText lastEditedField;
    /**
     * One popup instance is shared by all editable fields. Each touch sets its rect, prefix,
     * postfix and keyboard again before showing it.
     */
    private Popup_Edit popup;

    /**
     * True from the moment a trading-mode change is sent until the trading-mode reply is handled.
     * While it is true, an errorCode of 1 skips the generic error report and is handled by the
     * trading-mode branch of onEvent instead.
     */
    protected boolean tradingModePending = false;
    private TradingConfigListener listener;

    /**
     * True while a sent update is waiting for its reply. Every onEvent call resets it to false
     * whatever the reply's field, and isModified exposes it.
     */
    private boolean modified = false;
    private String stopLossText = "";
    private String dailyStopLossText = "";
    private String trailingStopText = "";

    /**
     * Attaches the touch listener to the six editable fields, sets up the mode switch if one is
     * passed, builds the popup and its confirm callback, then fills every field from the current
     * account. positionSizeView gets no listener and is only written by refreshStatus. The enabled
     * flag affects only the switch. All EditText and hint arguments must be non-null; the switch
     * may be null.
     */
    public TradingConfigView(Context context, EditText defaultQtyEdit,
                             EditText defaultQtyEdit2,
                             EditText defaultMoneyEdit,
                             EditText stopLossEdit, TextView stopLossHint,
                             EditText dailyStopLossEdit,
                             TextView dailyStopLossHint, EditText positionSizeView,
                             EditText trailingStopEdit, ImageView tradingModeSwitch,
                             boolean enabled) {
        super();
        this.context = context;
        this.defaultQtyEdit = defaultQtyEdit;
        this.defaultQtyEdit2 = defaultQtyEdit2;
        this.stopLossEdit = stopLossEdit;
        this.stopLossHint = stopLossHint;
        this.dailyStopLossEdit = dailyStopLossEdit;
        this.dailyStopLossHint = dailyStopLossHint;
        this.positionSizeView = positionSizeView;
        this.trailingStopEdit = trailingStopEdit;
        this.tradingModeSwitch = tradingModeSwitch;
        this.defaultMoneyEdit = defaultMoneyEdit;

        this.defaultQtyEdit2.setOnTouchListener(touchListener);
        this.defaultQtyEdit.setOnTouchListener(touchListener);
        this.stopLossEdit.setOnTouchListener(touchListener);
        this.dailyStopLossEdit.setOnTouchListener(touchListener);
        this.trailingStopEdit.setOnTouchListener(touchListener);
        this.defaultMoneyEdit.setOnTouchListener(touchListener);

        if (this.tradingModeSwitch != null) {
            this.tradingModeSwitch.setEnabled(enabled);
        }

        if (this.tradingModeSwitch != null) {
            this.tradingModeSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Read at click time, so the choice follows the account's mode as it is now
                    // rather than as it was when the view was built.
                    AccountData accountData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();

                    // In day trading mode (1) switch it off directly, otherwise confirm before switching it on.
                    if(accountData.sortIndex == 1){
                        toggleTradingMode();
                    } else {
                        // Only the switch-on button carries a BeforeDismissListener, so Cancel
                        // closes the dialog without sending anything.
                        ArrayList<BaseActivity.DialogButton> buttons = new ArrayList<>();

                        buttons.add(new BaseActivity.DialogButton(R.string.cancel, "0", null));
                        buttons.add(new BaseActivity.DialogButton(R.string.configuration_popup_day_trading_mode_switch_on, "1",
                                new BaseActivity.DialogButton.BeforeDismissListener() {
                                    @Override
                                    public void beforeDismiss() {
                                        toggleTradingMode();
                                    }
                                }));
                        ForexApplication.getInstance2().getMainActivity().showDialogWithButtons(ForexApplication.getInstance2().getString(R.string.configuration_popup_day_trading_mode_title),
                                ForexApplication.getInstance2().getString(R.string.configuration_popup_day_trading_mode_description), buttons);

                    }
                }
            });
        }

        // Settings shared by all fields are set once here; the per-field prefix, postfix and
        // keyboard are set on each touch in touchListener.
        popup = new Popup_Edit(context);
        popup.setButtonText(context.getResources().getString(
                R.string.configuration_popup_btn_title));
        popup.setEditTextBackground(R.drawable.selector_edittext_background);
        popup.setEditTextColor(Color.BLACK);
        popup.setCallback(new Popup_Edit.Popup_Edit_Callback() {

            @Override
            public void didClickedButton(EditText field, String text) {
                lastEditedField = field;
                // The three quantity branches repeat the same steps with different
                // InstrumentFields getter and setter pairs. Each reads the minimum from the
                // MIN_QTY preference, or from the built-in JSON when none is stored, then parses
                // the entry. It then either shows a toast naming the minimum or sends defq.
                if (lastEditedField == defaultQtyEdit) {

                    // The entered quantity must not be below the configured minimum quantity.
                    String minQty = "";
                    Gson gson = new Gson();
                    Type minQtyType = new TypeToken<InstrumentFields>() {   }.getType();
                    // The JSON is parsed again on every confirm, so a newly stored MIN_QTY
                    // preference takes effect without rebuilding the view.
                    String jsonString = PreferenceCache.getInstance().getPrefString(
                            "MIN_QTY", StorageConstants.appTag,
                            "{\n \"S\" : \"100\",\n \"F\" : \"1\", \n \"FX\" : \"1000\",\n \"FI\" : \"1\",\n \"FC\" : \"1\"\n}");
                    InstrumentFields fields = gson.fromJson(jsonString, minQtyType);

                    minQty = fields.getForexOrFuturesCode();

                    try {

                        // An empty entry becomes "0", so it is compared against the minimum rather
                        // than failing to parse. With any minimum above zero it produces the
                        // toast.
                        if(text == null || text.length() == 0){
                            text = "0";
                        }

                        // Text that is not a number, or is outside the long range, throws
                        // NumberFormatException here, and the catch below turns it into the same
                        // minimum toast. Example: a minimum of "1000" with entry "500" gives the
                        // toast, while entry "2000" sends defq.
                        long defaultQuantity = Long.valueOf(text);

                        // isQtyValid returns true in this class, so only the minimum check decides
                        // unless a subclass overrides it. A false result sends nothing and shows
                        // no toast.
                        if(isQtyValid(defaultQuantity)){

                            if(defaultQuantity < Long.valueOf(minQty))
                            {
                                new ToastTask().execute(String.format(BaseApplication.getInstance().getResources().getString(R.string.setting_quantity_error_msg), String.valueOf(minQty)));
                            }
                            else{
                                AccountData accountData = ForexApplication
                                        .getInstance2().getDataManager().getMarketData().getCurrentAccount();
                                AccountSettings settings = new AccountSettings();
                                // The value returned by the setter on the account's defaultQty is
                                // what is sent as defq.
                                settings.defq = accountData.defaultQty.setForexOrFuturesCode(text);
                                // Set before sending, so the check at the end of this callback
                                // keeps lastEditedField for matching the reply.
                                modified = true;
                                ForexApplication.getInstance2().getDataManager()
                                        .getAccountData().updateAccountSettings(settings);
                            }
                        }
                    } catch (Exception e) {
                        new ToastTask().execute(String.format(BaseApplication.getInstance().getResources().getString(R.string.setting_quantity_error_msg), String.valueOf(minQty)));
                    }
                }
                if (lastEditedField == defaultQtyEdit2) {

                    // The entered quantity must not be below the configured minimum quantity.
                    String minQty = "";
                    Gson gson = new Gson();
                    Type minQtyType = new TypeToken<InstrumentFields>() {   }.getType();
                    String jsonString = PreferenceCache.getInstance().getPrefString(
                            "MIN_QTY", StorageConstants.appTag,
                            "{\n \"S\" : \"100\",\n \"F\" : \"1\", \n \"FX\" : \"1000\",\n \"FI\" : \"1\",\n \"FC\" : \"1\"\n}");
                    InstrumentFields fields = gson.fromJson(jsonString, minQtyType);

                    // Same check as the first quantity field, but against the value returned by
                    // getCommonCode.
                    minQty = fields.getCommonCode();

                    try {

                        if(text == null || text.length() == 0){
                            text = "0";
                        }

                        long defaultQuantity = Long.valueOf(text);

                        if(isQtyValid(defaultQuantity)){

                            if(defaultQuantity < Long.valueOf(minQty))
                            {
                                new ToastTask().execute(String.format(BaseApplication.getInstance().getResources().getString(R.string.setting_quantity_error_msg), String.valueOf(minQty)));
                            }
                            else{
                                AccountData accountData = ForexApplication
                                        .getInstance2().getDataManager().getMarketData().getCurrentAccount();
                                AccountSettings settings = new AccountSettings();
                                // The result of setCommonCode is sent here, so only this part of
                                // defaultQty is taken from the new entry.
                                settings.defq = accountData.defaultQty.setCommonCode(text);
                                modified = true;
                                ForexApplication.getInstance2().getDataManager()
                                        .getAccountData().updateAccountSettings(settings);
                            }
                        }
                    } catch (Exception e) {
                        new ToastTask().execute(String.format(BaseApplication.getInstance().getResources().getString(R.string.setting_quantity_error_msg), String.valueOf(minQty)));
                    }
                }
                if (lastEditedField == defaultMoneyEdit) {

                    // The entered amount must not be below the configured minimum.
                    String minQty = "";
                    Gson gson = new Gson();
                    Type minQtyType = new TypeToken<InstrumentFields>() {   }.getType();
                    String jsonString = PreferenceCache.getInstance().getPrefString(
                            "MIN_QTY", StorageConstants.appTag,
                            "{\n \"S\" : \"100\",\n \"F\" : \"1\", \n \"FX\" : \"1000\",\n \"FI\" : \"1\",\n \"FC\" : \"1\"\n}");
                    InstrumentFields fields = gson.fromJson(jsonString, minQtyType);

                    // Same steps again, with getCode for the minimum and setCode for the value.
                    // isMoneyValid is the hook here instead of isQtyValid.
                    minQty = fields.getCode();

                    try {

                        if(text == null || text.length() == 0){
                            text = "0";
                        }

                        long defaultQuantity = Long.valueOf(text);

                        if(isMoneyValid(defaultQuantity)){

                            if(defaultQuantity < Long.valueOf(minQty))
                            {
                                new ToastTask().execute(String.format(BaseApplication.getInstance().getResources().getString(R.string.setting_quantity_error_msg), String.valueOf(minQty)));
                            }
                            else{
                                AccountData accountData = ForexApplication
                                        .getInstance2().getDataManager().getMarketData().getCurrentAccount();
                                AccountSettings settings = new AccountSettings();
                                settings.defq = accountData.defaultQty.setCode(text);
                                modified = true;
                                ForexApplication.getInstance2().getDataManager()
                                        .getAccountData().updateAccountSettings(settings);
                            }
                        }
                    } catch (Exception e) {
                        new ToastTask().execute(String.format(BaseApplication.getInstance().getResources().getString(R.string.setting_quantity_error_msg), String.valueOf(minQty)));
                    }

                } else if (lastEditedField == stopLossEdit) {
                    // A cleared field, or one holding only the market label, counts as zero, so
                    // both "" and the bare label send stopLoss "0".
                    if (text == null || text.length() == 0
                            || text.equals(AppConfig.Market.current().getLabel())) {
                        text = AppConfig.Market.current().getLabel() + "0";
                    }
                    try {
                        // Removes as many leading characters as the label has before parsing, so
                        // the text must start with the label that touchListener sets as prefix.
                        // Example: label plus "0250" becomes "250". A remainder that is not a
                        // number throws and is swallowed, so nothing is sent and modified keeps
                        // its value.
                        String value = Long.valueOf(
                                text.substring(AppConfig.Market.current().getLabel().length())).toString();
                        stopLossText = stopLossEdit.getText().toString();
                        modified = true;

                        AccountSettings settings = new AccountSettings();
                        settings.stopLoss = value;
                        ForexApplication.getInstance2().getDataManager().getAccountData().updateAccountSettings(settings);
                    } catch (NumberFormatException e) {
                    }
                } else if (lastEditedField == dailyStopLossEdit) {
                    // Same rules as the stop loss field, but the parsed value is sent as
                    // dailyStopLoss.
                    if (text == null || text.length() == 0
                            || text.equals(AppConfig.Market.current().getLabel())) {
                        text = AppConfig.Market.current().getLabel() + "0";
                    }
                    try {
                        String value = Long.valueOf(
                                text.substring(AppConfig.Market.current().getLabel().length())).toString();
                        dailyStopLossText = dailyStopLossEdit.getText().toString();
                        modified = true;

                        AccountSettings settings = new AccountSettings();
                        settings.dailyStopLoss = value;
                        ForexApplication.getInstance2().getDataManager().getAccountData().updateAccountSettings(settings);
                    } catch (NumberFormatException e) {
                    }
                } else if (lastEditedField == trailingStopEdit) {


                    // An empty entry becomes -1, which fails the range check below. Text that does
                    // not parse also leaves parsed at -1, with the same result.
                    if (text == null || text.length() == 0) {
                        text = "-1";
                    }
                    double parsed = -1;
                    try {
                        parsed = Double.parseDouble(text);

                    } catch (NumberFormatException ex) {

                    }
                    // Sent in Double's string form, so an entry of "5" is sent as "5.0" and "12.5"
                    // as "12.5".
                    String value = String.valueOf(parsed);


                    // Accepts 0 through 100 inclusive. An entry of "150" or "-2" shows the range
                    // toast and sends nothing.
                    if (parsed < 0 || parsed > 100) {
                        new ToastTask().execute(
                                BaseApplication.getInstance().getResources()
                                        .getString(R.string.configuration_toast_trailingstop_not_in_range));
                    } else {
                        // Taken from the field as it shows now, before any reply arrives.
                        trailingStopText = trailingStopEdit.getText().toString();

                        modified = true;
                        AccountSettings settings = new AccountSettings();

                        settings.trailingStop = value;
                        ForexApplication.getInstance2().getDataManager().getAccountData().updateAccountSettings(settings);
                    }
                }
                // A refused entry sends nothing, so no later reply reports its field.
                if (!modified)
                    lastEditedField = null;
            }
        });

        // A null current account puts default text in every field and zeros in the hints.
        AccountData accountData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();

        fillFields(accountData, null);
        refreshStatus(accountData);
    }

    /**
     * Updates the read-only parts: the switch icon, the position size text and the two stop loss
     * hints. A null account shows zero everywhere. Otherwise each value is cast to long, which
     * drops the fraction toward zero; a cashDepositLimit of 2500.9 shows as the label followed by
     * 2500. Called from the constructor and for enPassiveFields replies.
     */
    private void refreshStatus(AccountData accountData) {

        if (tradingModeSwitch != null) {
            // Day trading mode (1) shows the "on" icon.
            if(accountData != null && accountData.sortIndex == 1){
                tradingModeSwitch.setImageResource(R.drawable.me_notification_on);
            }
            else{
                tradingModeSwitch.setImageResource(R.drawable.me_notification_off);
            }
        }

        if (accountData == null) {
            positionSizeView.setText(AppConfig.Market.current().getLabel() + "0");
            stopLossHint.setText(BaseApplication.getInstance().getResources().getString(R.string.configuration_hint_stopLoss, "0"));
            dailyStopLossHint.setText(BaseApplication.getInstance().getResources().getString(R.string.configuration_hint_stopLoss, "0"));
        } else {
            positionSizeView.setText(AppConfig.Market.current().getLabel()
                    + (long) accountData.cashDepositLimit);
            // Both hints use the same configuration_hint_stopLoss string, filled with
            // futuresCapValue for the stop loss hint and stockCapValue for the daily one.
            stopLossHint.setText(BaseApplication.getInstance().getResources().getString(R.string.configuration_hint_stopLoss, (long)accountData.futuresCapValue + ""));
            dailyStopLossHint.setText(BaseApplication.getInstance().getResources().getString(R.string.configuration_hint_stopLoss, (long)accountData.stockCapValue + ""));
        }
    }

    /**
     * Writes account values into the editable fields. A null field refills every group, while a
     * specific AccountSettingField refills only its own group, so a reply for one setting leaves
     * the other fields' text alone. Empty values fall back to "0" (with the market label in front
     * for both stop loss fields) and to "1" for the trailing stop. These are the same defaults
     * used when accountData is null.
     */
    private void fillFields(AccountData accountData, AccountSettingField field) {
        if (accountData == null) {
            defaultQtyEdit.setText("0");
            defaultQtyEdit2.setText("0");
            defaultMoneyEdit.setText("0");

            stopLossEdit.setText(AppConfig.Market.current().getLabel() + "0");
            dailyStopLossEdit.setText(AppConfig.Market.current().getLabel() + "0");
            trailingStopEdit.setText("1");
        } else {
            // The enDefQty group covers all three quantity fields, because all three read from
            // defaultQty.
            if (field == null || field == AccountSettingField.enDefQty) {
                if(TextUtils.isEmpty(accountData.defaultQty.getForexOrFuturesCode())){
                    defaultQtyEdit.setText("0");

                }else {
                    defaultQtyEdit.setText(accountData.defaultQty.getForexOrFuturesCode());

                }
                if(TextUtils.isEmpty(accountData.defaultQty.getCommonCode())) {
                    defaultQtyEdit2.setText("0");

                } else {
                    defaultQtyEdit2.setText(accountData.defaultQty.getCommonCode());

                }

                if(TextUtils.isEmpty(accountData.defaultQty.getCode())) {
                    defaultMoneyEdit.setText("0");

                } else {
                    defaultMoneyEdit.setText(accountData.defaultQty.getCode());

                }
            }
            // The stop loss field is filled from displayName, the same member onEvent reads from
            // event.account when reporting a stop loss reply.
            if (field == null || field == AccountSettingField.enStopLoss) {
                if (TextUtils.isEmpty(accountData.displayName)) {
                    stopLossEdit.setText(AppConfig.Market.current().getLabel() + "0");
                } else {
                    stopLossEdit.setText(AppConfig.Market.current().getLabel() + accountData.displayName);
                }
            }

            // The daily stop loss field is filled from accountNote, matching the member read in
            // the daily stop loss reply branch.
            if (field == null || field == AccountSettingField.enDailyStopLoss) {
                if (TextUtils.isEmpty(accountData.accountNote)) {
                    dailyStopLossEdit.setText(AppConfig.Market.current().getLabel() + "0");
                } else {
                    dailyStopLossEdit.setText(AppConfig.Market.current().getLabel() + accountData.accountNote);
                }
            }

            // The trailing stop field is filled from accountTitle, matching the member used in the
            // trailing stop success message.
            if (field == null || field == AccountSettingField.enTrailingStop) {
                if (TextUtils.isEmpty(accountData.accountTitle)) {
                    trailingStopEdit.setText("1");
                } else {
                    trailingStopEdit.setText(accountData.accountTitle);
                }
            }
        }
    }

    /**
     * Sends the opposite of the current mode: sortIndex 1 sends tradingType 0, and any other value
     * sends 1. The listener's onStart fires first, even with no current account. In that case
     * nothing is sent and tradingModePending stays false, so no trading-mode reply will be
     * handled.
     */
    private void toggleTradingMode() {
        if (listener != null) {
            listener.onStart(AccountSettingField.enTradingMode);
        }
        AccountData accountData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
        if (accountData != null) {
            modified = true;
            AccountSettings settings = new AccountSettings();
            settings.tradingType = accountData.sortIndex == 1 ? 0 : 1;
            ForexApplication.getInstance2().getDataManager().getAccountData().updateAccountSettings(settings);
            // Set after sending; the trading-mode branch of onEvent drops replies unless this is
            // true.
            tradingModePending = true;
        }
    }

    /**
     * onEvent calls the listener without a null check, so set it before calling registerBus.
     */
    public void setListener(TradingConfigListener listener) {
        this.listener = listener;
    }

    /**
     * True means an update was sent and no reply has been handled since.
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * Lets onEvent receive AccountSettingEvent replies from the account data bus; pair it with
     * unregisterBus.
     */
    public void registerBus() {
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().register(this);
    }

    public void unregisterBus() {
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().unregister(this);
    }

    /**
     * Handles each reply to updateAccountSettings. It clears modified first, then takes at most
     * one branch: an error report, a success for the field still in lastEditedField, the
     * trading-mode result, or a refresh of the read-only values for enPassiveFields. UI work is
     * posted with runOnUiThread on the current session activity and skipped when there is none.
     * State such as lastEditedField is changed directly on the calling thread.
     */
    public void onEvent(AccountSettingEvent event) {
        modified = false;

        Activity activity = BaseApplication.getInstance().getSession();
        // An errorCode of 1 is reported here only when no trading-mode change is pending. It goes
        // to onError with a null field and the reply's own message.
        if (event.errorCode == 1
                && !tradingModePending) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(null, event.errorMessage);
                    }
                });
            }
            lastEditedField = null;
        } else {
            // Read once here and captured by the posted runnables, so they show the account as it
            // was when the reply arrived.
            final AccountData accountData = ForexApplication.getInstance2()
                    .getDataManager().getMarketData().getCurrentAccount();

            // A reply whose field does not match lastEditedField falls through to the later
            // branches. For example, an enDefQty reply with errorCode 0 and lastEditedField null
            // matches no branch and changes only modified.
            if (event.field == AccountSettingField.enDefQty && (lastEditedField == defaultQtyEdit || lastEditedField == defaultQtyEdit2 || lastEditedField == defaultMoneyEdit)) {
                // lastEditedField is cleared below before the runnable runs, so the runnable
                // chooses its message from this copy.
                final EditText field2 = lastEditedField;

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (field2 == defaultQtyEdit) {
                                String message = String
                                        .format(BaseApplication
                                                        .getInstance()
                                                        .getResources()
                                                        .getString(
                                                                R.string.configuration_default_quantity_ok),
                                                AppUtils.addThousandsSeparator(accountData.defaultQty.getForexOrFuturesCode()));
                                listener.onSuccess(AccountSettingField.enDefQty, message);
                            }
                            if (field2 == defaultQtyEdit2) {
                                String message = String
                                        .format(BaseApplication
                                                        .getInstance()
                                                        .getResources()
                                                        .getString(
                                                                R.string.configuration_default_quantity2_ok),
                                                AppUtils.addThousandsSeparator(accountData.defaultQty.getCommonCode()));
                                listener.onSuccess(AccountSettingField.enDefQty, message);
                            } else if (field2 == defaultMoneyEdit) {
                                String message = String
                                        .format(BaseApplication
                                                        .getInstance()
                                                        .getResources()
                                                        .getString(
                                                                R.string.configuration_default_money_ok),
                                                AppUtils.addThousandsSeparator(accountData.defaultQty.getCode()));

                                listener.onSuccess(AccountSettingField.enDefQty, message);
                            }
                            // Refills only the three quantity fields from the captured account.
                            fillFields(accountData, AccountSettingField.enDefQty);
                        }
                    });
                }

                // Cleared right away, so a second reply for the same setting is not reported
                // again.
                lastEditedField = null;
            } else if (event.field == AccountSettingField.enStopLoss
                    && lastEditedField == stopLossEdit) {

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            stopLossText = stopLossEdit.getText().toString();

                            // A null or "0" stop loss gets the zero-stop message instead of the
                            // amount. Any other value, such as "25000", is shown with thousands
                            // separators.
                            if (event.account.displayName != null
                                    && !event.account.displayName.equals("0")) {
                                String message = String
                                        .format(BaseApplication
                                                        .getInstance()
                                                        .getResources()
                                                        .getString(
                                                                R.string.configuration_position_stop_loss_ok),
                                                AppUtils.addThousandsSeparator(event.account.displayName));
                                listener.onSuccess(AccountSettingField.enStopLoss, message);
                            } else {
                                listener.onSuccess(
                                        AccountSettingField.enStopLoss,
                                        BaseApplication
                                                .getInstance()
                                                .getResources()
                                                .getString(
                                                        R.string.configuration_alert_message_stoploss_equal_zero));
                            }
                            fillFields(accountData, AccountSettingField.enStopLoss);
                        }
                    });
                }
                lastEditedField = null;
            } else if (event.field == AccountSettingField.enDailyStopLoss
                    && lastEditedField == dailyStopLossEdit) {

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            dailyStopLossText = dailyStopLossEdit.getText().toString();

                            // Tests the same condition the other way round: a null or "0" daily
                            // stop loss gives the zero-stop message.
                            if (event.account.accountNote == null
                                    || event.account.accountNote.equals("0")) {
                                listener.onSuccess(
                                        AccountSettingField.enDailyStopLoss,
                                        BaseApplication
                                                .getInstance()
                                                .getResources()
                                                .getString(
                                                        R.string.configuration_alert_message_stoploss_equal_zero));

                            } else {
                                String message = String
                                        .format(BaseApplication
                                                        .getInstance()
                                                        .getResources()
                                                        .getString(
                                                                R.string.configuration_daily_stop_loss_ok),
                                                AppUtils.addThousandsSeparator(event.account.accountNote));
                                listener.onSuccess(AccountSettingField.enDailyStopLoss, message);
                            }
                            fillFields(accountData, AccountSettingField.enDailyStopLoss);
                        }
                    });
                }
                lastEditedField = null;
            } else if (event.field == AccountSettingField.enTrailingStop
                    && lastEditedField == trailingStopEdit) {

                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            trailingStopText = trailingStopEdit.getText().toString();

                            // The trailing stop value goes into the message as it arrives, without
                            // thousands separators.
                            String message = String
                                    .format(BaseApplication
                                                    .getInstance()
                                                    .getResources()
                                                    .getString(
                                                            R.string.configuration_trailing_stop_ok),
                                            event.account.accountTitle);
                            listener.onSuccess(AccountSettingField.enTrailingStop, message);
                            fillFields(accountData, AccountSettingField.enTrailingStop);
                        }
                    });
                }
                lastEditedField = null;
            } else if (tradingModeSwitch != null && (event.field == AccountSettingField.enTradingMode || event.errorCode == 1)) {
                // An enTradingMode reply with no change pending is dropped. An errorCode of 1
                // reaches this branch only when a change is pending, because the first branch
                // takes it otherwise.
                if (!tradingModePending) {
                    return;
                }

                // Cleared before the activity check, so a reply that arrives with no activity
                // still ends the pending state, though the icon is not updated.
                tradingModePending = false;
                if (activity != null) {
                    // Day trading mode (1) shows the "on" icon.
                    if (event.errorCode == 0) {
                        // On success the icon is set from the sortIndex read inside the runnable,
                        // not from the value that was sent.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().sortIndex == 1) {
                                    tradingModeSwitch.setImageResource(R.drawable.me_notification_on);
                                } else {
                                    tradingModeSwitch.setImageResource(R.drawable.me_notification_off);
                                }
                                listener.onSuccess(
                                        AccountSettingField.enTradingMode,
                                        BaseApplication
                                                .getInstance()
                                                .getResources()
                                                .getString(
                                                        R.string.configuration_alert_message_tradingmode_success));
                            }
                        });
                    } else if (event.errorCode == 1) {
                        // On failure the icon is also set from the account's current sortIndex, so
                        // it shows whatever mode the account still reports.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().sortIndex == 1) {
                                    tradingModeSwitch.setImageResource(R.drawable.me_notification_on);
                                } else {
                                    tradingModeSwitch.setImageResource(R.drawable.me_notification_off);
                                }
                                listener.onError(
                                        AccountSettingField.enTrailingStop,
                                        BaseApplication
                                                .getInstance()
                                                .getResources()
                                                .getString(
                                                        R.string.configuration_alert_message_tradingmode_failed));
                            }
                        });
                    } else {
                        // Any errorCode other than 0 or 1 shows a short toast with the raw code.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(BaseApplication.getInstance().getSession(),
                                        "Update status failed: " + event.errorCode,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            } else if (event.field == AccountSettingField.enPassiveFields) {


                // Passive updates refresh only the read-only parts, from event.account; the
                // editable fields are left as they are.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            refreshStatus(event.account);
                        }
                    });
                }

            }
        }
    }

    /**
     * Hook for subclasses; a false result drops the quantity edit without a message. In this class
     * every value passes.
     */
    protected boolean isQtyValid(long defaultQuantity) {
        return true;
    }

    /**
     * Same hook for the money field, used there in place of isQtyValid.
     */
    protected boolean isMoneyValid(long defaultQuantity) {
        return true;
    }

    // Opens the numeric popup editor next to the touched field.
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            // Acts only on ACTION_UP and returns true then, consuming the release. Other actions
            // return false and keep the field's default touch handling.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Rect r = new Rect();
                Activity activity = BaseApplication.getInstance().getSession();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                // Looks up the platform's status_bar_height dimension so the field's window
                // position can be shifted by it.
                int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

                int[] location = new int[2];
                v.getLocationInWindow(location);
                // The rect holds the window x and the window y minus the status bar height, with
                // the view's width and height in the right and bottom slots. For example, a field
                // at window (40, 300) with a 60 px status bar gives Rect(40, 240, width, height).
                Rect r2 = new Rect(location[0], location[1] - statusBarHeight, v.getWidth(), v.getHeight());


                popup.setRect(r2);

                if (v == defaultQtyEdit) {

                    popup.setPrefixStr("");
                    popup.setPostfixStr("");
                } else if (v == defaultQtyEdit2) {
                    popup.setPrefixStr("");
                    popup.setPostfixStr("");

                }  else if (v == defaultMoneyEdit) {
                    popup.setPrefixStr("");
                    popup.setPostfixStr("");

                } else if (v == stopLossEdit || v == dailyStopLossEdit) {

                    // Only the two stop loss fields get the market label as prefix, which the
                    // confirm callback strips by length before parsing.
                    popup.setPrefixStr(AppConfig.Market.current().getLabel());
                    popup.setPostfixStr("");

                } else if (v == trailingStopEdit) {
                    popup.setPrefixStr("");
                    popup.setPostfixStr("");
                }

                if (v == trailingStopEdit) {
                    // The trailing stop uses the Decimal keyboard; every other field gets the
                    // Normal one.
                    popup.setInputView(new NumberKeyboard(context, NumberKeyboard.NumberType.Decimal));

                    // A new watcher is made on each trailing stop touch, so previousText starts
                    // out null and is seeded with the first text it sees.
                    popup.setTextChangedWatcher(new Popup_Edit.TextChangedWatcher() {
                        private String previousText = null;

                        @Override
                        public String onTextChanged(EditText textField, String text) {
                            if (textField == trailingStopEdit) {
                                // limit trailing stop input to two decimal places
                                if (previousText == null) {
                                    previousText = text;
                                }
                                // Percent signs are removed before the check, and an empty result
                                // is allowed. Example: "12.34" passes and is remembered, "12."
                                // passes, while "12.345" and ".5" fail and the text goes back to
                                // the last accepted value.
                                String _text = text.replaceAll("%", "");
                                if (!TextUtils.isEmpty(_text) && !_text.matches("[0-9]+\\.?[0-9]{0,2}")) {
                                    text = previousText;
                                } else {
                                    previousText = text;
                                }
                            }
                            return text;
                        }
                    });

                } else {
                    popup.setInputView(new NumberKeyboard(context, NumberKeyboard.NumberType.Normal));

                }

                // The cast holds because the constructor attaches this listener only to EditText
                // fields.
                popup.show((EditText) v);

                result = true;
            }
            return result;
        }
    };


    /**
     * onError and onSuccess are called from onEvent on the UI thread. onStart is called by
     * toggleTradingMode on the click's thread, before the trading-mode update is sent.
     */
    public interface TradingConfigListener {
        void onStart(AccountSettingField field);

        void onError(AccountSettingField field, String errorMessage);

        void onSuccess(AccountSettingField field, String message);
    }

}
