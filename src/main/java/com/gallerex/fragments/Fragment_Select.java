/*
 * Base for list-picking fragments. Subclasses supply a layout id and an initView that wires up
 * mListView and mSiderBar; this class inflates the layout once and returns the same view on later
 * onCreateView calls until onDestroy drops it. Two comparators order SchoolRecord or CountryEntry
 * items through PinyinConverter.comparePinyin, one by display names and one by English or tc
 * names.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gallerex.common.PinyinConverter;
import com.gallerex.control.View.SiderBar;
import com.gallerex.web.manager.school.model.CountryEntry;
import com.gallerex.web.manager.school.model.SchoolRecord;

import java.util.Comparator;

public abstract class Fragment_Select extends BaseFragment {
    protected ListView mListView;
    protected View view;
    protected SiderBar mSiderBar;

    public abstract void initView(View inflate);

    public abstract int getLayoutID();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only while view is null means initView runs once per cached view, so the
        // listeners and adapters it sets stay in place when the view is requested again.
        if (view == null) {
            view = inflater.inflate(getLayoutID(), container, false);
            initView(view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreateView never clears the cache, so only this reset makes a later onCreateView
        // inflate afresh.
        view = null;
    }


    /**
     * The type is taken from o1 alone and o2 is cast to the same class. The comparePinyin result
     * is negated, so items end up in the reverse of its order, and items of any other type compare
     * as 1.
     */
    class PinyinComparator implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            if (o1 instanceof SchoolRecord) {
                SchoolRecord record1 = (SchoolRecord) o1;
                SchoolRecord record2 = (SchoolRecord) o2;
                return -PinyinConverter.comparePinyin(record1.getDisplayName(), record1.getPinyin(), record2.getDisplayName(), record2.getPinyin());
            } else if (o1 instanceof CountryEntry) {
                CountryEntry entry1 = (CountryEntry) o1;
                CountryEntry entry2 = (CountryEntry) o2;
                return -PinyinConverter.comparePinyin(entry1.getDisplayName(), entry1.getPinyin(), entry2.getDisplayName(), entry2.getPinyin());
            }
            return 1;
        }
    }

    /**
     * Works the same way, but passes getEnName for SchoolRecord and getTcName for CountryEntry
     * alongside the pinyin; Fragment_Select_Country uses it when the app language is EN.
     */
    class EnPinyinComparator implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            if (o1 instanceof SchoolRecord) {
                SchoolRecord record1 = (SchoolRecord) o1;
                SchoolRecord record2 = (SchoolRecord) o2;
                return -PinyinConverter.comparePinyin(record1.getEnName(), record1.getPinyin(), record2.getEnName(), record2.getPinyin());
            } else if (o1 instanceof CountryEntry) {
                CountryEntry entry1 = (CountryEntry) o1;
                CountryEntry entry2 = (CountryEntry) o2;
                return -PinyinConverter.comparePinyin(entry1.getTcName(), entry1.getPinyin(), entry2.getTcName(), entry2.getPinyin());
            }
            return 1;
        }
    }

}
