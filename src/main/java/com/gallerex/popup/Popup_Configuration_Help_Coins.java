/*
 * Reuses the help popup's layout and constructor. On show(), it hides all five panels and reveals
 * only those whose features appear in the given coin status.
 */
package com.gallerex.popup;

import android.content.Context;
import android.view.View;

import com.gallerex.core.manager.data.social.CoinStatus;
import com.gallerex.forex.AppResources;

public class Popup_Configuration_Help_Coins extends Popup_Configuration_Help {
    public Popup_Configuration_Help_Coins(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return AppResources.Layout.popup_configuration_help;
    }

    public void show(CoinStatus status) {
        m_view.findViewById(AppResources.Id.configuration_help_panel_dailystoploss).setVisibility(View.GONE);
        m_view.findViewById(AppResources.Id.configuration_help_panel_accountstoploss).setVisibility(View.GONE);
        m_view.findViewById(AppResources.Id.configuration_help_panel_trailingstop).setVisibility(View.GONE);
        m_view.findViewById(AppResources.Id.configuration_help_panel_tradingmode).setVisibility(View.GONE);
        m_view.findViewById(AppResources.Id.configuration_help_panel_stoploss).setVisibility(View.GONE);
        
        
        // With no status or no fees, the method returns before super.show(), so nothing is
        // displayed.
        if (status == null || status.fees == null || status.fees.size() <= 0) {
            return;
        }

        // Feature codes map 0 to position stop loss, 1 to trailing stop, 2 to daily stop loss and
        // 3 to trading mode. Other codes, and the account stop loss panel, stay hidden; a repeated
        // code just sets the same panel visible again.
        for (CoinStatus.CoinStatusFees fees : status.fees) {
            if (fees.feature == 0) {
                m_view.findViewById(AppResources.Id.configuration_help_panel_stoploss).setVisibility(View.VISIBLE);
            } else if (fees.feature == 1) {
                m_view.findViewById(AppResources.Id.configuration_help_panel_trailingstop).setVisibility(View.VISIBLE);
            } else if (fees.feature == 2) {
                m_view.findViewById(AppResources.Id.configuration_help_panel_dailystoploss).setVisibility(View.VISIBLE);
            } else if (fees.feature == 3) {
                m_view.findViewById(AppResources.Id.configuration_help_panel_tradingmode).setVisibility(View.VISIBLE);
            }
        }
        super.show();
    }
}
