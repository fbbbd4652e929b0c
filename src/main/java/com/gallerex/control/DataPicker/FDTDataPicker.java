package com.gallerex.control.DataPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * List picker of strings. A tap picks an item and reports it as clicked; with auto return on, the
 * item that a scroll comes to rest on is picked and reported as changed. The picked index always
 * stays inside the data.
 */
public class FDTDataPicker extends ListView {
    public static class Event_PickResult {
        public int m_nIndex;
        public String m_strData;

        public Event_PickResult(int index, String data) {
            m_nIndex = index;
            m_strData = data;
        }
    }

    public interface FDTDataPickerListener {
        void onItemChanged(Event_PickResult data);

        void onItemClicked(Event_PickResult data);
    }

    private final ArrayList<String> m_arData = new ArrayList<String>();
    private ArrayAdapter<String> m_adapter;
    private boolean m_bAutoReturnValue = false;
    private FDTDataPickerListener m_listener = null;

    public FDTDataPicker(Context context) {
        super(context);
        init(context);
    }

    public FDTDataPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        m_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, m_arData);
        setAdapter(m_adapter);
        setChoiceMode(CHOICE_MODE_SINGLE);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = pick(position);
                if (index >= 0 && m_listener != null)
                    m_listener.onItemClicked(new Event_PickResult(index, m_arData.get(index)));
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE || !m_bAutoReturnValue || getChildCount() == 0)
                    return;
                // The row under the middle of the list is the one the scroll came to rest on.
                int middle = getPointToPosition(getHeight() / 2);
                int index = pick(middle);
                if (index >= 0 && m_listener != null)
                    m_listener.onItemChanged(new Event_PickResult(index, m_arData.get(index)));
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private int getPointToPosition(int y) {
        int position = pointToPosition(getWidth() / 2, y);
        return position == INVALID_POSITION ? getFirstVisiblePosition() : position;
    }

    /**
     * Checks the item at the index, brought inside the data; -1 when there is no data.
     */
    private int pick(int index) {
        if (m_arData.isEmpty())
            return -1;
        index = Math.max(0, Math.min(index, m_arData.size() - 1));
        setItemChecked(index, true);
        return index;
    }

    public void setData(ArrayList<String> data) {
        m_arData.clear();
        if (data != null)
            m_arData.addAll(data);
        m_adapter.notifyDataSetChanged();
        int checked = getCheckedItemPosition();
        if (checked != INVALID_POSITION)
            pick(checked);
    }

    /**
     * Picks the item with this text and scrolls to it; a text not in the data changes nothing.
     */
    public void setSelecItem(String item) {
        int index = m_arData.indexOf(item);
        if (index < 0)
            return;
        pick(index);
        setSelection(index);
    }

    public void setAutoReturnValue(boolean autoReturn) {
        m_bAutoReturnValue = autoReturn;
    }

    public void setOnItemSelectedListener(FDTDataPickerListener listener) {
        m_listener = listener;
    }
}
