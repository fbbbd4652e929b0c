/*
 * Shows a drop-down panel that lists the portfolio groups, with one row that opens the group
 * editor and a close button. The constructor inflates the layout, adds one row per SymbolGroup
 * with the current group highlighted, and attaches everything to a translucent PopupDialog.
 * setSelectCallback should be called before the user taps a row, because rows only react when a
 * callback is set. show opens the dialog and then runs a 300 ms entrance animation that uses the
 * content height computed in the constructor.
 */
package com.gallerex.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.core.manager.data.chart.PortfolioManager.SymbolGroup;
import com.gallerex.forex.AppResources;

import java.util.ArrayList;

public class Popup_Portfolio_Edit {

    // --- members -----------------------------------------------------

    /**
     * the popup dialog
     */
    private PopupDialog m_popup;

    /**
     * Content height
     */
    private float m_fContentHeight;

    /**
     * callback
     */
    private PortfolioEditSelectCallback m_Callback;

    private ImageView m_imgClose;
    private RelativeLayout m_vRoot;
    private LinearLayout m_vContent;

    // --- methods -----------------------------------------------------

    /**
     * construct
     */
    public Popup_Portfolio_Edit(Context ctx, ArrayList<SymbolGroup> datas, String selectGroupName) {
        FrameLayout fl = new FrameLayout(ctx);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(AppResources.Layout.popup_portfolio_edit, fl);

        if (datas == null) {
            datas = new ArrayList<SymbolGroup>();
        }

        float itemHeight = AppUtils.dpToPx(50.0f);
        float lineHeight = AppUtils.dpToPx(1.0f);
        // Two extra rows and one divider per row are counted beside the groups; with 3 groups this
        // gives 50 × 5 + 1 × 4 = 254 dp, converted to pixels. A null list still reserves the two
        // rows.
        m_fContentHeight = itemHeight * (datas.size() + 2) + lineHeight * (datas.size() + 1);

        m_vRoot = (RelativeLayout) view.findViewById(AppResources.Id.popup_portfolio_edit_panel_root);
        m_vContent = (LinearLayout) view.findViewById(AppResources.Id.popup_portfolio_edit_panel_content);

        // editor
        RelativeLayout editor = (RelativeLayout) view.findViewById(AppResources.Id.popup_portfolio_edit_row_edit);
        // group list
        LinearLayout groups = (LinearLayout) view.findViewById(AppResources.Id.popup_portfolio_edit_panel_group);
        // close button
        m_imgClose = (ImageView) view.findViewById(AppResources.Id.popup_portfolio_edit_img_close);

        //
        // attach sink
        //

        // go to editor
        editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the view with id 86019 and an empty Bundle, then closes this panel.
                Bundle data = new Bundle();
                BaseApplication.getInstance().getServiceManager().openViewAt(86019, data, false);
                m_popup.dismiss();
            }
        });

        // dismiss on close button
        m_imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_popup.dismiss();
            }
        });

        // dismiss on empty view
        View v = view.findViewById(AppResources.Id.popup_portfolio_edit_panel_empty);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_popup.dismiss();
            }
        });

        // create group items
        for (SymbolGroup pData : datas) {
            // A row is highlighted when the group's id, not its name, equals selectGroupName.
            createItem(groups, inflater, pData, (pData.getId().equals(selectGroupName)));
        }

        // construct dialog
        m_popup = new PopupDialog(ctx, android.R.style.Theme_Translucent_NoTitleBar);
        // The dialog is created after the listeners, which is fine because they only read m_popup
        // when clicked.
        m_popup.setupWindow();
        m_popup.setContentView(fl, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT),
                Gravity.CENTER_HORIZONTAL);
    }


    /**
     * animate
     */
    private void animation(int duration) {
        {
            //
            // animate container
            //
            AnimationSet set = new AnimationSet(true);

            Animation alphaAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);
            alphaAnim.setDuration(duration);
            set.addAnimation(alphaAnim);

            Animation scaleAnim = new AlphaAnimation(0.0f, 1.0f);
            scaleAnim.setDuration(duration);
            set.addAnimation(scaleAnim);

            // The content starts one full content height above its place and slides down to it
            // while fading in, so it appears to drop from the top edge.
            Animation transAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f - m_fContentHeight, 0.0f);
            transAnim.setDuration(duration);
            set.addAnimation(transAnim);

            m_vContent.startAnimation(set);
        }

        {
            //
            // animate root
            //
            AnimationSet set = new AnimationSet(true);

            Animation alphaAnim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);
            alphaAnim.setDuration(duration);
            set.addAnimation(alphaAnim);

            Animation scaleAnim = new AlphaAnimation(0.0f, 1.0f);
            scaleAnim.setDuration(duration);
            set.addAnimation(scaleAnim);

            Animation transAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
            transAnim.setDuration(duration);
            set.addAnimation(transAnim);

            m_vRoot.startAnimation(set);
        }

        // rotate close image
        int len = (int) AppUtils.dpToPx(20.0f);
        // The close icon turns from 90 to 0 degrees around a pivot 20 dp from its left and top
        // edges, over the same duration as the panel.
        Animation rotateAnim = new RotateAnimation(90.0f, 0.0f, len, len);
        rotateAnim.setDuration(duration);
        m_imgClose.startAnimation(rotateAnim);
    }


    /**
     * create group item
     */
    private View createItem(LinearLayout c, LayoutInflater inflater, final SymbolGroup pData, boolean isSelect) {
        // inflate view
        View v = inflater.inflate(AppResources.Layout.popup_portfolio_edit_item, null);
        v.setBackgroundDrawable(AppUtils.buildButtonBackground(new ColorDrawable(Color.TRANSPARENT),
                new ColorDrawable(Color.parseColor("#4C000000")), new ColorDrawable(Color.parseColor("#4C000000"))));
        c.addView(v);

        TextView item_title = (TextView) v.findViewById(AppResources.Id.item_title);
        item_title.setText(pData.name);

        // The selected group's title is drawn white and the other titles in a different colour.
        if (isSelect) {
            item_title.setTextColor(Color.WHITE);
        } else {
            item_title.setTextColor(Color.parseColor("#C0FFFFFF"));
        }

        // attach click event
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the tap is ignored and the panel stays open.
                if (m_Callback != null) {
                    m_Callback.onSelect(pData.getId());
                    m_popup.dismiss();
                }
            }
        });

        return v;
    }


    // --- exposed methods -----------------------------------------------------

    public void setSelectCallback(PortfolioEditSelectCallback cb) {
        m_Callback = cb;
    }




    /**
     * show
     */
    public void show() {
        // The animation starts right after the dialog is shown, so its views are already attached
        // to the window.
        m_popup.show();

        animation(300);
    }


    /**
     * callback when select portfolio
     */
    public interface PortfolioEditSelectCallback {
        /**
         * invoked on select
         */
        public void onSelect(String strID);
    }
}
