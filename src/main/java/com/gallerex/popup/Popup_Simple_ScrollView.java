/*
 * Abstract full-screen popup whose layout is supplied by a subclass. It optionally has a close
 * view, and it caps an FDTScrollView to a fraction of the screen so long content scrolls inside
 * the popup. The overridable getters are called from this constructor, before a subclass's own
 * fields are initialized. The show method runs the customizeView hook first and opens the popup
 * only when the hook returns true.
 */
package com.gallerex.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.control.ScrollView.FDTScrollView;
import com.gallerex.forex.AppResources;

public abstract class Popup_Simple_ScrollView {
	
	protected Context m_context;
	protected PopupDialog m_popup;
	
	protected View m_view;
	protected View m_vClose;

	public Popup_Simple_ScrollView(Context context){
		m_context = context;
		
		m_popup = new PopupDialog(m_context, android.R.style.Theme_Translucent_NoTitleBar);
		FrameLayout layout = new FrameLayout(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		m_view = inflater.inflate(getLayoutRes(), layout);
		m_vClose = m_view.findViewById(getCloseViewId());
		
		// Only a layout with a close view makes the popup dismissible.
		if(m_vClose != null){
			m_vClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_popup.dismiss();
				}
			});
			
			m_popup.setDismissible();
		}
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		m_popup.setContentView(layout, params, Gravity.CENTER_HORIZONTAL);
		
		View sv = m_view.findViewById(getScrollViewId());
		// Only an FDTScrollView gets the caps. On a 1080x1920 screen the defaults give a maximum
		// width of 810 and a maximum height of 1344 pixels.
		if (sv != null && sv instanceof FDTScrollView) {
			FDTScrollView scrollView = (FDTScrollView) sv;

			int sw = (int) ((float) m_context.getResources()
					.getDisplayMetrics().widthPixels * getHorizontalRatio());
			int sh = (int) ((float) m_context.getResources().getDisplayMetrics().heightPixels * getVerticalRatio());

			scrollView.setMaxHeight(sh);
			scrollView.setMaxWidth(sw);
		}
	}
	
	protected abstract int getLayoutRes();
	
	protected int getCloseViewId(){
		return AppResources.Id.close;
	}
	
	protected int getScrollViewId() {
		return AppResources.Id.fdtscrollview;
	}

	protected float getVerticalRatio() {
		return 0.7f;
	}

	protected float getHorizontalRatio() {
		return 0.75f;
	}

	protected boolean customizeView(Context context, View content){return true;}
	
	/**
	 * Declared final so subclasses gate showing through customizeView alone.
	 */
	public final void show(){
		if(customizeView(m_context, m_view)){
			m_popup.show();
		}
	}
	
	public void dismiss(){
		m_popup.dismiss();
	}
	
	public boolean isShowing() {
		return m_popup.isShowing();
	}
}
