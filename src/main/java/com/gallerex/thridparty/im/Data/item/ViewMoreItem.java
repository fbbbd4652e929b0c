/*
 * "View more" row whose panel, when tapped, passes this item's target string to the listener. The
 * item can be built hidden, which collapses the panel and ignores clicks. It extends the raw
 * SearchItem type, so onBind takes any SearchItem.
 */
package com.gallerex.thridparty.im.Data.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.gallerex.forex.AppResources;

public class ViewMoreItem extends SearchItem {
    public interface OnItemClickListener {
        public void onItemClick(String name);
    }

    private OnItemClickListener listener;
    private String target;
    private boolean hidden;

    public ViewMoreItem(OnItemClickListener listener, String target) {
        type = ItemType.ViewMore;
        this.listener = listener;
        this.target = target;
    }

    /**
     * The other constructor leaves hidden false.
     */
    public ViewMoreItem(OnItemClickListener listener, String target, boolean hidden) {
        type = ItemType.ViewMore;
        this.listener = listener;
        this.target = target;
        this.hidden = hidden;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(AppResources.Layout.im_search_view_more,
                null);
        ViewMoreViewHolder vh = new ViewMoreViewHolder();
        vh.panel = view.findViewById(AppResources.Id.im_search_view_more_panel);
        view.setTag(vh);
        return view;
    }

    @Override
    public void onBind(final SearchItem t, View view) {
        ViewMoreViewHolder vh = (ViewMoreViewHolder) view.getTag();
        vh.panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A null listener or a hidden item makes the click do nothing.
                if (listener != null && !hidden)
                    listener.onItemClick(target);
            }
        });

        // Both branches set visibility because a recycled panel may still carry the state of
        // another item.
        if (hidden)
            vh.panel.setVisibility(View.GONE);
        else
            vh.panel.setVisibility(View.VISIBLE);
    }

    private static class ViewMoreViewHolder {
        View panel;
    }
}
