/*
 * Keeps the recent conversations in step with two event buses: onResume registers with the IM
 * session's bus and the group manager's bus and asks the session to load the recent contacts, and
 * onPause unregisters from both. A RecentContactListEvent rebuilds the whole screen, putting the
 * social center's text and badge in the list header and wrapping each other contact in an
 * ImageRequest row that loads its avatar. A UserInfoEvent that carries a user asks for another
 * load. m_listRecent keeps the full contact set so the search button can hand a copy of it to the
 * search screen.
 */
package com.gallerex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.FDTRecentContact;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.IMGroupManager;
import com.gallerex.thridparty.im.ImSessionBase;
import com.gallerex.thridparty.im.adapter.RecentContactAdapter;
import com.gallerex.thridparty.im.util.ChatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM tab: the social center on top with its unread count and last notice, then the recent
 * conversations with their unread counts. The title bar opens a new chat and the search.
 */
public class Fragment_IM extends Fragment_Im_Base {
    /** View ids of the new-chat and search screens. */
    private static final int VIEW_ADD_CONTACT = 86022;
    private static final int VIEW_SEARCH = 86024;

    /**
     * Rows below the header, one per non-social conversation; the same list object is given to
     * m_adapter at creation, so it is cleared and refilled in place and then notified, never
     * replaced.
     */
    private List<ImageRequest<FDTRecentContact>> m_listData = new ArrayList<ImageRequest<FDTRecentContact>>();
    /** Every conversation, the social center's too, handed to the search. */
    private ArrayList<FDTRecentContact> m_listRecent = new ArrayList<FDTRecentContact>();
    private RecentContactAdapter m_adapter;
    private TextView m_tvSocialContent;
    private TextView m_tvSocialCount;

    @Override
    public View getTitleBar() {
        FrameLayout view = new FrameLayout(getActivity());
        view.setBackgroundColor(Color.BLACK);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // With a non-null root, inflate attaches the layout to the FrameLayout and returns that
        // FrameLayout, so titleBar is view itself and the lookups below search the inflated
        // layout.
        View titleBar = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar_left, (ViewGroup) view);
        ((TextView) titleBar.findViewById(AppResources.Id.title_bar_tv_title)).setText(AppResources.StringIds.im_main_title);

        ImageView addView = (ImageView) titleBar.findViewById(AppResources.Id.title_bar_img_title_left);
        addView.setImageResource(AppResources.drawable.im_go_to_talk);
        addView.setVisibility(View.VISIBLE);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().openViewAt(VIEW_ADD_CONTACT, null, false);
            }
        });

        ImageView searchView = (ImageView) titleBar.findViewById(AppResources.Id.title_bar_img_right1);
        searchView.setImageResource(AppResources.drawable.im_searchh);
        searchView.setVisibility(View.VISIBLE);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                // A copy is passed, so a later RecentContactListEvent that clears and refills
                // m_listRecent does not change the list the search screen received.
                data.putParcelableArrayList(Fragment_IM_Search.IM_SEARCH_RECENT, new ArrayList<FDTRecentContact>(m_listRecent));
                BaseApplication.getInstance().getServiceManager().openViewAt(VIEW_SEARCH, data, false);
            }
        });
        return view;
    }

    @Override
    public void loginOK() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(AppResources.Layout.im_main, container, false);
        final ListView listView = (ListView) root.findViewById(AppResources.Id.im_main_list_view);

        View header = inflater.inflate(AppResources.Layout.im_main_header, listView, false);
        ((TextView) header.findViewById(AppResources.Id.im_main_header_social_title)).setText(AppResources.StringIds.im_main_header_social_center);
        m_tvSocialContent = (TextView) header.findViewById(AppResources.Id.im_main_header_tv_social_content);
        m_tvSocialCount = (TextView) header.findViewById(AppResources.Id.im_main_header_tv_social_count);
        m_tvSocialCount.setVisibility(View.GONE);
        header.findViewById(AppResources.Id.im_main_header_panel_social).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().openViewAt(86026, null, false);
            }
        });
        // The header is added before setAdapter, which older Android versions require; it also
        // shifts every row position by one, which the click handler undoes.
        listView.addHeaderView(header);

        m_adapter = new RecentContactAdapter(m_listData);
        listView.setAdapter(m_adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header, so the first conversation arrives as position 1 and
                // maps to index 0; a tap on the header row gives -1 and fails the range check.
                int index = position - listView.getHeaderViewsCount();
                if (index >= 0 && index < m_listData.size()) {
                    ChatHelper.openContactProfile(m_listData.get(index).getData().getUser());
                }
            }
        });
        return root;
    }

    /** The social center goes to the header, every other conversation to the list. */
    public void onEvent(ImSessionBase.RecentContactListEvent event) {
        // Both lists and the header are reset first, so a contact missing from the new event
        // disappears and the header shows empty with no badge when no social contact comes.
        m_listRecent.clear();
        m_listRecent.addAll(event.contacts);
        m_listData.clear();
        m_tvSocialContent.setText("");
        m_tvSocialCount.setVisibility(View.GONE);
        for (FDTRecentContact contact : event.contacts) {
            if (contact.getUserType() == IMUser.IMUserType.Social) {
                // The content is rendered as HTML; a null content shows as empty text instead.
                m_tvSocialContent.setText(contact.getContent() == null ? "" : Html.fromHtml(contact.getContent()));
                m_tvSocialCount.setText(String.valueOf(contact.getUnreadCount()));
                // The badge shows only for a positive count; with 0 its text is set but it stays
                // hidden.
                m_tvSocialCount.setVisibility(contact.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
                // Should more than one social contact come, the last one in the event fills the
                // header.
                continue;
            }
            // Each row is an ImageRequest built with the adapter, loading the user's servingUrl at
            // 44 dp converted to pixels.
            ImageRequest<FDTRecentContact> request = new ImageRequest<FDTRecentContact>(contact, m_adapter);
            request.load(contact.getUser().servingUrl, (int) AppUtils.dpToPx(44), ImageRequest.CacheMode.Non);
            m_listData.add(request);
        }
        // A single notify after the loop redraws all rows at once.
        m_adapter.notifyDataSetChanged();
    }

    /** The info of a user or group that a row lacked has come: the rows are made again, with its name. */
    public void onEvent(IMGroupManager.UserInfoEvent event) {
        // Only an event that carries a user asks the session to load the recent contacts again; a
        // null user is ignored.
        if (event.user != null)
            ForexApplication.getInstance2().getImManager().getSession().loadRecentContacts();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, this keeps bus events from touching this
        // fragment's views while the tab is hidden.
        ForexApplication.getInstance2().getImManager().getSession().getEventBus().unregister(this);
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ForexApplication.getInstance2().getImManager().getSession().getEventBus().register(this);
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().register(this);
        // Loading after registering lets the answering RecentContactListEvent find this fragment
        // subscribed; the list is refreshed each time the tab resumes.
        ForexApplication.getInstance2().getImManager().getSession().loadRecentContacts();
    }
}
