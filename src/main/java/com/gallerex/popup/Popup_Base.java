/*
 * Subclasses get a PopupDialog whose content is their inflated layout and a hook that runs
 * whenever it is dismissed. Callers open and close it with showDialog and dismissDialog.
 */
package com.gallerex.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.dialog.PopupDialog;

/**
 * Full-screen popup over the current activity. The subclass names its layout and binds it in
 * initView, which runs in this constructor, before the subclass's own fields are set.
 */
public abstract class Popup_Base {
    protected Context m_context;
    protected PopupDialog m_popup;
    protected View m_view;

    public Popup_Base() {
        // The dialog is tied to the context that BaseApplication's getSession returns, not to one
        // passed in.
        m_context = BaseApplication.getInstance().getSession();
        m_popup = new PopupDialog(m_context, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout layout = new FrameLayout(m_context);
        // getMainViewID is also called during construction, so it must not depend on the
        // subclass's fields.
        m_view = LayoutInflater.from(m_context).inflate(getMainViewID(), layout, false);
        layout.addView(m_view);
        m_popup.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);
        m_popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Popup_Base.this.onDismiss(dialog);
            }
        });
        initView(m_view);
    }

    protected abstract int getMainViewID();

    protected abstract void initView(View view);

    protected abstract void onDismiss(DialogInterface dialog);

    /**
     * Both showDialog and dismissDialog check isShowing, so repeated calls do nothing.
     */
    public void showDialog() {
        if (!m_popup.isShowing())
            m_popup.show();
    }

    public void dismissDialog() {
        if (m_popup.isShowing())
            m_popup.dismiss();
    }
}
