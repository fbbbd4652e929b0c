/*
 * Shows a two-option photo menu and reports the tapped option's label text to the caller.
 * Popup_Base supplies the layout through getMainViewID and hands it to initView, which wires the
 * taps. show stores the callback before opening the dialog, and each tap, on an option or on the
 * surrounding view, closes the menu.
 */
package com.gallerex.popup;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.gallerex.forex.AppResources;

public class Popup_Photo_Selector extends Popup_Base {
    private TextView m_tvUpload;
    private TextView m_tvRemove;

    private OnItemClick m_callback;


    public interface OnItemClick {
        public void onItemClick(String text);
    }



    @Override
    protected int getMainViewID() {
        return AppResources.Layout.popup_photo_selector;
    }



    @Override
    protected void initView(View view) {
        m_tvUpload = (TextView) view.findViewById(AppResources.Id.popup_photo_selector_btn_upload);
        m_tvRemove = (TextView) view.findViewById(AppResources.Id.popup_photo_selector_btn_remove);

        // A tap on the root view, outside both options, only closes the menu and reports nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        m_tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is identified by the label's displayed text, so a caller comparing it
                // has to use the same strings as the layout.
                if (m_callback != null)
                    m_callback.onItemClick(m_tvUpload.getText().toString());
                dismissDialog();
            }
        });
        m_tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_callback != null)
                    m_callback.onItemClick(m_tvRemove.getText().toString());
                dismissDialog();
            }
        });
    }



    @Override
    protected void onDismiss(DialogInterface dialog) {
    }



    public void show(OnItemClick callback) {
        m_callback = callback;
        showDialog();
    }
}
