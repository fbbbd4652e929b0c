/*
 * Shows the members of one chat group, read from the "imuser" argument, in a list with a search
 * row as its header. Each onResume registers this fragment on the group manager's event bus, asks
 * for all group users and shows the progress bar. The GroupUsersEvent reply replaces the contents
 * of m_GroupMember, which the adapter reads directly. Tapping a member opens an action dialog set
 * up with the current user's identity in the group. A successful GroupActionEvent either reloads
 * the whole list or removes the deleted member locally, and onPause unregisters so no events
 * arrive while paused.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.log.Logger;
import com.gallerex.image2.TitleBarFactory;
import com.gallerex.image2.ToastUtils;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.AppResources.Id;
import com.gallerex.forex.AppResources.Layout;
import com.gallerex.forex.AppResources.StringIds;
import com.gallerex.popup.Dialog_List_Action;
import com.gallerex.social.IMMemberAdapter;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.IMGroupManager;
import com.gallerex.thridparty.im.db.IMUserStore;
import com.gallerex.thridparty.im.util.ChatHelper;

import java.util.ArrayList;

public class Fragment_Group_Member extends Fragment_Im_Base implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The adapter is built on this same list instance, so every update changes it in place and
     * then calls notifyDataSetChanged rather than assigning a new list. Entries are typed as
     * Object, and only IMUser entries count as members in every loop here.
     */
    private ArrayList<Object> m_GroupMember = new ArrayList<Object>();
    protected ListView m_ListView;
    private IMUser m_ImUser;
    private ProgressBar m_progressBar;

    private IMMemberAdapter m_Adapter;

    private Dialog_List_Action m_DialogAction;
    private View m_DialogHeader;
    private ImageView m_IvDialogAvator;
    private TextView m_TvDialogName;
    /**
     * Copied from the member whose userid equals the application's channel value, and passed on to
     * the action dialog and the search view. It keeps its previous value (0 at first) when no
     * member matches.
     */
    private int userIdentity;

    @Override
    public View getTitleBar() {
        // The title bar shows the group's username and an invite action, which opens another view
        // with is_create_group set to false and the group IMUser.
        return TitleBarFactory.createTitleBarWithAction(m_ImUser.username, StringIds.invite,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_create_group", false);
                        bundle.putSerializable("imuser", m_ImUser);
                        ForexApplication.getInstance2().getServiceManager().openViewAt(70012, bundle, false);
                    }
                });
    }

    @Override
    public void loginOK() {

    }

    /**
     * Drops any non-IMUser entries so the result can be put into a Bundle as a Serializable list
     * for the search view.
     */
    private ArrayList<IMUser> getGroupMember() {
        ArrayList<IMUser> users = new ArrayList<IMUser>();
        for (Object obj : m_GroupMember) {
            if (obj instanceof IMUser) {
                users.add((IMUser) obj);
            }
        }
        return users;
    }

    /**
     * Returns null rather than an empty list when nothing is loaded. A list that holds only
     * non-IMUser entries yields an empty, non-null list.
     */
    private ArrayList<String> getSelectedUserIds() {
        ArrayList<String> selectedUserIds = null;
        if (m_GroupMember.size() == 0) {
            selectedUserIds = null;
        } else {
            selectedUserIds = new ArrayList<String>();
            for (Object obj : m_GroupMember) {
                if (obj instanceof IMUser) {
                    selectedUserIds.add(((IMUser) obj).userid);
                }
            }
        }
        return selectedUserIds;
    }

    /**
     * The first match wins; the scan then stops.
     */
    private void getUserIdentity() {
        for (int i = 0; i < m_GroupMember.size(); i++) {
            if (m_GroupMember.get(i) instanceof IMUser){
                if (((IMUser) m_GroupMember.get(i)).userid.equals(ForexApplication.getInstance2().getChannel())){
                    userIdentity =  ((IMUser) m_GroupMember.get(i)).userIdentity;
                    break;
                }
            }
        }
    }

    private void hideLoading() {
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    private void initDialogView() {
        m_DialogHeader = LayoutInflater.from(getActivity()).inflate(Layout.dialog_hearder_user, null);
        m_IvDialogAvator = (ImageView) m_DialogHeader.findViewById(Id.iv_avator);
        m_TvDialogName = (TextView) m_DialogHeader.findViewById(Id.tv_username);
    }

    private void initView(View rootView) {
        m_ListView = (ListView) rootView.findViewById(Id.lv_data);
        m_progressBar = (ProgressBar) rootView.findViewById(Id.group_member_progressBar);
        bindValues();

        m_ListView.setOnItemClickListener(this);

        View headerView = LayoutInflater.from(getActivity()).inflate(Layout.layout_hearder_group_member,
                null);
        headerView.findViewById(Id.ll_search_member).setOnClickListener(this);
        // The header takes adapter position 0, so member positions are shifted by one; onItemClick
        // depends on this.
        m_ListView.addHeaderView(headerView);
        // onScroll only records the latest counts, and onScrollStateChanged uses them once
        // scrolling stops to decide whether the list sits exactly at its bottom.
        m_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int m_nFirst = 0;
            private int m_nVisibleCount = 0;
            private int m_nTotalCount = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                m_nFirst = firstVisibleItem;
                m_nVisibleCount = visibleItemCount;
                m_nTotalCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // getChildAt counts only on-screen children, so m_nVisibleCount - 1 is the
                    // last visible row. With no visible rows the index is -1, the child is null
                    // and the bottom is set to -1, which fails the check below.
                    View lastChildView = m_ListView.getChildAt(m_nVisibleCount - 1);
                    int lastChildBottom = lastChildView == null ? -1 : lastChildView.getBottom();

                    // Both tests must hold. For example, first=10, visible=8, total=18 puts the
                    // last item on screen, and its bottom must also equal the list height before
                    // queryNext is called.
                    if ((m_nVisibleCount + m_nFirst == m_nTotalCount) && (lastChildBottom == view.getHeight())) {
                        queryNext();
                    }
                }
            }
        });

        m_Adapter = new IMMemberAdapter(getActivity(), m_GroupMember);
        m_ListView.setAdapter(m_Adapter);

        initDialogView();
    }

    public void queryNext() {
        return;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == Id.ll_search_member) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("group_members", getGroupMember());
            // userIdentity passes 0 if no reload has found the current user yet.
            bundle.putInt("user_identity", userIdentity);
            bundle.putSerializable("imuser", m_ImUser);
            BaseApplication.getInstance().getServiceManager().openViewAt(70016, bundle, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // m_ImUser must be present: getTitleBar, onResume and both event handlers use it without a
        // null check.
        m_ImUser = (IMUser) getArguments().getSerializable("imuser");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Layout.fragment_list, container, false);
        initView(rootView);
        return rootView;
    }

    public void onEvent(IMGroupManager.GroupUsersEvent event) {
        // The loading bar is hidden whether the request succeeded or failed; on failure the list
        // keeps its old contents and only a log entry is written.
        hideLoading();

        if (event.success) {
            m_GroupMember.clear();
            m_GroupMember.addAll(event.users);
            m_Adapter.notifyDataSetChanged();

            // The group's member count is updated from the new list size and saved to IMUserStore
            // together with the group.
            m_ImUser.groupMemberNum = m_GroupMember.size()-2;
            IMUserStore.saveUser(m_ImUser);
            // Identity is recomputed after each reload, because an admin change arrives as a new
            // member list.
            getUserIdentity();
        } else {
            Logger.error("jordan", "获取群成员失败");
        }
    }

    public void onEvent(IMGroupManager.GroupActionEvent event) {
        ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();

        if (event.success) {
            switch (event.action) {
            // An admin change triggers a full reload, whose result comes back through the
            // GroupUsersEvent handler.
            case MakeAsAdmin:
                ForexApplication.getInstance2().getImManager().getGroupManager().loadAllGroupUsers(m_ImUser.userid);
                break;
            // A removal is applied locally without a reload: the saved member count drops by one
            // and the matching entry leaves the list.
            case DeleteFromGroup:
                m_ImUser.groupMemberNum--;
                IMUserStore.saveUser(m_ImUser);
                removeUser(event.userId);
                break;
            default:
                break;
            }
        } else {
            ToastUtils.showToast("操作失败", false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the search header, so it is ignored and other positions are mapped back by
        // subtracting one.
        if (position != 0) {
            if (m_GroupMember.get(position - 1) instanceof IMUser) {
                IMUser user = (IMUser) m_GroupMember.get(position - 1);
                // The dialog is created on the first tap and reused; each later tap only
                // reconfigures it for the tapped user.
                if (m_DialogAction == null) {
                    m_DialogAction = new Dialog_List_Action(getActivity(), null, ChatHelper.STRANGER_ACTIONS);
                }
                m_DialogAction.setUserActionDialog(userIdentity,user,m_ImUser.userid);
                m_DialogAction.showDialog();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This matches the register call in onResume, so events stop arriving while the fragment
        // is not in the foreground.
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().register(this);
        // The list is requested again on every resume, so returning from the search or invite
        // views refreshes it.
        ForexApplication.getInstance2().getImManager().getGroupManager().loadAllGroupUsers(m_ImUser.userid);
        showLoading();
    }

    /**
     * Removes only the first entry with this userid; if there is none, neither the list nor the
     * adapter changes.
     */
    private void removeUser(String userid) {
        int pos = -1;
        for (int i = 0; i < m_GroupMember.size(); i++) {
            if ((m_GroupMember.get(i) instanceof IMUser) && ((IMUser) m_GroupMember.get(i)).userid.equals(userid)) {
                pos = i;
                break;
            }
        }

        if (pos >= 0) {
            m_GroupMember.remove(pos);
            m_Adapter.notifyDataSetChanged();
        }
    }

    public void bindValues() {

    }

    private void showLoading() {
        m_progressBar.setVisibility(View.VISIBLE);
    }
}
