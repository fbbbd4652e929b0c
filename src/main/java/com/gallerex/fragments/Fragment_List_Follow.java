/*
 * A paged, selectable list of IM users of one FriendListType. Pages are requested from the group
 * manager with the cursor m_strFollowNext and the group's userid, or an empty string when there is
 * none. Pages arrive as UserListEvent on the group manager's bus while resumed. Each user gets an
 * ImageRequest that loads a 40dp avatar and is appended both to m_listData and to the adapter.
 * m_bLoading prevents overlapping requests from queryNext, and m_bLastPage stops paging. Clicks
 * report the tapped user to an optional OnSelectedUserChange listener.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gallerex.social.IMUserSelectAdapter;
import com.gallerex.image.ImageRequest;
import com.gallerex.common.AppUtils;
import com.gallerex.forex.ForexApplication;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.IMGroupManager;

import java.util.ArrayList;
import java.util.List;

public class Fragment_List_Follow extends Fragment_List
{
    /**
     * Set from outside and compared with every incoming event's type, so it must be set before the
     * fragment resumes.
     */
    public IMGroupManager.FriendListType m_enType;
    private String             m_strFollowNext  = null;
    private IMUserSelectAdapter m_Adapter;
    private boolean            m_bLoading;
    private boolean            m_bLastPage;
    private List<ImageRequest<IMUser>> m_listData = new ArrayList<ImageRequest<IMUser>>();
    private OnSelectedUserChange m_OnSelectedUserChange;

    private IMUser m_Group;
    private boolean isCreateGroup;

    @Override
    public void bindValues()
    {
        // Runs from onCreateView, after onCreate has read the arguments. The list is multi-select
        // when creating a group, and a non-group IMUser is marked as the current user.
        m_Adapter = new IMUserSelectAdapter(getActivity(), m_listData);
        m_Adapter.setMultiSelect(isCreateGroup);
        if ( m_Group != null && !m_Group.isGroup)
        {
            m_Adapter.setCurrentUser(m_Group);
        }
        mListView.setAdapter(m_Adapter);
    }

    private void queryUserList()
    {
        m_bLoading = true;
        ForexApplication.getInstance2().getImManager().getGroupManager().loadUserList(m_enType, m_strFollowNext, m_Group == null ? "":m_Group.userid);
    }

    public OnSelectedUserChange getOnSelectedUserChange()
    {
        return m_OnSelectedUserChange;
    }

    public void notifyDataSetChange(ArrayList<IMUser> selectedData)
    {
        m_Adapter.setSelectedUsers(selectedData);
        m_Adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if ( getArguments() != null)
        {
            if ( getArguments().containsKey("is_create_group") )
            {
                // Without this key isCreateGroup stays false, which makes the adapter
                // single-select.
                isCreateGroup = getArguments().getBoolean("is_create_group", true);
            }
            
            if ( getArguments().containsKey("imuser") )
            {
                m_Group = (IMUser) getArguments().getSerializable("imuser");
            }
        }
    }

    public void onEvent(IMGroupManager.UserListEvent evt)
    {
        // Events for other list types are ignored, so instances with different types can share one
        // bus.
        if (evt.type != m_enType)
        {
            return;
        }
        m_bLoading = false;
        hideLoading();
        m_strFollowNext = evt.next;
        // A null or "-1" cursor marks the last page; any other value is sent back as the cursor
        // with the next request.
        m_bLastPage = evt.next == null || evt.next.equals("-1");
        List<ImageRequest<IMUser>> newData = new ArrayList<ImageRequest<IMUser>>();
        if (evt.users != null)
        {
            for (int i = 0; i < evt.users.size(); i++)
            {
                ImageRequest<IMUser> re = new ImageRequest<IMUser>(evt.users.get(i), m_Adapter);
                // The avatar size is 40dp converted to pixels, with cache mode Non.
                re.load(evt.users.get(i).servingUrl, (int)AppUtils.dpToPx(40.0F), ImageRequest.CacheMode.Non);
                newData.add(re);
            }
        }
        // Users go both into m_listData, which onItemClick indexes by position, and into the
        // adapter's own user list.
        m_listData.addAll(newData);
        m_Adapter.addUsers(evt.users);
        m_Adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
            long id)
    {
        if (m_OnSelectedUserChange != null)
        {
            m_OnSelectedUserChange.onSelectedUserChange(m_listData.get(arg2).getData());
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().register(this);
        // The first resume sends a null cursor; later resumes request the page at the stored
        // cursor until the last page is reached.
        if (!m_bLastPage)
        {
            ForexApplication.getInstance2().getImManager().getGroupManager().loadUserList(m_enType, m_strFollowNext, m_Group == null ? "":m_Group.userid);
            m_bLoading = true;
            showLoading();
        }
    }

    @Override
    public void queryNext()
    {
        // Ignores requests while a page is in flight or after the last page, so repeated
        // scroll-to-bottom events send only one request.
        if (!m_bLoading && !m_bLastPage)
        {
            queryUserList();
        }
    }

    public void setFilter(String q)
    {
        // Filtering is delegated to the adapter's Filter; m_listData is not filtered.
        m_Adapter.getFilter().filter(q);
    }

    public void setOnSelectedUserChange(OnSelectedUserChange onSelectedUserChange)
    {
        m_OnSelectedUserChange = onSelectedUserChange;
    }

    public interface OnSelectedUserChange
    {
        public void onSelectedUserChange(IMUser user);
    }
}
