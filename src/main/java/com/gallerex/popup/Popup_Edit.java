/*
 * Edits the text of a source EditText in a full-screen dialog, optionally driven by a
 * CustomKeyboard placed in the bottom panel instead of the system input. show() copies the source
 * text in. The text watcher keeps a prefix or postfix in place and caps the length. The button
 * passes the source view and the edited text to the callback before dismissing. The dismiss
 * listener clears the source reference and detaches the keyboard, which show() attaches again next
 * time; set prefix, postfix, watcher and keyboard before show(), since the copied-in text already
 * passes through the watcher.
 */
package com.gallerex.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.control.CustomKeyboard.CustomKeyboard;
import com.gallerex.control.CustomKeyboard.CustomKeyboard.KeyboardListener;
import com.gallerex.forex.AppResources;

public class Popup_Edit {

	public interface Popup_Edit_Callback {
		public void didClickedButton(EditText src, String text);
	}
	
	public interface TextChangedWatcher {
		public String onTextChanged(EditText src, String text);
	}

	/**
	 * Caps the edit field through its LengthFilter and bounds the postfix trimming in
	 * afterTextChanged.
	 */
	protected static final int N_LENGTH_INPUT_LIMIT = 7;

	private PopupDialog m_popup;

	private Button m_btn;

	private EditText m_edit;
	private EditText m_srcEdit;

	private Rect m_rect = new Rect();

	private LinearLayout m_linear;

	private CustomKeyboard m_vInput = null;
	private Popup_Edit_Callback m_callback;
	
	private String m_strPrefix = "";
	
	private String m_strPostfix = "";
	
	private TextChangedWatcher m_textWatcher;

	public Popup_Edit(Context context) {
		m_popup = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

		m_popup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				m_srcEdit = null;

				// Detaching here lets show() add the keyboard again without it already having a
				// parent.
				m_linear.removeView(m_vInput);
			}
		});

		FrameLayout tLayoutBase = new FrameLayout(context);

		View tViewInfo = LayoutInflater.from(context).inflate(AppResources.Layout.popup_edit, tLayoutBase);

		m_linear = (LinearLayout) tViewInfo.findViewById(AppResources.Id.popoup_edit_bottom_panel);

		m_btn = (Button) tViewInfo.findViewById(AppResources.Id.popup_edit_btn);
		m_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_callback != null) {
					// Called before dismiss, whose listener sets m_srcEdit to null; the source
					// view is not written here, so the callback must apply the text itself.
					m_callback.didClickedButton(m_srcEdit, m_edit.getText().toString());
				}

				m_popup.dismiss();
			}
		});

		m_edit = (EditText) tViewInfo.findViewById(AppResources.Id.popup_edit_ed);
		m_edit.setSingleLine();
		m_edit.setTextColor(Color.BLACK);
		m_edit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		m_edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(N_LENGTH_INPUT_LIMIT) });
		m_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				String str = s.toString();
				
				// A custom watcher may rewrite the text first; the prefix or postfix rules then
				// run on its result.
				if (m_textWatcher != null)
					str = m_textWatcher.onTextChanged(m_srcEdit, str);
				
				int nStart = str.length();
				// Prefix takes precedence, and the postfix branch runs only when no prefix is set.
				// With prefix "$", typed "5" becomes "$5", and "5$" is rebuilt as "$5" by removing
				// every "$" and prepending one.
				if( m_strPrefix.length() > 0 ){
					if (str.endsWith(m_strPrefix) && str.length() > 1)
						str = m_strPrefix + str.replace(m_strPrefix, "");
					else if (!str.startsWith(m_strPrefix))
						str = m_strPrefix + str;
					nStart = str.length();
				}
				else if( m_strPostfix.length() > 0 ){
					if( !str.endsWith(m_strPostfix) ){
						if (str.contains(m_strPostfix) && str.length() > 1)
							str = str.replace(m_strPostfix, "");
						
						// Trims so that the text plus the postfix fits the limit: with "%" and
						// "1234567", 7 + 1 > 7, so the text is cut to 6 chars and becomes
						// "123456%".
						if( (str.length() + m_strPostfix.length()) > N_LENGTH_INPUT_LIMIT ){
							int nNewLen = N_LENGTH_INPUT_LIMIT - m_strPostfix.length();
							str = str.substring(0, nNewLen);
						}
						
						str = str + m_strPostfix;
					}
					
					// Puts the cursor just before the postfix, so "12" with "%" becomes "12%" with
					// the cursor at 2.
					nStart = str.length() - m_strPostfix.length();
				}

				// setText fires this watcher again; on that second pass the text already matches,
				// so this check ends the recursion.
				if( !str.equals(s.toString()) )
					m_edit.setText(str);

				// Clamped to the current length so the cursor is never placed past the end.
				m_edit.setSelection( Math.min(nStart, m_edit.length()) );
			}

		});

		m_popup.setupWindow();
		m_popup.setContentView(tLayoutBase, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);

	}

	public void setButtonText(String strText) {
		if (strText == null)
			return;

		m_btn.setText(strText);
	}

	public void setCallback(Popup_Edit_Callback callback) {
		m_callback = callback;
	}
	
	public void setEditTextBackground(int nResId){
		m_edit.setBackgroundResource(nResId);
	}
	
	public void setEditTextBackgroundAndPadding(int nResId, int nPaddingLeft, int nPaddingTop, int nPaddingRight, int nPaddingBottom ){
		m_edit.setBackgroundResource(nResId);
		m_edit.setPadding(nPaddingLeft, nPaddingTop, nPaddingRight, nPaddingBottom);
	}
	
	public void setEditTextColor(int nColor ){
		m_edit.setTextColor(nColor);
	}

	public void setInputView(final CustomKeyboard vInput) {
		m_vInput = vInput;
		if (m_vInput == null)
			m_edit.setEnabled(false);
		else {
			m_edit.setEnabled(true);
			// Consuming every touch stops taps from moving the cursor or reaching the view's own
			// touch handling, so input comes only through the keyboard listener.
			m_edit.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					return true;
				}
			});

			m_vInput.setKeyListener(new KeyboardListener() {
				@Override
				public void DidClicked(String strKey) {
					// "back" deletes the character before the cursor, or the selected range:
					// "1234" with the cursor at 2 becomes "134", and a selection from 1 to 3 gives
					// "14"; at position 0 nothing is removed, but the text is still set again.
					if (strKey.equals("back")) {

						String tStrTmp = m_edit.getText().toString();
						int tStartPos = m_edit.getSelectionStart();
						int tEndPos = m_edit.getSelectionEnd();

						if (tStrTmp.length() > 0) {

							if (tStartPos == tEndPos)// no selection
							{
								if (tStartPos != 0)
									tStrTmp = tStrTmp.substring(0, tStartPos - 1) + tStrTmp.substring(tStartPos, tStrTmp.length());
							} else
								tStrTmp = tStrTmp.substring(0, tStartPos) + tStrTmp.substring(tEndPos, tStrTmp.length());

							m_edit.setText(tStrTmp);
						}

					} else {

						// Any other key is appended at the end whatever the cursor position;
						// afterTextChanged then places the cursor.
						String tStrTmp = m_edit.getText().toString();

						m_edit.setText(tStrTmp + strKey);
					}

				}
			});

		}
	}
	
	public void setPostfixStr( String strInput ){
		if( strInput == null )
			m_strPostfix = "";
		else
			m_strPostfix = strInput;
	}

	public void setPrefixStr(String strInput) {
		if (strInput == null)
			m_strPrefix = "";
		else
			m_strPrefix = strInput;
	}

	public void setRect(Rect tRc) {
		m_rect = tRc;

		if (m_rect == null)
			m_edit.setLayoutParams(new RelativeLayout.LayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
		else {
			// Uses right and bottom as the width and height, not as edge coordinates; left and top
			// become the margins.
			RelativeLayout.LayoutParams layoutEdit = new RelativeLayout.LayoutParams(new MarginLayoutParams((int) m_rect.right, (int) m_rect.bottom));
			layoutEdit.setMargins((int) m_rect.left, (int) m_rect.top, 0, 0);
			m_edit.setLayoutParams(layoutEdit);
		}

	}

	public void setTextChangedWatcher( TextChangedWatcher watcher){
		m_textWatcher = watcher;
	}

	public void show(EditText srcEdit) {
		m_srcEdit = srcEdit;
		// Requires a non-null source; setting the text runs afterTextChanged, so the prefix or
		// postfix already applies to the copied text.
		m_edit.setText(m_srcEdit.getText().toString());

		if (m_vInput != null) {
			// Removed first because the same keyboard view may still be attached, and addView
			// throws for a view that already has a parent.
			m_linear.removeView(m_vInput);
			LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			m_linear.addView(m_vInput, tParams);
		} else
			m_edit.requestFocus();

		m_popup.show();
	}

}
