/*
 * Shows a modal dialog for naming a new portfolio group or renaming an existing one, and reports
 * the result through a callback. The constructor inflates the layout, wires a text watcher and
 * both buttons, then attaches the view to a translucent PopupDialog. setCallback and show are the
 * entry points: show picks the create or edit title, fills in the text and raises the keyboard.
 * Each edit re-runs checkWordingCount against a limit taken from the layout, which toggles the
 * warning row, the counter colours and the OK button.
 */
package com.gallerex.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.common.AppConfig;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.control.Button.FDTButton;
import com.gallerex.control.EditText.FDTEditText;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.forex.AppResources;

public class Popup_Portfolio_Create_Group {
    private Context m_context;
    private PopupDialog m_popup;
    private int m_nWordLimit;
    private Popup_Create_Group_Callback m_callback;

    private FDTTextView m_tvNumber1;
    private FDTTextView m_tvNumber2;
    private FDTTextView m_tvNumber3;
    private TextView m_tvTitle;
    private FDTEditText m_edText;
    private FDTButton m_btnOK;
    private TextView m_tvExceed;
    private LinearLayout m_layout;

    public Popup_Portfolio_Create_Group(Context context) {
        m_context = context;
        m_popup = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        // The keyboard starts hidden and the window resizes when the keyboard appears, so the
        // buttons are not covered.
        m_popup.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        FrameLayout fl = new FrameLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(AppResources.Layout.popup_portfolio_create_group, fl);

        m_layout = (LinearLayout) view.findViewById(AppResources.Id.exceed_layout);
        m_tvExceed = (TextView) view.findViewById(AppResources.Id.tvExceed);
        m_tvTitle = (TextView) view.findViewById(AppResources.Id.textView1);
        m_tvNumber1 = (FDTTextView) view.findViewById(AppResources.Id.tvNumber1);
        m_tvNumber2 = (FDTTextView) view.findViewById(AppResources.Id.tvNumber2);
        m_tvNumber3 = (FDTTextView) view.findViewById(AppResources.Id.tvNumber3);
        // The limit is parsed from the counter's text in the layout, so that text must be a plain
        // integer or Integer.valueOf throws NumberFormatException; 6 is used only when the view is
        // absent.
        if (m_tvNumber3 != null)
            m_nWordLimit = Integer.valueOf(m_tvNumber3.getText().toString());
        else
            m_nWordLimit = 6;

        m_edText = (FDTEditText) view.findViewById(AppResources.Id.etPort_Group);
        m_edText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher reads m_btnOK, which is only assigned further down in the
                // constructor, so no text change may happen before that point.
                if (checkWordingCount(s) > m_nWordLimit) {
                    m_layout.setVisibility(View.VISIBLE);
                    m_tvExceed.setText(AppResources.StringIds.portfolio_word_limit);
                    m_tvNumber1.setTextColor(m_context.getResources().getColor(com.gallerex.forex.AppResources.ColorRes.password_reset_repeat_error));
                    m_tvNumber2.setTextColor(m_context.getResources().getColor(com.gallerex.forex.AppResources.ColorRes.password_reset_repeat_error));
                    m_tvNumber3.setTextColor(m_context.getResources().getColor(com.gallerex.forex.AppResources.ColorRes.password_reset_repeat_error));
                    m_btnOK.setEnabled(false);
                } else {
                    m_layout.setVisibility(View.GONE);
                    m_tvNumber1.setTextColor(m_context.getResources().getColor(com.gallerex.forex.AppResources.ColorRes.sys_grey));
                    m_tvNumber2.setTextColor(m_context.getResources().getColor(com.gallerex.forex.AppResources.ColorRes.sys_grey));
                    m_tvNumber3.setTextColor(m_context.getResources().getColor(com.gallerex.forex.AppResources.ColorRes.sys_grey));
                    m_btnOK.setEnabled(true);
                }
            }
        });

        FDTButton btn = (FDTButton) view.findViewById(AppResources.Id.btn_Port_Cancel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always reports false with an empty name, so the callback can tell a
                // dismissal from a saved name.
                if (m_callback != null) {
                    m_callback.onEditGroupName(false, "");
                }
                m_popup.dismiss();
            }
        });

        m_btnOK = (FDTButton) view.findViewById(AppResources.Id.btn_Port_OK);
        m_btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text from its plain String drops any styling spans, so the count
                // below is a real value rather than -1; this also fires the watcher once more.
                m_edText.setText(m_edText.getText().toString());
                if (checkWordingCount(m_edText.getText()) > m_nWordLimit) {
                    m_layout.setVisibility(View.VISIBLE);
                    m_tvExceed.setText(AppResources.StringIds.portfolio_word_limit);
                    m_tvNumber1.setTextColor(m_context.getResources().getColor(com.gallerex.forex.AppResources.ColorRes.password_reset_repeat_error));
                    m_tvNumber2.setTextColor(m_context.getResources().getColor(com.gallerex.forex.AppResources.ColorRes.password_reset_repeat_error));
                    m_tvNumber3.setTextColor(m_context.getResources().getColor(com.gallerex.forex.AppResources.ColorRes.password_reset_repeat_error));
                    m_btnOK.setEnabled(false);
                } else if (m_edText.getText().toString().trim().length() == 0) {
                    m_layout.setVisibility(View.VISIBLE);
                    m_tvExceed.setText(AppResources.StringIds.portfolio_group_name_empty);
                } else {
                    m_layout.setVisibility(View.GONE);
                    m_tvNumber1.setTextColor(m_context.getResources().getColor(com.gallerex.forex.AppResources.ColorRes.sys_grey));
                    m_tvNumber2.setTextColor(m_context.getResources().getColor(com.gallerex.forex.AppResources.ColorRes.sys_grey));
                    m_tvNumber3.setTextColor(m_context.getResources().getColor(com.gallerex.forex.AppResources.ColorRes.sys_grey));
                    m_btnOK.setEnabled(true);

                    // The reported name is trimmed, so surrounding spaces never reach the
                    // callback.
                    if (m_callback != null) {
                        m_callback.onEditGroupName(true, m_edText.getText().toString().trim());
                    }
                    m_popup.dismiss();
                }
            }
        });

        m_popup.setupWindow();
        m_popup.setContentView(fl, new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT), Gravity.CENTER_HORIZONTAL);
    }

    private int checkWordingCount(Editable s) {
        // Returns -1 as soon as the text holds any CharacterStyle span, which always passes the
        // limit check and leaves the counter unchanged; the Editable argument is not read, the
        // field is.
        if (m_edText.getText().getSpans(0, m_edText.getText().length(), CharacterStyle.class).length > 0) {
            return -1;
        }

        AppConfig.Language language = AppConfig.getLanguage();

        String input = m_edText.getText().toString();
        int wordCount = 0;
        for (int i = 0; i < input.length(); i++) {
            Character c = new Character(input.charAt(i));
            int rawCount;

            // Each character counts 1 if it encodes to at most 2 bytes in the platform default
            // charset, otherwise 2; for example "ab" plus one 3-byte character gives 1 + 1 + 2 =
            // 4.
            byte[] b = c.toString().getBytes();
            rawCount = Math.abs(b.length);
            if (rawCount > 2)
                rawCount = 2;
            else
                rawCount = 1;

            wordCount += rawCount;
        }

        // The raw count is divided by the language rank and the remainder is added back; with a
        // rank of 2 and a raw count of 7 this gives 3 + 1 = 4 for the counter and the limit check.
        int charAct = (wordCount / language.getRank()) + (wordCount % language.getRank());
        if (charAct < 0) {
            charAct = 0;
        }
        m_tvNumber1.setText(charAct + "");

        return charAct;
    }

    public void setCallback(Popup_Create_Group_Callback callback) {
        m_callback = callback;
    }


    public void show(String orgName) {
        // A null or empty name means create mode; setting the text here runs the watcher, so the
        // counter is correct before the dialog appears.
        if (orgName != null && !orgName.equals("")) {
            m_tvTitle.setText(AppResources.StringIds.portfolio_edit_group);
            m_edText.setText(orgName);

        } else {
            m_tvTitle.setText(AppResources.StringIds.portfolio_create_group);
            m_edText.setText("");

        }
        m_popup.show();

        // Posting to the edit box delays the keyboard call until after the dialog has been shown.
        m_edText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager m = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);

                // toggleSoftInput flips the keyboard's current state rather than forcing it open,
                // which matters because the window starts with the keyboard hidden.
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                m_edText.requestFocus();
            }
        });
    }



    /**
     * ok is true only for a validated, trimmed name from the OK button; on cancel groupName is
     * empty.
     */
    public interface Popup_Create_Group_Callback {
        public void onEditGroupName(boolean ok, String groupName);
    }

}
