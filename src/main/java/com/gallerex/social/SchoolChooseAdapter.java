/*
 * Renders a school list grouped by initial: a row shows its initial and top line only when it
 * starts a new group, and divider lines mark where groups end. With two or more records getCount
 * reports one row more than the base count, and that final position is drawn blank, so binding
 * treats getCount() - 2 as the last real record. One selected position shows a check mark.
 */
package com.gallerex.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.forex.AppResources;
import com.gallerex.web.manager.school.model.SchoolRecord;

import java.util.List;

public class SchoolChooseAdapter extends BaseListAdapter<SchoolRecord> {

    /**
     * -1 means nothing is selected; the value is a row position, not a record.
     */
    private int selectedPosition = -1;

    public SchoolChooseAdapter(Context context, List<SchoolRecord> objects) {
        super(context, objects);
    }

    private void bindView(int position, ViewHolder holder) {
        TextView tvIndex = (TextView) holder.findView(AppResources.Id.tv_index);
        TextView tvName = (TextView) holder.findView(AppResources.Id.tv_name);
        ImageView ivSelect = (ImageView) holder.findView(AppResources.Id.iv_select);
        View topLine = holder.findView(AppResources.Id.top_line);
        View shortLine = holder.findView(AppResources.Id.short_line);
        View longLine = holder.findView(AppResources.Id.long_line);

        ivSelect.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);

        // A single record has no blank padding row and always ends its group with the long line.
        if (getCount() == 1) {
            tvIndex.setText(String.valueOf(items.get(position).initial));
            tvName.setText(items.get(position).getDisplayName());

            shortLine.setVisibility(View.GONE);
            longLine.setVisibility(View.VISIBLE);
        }
        else {
            SchoolRecord item = null;

            // The final position is the padding row and gets no record.
            if (position < getCount() - 1)
                item = items.get(position);

            if (item != null) {

                tvName.setText(item.getDisplayName());

                tvIndex.setText(String.valueOf(item.initial));
                tvName.setVisibility(View.VISIBLE);
                tvIndex.setVisibility(View.VISIBLE);

                // The initial shows only where it differs from the row above, e.g. initials A, A,
                // B show letters on rows 0 and 2.
                if (position == 0 || previousIndex(position) != item.initial) {
                    tvIndex.setVisibility(View.VISIBLE);
                    topLine.setVisibility(View.VISIBLE);
                }
                else {
                    tvIndex.setVisibility(View.GONE);
                    topLine.setVisibility(View.GONE);
                }

                // getCount() - 2 is the last real record, so nextIndex never reads the padding
                // row; the long line closes a group, the short line separates rows inside one.
                if (position == getCount() - 2 || nextIndex(position) != item.initial) {
                    shortLine.setVisibility(View.GONE);
                    longLine.setVisibility(View.VISIBLE);

                }
                else {
                    shortLine.setVisibility(View.VISIBLE);
                    longLine.setVisibility(View.GONE);

                }
            }
            else {
                // Padding row: text cleared and everything hidden, including the check mark.
                tvName.setText("");
                tvIndex.setText("");
                tvName.setVisibility(View.INVISIBLE);
                tvIndex.setVisibility(View.INVISIBLE);
                ivSelect.setVisibility(View.INVISIBLE);
            }
        }
    }

    private char previousIndex(int position) {
        return items.get(position - 1).initial;
    }

    private char nextIndex(int position) {
        return items.get(position + 1).initial;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int findPositionOf(int code) {

        // Bounded by items.size as well because getCount includes the padding row; code is
        // compared with the char value of each initial, and the first match wins.
        for (int i = 0; i < getCount() && i < items.size(); i++) {
            if (items.get(i).initial == code)
                return i;
        }

        return -1;
    }

    @Override
    public int getCount() {
        // Null or empty gives 0 rows, one record gives 1 with no padding, otherwise the base count
        // plus one padding row.
        if (items == null || items.size() == 0)
            return 0;

        if (items.size() == 1)
            return 1;

        return super.getCount() + 1;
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
