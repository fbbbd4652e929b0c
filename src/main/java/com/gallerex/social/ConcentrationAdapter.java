/*
 * Backs a search list of concentration items. The add row gets its own layout through a second
 * view type, so recycled rows never mix the two layouts.
 */
package com.gallerex.social;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallerex.forex.AppResources;
import com.gallerex.web.manager.data.ConcentrationItem;

import java.util.List;

/**
 * Concentrations found by a search; the item with key "-1234" is the row that adds the typed text
 * as a new concentration.
 */
public class ConcentrationAdapter extends BaseAdapter {
    /**
     * Compared with equals, so an item with a null key counts as an ordinary row.
     */
    private static final String ADD_KEY = "-1234";

    private final List<ConcentrationItem> m_items;

    public ConcentrationAdapter(List<ConcentrationItem> items) {
        m_items = items;
    }

    public ConcentrationItem getConcentrationItem(int position) {
        return m_items.get(position);
    }

    @Override
    public int getCount() {
        return m_items.size();
    }

    @Override
    public Object getItem(int position) {
        return m_items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the add row and 0 any other row. ListView passes back only a convertView of
        // the same type, which lets getView inflate only when none is given.
        return ADD_KEY.equals(m_items.get(position).key) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            int layout = getItemViewType(position) == 1 ? AppResources.Layout.me_search_concentration_item_add
                    : AppResources.Layout.me_search_concentration_item;
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        // Both layouts must contain this id, since the lookup is shared.
        TextView tv = (TextView) convertView.findViewById(AppResources.Id.me_search_concentration_item_tv);
        tv.setText(m_items.get(position).name);
        return convertView;
    }
}
