/*
 * ArrayAdapter of ItemWrapper rows whose drawing is handed to a swappable AdapterDelegate. The
 * delegate supplies the view type, enabled state and row view. Each row is wrapped in a
 * FrameLayout tagged with the delegate's class, so a recycled frame's child is passed back only to
 * a delegate of the class that built it. setDelegate clears the rows and unbinds the old delegate
 * when the delegate changes, while attachDelegate binds without clearing.
 */
package com.gallerex.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.List;

public class ItemDelegateAdapter extends ArrayAdapter<ItemWrapper> {
	
	private Context context;
	
	private AdapterDelegate delegate;
	
	public ItemDelegateAdapter(Context context, List<ItemWrapper> objects) {
		super(context, 0, objects);
		this.context = context;
	}
	
	public void setDelegate(AdapterDelegate delegate) {
		
		// Setting the same delegate again keeps the rows and only triggers a redraw.
		if(this.delegate != delegate){
			clear();
			
			if(this.delegate != null){
				this.delegate.attachAdapter(null);
			}
				
			this.delegate = delegate;
			if(this.delegate != null)
				this.delegate.attachAdapter(this);
		}
		
		notifyDataSetChanged();
	}
	
	public void attachDelegate(AdapterDelegate delegate){
		this.delegate = delegate;
		
		if(this.delegate != null){
			this.delegate.attachAdapter(this);
		}
			
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemViewType(int position) {
		// Requires a delegate; unlike getViewTypeCount there is no fallback when none is set.
		return delegate.getItemViewType(position);
	}
	
	@Override
	public boolean isEnabled(int position) {
		return delegate.isItemEnabled(position);
	}
	
	@Override
	public int getViewTypeCount() {
		
		return delegate != null ? delegate.getViewTypeCount() : super.getViewTypeCount();
	}
	
	@Override 
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		if(delegate == null)
			return super.getView(position, convertView, parent);
		
		FrameLayout layout;
		View cachedView = null;
		if(convertView == null){
			layout = new FrameLayout(context);
		}else{
			// A recycled view must be a frame built below, since its tag is read as the class of
			// the delegate that filled it.
			layout = (FrameLayout) convertView;
			Class<?> clazz = (Class<?>) layout.getTag();
			cachedView = layout.getChildAt(0);
			layout.removeAllViews();
			// the old child is only reused when it was built by the same delegate class
			if(clazz.equals(delegate.getClass()) == false)
				cachedView = null;
			else
				cachedView = delegate.getItemView(position, cachedView, parent);
			
				
		}
		
		// The child fills the frame's width and keeps its own height.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	
		layout.addView(delegate.getItemView(position, cachedView, parent), params);
		layout.setTag(delegate.getClass());
		
		return layout;
	}

}
