/*
 * Base for list adapters that hold a list supplied by the caller and a LayoutInflater built from
 * the given context; subclasses supply getView.
 */
package com.gallerex.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;
    protected List<T> items;
    protected Context context;
    
    public BaseListAdapter(Context context, List<T> items)
    {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }
    
    public List<T> getItems()
    {
        return this.items;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty.
        return (this.items == null) ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return (this.items == null) ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are positions, so an id follows the position and not the item when the list
        // changes.
        return position;
    }
}
