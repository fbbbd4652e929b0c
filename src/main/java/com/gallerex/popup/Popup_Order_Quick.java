/*
 * Shows a one-tap order dialog that either places a new order or closes an existing position for a
 * supplied Order, depending on bCloseOrder. The constructor inflates the layout, which the
 * delegate may replace, labels the side, and wires confirm and cancel; only new orders get an
 * in-dialog editor for the market's default quantity, fed by a NumberKeyboard. show() registers
 * this object on the account event buses and, when an account exists, requests the maximum allowed
 * quantity; the resulting MaxQtyEvent toggles a warning banner, and dismissing the dialog
 * unregisters. Saving a default quantity triggers an AccountSettingEvent that either confirms with
 * a toast or rolls the value back. m_mode tracks DISPLAY versus EDIT, and the back key leaves EDIT
 * before it closes the dialog.
 */
package com.gallerex.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.control.CustomKeyboard.CustomKeyboard;
import com.gallerex.control.CustomKeyboard.NumberKeyboard;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.chart.MarketDataManager;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.TradeManager;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.AppResources.ColorRes;
import com.gallerex.forex.AppResources.drawable;
import com.gallerex.forex.AppResources.Id;
import com.gallerex.forex.AppResources.Layout;
import com.gallerex.forex.AppResources.StringIds;
import com.gallerex.forex.ForexApplication;
import com.gallerex.fragments.BaseFragment;
import com.gallerex.image.ToastTask;
import com.gallerex.image2.ToastUtils;

public class Popup_Order_Quick {
    /**
     * DISPLAY shows the quantity label with confirm and cancel; EDIT shows the default-quantity
     * field, save button and keyboard instead.
     */
    protected enum QUICK_ORDER_MODE {
        DISPLAY, EDIT
    }

    /**
     * Optional customisation hooks; every use in this class first checks the delegate for null and
     * falls back to an empty unit or the default layout.
     */
    public interface Order_Quick_Delegate {
        String hintText();

        boolean showHint();

        String quantityUnit();

        String tradeUnit();

        int getViewResId();
    }

    /**
     * Shared by the edit field's length filter and by the cursor clamp in updateEditText, so typed
     * quantities never exceed seven characters.
     */
    private static final int LENGTH_LIMIT = 7;

    protected PopupDialog m_popup;
    protected FDTTextView m_fdtTvQuantity;
    protected EditText m_etEditDefaultQuantity;
    protected ImageView m_ivEditDefaultQuantity;
    protected Order_Quick_Delegate m_Delegate;
    protected QUICK_ORDER_MODE m_mode = QUICK_ORDER_MODE.DISPLAY;
    /**
     * Set only after a valid save from this popup, so setting events caused elsewhere neither show
     * the saved toast nor roll back.
     */
    protected boolean m_bIsSetDefaultQty;
    protected boolean m_bAllowFutureHedge;
    protected Order m_Order;
    protected boolean m_bCloseOrder;
    protected final InputFilter[] m_edtFilters = {new InputFilter.LengthFilter(LENGTH_LIMIT)};
    /**
     * Previous default quantity, captured just before a save so onAccountSettingUpdateError can
     * restore it if the update fails.
     */
    protected String m_sOriQuantity;

    protected View m_btnConfirm;

    protected View m_btnCancel;
    protected LinearLayout m_llExceedAvailableCash1;
    protected TextView m_tvExceedAvailableCash1;

    protected Button m_btnSave;
    /**
     * Exists only for new orders; for close orders this and m_etEditDefaultQuantity stay null.
     */
    protected NumberKeyboard m_keyboard;

    protected AccountData m_account;

    /**
     * Confirm and cancel must be looked up before setCloseOrder or setNormalOrder runs, because
     * both attach their click listeners to those fields.
     */
    public Popup_Order_Quick(BaseFragment baseFragment, Order order, boolean bCloseOrder, final Order_Quick_Delegate delegate) {
        m_Order = order;
        m_bCloseOrder = bCloseOrder;
        m_Delegate = delegate;

        m_popup = new PopupDialog(baseFragment.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

        // The hedge flag is read once here; with no current account it falls back to false.
        m_account = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();

        if (m_account == null) {
            m_bAllowFutureHedge = false;
        } else {
            m_bAllowFutureHedge = m_account.isHedgeEnabled();
        }

        FrameLayout container = new FrameLayout(baseFragment.getActivity());

        // Inflating into an unattached FrameLayout returns that container, so every findViewById
        // below searches the whole inflated layout.
        View v = LayoutInflater.from(baseFragment.getActivity())
                .inflate(getViewResId(delegate), container);

        m_btnConfirm = v.findViewById(Id.order_quick_btn_confirm);

        m_btnCancel = v.findViewById(Id.order_quick_btn_cancel);

        m_btnSave = (Button) v.findViewById(Id.order_quick_btn_save_trade_value);
        m_btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doOnSavedButtonClick();
            }
        });

        m_ivEditDefaultQuantity = (ImageView) v.findViewById(Id.order_quick_iv_default_quantity);

        m_fdtTvQuantity = (FDTTextView) v.findViewById(Id.order_quick_FDTtv_quantity);
        setQuantity(m_fdtTvQuantity, m_Order, delegate);

        // The trade-unit label is shown only when a delegate supplies a non-empty unit; otherwise
        // it keeps its layout visibility.
        String tradeUnit = (delegate == null) ? "" : delegate.tradeUnit();

        if (!tradeUnit.equals("")) {
            TextView tvTradeUnit = (TextView) v.findViewById(Id.order_quick_tv_trade_unit);
            tvTradeUnit.setVisibility(View.VISIBLE);
            tvTradeUnit.setText(tradeUnit);
        }

        m_llExceedAvailableCash1 = (LinearLayout) v.findViewById(Id.order_quick_available_cash_not_enough_container_1);
        m_tvExceedAvailableCash1 = (TextView) v.findViewById(Id.order_quick_available_cash_not_enough_1);

        // Close orders cannot edit the default quantity, so the edit icon is hidden and the
        // keyboard and edit field are never looked up.
        if (m_bCloseOrder) {
            setCloseOrder(v);
            m_ivEditDefaultQuantity.setVisibility(View.GONE);
        } else {
            setNormalOrder(v);

            m_keyboard = (NumberKeyboard) v.findViewById(Id.order_quick_keyboard);
            m_keyboard.setKeyListener(getKeyboardListener());

            m_etEditDefaultQuantity = (EditText) v.findViewById(Id.order_quick_edit_default_quantity);
            // A null key listener stops the field from taking typed input, so digits arrive only
            // through the NumberKeyboard and updateEditText.
            m_etEditDefaultQuantity.setKeyListener(null);
            // Returning false lets the field's own touch handling run, so a tap still places the
            // cursor after making it visible.
            m_etEditDefaultQuantity.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    m_etEditDefaultQuantity.setCursorVisible(true);
                    return false;
                }
            });
            m_etEditDefaultQuantity.setFilters(m_edtFilters);

            m_ivEditDefaultQuantity.setVisibility(View.VISIBLE);
            m_ivEditDefaultQuantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateUiTo(QUICK_ORDER_MODE.EDIT);
                }
            });
        }

        // Back in EDIT returns to DISPLAY without closing; back in DISPLAY dismisses; only the
        // key-down is consumed, other keys pass through.
        m_popup.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

                boolean handled = false;
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (m_mode == QUICK_ORDER_MODE.EDIT) {
                            updateUiTo(QUICK_ORDER_MODE.DISPLAY);
                        } else {
                            m_popup.dismiss();
                        }
                        handled = true;
                    }
                }
                return handled;
            }
        });

        // Undoes both registrations made in show(); the account is fetched again, so unregistering
        // depends on the same current account still being set.
        m_popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ForexApplication.getInstance2().getDataManager().getAccountData()
                        .getEventBus().unregister(Popup_Order_Quick.this);
                AccountData account = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
                if (account != null) {
                    account.getEventBus().unregister(Popup_Order_Quick.this);
                }
            }
        });

        m_popup.setupWindow();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        m_popup.setContentView(container, layoutParams, Gravity.CENTER_HORIZONTAL);
    }

    //获取允许最大下单量
    private void getMaxOrderQtyAllow(double price) {
        // Sends the request through the object returned by getMarketData(), passing the order,
        // price, channel string as user id and account id; with no current account nothing is
        // requested, so no MaxQtyEvent follows and the warning banner keeps its state.
        TradeManager tradeManager = ForexApplication.getInstance2().getDataManager()
                .getMarketData();
        MarketDataManager marketDataManager = ForexApplication.getInstance2().getDataManager()
                .getTradeData().getCurrentMarketData();

        String userId = BaseApplication.getInstance().getChannel();
        AccountData account = tradeManager.getCurrentAccount();
        if (account == null) {
            return;
        }
        String accountId = account.getAccountId();

        tradeManager
                .queryMaxOrderQty(m_Order, price, marketDataManager, userId, accountId);
    }

    /**
     * The delegate's layout wins only when it returns a non-zero id; a null delegate or 0 gives
     * the default order_quick layout.
     */
    private int getViewResId(Order_Quick_Delegate delegate) {
        int resId = Layout.order_quick;

        if (delegate != null && delegate.getViewResId() != 0) {
            resId = delegate.getViewResId();
        }

        return resId;
    }

    /**
     * Labels are reversed here because closing a BUY position means selling and closing a SELL
     * position means buying.
     */
    private void setCloseOrder(View parentView) {
        FDTTextView fdtTvBuySell = (FDTTextView) parentView.findViewById(Id.order_quick_tv_buy_sell);
        ImageView imgLightning = (ImageView) parentView.findViewById(Id.order_quick_img_lightning);

        Resources resources = BaseApplication.getInstance().getResources();

        switch (m_Order.getSide()) {
            case BUY:
                fdtTvBuySell.setText(StringIds.order_quick_close_sell);
                fdtTvBuySell
                        .setTextColor(resources.getColor(ColorRes.sys_sell));
                imgLightning.setImageResource(drawable.lightning_sell);
                break;
            case SELL:
                fdtTvBuySell.setText(StringIds.order_quick_close_buy);
                fdtTvBuySell
                        .setTextColor(resources.getColor(ColorRes.sys_buy));
                imgLightning.setImageResource(drawable.lightning_buy);
                break;
        }

        m_btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_popup.dismiss();
            }
        });

        m_btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A login code of '0' is the only state that lets the order go out; any other
                    // code shows the login message.
                    if (ForexApplication.getInstance2().getDataManager()
                            .getAccountData().getLoginState().getCode() == '0') {
                        // The order number is set to the current account id before submission; a
                        // missing account throws and lands in the catch below.
                        m_Order.setOrderNo(ForexApplication.getInstance2().getDataManager()
                                .getMarketData().getCurrentAccount().getAccountId());
                        SymbolInfo si = DataManager2
                                .getInstance().getTradeData().getSymbol(m_Order.getSymbol());

                        if (si != null) {
                            // A closed market shows the closed notice and returns before
                            // closePosition, so nothing is sent.
                            if (AppUtils.isMarketClosed(m_Order.getInstrument())) {
                                new Popup_Market_Close(BaseApplication.getInstance().getSession(), false).show();

                                m_popup.dismiss();
                                return;
                            }
                            // The close request goes out even during pre-open or a break; the
                            // notice after it only informs the user.
                            ForexApplication.getInstance2().getDataManager().getMarketData().closePosition(m_Order, null, null);

                            if (AppUtils.isPreOpenOrBreak(m_Order.getInstrument())) {
                                new Popup_Market_Close(BaseApplication.getInstance().getSession(), true).show();
                            }
                        }
                    } else {
                        new ToastTask().execute(BaseApplication.getInstance().getResources().getString(StringIds.login_msg));
                    }
                } catch (Exception ex) {
                    new ToastTask().execute(BaseApplication.getInstance().getResources().getString(StringIds.login_msg));
                }

                // Reached on every path except the market-closed return, so the dialog always
                // closes after confirm.
                m_popup.dismiss();
            }
        });
    }

    /**
     * Mirrors setCloseOrder with unreversed side labels, and also shows the order's price-type
     * label.
     */
    private void setNormalOrder(View parentView) {
        FDTTextView fdtTvBuySell = (FDTTextView) parentView.findViewById(Id.order_quick_tv_buy_sell);
        ImageView imgLightning = (ImageView) parentView.findViewById(Id.order_quick_img_lightning);
        FDTTextView fdtTvOrderType = (FDTTextView) parentView.findViewById(Id.order_quick_order_type);

        Resources resources = BaseApplication.getInstance().getResources();

        fdtTvOrderType.setText(m_Order.getPriceType().getLabel());

        switch (m_Order.getSide()) {
            case BUY:
                fdtTvBuySell.setText(StringIds.order_quick_buy);
                fdtTvBuySell
                        .setTextColor(resources.getColor(ColorRes.sys_buy));
                imgLightning.setImageResource(drawable.lightning_buy);
                break;
            case SELL:
                fdtTvBuySell.setText(StringIds.order_quick_sell);
                fdtTvBuySell
                        .setTextColor(resources.getColor(ColorRes.sys_sell));
                imgLightning.setImageResource(drawable.lightning_sell);
                break;
        }

        m_btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_popup.dismiss();
            }
        });

        m_btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (ForexApplication.getInstance2().getDataManager()
                            .getAccountData().getLoginState().getCode() == '0') {
                        // Unlike the close path, the market check runs before the order number is
                        // set and needs no symbol lookup.
                        if (AppUtils.isMarketClosed(m_Order.getInstrument())) {
                            new Popup_Market_Close(BaseApplication.getInstance().getSession(), false).show();

                            m_popup.dismiss();
                            return;
                        }
                        m_Order.setOrderNo(ForexApplication.getInstance2().getDataManager()
                                .getMarketData().getCurrentAccount().getAccountId());
                        ForexApplication.getInstance2().getDataManager().getMarketData()
                                .placeOrder(m_Order);

                        if (AppUtils.isPreOpenOrBreak(m_Order.getInstrument())) {
                            new Popup_Market_Close(BaseApplication.getInstance().getSession(), true).show();
                        }
                    } else {
                        new ToastTask().execute(BaseApplication.getInstance().getResources().getString(StringIds.login_msg));
                    }
                } catch (Exception ex) {
                    new ToastTask().execute(BaseApplication.getInstance().getResources().getString(StringIds.login_msg));
                }

                m_popup.dismiss();

            }
        });
    }

    /**
     * Shows the banner when the market default quantity is above the allowed quantity; for example
     * a default of 10000 against a maximum of 5000 shows it. A negative quantity or bCheck false
     * leaves the banner as it is.
     */
    protected void checkSameWithDefaultQuantity(boolean bCheck, double qty) {
        if (bCheck && qty >= 0.0) {
            enableNotSameWithDefaultQuantity(
                    m_Order.getInstrument().getMarket().getOrder().getDefaultQty(m_Order) > qty);
        }
    }

    /**
     * Saves the typed value as the market's default quantity only if it is non-empty and at least
     * the minimum quantity; with a minimum of 1000, typing 500 shows the error toast with 1000,
     * while typing 2000 saves.
     */
    protected void doOnSavedButtonClick() {
        if (m_etEditDefaultQuantity != null) {
            String sValue = m_etEditDefaultQuantity.getEditableText().toString();
            long orderTickSize = m_Order.getInstrument().getMarket().getOrder().getMinimumQty(m_Order);

            // The empty check short-circuits before parseLong, so an empty field goes straight to
            // the error toast.
            if (!TextUtils.isEmpty(sValue) && (orderTickSize <= Long.parseLong(sValue))) {
                m_bIsSetDefaultQty = true;

                // The old default is recorded before it is overwritten so a failed server update
                // can put it back.
                m_sOriQuantity = String.valueOf(m_Order.getInstrument().getMarket().getOrder().getDefaultQty(m_Order));
                m_Order.getInstrument().getMarket().getOrder().setDefaultQty(m_Order, sValue);
            } else {
                new ToastTask().execute(String.format(BaseApplication.getInstance().getResources().getString(StringIds.setting_quantity_error_msg), String.valueOf(orderTickSize)));
            }
        }

        // Runs whether or not the save succeeded, so the dialog always leaves EDIT after Save is
        // tapped.
        updateUiTo(QUICK_ORDER_MODE.DISPLAY);
    }

    /**
     * Hidden while editing, so an order cannot be confirmed until the edit ends.
     */
    protected final void enableConfirmCancelButtons(boolean show) {
        if (m_btnCancel != null) {
            m_btnCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (m_btnConfirm != null) {
            m_btnConfirm.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Swaps the quantity label for the edit field and switches the edit icon's image and enabled
     * state; each view is null-checked, so this also tolerates the close-order layout.
     */
    protected void enableEditTradeValue(boolean enable) {
        if (enable) {
            if (m_etEditDefaultQuantity != null) {
                m_etEditDefaultQuantity.setVisibility(View.VISIBLE);
                m_etEditDefaultQuantity.requestFocus();
            }

            if (m_ivEditDefaultQuantity != null) {
                m_ivEditDefaultQuantity.setEnabled(false);
                m_ivEditDefaultQuantity.setImageResource(drawable.icon_portfolio_quick_edit_f);
            }

            if (m_fdtTvQuantity != null) {
                m_fdtTvQuantity.setVisibility(View.GONE);
            }
        } else {
            if (m_etEditDefaultQuantity != null) {
                m_etEditDefaultQuantity.setVisibility(View.GONE);
            }

            if (m_ivEditDefaultQuantity != null) {
                m_ivEditDefaultQuantity.setEnabled(true);
                m_ivEditDefaultQuantity.setImageResource(drawable.icon_portfolio_quick_edit_n);
            }

            if (m_fdtTvQuantity != null) {
                m_fdtTvQuantity.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Assumes a new-order dialog, since m_keyboard is never set for close orders.
     */
    protected final void enableKeyboard(boolean bShow) {
        m_keyboard.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The banner text follows the effective side: a close of a BUY uses the sell wording, matching
     * the labels set in setCloseOrder.
     */
    protected void enableNotSameWithDefaultQuantity(boolean bWarn) {
        m_llExceedAvailableCash1.setVisibility(bWarn ? View.VISIBLE : View.GONE);

        if (m_bCloseOrder) {
            if (m_Order.getSide() == Order.Side.BUY) {
                m_tvExceedAvailableCash1.setText(StringIds.order_quick_available_cash_less_than_sell);
            } else {
                m_tvExceedAvailableCash1.setText(StringIds.order_quick_available_cash_less_than_buy);
            }
        } else {
            if (m_Order.getSide() == Order.Side.BUY) {
                m_tvExceedAvailableCash1.setText(StringIds.order_quick_available_cash_less_than_buy);
            } else {
                m_tvExceedAvailableCash1.setText(StringIds.order_quick_available_cash_less_than_sell);
            }
        }
    }

    /**
     * Each keyboard key arrives as a string; "back" deletes and anything else is inserted at the
     * cursor.
     */
    protected CustomKeyboard.KeyboardListener getKeyboardListener() {
        return new CustomKeyboard.KeyboardListener() {
            public void DidClicked(String Sign) {
                updateEditText(Sign, m_etEditDefaultQuantity);
            }
        };
    }

    public boolean isShowing() {
        return m_popup.isShowing();
    }

    /**
     * Overridable hook; as written, close orders never show the default-quantity warning.
     */
    protected boolean needCheckSameWithDefaultQuantity() {
        return !m_bCloseOrder;
    }

    /**
     * Restores the saved previous default, resets the order quantity from getOrderQuantity and
     * refreshes the label.
     */
    protected void onAccountSettingUpdateError() {
        m_account.defaultQty.setCode(m_sOriQuantity);
        m_Order.setQuantity(m_Order.getOrderQuantity());
        setQuantity(m_fdtTvQuantity, m_Order, m_Delegate);
    }

    /**
     * Handles the result of a settings update; error code 1 is a failure and 0 a success, and any
     * other code is ignored. View and toast work is posted to the UI thread.
     */
    public void onEvent(LoginManager.AccountSettingEvent event) {
        Activity activity = BaseApplication.getInstance().getSession();

        if (event.errorCode == 1) {
            // A failed update carries no field, so only a save made from this popup restores.
            final boolean bRestore = m_bIsSetDefaultQty;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (bRestore) {
                        onAccountSettingUpdateError();
                    }

                    ToastUtils.showToast(BaseApplication.getInstance().getString(StringIds.add_contract_added_fail), false);
                }
            });
        } else if (event.errorCode == 0) {
            // The flag is cleared only on a default-quantity success, so after a failure it stays
            // set until one arrives.
            if (event.field == LoginManager.AccountSettingEvent.AccountSettingField.enDefQty) {
                if (m_bIsSetDefaultQty) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtils.showToast(BaseApplication.getInstance().getString(StringIds.order_quick_saved), true);
                        }
                    });
                }
                m_bIsSetDefaultQty = false;
            }
        }
    }

    /**
     * Touches views directly, unlike onEvent, which posts to the UI thread.
     */
    public void onEventMainThread(AccountData.MaxQtyEvent event) {
        if (event.isQtyEvent) {
            checkSameWithDefaultQuantity(needCheckSameWithDefaultQuantity(), event.qty);
        }
    }

    /**
     * The unit is appended to whatever text the view holds after setFDTText, with no separator, so
     * a quantity of 1000 shows as 1000 followed at once by the delegate's unit.
     */
    protected void setQuantity(FDTTextView fdtTvQuantity, Order order, Order_Quick_Delegate delegate) {
        fdtTvQuantity.setFDTText("" + order.getQuantity());
        fdtTvQuantity.setText(fdtTvQuantity.getText() + (delegate == null ? "" : delegate.quantityUnit()));
    }

    /**
     * Registration must come before the max-quantity request so the MaxQtyEvent it triggers can
     * reach this object.
     */
    public void show() {
        ForexApplication.getInstance2().getDataManager().getAccountData()
                .getEventBus().register(this);
        AccountData account = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
        if (account != null) {
            account.getEventBus().register(this);
        }
        getMaxOrderQtyAllow(m_Order.getPrice());

        m_popup.show();
    }

    /**
     * Edits the field at its selection. With "1250" and the cursor at 2, key "5" gives "12550"
     * with the cursor at 3, while "back" gives "150" with the cursor at 1; selecting 1 to 3 and
     * pressing back gives "10" with the cursor at 1.
     */
    protected void updateEditText(String Sign, EditText ed) {
        String oldStr = ed.getText().toString();
        int start = ed.getSelectionStart();
        int end = ed.getSelectionEnd();
        String newStr;

        // Back on an empty field, or with the cursor at 0 and nothing selected, leaves the text
        // unchanged.
        if (Sign.equals("back")) {
            if (oldStr.length() > 0) {
                if (start == end) {
                    if (start != 0) {
                        newStr = oldStr.substring(0, start - 1)
                                + oldStr.substring(start, oldStr.length());
                    } else {
                        newStr = oldStr;
                    }
                } else {
                    newStr = oldStr.substring(0, start) + oldStr.substring(end, oldStr.length());
                }

                ed.setText(newStr);

                // After a single delete the cursor moves one place left, or stays at 0; after a
                // range delete it stays at the range start.
                start = (start == 0 || start != end) ? start : (start - 1);
                ed.setSelection(start);
            }
        } else if (oldStr.length() >= 0) {
            if (start == end) {
                if (start == 0) {
                    newStr = Sign + oldStr;
                } else {
                    newStr = oldStr.substring(0, start) + Sign + oldStr.substring(start, oldStr.length());
                }
            } else {
                newStr = oldStr.substring(0, start) + Sign + oldStr.substring(end, oldStr.length());
            }

            ed.setText(newStr);

            // The length filter can cut the new text to seven characters, so the cursor is clamped
            // to 7; otherwise inserting into a full field would ask for position 8 in a
            // seven-character string.
            start = (start + 1 > LENGTH_LIMIT) ? LENGTH_LIMIT : (start + 1);

            ed.setSelection(start);
        }
    }

    /**
     * m_mode is set first so the back-key handler sees the new mode even if a later step throws.
     */
    protected void updateUiTo(QUICK_ORDER_MODE toState) {
        m_mode = toState;

        if (toState == QUICK_ORDER_MODE.DISPLAY) {
            m_btnSave.setVisibility(View.GONE);
            // Edit field and label visibility are switched before validateData so it refreshes the
            // label rather than the now hidden field.
            enableEditTradeValue(false);
            enableConfirmCancelButtons(true);
            validateData();
            // Re-reads the order quantity, which may now reflect a newly saved default, then
            // refreshes the label and asks again for the maximum so the warning is rechecked.
            m_Order.setQuantity(m_Order.getOrderQuantity());
            setQuantity(m_fdtTvQuantity, m_Order, m_Delegate);
            enableKeyboard(false);

            getMaxOrderQtyAllow(m_Order.getPrice());
        } else if (toState == QUICK_ORDER_MODE.EDIT) {
            m_btnSave.setVisibility(View.VISIBLE);
            // The field becomes visible before validateData, so it is filled with the current
            // default quantity; a default of 5000 shows "5000" with the cursor at 4.
            enableEditTradeValue(true);
            enableConfirmCancelButtons(false);
            validateData();
            enableKeyboard(true);
        }
    }

    /**
     * Only visible views are refreshed: the edit field gets the market default with the cursor at
     * its end, and the label gets the order quantity.
     */
    protected void validateData() {
        if (m_etEditDefaultQuantity.getVisibility() == View.VISIBLE) {
            m_etEditDefaultQuantity.setText(String.valueOf(m_Order.getInstrument().getMarket().getOrder().getDefaultQty(m_Order)));
            m_etEditDefaultQuantity
                    .setSelection(m_etEditDefaultQuantity.getEditableText().toString().length());
        }

        if (m_fdtTvQuantity.getVisibility() == View.VISIBLE) {
            setQuantity(m_fdtTvQuantity, m_Order, m_Delegate);
        }
    }
}
