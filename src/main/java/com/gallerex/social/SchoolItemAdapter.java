/*
 * Renders country entries grouped by initial, each showing the English name followed by scName in
 * parentheses unless hideSuffix is set. A row shows its initial and top line only when it starts a
 * new initial group, and ends with a long line at the end of a group or a short line inside one.
 * findPosition maps an initial to the first row that has it.
 */
package com.gallerex.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.forex.AppResources;
import com.gallerex.web.manager.school.model.CountryEntry;

import java.util.List;

public class SchoolItemAdapter extends BaseListAdapter<CountryEntry> {

    /**
     * Fixed at construction.
     */
    private boolean hideSuffix = false;

    public SchoolItemAdapter(Context context, List<CountryEntry> objects, boolean hideSuffix) {
        super(context, objects);
        this.hideSuffix = hideSuffix;
    }

    private void bindView(int position, ViewHolder holder) {
        TextView tvIndex = (TextView) holder.findView(AppResources.Id.tv_index);
        TextView tvName = (TextView) holder.findView(AppResources.Id.tv_name);
        ImageView ivSelect = (ImageView) holder.findView(AppResources.Id.iv_select);

        // The check mark is always hidden in this list.
        ivSelect.setVisibility(View.INVISIBLE);

        View topLine = holder.findView(AppResources.Id.top_line);
        View shortLine = holder.findView(AppResources.Id.short_line);
        View longLine = holder.findView(AppResources.Id.long_line);

        CountryEntry item = items.get(position);

        tvName.setText(item.enName + (hideSuffix ? "" : ("(" + item.scName + ")")));

        tvIndex.setText(item.initial + "");
        tvName.setVisibility(View.VISIBLE);
        tvIndex.setVisibility(View.VISIBLE);

        if (position == getCount() - 1) {
            shortLine.setVisibility(View.GONE);
            longLine.setVisibility(View.GONE);
        }

        // New group when the initial differs from the row above, e.g. A, A, B shows letters on
        // rows 0 and 2 only.
        if (position == 0 || previousCode(position) != item.initial) {
            tvIndex.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
        }
        else {
            tvIndex.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
        }

        // The last row always counts as a group end, so nextCode never reads past the list.
        if (position == getCount() - 1 || nextCode(position) != item.initial) {
            shortLine.setVisibility(View.GONE);
            longLine.setVisibility(View.VISIBLE);

        }
        else {
            shortLine.setVisibility(View.VISIBLE);
            longLine.setVisibility(View.GONE);

        }
    }

    private char previousCode(int position) {
        return items.get(position - 1).initial;
    }

    private char nextCode(int position) {
        return items.get(position + 1).initial;
    }

    public int findPosition(int initial) {

        // The initial is compared as a char value; -1 when no row has it.
        for (int i = 0; i < getCount(); i++) {
            if (items.get(i).initial == initial)
                return i;
        }

        return -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, AppResources.Layout.item_choose_school,
                position);

        if (position >= 0 && position < getCount()) {
            bindView(position, holder);
        }

        return holder.getRootView();
    }

}
