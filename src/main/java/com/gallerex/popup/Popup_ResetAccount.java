/*
 * Shows a full-screen translucent dialog that offers to reset the account for coins. The dialog is
 * built once in the constructor and filled on each call to show(CoinStatus). show stores the coin
 * status, picks the reset fee from its fee list, and sets the texts and action button for either
 * the enough-coins case or the too-few-coins case. Each button sets m_ActionMode before
 * dismissing, and the dialog's dismiss listener passes that mode to the registered listener, so
 * the caller learns why the dialog closed.
 */
package com.gallerex.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.control.TextView.FDTFontText;
import com.gallerex.core.manager.data.social.CoinStatus;
import com.gallerex.core.manager.data.social.CoinStatus.CoinStatusFees;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.R;

import java.util.ArrayList;

public class Popup_ResetAccount {

    private PopupDialog m_popup;
    private ResetAccountPopupDismissListener m_listener;
    /**
     * Reason the dialog closed, passed to m_listener on dismissal. It stays NON when the dialog is
     * dismissed by anything other than its two buttons.
     */
    private ResetAccountActionMode m_ActionMode = ResetAccountActionMode.NON;

    private FDTFontText  m_btnAction;
    private TextView m_tvCoin;
    private TextView m_tvDetail;

    private CoinStatus m_CoinStatus;
    /**
     * Coins needed for the reset, set in show. It stays 0 when no fee matches, so any balance of 0
     * or more counts as enough.
     */
    private int m_NeedCoin;

    public enum ResetAccountActionMode{
        NON,
        CANCEL,
        RESET_ACCOUNT,
        NOT_ENOUGH_COIN
    }

    /**
     * Receives the close reason once per dismissal, after the button handlers have set it.
     */
    public interface ResetAccountPopupDismissListener {
        public void onDismiss(ResetAccountActionMode mode);
    }

    public void setOnDismissListener(ResetAccountPopupDismissListener listener){
        m_listener = listener;
    }

    public Popup_ResetAccount(Context context)
    {
        m_popup = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        m_popup.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                // Runs for every dismissal, including the ones the buttons trigger, so the mode
                // must be set before dismiss() is called.
                if(m_listener != null)
                    m_listener.onDismiss(m_ActionMode);

            }
        });

        FrameLayout frameLayout = new FrameLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with frameLayout as the root, so frameLayout holds the layout and becomes the
        // dialog content at the end of the constructor.
        View view = inflater.inflate(R.layout.popup_reset_account, frameLayout);

        m_btnAction = (FDTFontText) view.findViewById(R.id.popup_reset_account_btn_action);
        m_tvCoin = (TextView)view.findViewById(R.id.popup_reset_account_detail_tv_coin);
        m_tvDetail = (TextView)view.findViewById(R.id.popup_reset_account_detail_tv_detail);

        TextView m_tvTitle = (TextView)view.findViewById(R.id.popup_reset_account_detail_tv_title);
        m_tvTitle.setText(Html.fromHtml(BaseApplication.getInstance().getString(R.string.me_store_coin_title)));

        view.findViewById(R.id.popup_reset_account_btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                m_ActionMode = ResetAccountActionMode.CANCEL;
                m_popup.dismiss();
            }
        });

        m_btnAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Uses the values stored by the latest show call, which must run before this
                // button can be pressed. This is the same test show uses, so the button label and
                // the action taken always match.
                if(m_CoinStatus.coins < m_NeedCoin)
                {
                    // Not enough coins: open the learn-more page instead of resetting
                    m_ActionMode = ResetAccountActionMode.NOT_ENOUGH_COIN;
                    Bundle bundle = new Bundle();
                    bundle.putString("WebViewUrlTag", v.getContext().getResources().getString(R.string.fuel_popup_learn_more_url));
                    bundle.putString("WebViewTitleTag", BaseApplication.getInstance().getResources().getString(R.string.wallet_coins_learn_more_title));
                    // The learn-more URL and title go into the bundle under the keys the opened
                    // view reads.
                    BaseApplication.getInstance().getServiceManager().openViewAt(86011, bundle, false);
                    m_popup.dismiss();
                }
                else
                {
                    m_ActionMode = ResetAccountActionMode.RESET_ACCOUNT;
                    ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);
                    ForexApplication.getInstance2().getSocialManager().getSocialRankings().accountReset();
                    m_popup.dismiss();
                }
            }
        });
        m_popup.setupWindow();
        m_popup.setContentView(frameLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);
    }

    public void show(CoinStatus coinStatus)
    {
        // Resets the mode so a choice made while the dialog was last open is not reported for this
        // showing.
        m_ActionMode = ResetAccountActionMode.NON;
        m_CoinStatus = coinStatus;
        m_NeedCoin = 0;
        ArrayList<CoinStatusFees> fees = coinStatus.fees;
        if(fees != null)
        {
            // Feature 5 is the account reset fee
            for(CoinStatusFees fee:fees)
            {
                // If several fees match, the last one wins. For fees [feature 3 → 2 coins, feature
                // 5 → 1 coin], m_NeedCoin becomes 1.
                if(fee.feature == 5)
                {
                    m_NeedCoin = fee.coins;
                }
            }
        }

        // With 0 coins and a fee of 1, the zero-balance texts and the get-free label are shown.
        // With 3 coins and a fee of 1, the spend texts and the reset label are shown, and pressing
        // the button resets the account.
        if(coinStatus.coins < m_NeedCoin)
        {
            m_tvCoin.setText(Html.fromHtml(String.format(BaseApplication.getInstance().getString(R.string.me_store_coin_detail_zero)
                    ,String.valueOf(coinStatus.coins))));

            m_tvDetail.setText(Html.fromHtml(String.format(BaseApplication.getInstance().getString(R.string.popup_reset_account_need_one_coin)
                    ,String.valueOf(m_NeedCoin))));

            m_btnAction.setText(R.string.popup_reset_account_get_free);
        }
        else
        {
            m_tvCoin.setText(Html.fromHtml(String.format(BaseApplication.getInstance().getString(R.string.me_store_coin_detail_non_zero)
                    ,String.valueOf(coinStatus.coins))));

            m_tvDetail.setText(Html.fromHtml(String.format(BaseApplication.getInstance().getString(R.string.popup_reset_account_spend_one_coin)
                    ,String.valueOf(m_NeedCoin))));

            m_btnAction.setText(R.string.popup_reset_account_reset);
        }

        m_popup.show();
    }


}
