/*
 * Filters CountryEntry items by keyword and shows the matches, with a mark on one selected row. A
 * country matches by pinyin through PinyinConverter or by a case-insensitive substring of its
 * display name. The filter searches the full list loaded from SchoolCache in the constructor and
 * replaces the shown items when results are published. selectedPosition indexes the shown items
 * and changes only when the caller sets it.
 */
package com.gallerex.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.common.AppUtils;
import com.gallerex.common.PinyinConverter;
import com.gallerex.forex.AppResources;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.school.model.CountryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Searchable country list, the country counterpart of SchoolSearchAdapter2.
 */
public class SchoolSearchAdapter extends BaseListAdapter<CountryEntry> implements Filterable {

    /**
     * Created on the first getFilter call and reused after that.
     */
    private CountryFilter filter;
    /**
     * -1 means no selected row, since no row has that position.
     */
    private int selectedPosition = -1;
    private List<CountryEntry> countries;

    public SchoolSearchAdapter(Context context, List<CountryEntry> objects) {
        super(context, objects);
        countries = SchoolCache.getAllSchools();
    }

    class CountryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {
            // A blank keyword gives an empty list, as for schools.
            if (AppUtils.StringUtils.isBlankOrNullText(keyword.toString()))
                return null;

            FilterResults results = new FilterResults();
            ArrayList<CountryEntry> countryResults = new ArrayList<CountryEntry>();
            // Scans every country. For example, the keyword "CHI" matches "China" through the
            // lowercased substring test.
            for (CountryEntry country : countries) {
                if (PinyinConverter.getInstance().matches(keyword.toString(), country.getDisplayName())
                        || country.getDisplayName().toLowerCase().contains(keyword.toString().toLowerCase()))
                    countryResults.add(country);
            }
            results.values = countryResults;
            return results;
        }

        @Override
        protected void publishResults(CharSequence arg0, FilterResults results) {
            // Clears first, so a blank keyword or no match leaves an empty list.
            items.clear();
            if (results != null)
                items.addAll((List<CountryEntry>) results.values);

            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new CountryFilter();
        return filter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, AppResources.Layout.item_search_school,
                position);

        TextView tvName = (TextView) holder.findView(AppResources.Id.tv_name);
        tvName.setText(items.get(position).getDisplayName());
        ImageView ivSelected = (ImageView) holder.findView(AppResources.Id.iv_select);
        // Only the row at selectedPosition shows the mark; INVISIBLE keeps its space on the other
        // rows.
        ivSelected.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);

        return holder.getRootView();
    }
}
