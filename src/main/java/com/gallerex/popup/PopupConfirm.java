/*
 * Confirmation popup with cancel and confirm labels in a full-screen translucent dialog. Confirm
 * calls the listener, if one was given, then dismisses; cancel only dismisses. show sets the
 * confirm label from a string resource before showing.
 */
package com.gallerex.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.control.TextView.FDTFontText;
import com.gallerex.forex.AppResources;

public class PopupConfirm {
    private PopupDialog m_popup;
    private IOnConfirmListener mCallback;
    private FDTFontText        m_tvCancel;
    private FDTFontText        m_tvConfirm;

    public interface IOnConfirmListener {
        public void onConfirm();
    }

    public PopupConfirm(Context context, IOnConfirmListener listener) {

        mCallback = listener;
        m_popup = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        FrameLayout panel = new FrameLayout(context);
        // Inflating with panel as root attaches the layout to it, so the returned view is the
        // panel and both labels are found inside it.
        View vwOrderQuickMain = LayoutInflater.from(context).inflate(AppResources.Layout.popup_confirm, panel);

        m_tvCancel = (FDTFontText) vwOrderQuickMain.findViewById(AppResources.Id.cancel);
        m_tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m_popup.dismiss();
            }
        });

        m_tvConfirm = (FDTFontText) vwOrderQuickMain
                .findViewById(AppResources.Id.confirm);
        m_tvConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onConfirm();
                }
                m_popup.dismiss();
            }
        });

        // setupWindow runs before the content is attached; the panel fills the dialog and is
        // centered horizontally.
        m_popup.setupWindow();
        m_popup.setContentView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);
    }

    public void setCancelColor(int color){
        m_tvCancel.setTextColor(color);
    }

    public void setConfirmColor(int color){
        m_tvConfirm.setTextColor(color);
    }

    /**
     * The no-argument form labels the confirm button with the quick-order confirm string.
     */
    public void show(){
        show(AppResources.StringIds.order_quick_confirm);
    }

    /**
     * The label is reset on each call, so one instance can be shown again with a different text.
     */
    public void show(int resId) {
        m_tvConfirm.setText(resId);
        m_popup.show();
    }
}
