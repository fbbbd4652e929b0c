/*
 * Base for pluggable row renderers: subclasses supply view types, enabled state and row views,
 * while the rows themselves live in an ItemDelegateAdapter linked through attachAdapter. getCount
 * and getItem return -1 or null while no adapter is linked; removeItem and refresh expect one to
 * be linked.
 */
package com.gallerex.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdapterDelegate<T>{

	protected Context context;
	private ItemDelegateAdapter adapter;
	
	public AdapterDelegate(Context context) {
		this.context = context;
	}

	public final int getCount() {
		return adapter == null ? -1 : adapter.getCount();
	}

	public abstract int getViewTypeCount();
	
	public abstract int getItemViewType(int position);
	
	public abstract boolean isItemEnabled(int position);
	
	public abstract View getItemView(int position, View convertView, ViewGroup parent);
	
	public final ItemWrapper<T> getItem(int position) {
		return adapter != null ? (ItemWrapper<T>) adapter.getItem(position) : null;
	}

	/**
	 * Package-private; ItemDelegateAdapter passes itself when binding this delegate and null when
	 * replacing it with another.
	 */
	final void attachAdapter(ItemDelegateAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void removeItem(ItemWrapper<T> item){
		adapter.remove(item);
	}
	
	public final void refresh(){
		adapter.notifyDataSetChanged();
	}

}
