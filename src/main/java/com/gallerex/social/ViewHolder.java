package com.gallerex.social;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder kept as the row view's tag: inflates the layout when there is no row to reuse and
 * remembers the views found in it by id.
 */
public class ViewHolder {
    private final View rootView;
    private final SparseArray<View> views = new SparseArray<View>();
    private int layoutId;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.layoutId = layoutId;
        rootView.setTag(this);
    }

    /**
     * A row inflated from another layout is not reused, since its views differ.
     */
    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && ((ViewHolder) convertView.getTag()).layoutId == layoutId) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder(context, parent, layoutId);
        }
        return holder;
    }


    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public View getRootView() {
        return rootView;
    }
}
