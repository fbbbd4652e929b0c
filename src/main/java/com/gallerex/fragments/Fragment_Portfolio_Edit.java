/*
 * Lets the user reorder and delete the symbols of the current quote list, keeping the on-screen
 * row list and the quote data's symbol list in the same order. initData wraps each symbol returned
 * by reloadSymbols in an EditData. The adapter shows each one as a sliding row with a red delete
 * panel. Every drag drop, go-to-top move or delete is applied first to the adapter and then, as
 * removeSymbolAt/addSymbolAt at the same indexes, to the quote data. Each row's open or closed
 * state lives in its EditData, so a recycled view can be restored to match. A SymbolListEvent
 * received while the fragment is resumed, or a back press, navigates to another view.
 */
package com.gallerex.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.DataManager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.PortfolioManager.SymbolItem;
import com.gallerex.core.manager.data.chart.PortfolioManager.SymbolListEvent;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.gallerex.common.view.SlideModeView;

import java.util.ArrayList;

public class Fragment_Portfolio_Edit extends BaseFragment {

    /**
     * Rows in display order. The same list object is handed to the ArrayAdapter as its backing
     * store, so adapter remove/insert calls change this list too, and the close-all loops iterate
     * it.
     */
    private ArrayList<EditData<SymbolItem>> m_ListData = null;
    private EditAdapter m_Adapter = null;
    private DragSortListView m_DragListView = null;
    private DragSortController m_Controller;
    /**
     * Runs when a drag ends. It mirrors the move into the quote data so both lists keep matching
     * indexes. For example, A,B,C dragged from 0 to 2 becomes B,C after the remove and B,C,A after
     * the insert, and the quote data receives the same two steps.
     */
    private DragSortListView.DropListener m_OnDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // Dropping a row back where it started changes nothing, so both lists are left alone.
            if (from != to) {
                EditData<SymbolItem> item = m_Adapter.getItem(from);
                m_Adapter.remove(item);
                m_Adapter.insert(item, to);
                ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().removeSymbolAt(from);
                ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().addSymbolAt(to, item.getData());
            }
        }
    };

    /**
     * Wraps one list item together with whether its delete panel is open. The flag is read in
     * fill, because a recycled row view cannot hold that state itself.
     */
    public class EditData<V> {
        private V m_Data;
        public boolean m_IsOpenMemu = false;

        public EditData(V data) {
            m_Data = data;
        }

        public V getData() {
            return m_Data;
        }
    }

    private class EditAdapter extends ArrayAdapter<EditData<SymbolItem>> {

        public EditAdapter(Context context, ArrayList<EditData<SymbolItem>> objects) {
            // The resource id is 0 because getView is overridden and builds every row itself.
            super(context, 0, objects);
        }

        class ViewHolder {
            SlideModeView m_SlideModeView;
            TextView m_tvSymbolName;
            TextView m_tvSymbolDescription;
            View m_Normal_Mode_Container;
            View m_Delete;
            View m_GoTop;
            View m_OpenDelete;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;
            // A new row is built only when there is no view to recycle. A recycled convertView is
            // already the SlideModeView, and its holder is in its tag.
            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(AppResources.Layout.portfolio_edit_row, parent, false);
                view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                // red "delete" panel revealed when the row slides out
                TextView t = new TextView(parent.getContext());
                t.setText(AppResources.StringIds.alert_list_delete);
                // The unit is pixels, so the 16dp size is converted before it is applied.
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(16.0f));
                t.setBackgroundColor(0xffFF0000);
                t.setTextColor(0xFFFFFFFF);
                t.setGravity(Gravity.CENTER);
                // The panel is 60dp tall, converted to pixels.
                t.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, (int) AppUtils.dpToPx(60.0f)));

                RelativeLayout tempContainer = new RelativeLayout(parent.getContext());
                tempContainer.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        // A down-touch anywhere in the row container clears every item's open
                        // flag. The refresh then rebinds the visible rows, and fill closes them.
                        // Returning false leaves the event unconsumed.
                        if (arg1 != null && arg1.getAction() == MotionEvent.ACTION_DOWN) {
                            for (EditData<SymbolItem> data : m_ListData) {
                                data.m_IsOpenMemu = false;
                            }
                            EditAdapter.this.notifyDataSetChanged();
                        }
                        return false;
                    }
                });
                tempContainer.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
                tempContainer.addView(view);

                // The slide view holds the inflated row and the delete panel. It becomes the view
                // returned for this position, which is why the tag is set on it below.
                SlideModeView slideView = new SlideModeView(parent.getContext(), tempContainer, t, SlideModeView.SlideMode.LeftOut, false);
                holder.m_GoTop = view.findViewById(AppResources.Id.go_top);
                holder.m_OpenDelete = view.findViewById(AppResources.Id.open_delete);
                holder.m_tvSymbolName = (TextView) view.findViewById(AppResources.Id.list_symbol_name);
                holder.m_tvSymbolDescription = (TextView) view.findViewById(AppResources.Id.list_symbol_description);
                holder.m_Normal_Mode_Container = view;
                holder.m_Delete = t;
                holder.m_SlideModeView = slideView;
                view = slideView;
                view.setTag(holder);
            }
            fill(view, index);
            return view;
        }

        public void fill(View view, final int index) {
            ViewHolder holder = (ViewHolder) view.getTag();
            // Restores the panel state from the data item, since this view may last have shown a
            // different position.
            if (this.getItem(index).m_IsOpenMemu) {
                holder.m_SlideModeView.showOpen();
            } else {
                holder.m_SlideModeView.showClosed();
            }
            // getDescription returns null here, so the description line stays hidden unless a
            // subclass overrides it.
            String description = getDescription(this.getItem(index).getData());
            if (description != null && !description.equals("")) {
                holder.m_tvSymbolDescription.setVisibility(View.VISIBLE);
                holder.m_tvSymbolDescription.setText(description);
            } else {
                holder.m_tvSymbolDescription.setVisibility(View.GONE);
            }
            holder.m_tvSymbolName.setText(this.getItem(index).getData().typeName);
            // All four listeners are set again on every fill. Each replaces the previous one, so
            // it captures the index of the position this view now shows.
            holder.m_Delete.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Delete acts only while the panel is slid open. On a down-touch it removes
                    // the row from the adapter, then the symbol at the same index from the quote
                    // data.
                    if (holder.m_SlideModeView.isOpen()) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // The last symbol cannot be deleted. With one row left, an alert is
                            // shown and both lists stay unchanged.
                            if (EditAdapter.this.getCount() > 1) {
                                EditAdapter.this.remove(EditAdapter.this.getItem(index));
                                ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().removeSymbolAt(index);
                            } else {
                                // at least one symbol must remain
                                Resources res = BaseApplication.getInstance().getResources();
                                String message = res.getString(AppResources.StringIds.portfolio_least);
                                BaseApplication.getInstance().getSession().showAlert(" ", message);
                            }
                        }
                        return false;
                    } else {
                        return false;
                    }
                }
            });

            holder.m_GoTop.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Go-to-top works only while the row is closed. Moving index 3 puts that item
                    // at 0 and shifts items 0 to 2 down to 1 to 3. The quote data gets the same
                    // remove-then-insert.
                    if (!holder.m_SlideModeView.isOpen()) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            EditData<SymbolItem> tmp = m_Adapter.getItem(index);
                            EditAdapter.this.remove(tmp);
                            EditAdapter.this.insert(tmp, 0);
                            ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().removeSymbolAt(index);
                            ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().addSymbolAt(0, tmp.getData());
                        }
                    }
                    return false;
                }
            });

            holder.m_Normal_Mode_Container.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    SlideModeView mSlideView = holder.m_SlideModeView;
                    // While the row is open, a down-touch on its normal content closes it and
                    // clears its flag. Returning true consumes the event, so the tap does nothing
                    // else. When the row is closed, the event passes through.
                    if (mSlideView.isOpen()) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            mSlideView.close();
                            EditAdapter.this.getItem(index).m_IsOpenMemu = false;
                        }
                        return true;
                    }
                    return false;
                }
            });

            holder.m_OpenDelete.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Toggles the panel on each down-touch and records the new state in the item,
                    // so fill shows it correctly after a refresh.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        SlideModeView mSlideView = holder.m_SlideModeView;
                        if (!mSlideView.isOpen()) {
                            mSlideView.open();
                            EditAdapter.this.getItem(index).m_IsOpenMemu = true;
                        } else {
                            mSlideView.close();
                            EditAdapter.this.getItem(index).m_IsOpenMemu = false;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Builds the row list in the same order as the quote data's symbols. The index-based
     * removeSymbolAt/addSymbolAt calls elsewhere depend on that matching order.
     */
    private void initData() {
        m_ListData = new ArrayList<EditData<SymbolItem>>();

        ArrayList<SymbolItem> data = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().reloadSymbols();
        int size = data.size();
        SymbolItem item;
        String typeName;
        for(int i=0;i<size;i++){
            typeName = data.get(i).typeName;
            item = data.get(i);
            EditData<SymbolItem> da = new EditData<SymbolItem>(item);
            m_ListData.add(da);
        }
    }

    @Override
    public View getTitleBar() {
        // Inflating with the frame as root attaches the layout to the frame, so the lookups below
        // search inside the frame, and the frame is returned.
        FrameLayout frame = new FrameLayout(this.getActivity());
        frame.setBackgroundColor(Color.BLACK);
        frame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        View mTitleBar = LayoutInflater.from(this.getActivity()).inflate(AppResources.Layout.title_bar, frame);
        FDTTextView titleText = (FDTTextView) mTitleBar.findViewById(AppResources.Id.textView1);
        titleText.setText(AppResources.StringIds.portfolio_list_titlebar);

        Button Done = (Button) mTitleBar.findViewById(AppResources.Id.button1);
        Done.setVisibility(View.VISIBLE);
        Done.setText(AppResources.StringIds.portfolio_edit_done);
        Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done turns off the transition snapshot and then asks the quote data to refresh
                // its symbols.
                ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);
                ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().refreshSymbols();
            }
        });
        Button btnEditLeft = (Button) mTitleBar.findViewById(AppResources.Id.button2);
        btnEditLeft.setVisibility(View.INVISIBLE);

        // The add button gets an image and a click handler but stays invisible.
        ImageView btnRight = (ImageView) mTitleBar.findViewById(AppResources.Id.buttonRight1);
        btnRight.setVisibility(View.INVISIBLE);
        btnRight.setImageResource(AppResources.drawable.portfolio_add_contract);
        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().openViewAt(99976, null, false);
            }
        });

        return frame;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(AppResources.Layout.portfolio_edit_main, container, false);
        // Must run before the adapter is created, because the adapter is built over m_ListData.
        initData();
        m_DragListView = (DragSortListView) view.findViewById(android.R.id.list);
        m_DragListView.addFooterView(new View(getActivity()));
        // The controller starts a drag on a down-touch on the drag handle and allows sorting but
        // not removal. It serves both as float view manager and as the list's touch listener.
        m_Controller = new DragSortController(m_DragListView);
        m_Controller.setDragHandleId(AppResources.Id.drag_handle);
        m_Controller.setRemoveEnabled(false);
        m_Controller.setSortEnabled(true);
        m_Controller.setDragInitMode(DragSortController.ON_DOWN);
        m_Controller.setRemoveMode(DragSortController.FLING_REMOVE);

        m_DragListView.setDragEnabled(true);
        m_Adapter = new EditAdapter(((Activity) getActivity()), m_ListData);
        m_DragListView.setFloatViewManager(m_Controller);
        m_DragListView.setOnTouchListener(m_Controller);
        m_DragListView.setDropListener(m_OnDrop);
        m_DragListView.setAdapter(m_Adapter);

        // touching outside the rows closes every opened delete menu
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1 != null && arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    for (EditData<SymbolItem> data : m_ListData) {
                        data.m_IsOpenMemu = false;
                    }
                    m_Adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so this fragment receives bus events only while
        // it is resumed.
        DataManager2.getInstance().getAccountData().getEventBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DataManager2.getInstance().getAccountData().getEventBus().unregister(this);
    }

    @Override
    public void loginOK() {
    }

    @Override
    public boolean onBackPress() {
        // Consumes the back press and goes to the same view that onEvent opens.
        ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
        ForexApplication.getInstance2().getServiceManager().openViewAt(99995, null, false);
        return true;
    }

    /**
     * Handles a change to the symbol list. The navigation is posted to the UI thread, and a null
     * activity means the fragment is detached, in which case the event is dropped.
     */
    public void onEvent(final SymbolListEvent event) {
        Activity activity = getActivity();
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
                    ForexApplication.getInstance2().getServiceManager().openViewAt(99995, null, false);
                }
            });
        }
    }

    /**
     * Subclasses can supply a second line for each row. Returning null or an empty string hides
     * that line.
     */
    protected String getDescription(SymbolItem symbol) {
        return null;
    }

}
