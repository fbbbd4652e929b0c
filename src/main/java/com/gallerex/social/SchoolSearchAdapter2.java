/*
 * Searches the schools of one region and shows the matches, with a check mark on the selected row.
 * The region list and a fallback "OTHER" record are read from SchoolCache once in the constructor.
 * SchoolFilter matches against that list by rules that depend on the app language and publishes
 * the hits as the visible items. When nothing matches, the OTHER record is shown alone if the
 * cache has one.
 */
package com.gallerex.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.common.PinyinConverter;
import com.gallerex.forex.AppResources;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.school.model.SchoolRecord;

import java.util.ArrayList;
import java.util.List;

public class SchoolSearchAdapter2 extends BaseListAdapter<SchoolRecord> implements Filterable {

    private SchoolFilter filter;
    private int selectedPosition = -1;
    /**
     * Fixed at construction for the given country code; filtering reads it but never changes it.
     */
    private List<SchoolRecord> schools;
    /**
     * May be null, so the filter checks it before adding it.
     */
    private SchoolRecord otherSchool;

    public SchoolSearchAdapter2(Context context, List<SchoolRecord> objects, String countryCode) {
        super(context, objects);
        schools = SchoolCache.getSchoolsByRegion(countryCode);
        otherSchool = SchoolCache.getSchoolByKey("OTHER");
    }

    class SchoolFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {
            FilterResults results = null;
            // A blank keyword returns null results, which publishResults turns into an empty list.
            if (AppUtils.StringUtils.isBlankOrNullText(keyword.toString()))
                return results;

            results = new FilterResults();

            ArrayList<SchoolRecord> schoolResults = new ArrayList<SchoolRecord>();
            boolean match;

            AppConfig.Language appLang = AppConfig.getLanguage();

            // For TW a school is kept on the first of three tests that passes: pinyin on the
            // English name, the keyword within the display name, or the lower-cased keyword within
            // enShort; continue stops a school being added twice.
            if (appLang == AppConfig.Language.TW) {
                for (SchoolRecord school : schools) {
                    match = PinyinConverter.getInstance().matches(keyword.toString(), school.getEnName());
                    if (match == true) {
                        schoolResults.add(school);
                        continue;
                    }
                    match = school.getDisplayName().contains(keyword.toString());
                    if (match) {
                        schoolResults.add(school);
                        continue;
                    }
                    // Only the keyword is lower-cased; enShort is compared as stored.
                    match = school.enShort.contains(keyword.toString().toLowerCase());
                    if (match) {
                        schoolResults.add(school);
                        continue;
                    }
                }
            }
            else {
                // Other languages rely only on the pinyin matcher against the display name.
                for (SchoolRecord school : schools) {
                    match = PinyinConverter.getInstance().matches(keyword.toString(), school.getDisplayName());
                    if (match == true) {
                        schoolResults.add(school);
                    }
                }
            }

            // E.g. a keyword with no hits gives a one-row list holding the OTHER record, or an
            // empty list if the cache had none.
            if (schoolResults.size() == 0) {
                if (otherSchool != null)
                    schoolResults.add(otherSchool);
            }

            results.values = schoolResults;

            return results;
        }

        @Override
        protected void publishResults(CharSequence arg0, FilterResults results) {
            items.clear();
            if (results != null)
                items.addAll((List<SchoolRecord>) results.values);

            notifyDataSetChanged();
        }
    }

    private void bindSchoolView(ViewHolder vh, SchoolRecord school, int position) {
        TextView tvSchoolName = (TextView) vh.findView(AppResources.Id.tv_name);
        tvSchoolName.setText(school.getDisplayName());

        ImageView ivSelected = (ImageView) vh.findView(AppResources.Id.iv_select);
        // The selection is stored as a row index, so after new filter results the same index marks
        // whatever school now sits there.
        ivSelected.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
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
            filter = new SchoolFilter();
        return filter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, AppResources.Layout.item_search_school,
                position);

        // No bounds check here; position must be a valid index into items.
        bindSchoolView(holder, items.get(position), position);

        return holder.getRootView();
    }

}
