/*
 * Runs a full-screen dialog for picking people to invite to one contest. It pages an invite list
 * from the social mail service, lets the user search and select rows, and sends the chosen user
 * ids and emails as an invitation. Requests go out through fetchInviteList() and
 * inviteJoinContest(), and results come back as InviteListEvent and StatusEvent through the event
 * bus. The dialog joins that bus in show() and leaves it on dismiss. Paging state (next row
 * offset, search text, end-of-list flag) is shared by the search box, the scroll listener and the
 * event handlers, and is reset on each dismiss.
 */
package com.gallerex.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.core.manager.data.social.ContestInviteUnit;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.ContestApi;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.social.ContestInvitePickerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Popup_Contest_Invite_Picker {

    private PopupDialog m_popup;
    private Button m_tInviteBtn;
    private ListView m_listView;
    private EditText m_EdSearch;
    private ProgressBar m_progressBar;
    private ContestInvitePickerAdapter m_adapter;
    private String m_strContestId;
    /**
     * Offset of the next row to request. It grows by the number of rows each successful page
     * returns and goes back to 0 on a new search or on dismiss.
     */
    private int m_iNextRowStart = 0;

    /**
     * Current search text, or null for an unfiltered list. queryNext() reuses it so later pages
     * stay within the same search.
     */
    private String m_strSearch;
    private static final int MAX_GET_COUNT = 20;
    /**
     * Set once a page comes back shorter than MAX_GET_COUNT; after that, queryNext() sends no
     * request.
     */
    private boolean m_bNoMoreRow = false;

    private List<ImageRequest<ContestInviteUnit>> m_tInviteListData;
    private View m_vHeader;
    private View m_vRoot;

    private int m_nScreenHeight;

    public Popup_Contest_Invite_Picker(Context c, String strContestId) {
        m_popup = new PopupDialog(c, android.R.style.Theme_Translucent_NoTitleBar);
        m_strContestId = strContestId;

        FrameLayout root = new FrameLayout(c);
        m_vRoot = LayoutInflater.from(c).inflate(AppResources.Layout.contest_invite_picker, root);
        m_vRoot.findViewById(AppResources.Id.contest_invite_picker_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_popup.dismiss();
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        BaseApplication.getInstance().getSession().getWindowManager().getDefaultDisplay().getMetrics(dm);
        m_nScreenHeight = dm.heightPixels;
        m_vHeader = m_vRoot.findViewById(AppResources.Id.contest_invite_picker_header_content_panel);
        m_vRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Hide the header when the root no longer reaches the screen bottom (e.g. keyboard shown)
                int[] location = new int[2];
                m_vRoot.getLocationOnScreen(location);
                Rect visibleRect = new Rect(location[0], location[1], location[0] + m_vRoot.getWidth(), location[1] + m_vRoot.getHeight());
                if (visibleRect.bottom == m_nScreenHeight) {
                    m_vHeader.setVisibility(View.VISIBLE);
                } else if (m_nScreenHeight - visibleRect.bottom > AppUtils.dpToPx(50.0F)) {
                    m_vHeader.setVisibility(View.GONE);
                } else {
                    m_vHeader.setVisibility(View.VISIBLE);
                }
            }
        });
        
        m_EdSearch = (EditText)m_vRoot.findViewById(AppResources.Id.contest_invite_picker_search_text);
        initSearchEdt();
        m_vRoot.findViewById(AppResources.Id.contest_invite_picker_search_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_EdSearch.setText("");
            }
        });

        m_tInviteBtn = (Button)m_vRoot.findViewById(AppResources.Id.contest_invite_picker_btn_invite);
        // Starts disabled with a count of 0 in its label; the item click handler keeps both in
        // step with the selection.
        m_tInviteBtn.setEnabled(false);
        m_tInviteBtn.setText(BaseApplication.getInstance().getString(AppResources.StringIds.discover_contest_invite_btn, 0));
        m_tInviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is hidden again by the StatusEvent handler.
                setLoadingEnabled(true);
                ArrayList<String> uids = new ArrayList<>();
                ArrayList<String> emails = new ArrayList<>();
                m_adapter.collectIds(uids, emails);
                ForexApplication.getInstance2().getSocialManager().getSocialMail().inviteJoinContest(m_strContestId, uids, emails);
            }
        });

        m_progressBar = (ProgressBar)m_vRoot.findViewById(AppResources.Id.contest_invite_picker_progressBar);
        m_listView = (ListView)m_vRoot.findViewById(AppResources.Id.contest_invite_picker_list);
        m_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // These fields keep the latest onScroll() values, so the idle-state check can tell
            // whether the end of the list is on screen.
            private int m_nFirst = 0;
            private int m_nVisibleCount = 0;
            private int m_nTotalCount = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                m_nFirst = firstVisibleItem;
                m_nVisibleCount = visibleItemCount;
                m_nTotalCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Child indices count from the first visible row, so index m_nVisibleCount - 1
                    // is the last visible row. With no such child, bottom becomes -1 and cannot
                    // match the list height.
                    View lastView = m_listView.getChildAt(m_nVisibleCount - 1);
                    int bottom = lastView == null ? -1 : lastView.getBottom();

                    // More rows load only when the last visible row is the last item and its
                    // bottom sits exactly at the list's bottom edge. For example: first 15,
                    // visible 5, total 20, with the last row flush.
                    if ((m_nFirst + m_nVisibleCount) == m_nTotalCount && bottom == view.getHeight()) {
                        queryNext();
                    }
                }

            }
        });
        m_tInviteListData = new ArrayList<ImageRequest<ContestInviteUnit>>();
        m_adapter = new ContestInvitePickerAdapter(c, m_tInviteListData);

        TextView emptyView = (TextView)m_vRoot.findViewById(AppResources.Id.context_invite_picker_empty);
        m_listView.setEmptyView(emptyView);
        m_listView.setDividerHeight(0);
        m_listView.setDivider(null);
        m_listView.setAdapter(m_adapter);
        m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap flips the selection of that row. The button is enabled only while at
                // least one row is selected, and its label shows the count.
                m_adapter.toggleSelection(position);
                int count = m_adapter.getSelectedCount();
                m_tInviteBtn.setEnabled(count > 0);
                m_tInviteBtn.setText(BaseApplication.getInstance().getString(AppResources.StringIds.discover_contest_invite_btn, count));
            }
        });

        m_popup.setupWindow();
        m_popup.setContentView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);

        // Unregistering here pairs with register() in show(). setOnDismissListener() below calls
        // the same dialog method, and its replacement listener also runs the unregister and reset.
        m_popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ForexApplication.getInstance2().getSocialManager().getSocialMail().getEventBus().unregister(Popup_Contest_Invite_Picker.this);
                clearData();
            }
        });
    }

    /**
     * Resets paging so the next fetch starts from row 0 and queryNext() may send again. The search
     * text and the list rows are left as they are.
     */
    private void clearData() {
        m_iNextRowStart = 0;
        m_bNoMoreRow = false;
    }

    private void initSearchEdt() {
        m_EdSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a search and returns true to consume it; every
                // other key is passed on to the field.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    setLoadingEnabled(true);
                    // Paging is reset before the fetch so the reply counts as a first page, which
                    // makes the list handler clear the old rows.
                    clearData();
                    String strSearch = ((EditText)v).getText().toString();
                    // An empty box becomes a null search, the same unfiltered request that show()
                    // sends.
                    if (!TextUtils.isEmpty(strSearch)) {
                        m_strSearch = strSearch;
                    } else {
                        m_strSearch = null;
                    }
                    ForexApplication.getInstance2().getSocialManager().getSocialMail().fetchInviteList(m_iNextRowStart, MAX_GET_COUNT, m_strSearch);
                    return true;
                }
                return false;
            }
        });
    }

    private void queryNext() {
        if (!m_bNoMoreRow) {
            setLoadingEnabled(true);
            ForexApplication.getInstance2().getSocialManager().getSocialMail().fetchInviteList(m_iNextRowStart, MAX_GET_COUNT, m_strSearch);
        }
    }

    private void setLoadingEnabled(boolean bEnable) {
        m_progressBar.setVisibility(bEnable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Handles a status event from the contest API. On an error it shows the event's message in a
     * toast and closes the picker. Any other status shows a confirmation dialog whose OK button
     * closes it.
     */
    public void onEventMainThread(ContestApi.StatusEvent event) {
        setLoadingEnabled(false);
        if (event.status == CommonParams.ResultStatus.ERROR) {
            Toast.makeText(m_popup.getContext(), event.message, Toast.LENGTH_SHORT).show();
            m_popup.dismiss();
        } else {
            BaseActivity.DialogAction okAction = new BaseActivity.DialogAction(BaseApplication.getInstance().getString(AppResources.StringIds.configuration_alert_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    m_popup.dismiss();
                }
            });
            BaseApplication.getInstance().getSession().showDialogByResId(AppResources.StringIds.discover_contest_invite_picker_header_text, AppResources.StringIds.discover_contest_invite_sent_msg, Gravity.CENTER, okAction, null);
        }
    }

    /**
     * Handles one page of the invite list. On success, a page fetched at offset 0 replaces the
     * rows and later pages are appended. The progress bar is hidden whatever the status.
     */
    public void onEventMainThread(ContestApi.InviteListEvent event) {
        if (event.status == CommonParams.ResultStatus.SUCCESS) {
            if (m_iNextRowStart == 0) {
                m_adapter.clear();
            }
            List<ContestInviteUnit> list = event.units;
            if (list != null) {
                for (ContestInviteUnit unit : list) {
                    ImageRequest<ContestInviteUnit> imageRequest = new ImageRequest<ContestInviteUnit>(unit, m_adapter);
                    // Each unit is wrapped in an ImageRequest tied to the adapter, and its picture
                    // is requested at 40dp without caching.
                    imageRequest.load(unit.image, (int) AppUtils.dpToPx(40.0F), ImageRequest.CacheMode.Non);
                    m_adapter.addItem(imageRequest);
                }

                int nCount = list.size();
                // A short page marks the end of the list. With pages of 20 rows and then 7, the
                // offset goes 0, 20, 27, and the 7-row page sets m_bNoMoreRow so no third request
                // is made.
                if (nCount < MAX_GET_COUNT) {
                    m_bNoMoreRow = true;
                }
                m_iNextRowStart += nCount;
            }
            m_adapter.notifyDataSetChanged();
        }
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * The caller's listener runs last, after this object has left the event bus and paging has
     * been reset. Passing null keeps just those two steps.
     */
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        m_popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ForexApplication.getInstance2().getSocialManager().getSocialMail().getEventBus().unregister(Popup_Contest_Invite_Picker.this);
                clearData();
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });
    }

    /**
     * Registers with the event bus before the first fetch, so the reply has a receiver. It also
     * clears the stored search, so each showing starts unfiltered from offset 0, since clearData()
     * runs on every dismiss.
     */
    public void show() {
        m_popup.show();
        m_progressBar.setVisibility(View.VISIBLE);
        ForexApplication.getInstance2().getSocialManager().getSocialMail().getEventBus().register(this);
        m_strSearch = null;
        ForexApplication.getInstance2().getSocialManager().getSocialMail().fetchInviteList(m_iNextRowStart, MAX_GET_COUNT, null);
    }
}
