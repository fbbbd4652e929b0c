/*
 * Shows a stock quick-order popup in which the user edits a default trade value rather than a
 * default quantity. The constructor finds the trade value views, picks buy or sell labels from the
 * order side and from whether the order closes a position, and arms the edit icon only for orders
 * that do not close. The icon switches updateUiTo into EDIT, where characters arrive through the
 * custom keyboard listener. Save checks the value against the market minimum, stores it through
 * the market's order object and returns to DISPLAY. onAccountSettingUpdateError restores the
 * previous value, and a warning shows when the value exceeds tradable funds.
 */
package com.gallerex.popup;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.R;
import com.gallerex.control.CustomKeyboard.CustomKeyboard;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.Order.Side;
import com.gallerex.fragments.BaseFragment;
import com.gallerex.image.ToastTask;

public class Stock_Popup_Order_Quick extends Popup_Order_Quick {

  private LinearLayout m_llDefaultTradeValue;
  private LinearLayout m_llExceedAvailableCash;
  private TextView m_tvExceedAvailableCash;
  private FDTTextView m_fdtTvDefaultTradeValue;
  protected ImageView m_ivEditDefaultTradeValue;
  /**
   * Account default trade value as it was just before the last accepted save;
   * onAccountSettingUpdateError writes it back, so it is null until a save has been accepted.
   */
  private String m_sOriMoney;
  /**
   * Only looked up for orders that do not close a position, so it stays null when the popup closes
   * one.
   */
  private EditText m_etEditDefaultTradeValue;

  public Stock_Popup_Order_Quick(BaseFragment fragment, Order order, boolean bIsCloseOrder,
      Order_Quick_Delegate delegate) {
    super(fragment, order, bIsCloseOrder, delegate);

    m_ivEditDefaultQuantity.setVisibility(View.GONE);

    m_llDefaultTradeValue =
        (LinearLayout) m_popup.getWindow().getDecorView()
            .findViewById(R.id.order_quick_tv_default_trade_value_container);
    m_llDefaultTradeValue.setVisibility(View.VISIBLE);
    m_llExceedAvailableCash =
        (LinearLayout) m_popup.getWindow().getDecorView()
            .findViewById(R.id.order_quick_available_cash_not_enough_container);
    m_tvExceedAvailableCash =
        (TextView) m_popup.getWindow().getDecorView()
            .findViewById(R.id.order_quick_available_cash_not_enough);

    m_fdtTvDefaultTradeValue =
        (FDTTextView) m_popup.getWindow().getDecorView()
            .findViewById(R.id.order_quick_FDTtv_default_trade_value);
    m_ivEditDefaultTradeValue =
        (ImageView) m_popup.getWindow().getDecorView()
            .findViewById(R.id.order_quick_iv_default_trade_edit);

    FDTTextView fdtTextView =
        (FDTTextView) m_popup.getWindow().getDecorView()
            .findViewById(R.id.order_quick_tv_default_trade_value);
    m_fdtTvDefaultTradeValue.setText(m_account.defaultTradeValue.getValue());
    // A closing order trades the opposite side, so a BUY order gets the sell label and a SELL
    // order the buy label, and the value cannot be edited.
    if (m_bCloseOrder == true) {
      // CloseOrder
      m_ivEditDefaultTradeValue.setVisibility(View.GONE);
      if (m_Order.getSide() == Side.BUY) {
        fdtTextView.setText(R.string.order_quick_default_sell_value);
      } else if (m_Order.getSide() == Side.SELL) {
        fdtTextView.setText(R.string.order_quick_default_buy_value);
      }
    } else {
      // Non closeOder
      m_etEditDefaultTradeValue =
          (EditText) m_popup.getWindow().getDecorView()
              .findViewById(R.id.order_quick_edit_default_trade_value);
      // With no key listener the field takes no input from the system keyboard; characters come
      // only from the listener returned by getKeyboardListener.
      m_etEditDefaultTradeValue.setKeyListener(null);
      m_etEditDefaultTradeValue.setFilters(m_edtFilters);
      m_ivEditDefaultTradeValue.setVisibility(View.VISIBLE);
      m_ivEditDefaultTradeValue.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          updateUiTo(QUICK_ORDER_MODE.EDIT);
        }
      });
      if (m_Order.getSide() == Side.BUY) {
        fdtTextView.setText(R.string.order_quick_default_buy_value);
      } else if (m_Order.getSide() == Side.SELL) {
        fdtTextView.setText(R.string.order_quick_default_sell_value);
      }
    }
    checkExceedAvailableMoney();
  }

  @Override
  protected void updateUiTo(QUICK_ORDER_MODE mode) {
    m_mode = mode;

    if (mode == QUICK_ORDER_MODE.DISPLAY) {
      m_btnSave.setVisibility(View.GONE);

      // enableEditTradeValue runs before validateData, which only refreshes views that are already
      // visible, so the display view receives the current account value.
      enableEditTradeValue(false);
      enableConfirmCancelButtons(true);
      checkExceedAvailableMoney();
      validateData();
      // Resets the order quantity from getOrderQuantity and redraws it, so the shown quantity
      // follows the possibly changed default trade value.
      m_Order.setQuantity(m_Order.getOrderQuantity());
      setQuantity(m_fdtTvQuantity, m_Order, m_Delegate);
      enableKeyboard(false);

    } else if (mode == QUICK_ORDER_MODE.EDIT) {
      m_btnSave.setVisibility(View.VISIBLE);

      enableEditTradeValue(true);
      // Confirm and cancel stay disabled until Save returns the popup to DISPLAY.
      enableConfirmCancelButtons(false);
      validateData();
      enableKeyboard(true);
    }
  }

  @Override
  protected void validateData() {
    // Copies the account's default trade value into whichever of the edit field and the display
    // view is visible, and puts the cursor after the last character.
    if (m_etEditDefaultTradeValue.getVisibility() == View.VISIBLE) {
      m_etEditDefaultTradeValue.setText(m_account.defaultTradeValue.getValue());
      m_etEditDefaultTradeValue.setSelection(m_etEditDefaultTradeValue.getEditableText().toString()
          .length());
    }

    if (m_fdtTvDefaultTradeValue.getVisibility() == View.VISIBLE) {
      m_fdtTvDefaultTradeValue.setText(m_account.defaultTradeValue.getValue());
    }
  }

  @Override
  protected void enableEditTradeValue(boolean bEnable) {
    if (bEnable == true) {
      if (m_etEditDefaultTradeValue != null) {
        m_etEditDefaultTradeValue.setVisibility(View.VISIBLE);
        m_etEditDefaultTradeValue.requestFocus();
      }

      if (m_ivEditDefaultTradeValue != null) {
        // While editing, the icon is disabled and shows its alternate drawable; the else branch
        // undoes both.
        m_ivEditDefaultTradeValue.setEnabled(false);
        m_ivEditDefaultTradeValue.setImageResource(R.drawable.icon_portfolio_quick_edit_f);
      }

      if (m_fdtTvDefaultTradeValue != null) {
        m_fdtTvDefaultTradeValue.setVisibility(View.GONE);
      }
    } else {
      if (m_etEditDefaultTradeValue != null) {
        m_etEditDefaultTradeValue.setVisibility(View.GONE);
      }

      if (m_ivEditDefaultTradeValue != null) {
        m_ivEditDefaultTradeValue.setEnabled(true);
        m_ivEditDefaultTradeValue.setImageResource(R.drawable.icon_portfolio_quick_edit_n);
      }

      if (m_fdtTvDefaultTradeValue != null) {
        m_fdtTvDefaultTradeValue.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  protected void onAccountSettingUpdateError() {
    // Rolls the account value back to the one captured in doOnSavedButtonClick and redraws the
    // quantity from it.
    m_account.defaultTradeValue.setValue(m_sOriMoney);
    m_Order.setQuantity(m_Order.getOrderQuantity());
    setQuantity(m_fdtTvQuantity, m_Order, m_Delegate);
  }

  @Override
  protected void doOnSavedButtonClick() {
    String value = m_etEditDefaultTradeValue.getEditableText().toString();
    long minimum = m_Order.getInstrument().getMarket().getOrder().getMinimumQty(m_Order);

    // The text is parsed as a whole number; with a market minimum of 100, for example, "50" shows
    // the error toast naming 100, while "500" is saved.
    if (TextUtils.isEmpty(value) == false && minimum <= Long.parseLong(value)) {
      m_bIsSetDefaultQty = true;
      m_sOriMoney = m_account.defaultTradeValue.getValue();
      m_Order.getInstrument().getMarket().getOrder().setDefaultQty(m_Order, value);
    } else {
      new ToastTask().execute(String.format(BaseApplication.getInstance().getResources()
          .getString(R.string.setting_quantity_error_msg), String.valueOf(minimum)));
    }

    // Runs on both paths; DISPLAY mode refills the display view from the account value, so a
    // rejected entry is not shown.
    updateUiTo(QUICK_ORDER_MODE.DISPLAY);
  }

  @Override
  protected boolean needCheckSameWithDefaultQuantity() {
    return false;
  }

  @Override
  protected CustomKeyboard.KeyboardListener getKeyboardListener() {
    return new CustomKeyboard.KeyboardListener() {

      @Override
      public void DidClicked(String character) {
        // Each key press is applied to the trade value field through updateEditText.
        updateEditText(character, m_etEditDefaultTradeValue);
      }
    };
  }

  private void enableExceedAvailableMoney(boolean bEnable) {
    m_llExceedAvailableCash.setVisibility(bEnable ? View.VISIBLE : View.GONE);

    if (m_bCloseOrder == true) {
      // CloseOrder
      if (m_Order.getSide() == Side.BUY) {
        m_tvExceedAvailableCash.setText(R.string.order_quick_available_cash_less_than_sell);
      } else {
        m_tvExceedAvailableCash.setText(R.string.order_quick_available_cash_less_than_buy);
      }
    } else {
      // Non closeOder
      if (m_Order.getSide() == Side.BUY) {
        m_tvExceedAvailableCash.setText(R.string.order_quick_available_cash_less_than_buy);
      } else {
        m_tvExceedAvailableCash.setText(R.string.order_quick_available_cash_less_than_sell);
      }
    }
  }

  private void checkExceedAvailableMoney() {
    if (m_bCloseOrder == false) {
      // Parses the default trade value as a double and compares it with tradable funds; "5000"
      // against 3000.0, for example, shows the warning. Closing orders leave the warning as it is.
      boolean bVisible = Double.parseDouble(m_account.defaultTradeValue.getValue()) > m_account.getTradableFunds();
      enableExceedAvailableMoney(bVisible);
    }
  }
}
