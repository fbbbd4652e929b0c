/*
 * Shows a scrollable help popup with five entries: daily stop loss, account termination, trailing
 * stop, day trading mode and position stop loss. They are filled once in the constructor from
 * strings held in memory by PreferenceCache.
 */
package com.gallerex.popup;

import android.content.Context;

import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.TextView.FDTFontText;
import com.gallerex.forex.AppResources;

public class Popup_Configuration_Help extends Popup_Simple_ScrollView {
    @Override
    protected int getLayoutRes() {
        return AppResources.Layout.popup_configuration_help;
    }

    public Popup_Configuration_Help(Context context) {
        super(context);
        FDTFontText textView = (FDTFontText)m_view.findViewById(AppResources.Id.configuration_help_tv_dailystoploss);
        // Each entry is looked up by a fixed key, with the second argument as the fallback when
        // the key is absent. The text is set only here and is not refreshed on later showings.
        textView.setText(PreferenceCache.getInstance().getMemoryString("DailyStopLoss", ""));

        textView = (FDTFontText)m_view.findViewById(AppResources.Id.configuration_help_tv_accountstoploss);
        textView.setText(PreferenceCache.getInstance().getMemoryString("AccountTermination", ""));

        textView = (FDTFontText)m_view.findViewById(AppResources.Id.configuration_help_tv_trailingstop);
        textView.setText(PreferenceCache.getInstance().getMemoryString("TrailingStop", ""));

        textView = (FDTFontText)m_view.findViewById(AppResources.Id.configuration_help_tv_tradingmode);
        textView.setText(PreferenceCache.getInstance().getMemoryString("DayTradingMode", ""));

        textView = (FDTFontText)m_view.findViewById(AppResources.Id.configuration_help_tv_stoploss);
        textView.setText(PreferenceCache.getInstance().getMemoryString("PositionStopLoss", ""));
    }
}
