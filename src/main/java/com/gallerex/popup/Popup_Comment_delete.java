/*
 * Shows a full-screen translucent dialog that asks whether to delete a comment; it is built once
 * and reused for each comment. show() records the list index and comment id, and the delete button
 * hands them to the listener. Dismissing the dialog resets them to -1 and an empty id, so no pair
 * carries over from one use to the next.
 */
package com.gallerex.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.forex.AppResources;

public class Popup_Comment_delete {

    private PopupDialog m_popup;
    private PopupCommentListener m_listener;
    private Button m_btnCencel;
    private Button m_btnDelete;
    private int m_nIndex;
    private String m_strCommentID;

    public interface PopupCommentListener {
        void onCancel();
        void onDelete(int nIndex, String strId);
    }

    public Popup_Comment_delete(Context c, PopupCommentListener listener) {
        m_listener = listener;
        m_popup = new PopupDialog(c, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout root = new FrameLayout(c);

        // The layout is inflated straight into the root FrameLayout, which is later given to the
        // dialog at match-parent size in setContentView().
        View v = LayoutInflater.from(c).inflate(AppResources.Layout.popup_comment_delete, root);
        m_btnCencel = (Button)v.findViewById(AppResources.Id.popup_comment_btn_cancel);
        m_btnDelete = (Button)v.findViewById(AppResources.Id.popup_comment_btn_delete);

        m_btnCencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != m_listener) m_listener.onCancel();
                m_popup.dismiss();
            }
        });

        m_btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, while the index and id set by show() still hold; the
                // dismiss callback clears them afterwards.
                if (null != m_listener) m_listener.onDelete(m_nIndex, m_strCommentID);
                m_popup.dismiss();
            }
        });

        m_popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                m_nIndex = -1;
                m_strCommentID = "";
            }
        });

        m_popup.setupWindow();
        m_popup.setContentView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);
    }

    public void show(int nIndex, String strId) {
        m_nIndex = nIndex;
        m_strCommentID = strId;
        m_popup.show();
    }
}
