/*
 * ListView adapter that lets each SearchItem build and fill its own row. The item's ItemType value
 * is the view type. ListView therefore recycles a view only into an item of the same kind, whose
 * createView made it and whose bindView can read its holder tag.
 */
package com.gallerex.thridparty.im.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.item.SearchItem;

import java.util.List;

public class SearchItemAdapter extends BaseAdapter {

    private List<ImageRequest<SearchItem>> items;

    public SearchItemAdapter(List<ImageRequest<SearchItem>> items) {
        this.items = items;
    }

    public ImageRequest<SearchItem> getSearchItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSearchItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // This returns a value from 0 to 3, which stays below getViewTypeCount as ListView
        // requires.
        return getSearchItem(position).getData().getType().getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageRequest<SearchItem> imageRequestHandler = getSearchItem(position);
        SearchItem handler = imageRequestHandler.getData();
        SearchItem.ItemType type = handler.getType();
        View view = convertView;
        // A recycled view always comes from an item of the same ItemType, so its tag matches what
        // this handler's bindView casts it to.
        if (view == null) {
            view = handler.createView(parent.getContext());
        }
        // The request is passed along so the item can read both its data and any bitmap already
        // loaded.
        handler.bindView(imageRequestHandler, view);
        return view;

    }

    @Override
    public int getViewTypeCount() {
        // Four types, one per ItemType value.
        return SearchItem.ItemType.values().length;
    }
}
