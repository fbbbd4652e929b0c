/*
 * Shows a drawable resource in a full-screen popup, sized to fit a fraction of the screen.
 * Subclasses supply the layout and the image, and may override the close view, the image view id,
 * the ratio and a pre-show hook. The constructor calls these overrides before a subclass's own
 * field initializers run. The image's bounds fix the view size at construction; show loads the
 * pixels only then.
 */
package com.gallerex.popup;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.forex.AppResources;

public abstract class Popup_Simple_Image {
	
	private Context m_context;
	private PopupDialog m_popup;
	
	private View m_view;
	private View m_vClose;
	private ImageView m_vImage;

	public Popup_Simple_Image(Context context){
		m_context = context;
		
		m_popup = new PopupDialog(m_context, android.R.style.Theme_Translucent_NoTitleBar);
		FrameLayout layout = new FrameLayout(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		m_view = inflater.inflate(getLayoutRes(), layout);
		m_vClose = m_view.findViewById(getCloseViewId());
		
		// Without a close view, the popup is never made dismissible.
		if(m_vClose != null){
			m_vClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_popup.dismiss();
				}
			});
			
			m_popup.setDismissible();
		}
		
		m_vImage = (ImageView) m_view.findViewById(getImageViewId());
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		m_popup.setContentView(layout, params, Gravity.CENTER_HORIZONTAL);
		
		//read only the image bounds, then fit the image view into the scaled screen area
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
	    options.inSampleSize = 1;
	    BitmapFactory.decodeResource(m_context.getResources(), getImageRes(),options);
	    int origW = options.outWidth;
	    int origH = options.outHeight;
		
		float destW = (float)m_context.getResources().getDisplayMetrics().widthPixels * getScaleRatio();
		float destH = (float)m_context.getResources().getDisplayMetrics().heightPixels * getScaleRatio();
		float scaleW = (float)origW / (float)destW;
		float scaleH = (float)origH / (float)destH;
		// Using the larger ratio keeps both sides inside the target area. An image of 1000x500 on
		// a 1080x1920 screen at 0.8 gives scaleW 1.157 and scaleH 0.326, so the view becomes
		// 864x432. Smaller images are scaled up the same way.
		float scale = (scaleW > scaleH) ? scaleW : scaleH;
		
		// These params require the image view's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams((int)(origW / scale), (int)(origH / scale));
		rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		m_vImage.setLayoutParams(rlParams);
		m_vImage.postInvalidate();
	}
	
	protected float getScaleRatio(){
		return 0.8f;
	}
	
	protected abstract int getImageRes();
	
	protected abstract int getLayoutRes();
	
	protected int getCloseViewId(){
		return AppResources.Id.close;
	}
	
	protected int getImageViewId(){
		return AppResources.Id.imageView;
	}
	
	/**
	 * Hook that runs before each show; returning false keeps the popup hidden.
	 */
	protected boolean customizeView(Context context, View content){return true;}
	
	public void show(){
		if(customizeView(m_context, m_view)){
			try {
				// If decoding runs out of memory, show returns without opening the popup.
				m_vImage.setImageResource(getImageRes());
			} catch (OutOfMemoryError e) {
				return;
			}
			m_popup.show();
		}
	}
}
