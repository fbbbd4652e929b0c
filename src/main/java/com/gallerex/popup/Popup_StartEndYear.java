/*
 * Presents two wheel pickers, for a start year and an end year, and hands the chosen strings to an
 * OnSelectedListener. Each wheel lists years newest first under a title row at position 0. The
 * start wheel runs from START_YEAR to the current year, and the end wheel goes START_END_DIFF_MAX
 * years further. When either wheel stops scrolling, updateStatus rebuilds the other wheel's list
 * to keep the two ranges consistent and moves its selection. initView runs findViews before
 * initWheel and initListener, because both of those use the views found first.
 */
package com.gallerex.popup;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelAdapter;
import kankan.wheel.widget.WheelView;

public class Popup_StartEndYear extends Popup_Base implements View.OnClickListener {
    private OnSelectedListener m_callback;

    private static final int START_YEAR = 1960;
    /**
     * End years may run this many years past the current year.
     */
    private static final int START_END_DIFF_MAX = 8;
    /**
     * Gap between start and end, used when the end wheel is repositioned automatically and for the
     * defaults in show().
     */
    private static final int DEFAULT_PERIOD = 4;

    private View m_vMask;
    private View m_panel;
    private View m_vCancel;
    private View m_vConfirm;

    private WheelView m_wheelStart;
    private WheelView m_wheelEnd;
    private YearWheelAdapter m_adapterStart;
    private YearWheelAdapter m_adapterEnd;
    private YearWheelItemList m_listStart;
    private YearWheelItemList m_listEnd;
    private int m_nStartTop;
    private int m_nEndTop;

    public interface OnSelectedListener {
        public void onSelected(String start, String end);
    }
    
    public Popup_StartEndYear(OnSelectedListener callback) {
        m_callback = callback;
    }

    private void invalidateWheel(WheelView view, int nIndex) {
        view.invalidateWheel();
        view.setCurrentItem(nIndex);
    }
    
    class YearWheelAdapter implements WheelAdapter {
        private YearWheelItemList m_list;
        
        YearWheelAdapter(YearWheelItemList list) {
            m_list = list;
        }
        
        @Override
        public String getItem(int index) {
            return m_list.get(index);
        }

        @Override
        public int getItemsCount() {
            return m_list.size();
        }

        @Override
        public int getMaximumLength() {
            return 5;
        }
    }
    
    // Years in descending order, with the title at index 0
    class YearWheelItemList extends ArrayList<String> {
        String title;
        
        /**
         * super(list) copies the given years, so when initWheel later extends its source list,
         * this list does not change; the title is then put in front of the years.
         */
        YearWheelItemList(List<String> list, String t) {
            super(list);
            
            title = t;
            add(0, title);
        }
        
        // return if changed
        public boolean setShowBound(int startYear, int endYear) {
            if (startYear <= endYear) {
                clear();
                for (int i = startYear; i <= endYear; ++i)
                    add(0, "" + i);
                add(0, title);
                return true;
            }
            return false;
        }
    }
    
    private void updateStatus(WheelView wheel) {
        int nCurrentYear = Calendar.getInstance().get(Calendar.YEAR);
        // The start year is read for both branches, because the end-wheel branch also clamps it.
        int nCurStartPos = m_wheelStart.getCurrentItem();
        // Position 0 is the title, meaning no year chosen
        int nStart = (0 == nCurStartPos) ? -1 : Integer
                .parseInt(m_listStart.get(nCurStartPos));
        if (wheel == m_wheelStart) {
            if (-1 == nStart) {
                // With no start chosen, the end wheel gets back its full range and jumps to the
                // current year.
                m_listEnd.setShowBound(START_YEAR,
                        nCurrentYear + START_END_DIFF_MAX);
                invalidateWheel(m_wheelEnd, m_listEnd.indexOf("" + nCurrentYear));
            } else {
                m_listEnd.setShowBound(nStart, nCurrentYear + START_END_DIFF_MAX);
                // With Y the current year, a start year S limits the end list to S..Y+8 and moves
                // the end wheel to S+4.
                invalidateWheel(m_wheelEnd, m_listEnd.indexOf("" + (nStart + DEFAULT_PERIOD)));
            }
        } else if (wheel == m_wheelEnd) {
            int nCurEndPos = m_wheelEnd.getCurrentItem();
            int nEnd = (0 == nCurEndPos) ? -1 : Integer
                    .parseInt(m_listEnd.get(nCurEndPos));
            if (nEnd == -1) {
                m_listStart.setShowBound(START_YEAR, nCurrentYear);
                // Rebuilding the list shifts positions, so the start wheel is found again by its
                // year value rather than by its old position.
                invalidateWheel(m_wheelStart, m_listStart.indexOf("" + nStart));
            } else {
                // An end year in the future caps the start range at the current year, and a start
                // year at or after that cap is set equal to it; e.g. end Y+3 gives a start list
                // ending at Y.
                if (nEnd > nCurrentYear)
                    nEnd = nCurrentYear;
                
                if (nEnd <= nStart)
                    nStart = nEnd;
                m_listStart.setShowBound(START_YEAR, nEnd);
                invalidateWheel(m_wheelStart, m_listStart.indexOf("" + nStart));
            }
        }
    }

    private void addScrollingListener(WheelView wheel) {
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                // The mask covers the wheels while one scrolls, and its touch listener consumes
                // every touch, so the other wheel cannot move until updateStatus has run.
                m_vMask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                updateStatus(wheel);
                m_vMask.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDismiss(DialogInterface dialog) {
    }

    @Override
    protected int getMainViewID() {
        return AppResources.Layout.popup_start_end_year;
    }
    
    private void findViews(View v) {
        m_vCancel = v.findViewById(AppResources.Id.tv_cancel);
        m_vConfirm = v.findViewById(AppResources.Id.tv_confirm);
        m_wheelStart = (WheelView) v.findViewById(AppResources.Id.StartWheel);
        m_wheelEnd = (WheelView) v.findViewById(AppResources.Id.EndWheel);
        m_vMask = v.findViewById(AppResources.Id.WheelMask);
        m_panel = v.findViewById(AppResources.Id.panel);
    }

    private void initListener() {
        m_vMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        m_vCancel.setOnClickListener(this);
        m_vConfirm.setOnClickListener(this);
        m_panel.setOnClickListener(this);
    }
    
    private void initWheel() {
        List<String> listAll = new ArrayList<String>();
        int nCurrentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Each year is inserted at the front, so the list runs from the current year down to
        // START_YEAR.
        for (int i = START_YEAR; i <= nCurrentYear; ++i) 
            listAll.add(0, i + "");
        
        // Built before the future years are added, so the start list stops at the current year.
        m_listStart = new YearWheelItemList(listAll, BaseApplication.getInstance().getString(AppResources.StringIds.edit_school_start));
        
        // Extending the same listAll gives the end list START_END_DIFF_MAX extra years on top,
        // i.e. Y+8 down to START_YEAR under its title.
        for (int i = nCurrentYear + 1; i <= nCurrentYear + START_END_DIFF_MAX; ++i) 
            listAll.add(0, i + "");
        m_listEnd = new YearWheelItemList(listAll, BaseApplication.getInstance().getString(AppResources.StringIds.edit_school_end));
        
        m_adapterStart = new YearWheelAdapter(m_listStart);
        m_wheelStart.setVisibleItems(7);
        m_wheelStart.setAdapter(m_adapterStart);
        // Both wheels open on their title rows.
        m_wheelStart.setCurrentItem(0);
        addScrollingListener(m_wheelStart);
        
        m_adapterEnd = new YearWheelAdapter(m_listEnd);
        m_wheelEnd.setVisibleItems(7);
        m_wheelEnd.setAdapter(m_adapterEnd);
        m_wheelEnd.setCurrentItem(0);
        addScrollingListener(m_wheelEnd);
    }
    
    @Override
    protected void initView(View v) {
        findViews(v);
        initWheel();
        initListener();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.Id.tv_cancel) {
            dismissDialog();
        } else if (id == AppResources.Id.tv_confirm) {
            int nStart = m_wheelStart.getCurrentItem();
            // s1 and s2 are the displayed strings, so a wheel left on position 0 passes its title
            // text to the callback.
            String s1 = m_listStart.get(nStart);
            int nEnd = m_wheelEnd.getCurrentItem();
            String s2 = m_listEnd.get(nEnd);
            if (nStart == -1 && nEnd == -1) {
                dismissDialog();
            } else if (nStart != -1 && nEnd != -1) {
                if (m_callback != null)
                    m_callback.onSelected(s1, s2);
                dismissDialog();
            }
        } else if (id == AppResources.Id.panel) {
            // Tapping the panel closes the dialog without reporting a selection.
            dismissDialog();
        }
    }

    public void show(String nStart, String nEnd) {
        // When both values equal the title texts, meaning nothing was chosen before, the wheels
        // open on the current year Y and on Y+4.
        if ((ForexApplication.getInstance2().getString(AppResources.StringIds.edit_school_start).equals(nStart)) &&
                    (ForexApplication.getInstance2().getString(AppResources.StringIds.edit_school_end).equals(nEnd))) {
            int nCurrentYear = Calendar.getInstance().get(Calendar.YEAR);
            nStart = String.valueOf(nCurrentYear);
            nEnd = String.valueOf(nCurrentYear + DEFAULT_PERIOD);
        }
        
        // Wheels are positioned by text, so a string missing from the list gives indexOf -1.
        invalidateWheel(m_wheelStart, m_listStart.indexOf(nStart));
        invalidateWheel(m_wheelEnd, m_listEnd.indexOf(nEnd));
        showDialog();
    }
}
