/*
 * Lets the user edit the symbols of one portfolio group: reorder them by dragging or with a go-top
 * handle, select rows, then move the selected rows to another group or delete them. onCreate reads
 * the group id, initData wraps that group's symbols in EditData rows with a selection flag, and
 * EditAdapter renders those rows while reloadBottomView keeps the bottom bar in step with how many
 * are selected. Reordering and deleting write to the PortfolioManager at once. A move removes the
 * symbols from this group at once, but the target groups and any newly created groups are only
 * saved when Done in the title bar is pressed, which then navigates back.
 */
package com.gallerex.fragments;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseApplication;
import com.gallerex.app.BaseActivity.DialogAction;
import com.gallerex.common.AppUtils;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.PortfolioManager;
import com.gallerex.core.manager.data.chart.PortfolioManager.SymbolGroup;
import com.gallerex.core.manager.data.chart.PortfolioManager.SymbolItem;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.popup.Popup_Portfolio_Move_Group;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_Portfolio_Edit_New extends BaseFragment {
    /**
     * Argument key under which the caller passes the id of the group to edit; onCreate reads it.
     */
    public static final String Portfolio_Edit_GroupID = "Portfolio_Edit_GroupID";

    /**
     * Clickable areas of the bottom bar for select-all, move and delete; reloadBottomView enables
     * or disables the move and delete areas.
     */
    private View m_panelAll;
    private View m_panelMove;
    private View m_panelDelete;

    /**
     * Labels for move and delete; they show a "(n)" count suffix when rows are selected.
     */
    private TextView m_tvMove;
    private TextView m_tvDelete;

    /**
     * Icon views whose backgrounds reloadBottomView swaps between selected, normal and disabled
     * images.
     */
    private View m_vAll;
    private View m_vMove;
    private View m_vDelete;

    /**
     * Row models for the list; the same list object is handed to EditAdapter, so m_Adapter.remove
     * and insert also change this list, and getSelectItem and reloadBottomView see the result.
     */
    private ArrayList<EditData<SymbolItem>> m_ListData = null;
    private EditAdapter m_Adapter = null;
    private DragSortListView m_DragListView = null;
    private DragSortController m_Controller;
    private Button m_btnDone;

    /**
     * Id of the group being edited; stays null when the fragment has no arguments.
     */
    private String m_GroupID;

    /**
     * Groups created from the move popup during this edit; they are offered as move targets and
     * saved together with the existing groups on Done.
     */
    private ArrayList<SymbolGroup> m_CreateGrops = new ArrayList();
    // key: target group id
    private HashMap<String, ArrayList<SymbolItem>>
            m_MoveSymbolHashMap = new HashMap<String, ArrayList<SymbolItem>>();

    /**
     * One toast reused for every message; showToast builds it on first use.
     */
    private Toast m_Toast;

    /**
     * Wraps a row's item with a selection flag: m_IsOpenMemu true means the row's check circle is
     * selected, and getSelectItem collects exactly those rows.
     */
    public class EditData<V> {
        public boolean m_IsOpenMemu = false;
        private V m_Data;

        public EditData(V data) {
            m_Data = data;
        }

        public V getData() {
            return m_Data;
        }
    }

    /**
     * Returns a new list of the selected rows in display order, or an empty list when none are
     * selected; the delete dialog relies on this order for the names it quotes.
     */
    private List<EditData<SymbolItem>> getSelectItem() {
        List<EditData<SymbolItem>> Items = new ArrayList<EditData<SymbolItem>>();
        for (EditData<SymbolItem> data : m_ListData) {
            if (data.m_IsOpenMemu) {
                Items.add(data);
            }
        }
        return Items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments m_GroupID is left null, and initData then asks for the symbols of a
        // null group.
        Bundle bundle = getArguments();
        if (bundle != null) {
            m_GroupID = bundle.getString(Portfolio_Edit_GroupID, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(AppResources.Layout.portfolio_edit_new_main, container, false);

        // Must run before the adapter is built below, because EditAdapter wraps m_ListData; it
        // also needs m_GroupID, which onCreate has already set.
        initData();
        m_tvMove = (TextView) rootView.findViewById(AppResources.Id.portfolio_edit_new_tv_move);
        m_tvDelete = (TextView) rootView.findViewById(AppResources.Id.portfolio_edit_new_tv_delete);
        m_vAll = rootView.findViewById(AppResources.Id.portfolio_edit_new_img_all);
        m_vMove = rootView.findViewById(AppResources.Id.portfolio_edit_new_img_move);
        m_vDelete = rootView.findViewById(AppResources.Id.portfolio_edit_new_img_delete);
        m_panelAll = rootView.findViewById(AppResources.Id.portfolio_edit_new_panel_all);
        m_panelMove = rootView.findViewById(AppResources.Id.portfolio_edit_new_panel_move);
        m_panelDelete = rootView.findViewById(AppResources.Id.portfolio_edit_new_panel_delete);

        // Select-all toggle: if every row is already selected it clears them all, otherwise it
        // selects them all. For example, with 5 rows and 2 selected, all 5 become selected; a
        // second tap clears all 5.
        m_panelAll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int size = getSelectItem().size();
                if (size == m_ListData.size()) {
                    for (EditData<SymbolItem> data : m_ListData) {
                        data.m_IsOpenMemu = false;
                    }
                } else {
                    for (EditData<SymbolItem> data : m_ListData) {
                        data.m_IsOpenMemu = true;
                    }
                }
                // The flags are changed on the models only, so the list must be redrawn to update
                // the check icons.
                m_Adapter.notifyDataSetChanged();
                reloadBottomView();
            }
        });
        m_panelMove.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Move targets are every group except the one being edited, plus groups created
                // earlier in this edit.
                ArrayList<SymbolGroup> Groups =
                        ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().getGroups();

                ArrayList<SymbolGroup> SelectGroups = new ArrayList();
                for (SymbolGroup group : Groups) {
                    if (!group.getId().equals(m_GroupID)) {
                        SelectGroups.add(group);
                    }
                }
                SelectGroups.addAll(m_CreateGrops);

                Popup_Portfolio_Move_Group popup =
                        new Popup_Portfolio_Move_Group(getActivity(), SelectGroups);
                popup.setCallback(new Popup_Portfolio_Move_Group.Popup_Move_Group_Callback() {

                    @Override
                    public void onCreateGroup(ArrayList<SymbolGroup> group) {
                        // Remembers groups created in the popup so that later moves offer them and
                        // Done saves them.
                        m_CreateGrops.addAll(group);
                    }

                    @Override
                    public void onMoveSymbol(String groupID, String GroupName) {
                        // Checks the 20-symbol limit for the target and, if it passes, moves the
                        // selected rows out of this group and queues them for the target.
                        PortfolioManager portfolio =
                                DataManager2.getInstance().getTradeData().getCurrentQuoteData();
                        // The pending list for a target is created and stored before the limit
                        // check, so a rejected move still leaves an empty entry for that target.
                        ArrayList<SymbolItem> symbolAllList = m_MoveSymbolHashMap.get(groupID);
                        if (symbolAllList == null) {
                            symbolAllList = new ArrayList();
                            m_MoveSymbolHashMap.put(groupID, symbolAllList);
                        }

                        List<EditData<SymbolItem>> list = getSelectItem();

                        // A copy of the target's saved symbols, so adding to it for the count
                        // leaves the PortfolioManager's list untouched.
                        ArrayList<SymbolInfo> symbolInfos = new ArrayList(portfolio.getSymbols(groupID));
                        for (EditData<SymbolItem> data : list) {
                            SymbolInfo info = DataManager2.getInstance().getTradeData()
                                    .getSymbol(data.getData().code);
                            // Adds only symbols not already counted, so a symbol that is both
                            // saved in the target and selected counts once.
                            if (!symbolInfos.contains(info)) {
                                symbolInfos.add(info);
                            }
                        }

                        // Symbols queued for this target by earlier moves in this edit also count
                        // toward the limit.
                        for (PortfolioManager.SymbolItem item : symbolAllList) {
                            SymbolInfo info = DataManager2.getInstance().getTradeData()
                                    .getSymbol(item.code);
                            if (!symbolInfos.contains(info)) {
                                symbolInfos.add(info);
                            }
                        }

                        // a group holds at most 20 symbols
                        if (symbolInfos.size() > 20) {
                            showToast(BaseApplication.getInstance().getResources()
                                    .getString(AppResources.StringIds.add_contract_limit), false);
                        } else {
                            // Each selected row is queued for the target, removed from the adapter
                            // (and so from m_ListData), and removed from the edited group in the
                            // portfolio.
                            for (EditData<PortfolioManager.SymbolItem> data : list) {
                                symbolAllList.add(data.getData());
                                m_Adapter.remove(data);
                                portfolio.removeSymbol(data.getData());
                            }
                            // Every row that was removed had been selected, so the rows that
                            // remain are all unselected and the bar falls back to its disabled
                            // state.
                            reloadBottomView();
                            String Successfully =
                                    String.format(
                                            BaseApplication.getInstance()
                                                    .getResources()
                                                    .getString(
                                                            AppResources
                                                                    .StringIds.portfolio_successfully_move),
                                            GroupName);
                            showToast(Successfully, true);
                        }
                    }
                });
                popup.show();
            }
        });
        m_panelDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the confirmation text from the number selected: the delete-all text when
                // every row is selected, the quoted name for one row, or else up to three quoted
                // names plus the total count.
                List<EditData<SymbolItem>> smy = getSelectItem();
                String key = "";

                int count = smy.size();
                // When the group has one row and it is selected, this branch wins, so the
                // delete-all text is shown instead of the single-name text.
                if (count == m_ListData.size()) {
                    key =
                            BaseApplication
                                    .getInstance()
                                    .getString(
                                            AppResources.StringIds.multiple_portfolio_edit_new_confirm_delete_all);
                } else if (count == 1) {
                    key =
                            String
                                    .format(
                                            BaseApplication
                                                    .getInstance()
                                                    .getString(
                                                            AppResources.StringIds.multiple_portfolio_edit_new_confirm_delete_single),
                                            "'" + getSelectItem().get(0).getData().typeName + "'");
                } else {
                    // list at most three names
                    if (count > 3)
                        count = 3;
                    // For example, with five selected rows A to E this builds 'A'、'B'、'C', and the
                    // text is formatted with that string and 5.
                    StringBuilder symbols = new StringBuilder("");
                    for (int i = 0; i < count; i++) {
                        symbols.append("'");
                        symbols.append(getSelectItem().get(i).getData().typeName);
                        symbols.append("'");
                        // The separator goes between names only, never after the last one.
                        if (i != count - 1) {
                            symbols.append("、");
                        }
                    }
                    key =
                            String
                                    .format(
                                            BaseApplication
                                                    .getInstance()
                                                    .getString(
                                                            AppResources.StringIds.multiple_portfolio_edit_new_confirm_delete_multi),
                                            symbols.toString(), smy.size());
                }

                // Only the confirm action deletes; the cancel action does nothing and leaves the
                // selection as it was.
                BaseApplication
                        .getInstance()
                        .getSession()
                        .showDialog(
                                null,
                                key,
                                Gravity.CENTER,
                                new DialogAction(AppResources.StringIds.order_quick_confirm,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Deletion takes effect at once, removing each
                                                // selected row from the adapter and its symbol from
                                                // the edited group; unlike moves, nothing is left
                                                // for Done to save.
                                                for (EditData<SymbolItem> data : getSelectItem()) {
                                                    m_Adapter.remove(data);
                                                    ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData()
                                                            .removeSymbol(data.getData());
                                                }
                                                reloadBottomView();
                                            }
                                        }), new DialogAction(
                                        AppResources.StringIds.order_quick_cancel,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }));
            }
        });

        m_DragListView = (DragSortListView) rootView.findViewById(android.R.id.list);

        // Drags start when the drag_handle view inside a row is touched down, and sorting is on.
        // Removal is turned off, so the fling-remove mode set below never removes a row.
        m_Controller = new DragSortController(m_DragListView);
        m_Controller.setDragHandleId(AppResources.Id.drag_handle);
        m_Controller.setRemoveEnabled(false);
        m_Controller.setSortEnabled(true);
        m_Controller.setDragInitMode(DragSortController.ON_DOWN);
        m_Controller.setRemoveMode(DragSortController.FLING_REMOVE);

        m_DragListView.setDragEnabled(true);
        m_Adapter = new EditAdapter(getActivity(), m_ListData);
        // The controller serves both as the float view manager and as the touch listener of the
        // list, and m_OnDrop applies each finished drag.
        m_DragListView.setFloatViewManager(m_Controller);
        m_DragListView.setOnTouchListener(m_Controller);
        m_DragListView.setDropListener(m_OnDrop);
        m_DragListView.setAdapter(m_Adapter);

        // Sets the bar for the initial state with no row selected; for an empty group 0 equals 0,
        // so the select-all icon shows as selected.
        reloadBottomView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hook for a second line under the symbol name; it returns null here, so fill hides the
     * description view unless a subclass returns text.
     */
    protected String getDescription(SymbolItem symbolItem) {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onBackPress() {
        // Back acts like Done, so it saves the queued moves and created groups and navigates back.
        // m_btnDone is only assigned in getTitleBar, so that method must have run first. Returning
        // true consumes the back press.
        m_btnDone.performClick();
        return true;
    }

    @Override
    public void loginOK() {

    }

    /**
     * Applies a finished drag to both the adapter and the group in the portfolio by removing at
     * from and inserting at to. This keeps them in step only while adapter positions match
     * positions in the group's symbol list. For example, dragging from 1 to 3 removes row 1,
     * shifts the next two rows up, and inserts the item at index 3.
     */
    private DragSortListView.DropListener m_OnDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // Dropping a row back where it started changes nothing and is skipped.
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
     * Rebuilds m_ListData from the symbols of the edited group, in the same order, with every row
     * unselected.
     */
    private void initData() {
        m_ListData = new ArrayList<EditData<SymbolItem>>();
        ArrayList<SymbolItem> ListData =
                ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().getSymbolItems(m_GroupID);

        int count = ListData.size();
        for (int i = 0; i < count; i++) {
            String id = ListData.get(i).typeName;
            EditData<SymbolItem> data = new EditData<SymbolItem>(ListData.get(i));
            m_ListData.add(data);
        }
    }

    /**
     * Adapter over m_ListData; the resource id is 0 because getView inflates its own row layout.
     */
    private class EditAdapter extends ArrayAdapter<EditData<SymbolItem>> {

        public EditAdapter(Context context, ArrayList<EditData<SymbolItem>> list) {
            super(context, 0, list);
        }

        /**
         * Binds row index to a recycled or new row view. The touch and click listeners are created
         * again on every bind so that they capture the current index.
         */
        public void fill(View v, final int index) {
            final ViewHolder holder = (ViewHolder) v.getTag();

            // A selected row shows the filled circle; an unselected one shows the check selector.
            if (getItem(index).m_IsOpenMemu) {
                holder.m_OpenDelete
                        .setBackgroundResource(AppResources.drawable.icon_cir_select_symbol_portfolio);
            } else {
                holder.m_OpenDelete
                        .setBackgroundResource(AppResources.drawable.selector_portfolio_edit_group_check);
            }

            String desc = getDescription(getItem(index).getData());
            // Rows without a description collapse that view so the name keeps the row to itself.
            if (desc == null || desc.equals("")) {
                holder.m_tvSymbolDescription.setVisibility(View.GONE);
            } else {
                holder.m_tvSymbolDescription.setVisibility(View.VISIBLE);
                holder.m_tvSymbolDescription.setText(desc);
            }

            holder.m_tvSymbolName.setText(getItem(index).getData().typeName);

            // touching the go-top handle moves the row to the first position
            holder.m_GoTop.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On touch down the row at index moves to position 0 in both the adapter and
                    // the portfolio group. For example, index 4 goes to 0 and rows 0 to 3 shift to
                    // 1 to 4. Returning false leaves the event unconsumed.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        EditData<PortfolioManager.SymbolItem> item = m_Adapter.getItem(index);
                        remove(item);
                        insert(item, 0);
                        ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().removeSymbolAt(index);
                        ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().addSymbolAt(0, item.getData());
                    }
                    return false;
                }
            });

            holder.m_OpenDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this row's selection and updates its icon directly, so no full list
                    // refresh is needed; the bar is then recounted.
                    getItem(index).m_IsOpenMemu = !getItem(index).m_IsOpenMemu;
                    if (getItem(index).m_IsOpenMemu) {
                        holder.m_OpenDelete
                                .setBackgroundResource(AppResources.drawable.icon_cir_select_symbol_portfolio);
                    } else {
                        holder.m_OpenDelete
                                .setBackgroundResource(AppResources.drawable.selector_portfolio_edit_group_check);
                    }
                    reloadBottomView();
                }
            });
        }

        @Override
        public View getView(int position, View m_Normal_Mode_Container, ViewGroup parent) {

            // Inflates and looks up views only when there is no recycled row, caching them in a
            // ViewHolder on the row's tag; fill runs on every call.
            if (m_Normal_Mode_Container == null) {
                ViewHolder holder = new ViewHolder();
                LayoutInflater inflater =
                        (LayoutInflater) getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                m_Normal_Mode_Container =
                        inflater.inflate(AppResources.Layout.portfolio_edit_row, parent, false);
                // Row width fills the parent and height wraps the content, set on the view itself
                // after inflation.
                m_Normal_Mode_Container.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                TextView v = new TextView(parent.getContext());
                v.setText(AppResources.StringIds.alert_list_delete);
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(16));
                v.setBackgroundColor(Color.RED);
                v.setTextColor(Color.WHITE);
                v.setGravity(Gravity.CENTER);
                v.setLayoutParams(new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.MATCH_PARENT, (int) AppUtils.dpToPx(60)));

                holder.m_GoTop = m_Normal_Mode_Container.findViewById(AppResources.Id.go_top);

                holder.m_OpenDelete =
                        m_Normal_Mode_Container.findViewById(AppResources.Id.open_delete);
                holder.m_tvSymbolName =
                        (TextView) m_Normal_Mode_Container
                                .findViewById(AppResources.Id.list_symbol_name);
                holder.m_tvSymbolDescription =
                        (TextView) m_Normal_Mode_Container
                                .findViewById(AppResources.Id.list_symbol_description);

                holder.m_Normal_Mode_Container = m_Normal_Mode_Container;
                holder.m_Delete = v;

                m_Normal_Mode_Container.setTag(holder);
            }
            fill(m_Normal_Mode_Container, position);
            return m_Normal_Mode_Container;
        }

        /**
         * Holds the looked-up child views of a row so that fill does not search for them on each
         * bind.
         */
        class ViewHolder {
            View m_Normal_Mode_Container;
            View m_GoTop;
            View m_OpenDelete;
            TextView m_tvSymbolName;
            TextView m_tvSymbolDescription;
            View m_Delete;
        }
    }

    @Override
    public View getTitleBar() {
        // Builds a black title bar showing the edited group's name, turns the left button into
        // Done, and hides the right button.
        FrameLayout titleBar = new FrameLayout(getActivity());
        titleBar.setBackgroundColor(Color.BLACK);
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        View L_TitleBar =
                LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar, titleBar);
        FDTTextView m_TitleText = (FDTTextView) L_TitleBar.findViewById(AppResources.Id.textView1);
        PortfolioManager portfolio = DataManager2.getInstance().getTradeData().getCurrentQuoteData();
        m_TitleText.setText(portfolio.getGroupName(m_GroupID));

        Button backBtn = (Button) L_TitleBar.findViewById(AppResources.Id.button1);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setText(AppResources.StringIds.portfolio_edit_done);
        // Kept so that onBackPress can trigger the same save-and-leave path.
        m_btnDone = backBtn;
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Done: loads the edited group's symbols, saves the group list with the created
                // groups appended, merges the queued moves into each target group, and then
                // navigates back.
                PortfolioManager portfolio = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData();
                portfolio.loadGroupSymbols(m_GroupID);

                // Existing groups first, then the ones created during this edit, in creation
                // order.
                ArrayList<SymbolGroup> groups = new ArrayList();
                groups.addAll(portfolio.getGroups());
                groups.addAll(m_CreateGrops);

                portfolio.saveGroups(groups);

                // append the moved symbols to each target group, skipping duplicates
                for (Map.Entry<String, ArrayList<SymbolItem>> entry : m_MoveSymbolHashMap
                        .entrySet()) {
                    // For each target, its saved symbols are kept first and the queued items are
                    // appended only when no equal SymbolItem is already present, so a symbol
                    // already in the target is not added twice.
                    ArrayList<SymbolItem> symbolItems = new ArrayList();
                    symbolItems.addAll(portfolio.toSymbolItems(portfolio.getSymbols(entry.getKey())));
                    for (PortfolioManager.SymbolItem item : entry.getValue()) {
                        if (!symbolItems.contains(item)) {
                            symbolItems.add(item);
                        }
                    }
                    ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentQuoteData().saveGroupSymbols(entry.getKey(), symbolItems);
                }
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });

        Button rightBtn = (Button) L_TitleBar.findViewById(AppResources.Id.button2);
        rightBtn.setVisibility(View.INVISIBLE);
        return titleBar;
    }

    /**
     * Shows msg with a success or failure icon. On first use it builds the toast from the
     * toast_delete_post layout, replacing the children of the toast's default view, making its
     * background transparent and centering it. Later calls only change the text and icon before
     * showing it again.
     */
    private void showToast(String msg, boolean isSuccess) {

        if (m_Toast == null) {
            View view =
                    LayoutInflater.from(BaseApplication.getInstance()).inflate(
                            AppResources.Layout.toast_delete_post, null);
            TextView textView =
                    (TextView) view.findViewById(AppResources.Id.toast_delete_post_tv);
            textView.setGravity(Gravity.CENTER);
            // The toast is created with LENGTH_SHORT and then set to LENGTH_LONG, so every message
            // uses the long duration.
            m_Toast = Toast.makeText(BaseApplication.getInstance(), "", Toast.LENGTH_SHORT);
            m_Toast.setDuration(Toast.LENGTH_LONG);
            m_Toast.setGravity(Gravity.CENTER, 0, 0);

            ViewGroup group = (ViewGroup) m_Toast.getView();
            group.setBackgroundColor(Color.TRANSPARENT);
            group.removeAllViews();
            group.addView(view);
        }

        ((TextView) m_Toast.getView().findViewById(AppResources.Id.toast_delete_post_tv))
                .setText(msg);
        if (isSuccess)
            ((ImageView) m_Toast.getView().findViewById(AppResources.Id.toast_delete_post_img))
                    .setImageResource(AppResources.drawable.message_success);
        else
            ((ImageView) m_Toast.getView().findViewById(AppResources.Id.toast_delete_post_img))
                    .setImageResource(AppResources.drawable.message_failed);

        m_Toast.show();
    };

    /**
     * Recomputes the bottom bar from the current selection. The select-all icon shows as selected
     * when every row is selected, which includes an empty list. With nothing selected, move and
     * delete are disabled with grey labels and disabled icons. Otherwise they are enabled with
     * black labels and a count suffix; for example, three selected rows append "(3)" to both
     * labels.
     */
    private void reloadBottomView() {
        int size = getSelectItem().size();
        if (size == m_ListData.size()) {
            m_vAll.setBackgroundResource(AppResources.drawable.icon_cir_select_symbol_portfolio);
        } else {
            m_vAll.setBackgroundResource(AppResources.drawable.icon_cir_default_symbol_portfolio);
        }

        if (size == 0) {
            m_panelMove.setEnabled(false);
            m_tvMove.setTextColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_grey"));
            m_tvMove.setText(AppResources.StringIds.multiple_portfolio_edit_new_move);
            m_vMove.setBackgroundResource(AppResources.drawable.icon_move_symbol_portfolio_disable);

            m_panelDelete.setEnabled(false);
            m_tvDelete.setTextColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_grey"));
            m_tvDelete.setText(AppResources.StringIds.multiple_portfolio_edit_new_delete);
            m_vDelete
                    .setBackgroundResource(AppResources.drawable.icon_delete_symbol_portfolio_disable);
        } else {
            m_panelMove.setEnabled(true);
            m_tvMove.setTextColor(Color.BLACK);
            m_tvMove.setText(BaseApplication.getInstance().getString(
                    AppResources.StringIds.multiple_portfolio_edit_new_move)
                    + "(" + size + ")");
            m_vMove.setBackgroundResource(AppResources.drawable.icon_move_symbol_portfolio);

            m_panelDelete.setEnabled(true);
            m_tvDelete.setTextColor(Color.BLACK);
            m_tvDelete.setText(BaseApplication.getInstance().getString(
                    AppResources.StringIds.multiple_portfolio_edit_new_delete)
                    + "(" + size + ")");
            m_vDelete.setBackgroundResource(AppResources.drawable.icon_delete_symbol_portfolio);
        }
    }
}
