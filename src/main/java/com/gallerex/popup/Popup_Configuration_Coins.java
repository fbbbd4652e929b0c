/*
 * Shows a scrollable confirmation popup for spending coins on a feature, with an auto-expand
 * checkbox. Each show() builds a new UseCoinRequest with the feature, a quantity of 1 and
 * auto-expand on, then fills in the title and description. Tapping the checkbox panel flips
 * autoExpand between 1 and 0 on that same request. Confirm hands the request to the callback and
 * closes the popup, while cancel only closes it.
 */
package com.gallerex.popup;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.control.ScrollView.FDTScrollView;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.forex.AppResources;

public class Popup_Configuration_Coins extends Popup_Simple_ScrollView {
    Popup_Configuration_Coins_Callback m_Callback;
    LoginManager.UseCoinRequest m_UseCoinSetting;
    ImageView m_imgAutoExpand;

    @Override
    protected int getLayoutRes() {
        return AppResources.Layout.popup_configuration_coins;
    }
    @Override
    protected float getHorizontalRatio() {
        // Overrides the base class's horizontal ratio hook with 0.8.
        return 0.8f;
    }

    public Popup_Configuration_Coins(Context context, Popup_Configuration_Coins_Callback Callback) {
        super(context);
        m_Callback = Callback;

        View scrollView = m_view.findViewById(getScrollViewId());
        // Only when the scroll view is an FDTScrollView is its max width read; the empty-column
        // text view then gets that width as its minimum.
        if (scrollView != null && scrollView instanceof FDTScrollView) {
            final FDTScrollView fdtScrollView = (FDTScrollView) scrollView;
            TextView emptyColumn = (TextView) m_view.findViewById(AppResources.Id.popup_tv_empty);
            emptyColumn.setMinimumWidth(fdtScrollView.getMaxWidth());
        }

        m_view.findViewById(AppResources.Id.popup_configuration_coins_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_popup.dismiss();
            }
        });
        m_view.findViewById(AppResources.Id.popup_configuration_coins_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent if show() has not yet created a request or no callback was
                // given, but the popup closes either way.
                if (m_UseCoinSetting != null && m_Callback != null) {
                    m_Callback.didClickedButton(m_UseCoinSetting);
                }
                m_popup.dismiss();
            }
        });

        m_imgAutoExpand = (ImageView)m_view.findViewById(AppResources.Id.popup_configuration_coins_img_auto_expand);
        m_view.findViewById(AppResources.Id.popup_configuration_coins_panel_auto_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any value other than 1 counts as off. So the first tap after show() turns 1 into
                // 0 and shows the unchecked icon.
                if (m_UseCoinSetting.autoExpand == 1) {
                    m_UseCoinSetting.autoExpand = 0;
                    m_imgAutoExpand.setImageResource(AppResources.drawable.icon_checkbox_default);
                } else {
                    m_UseCoinSetting.autoExpand = 1;
                    m_imgAutoExpand.setImageResource(AppResources.drawable.icon_checkbox_active);
                }
            }
        });
    }

    public void show(int feature, SpannableString message, String strDes) {
        m_UseCoinSetting = new LoginManager.UseCoinRequest();
        m_UseCoinSetting.feature = feature;
        m_UseCoinSetting.quantity = 1;
        // Resetting to 1 with the checked icon means a toggle from an earlier showing does not
        // carry over.
        m_UseCoinSetting.autoExpand = 1;
        m_imgAutoExpand.setImageResource(AppResources.drawable.icon_checkbox_active);

        TextView textView = (TextView)m_view.findViewById(AppResources.Id.popup_configuration_coins_tv_title);
        textView.setText(message);

        textView = (TextView)m_view.findViewById(AppResources.Id.popup_configuration_coins_tv_auto_expand_description);
        textView.setText(strDes);

        super.show();
    }

    public interface Popup_Configuration_Coins_Callback {
        void didClickedButton(LoginManager.UseCoinRequest request);
    }
}
