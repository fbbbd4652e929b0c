/*
 * Filters a group's members, received as arguments, by the text typed into a search field built in
 * the title bar, and lists the matches. Each text change clears searchResults and refills it from
 * imUsers; the adapter reads that same list. Tapping a result opens the same member action dialog
 * as the member list. A successful GroupActionEvent leaves this view, and event-bus registration
 * runs from onResume to onPause.
 */
package com.gallerex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.PinyinConverter;
import com.gallerex.image2.ToastUtils;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.AppResources;
import com.gallerex.popup.Dialog_List_Action;
import com.gallerex.social.IMMemberAdapter;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.IMGroupManager;
import com.gallerex.thridparty.im.util.ChatHelper;

import java.util.ArrayList;

public class Fragment_Group_Member_Search extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * This is the adapter's backing list, changed in place on every text edit.
     */
    private ArrayList<Object> searchResults = new ArrayList<Object>();
    private IMMemberAdapter mAdapter;

    private EditText m_edtSearch;
    private ImageView m_imgClear;

    /**
     * This is the full, unfiltered member list and the only source searched; it stays null if the
     * argument is missing.
     */
    private ArrayList<IMUser> imUsers;
    private Dialog_List_Action m_DialogAction;
    private int userIdentity;
    private IMUser m_ImUser;


    @Override
    public View getTitleBar() {
        // The title bar is a black FrameLayout at full width that wraps the inflated search
        // layout.
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(Color.BLACK);
        root.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar_search, root);

        m_edtSearch = (EditText) root.findViewById(AppResources.Id.title_bar_search_edt_search);

        m_edtSearch.setHint(AppResources.StringIds.hint_search_group_member);

        // The keyboard opens as soon as the title bar is built.
        ForexApplication.getInstance2().getMainActivity().showKeyboard(m_edtSearch);

        m_edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable eidtable) {
                // Results are rebuilt from scratch on every change. Empty text leaves them empty,
                // which hides the clear icon and lets the list's empty view show.
                searchResults.clear();
                if (eidtable.length() > 0) {
                    m_imgClear.setVisibility(View.VISIBLE);
                    for (IMUser temp : imUsers) {
                        // Members with a blank username are skipped. Otherwise the pinyin match is
                        // tried first and the plain substring test second; the else-if adds each
                        // user at most once.
                        if (!AppUtils.StringUtils.isBlankOrNullText(temp.username)) {
                            if (PinyinConverter.getInstance().matches(eidtable.toString(), temp.username)) {
                                searchResults.add(temp);
                            } else if (temp.username.contains(eidtable.toString())) {
                                searchResults.add(temp);
                            }
                        }
                    }
                } else {
                    m_imgClear.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // m_imgClear is assigned after the watcher is attached, which works because the watcher
        // only runs on later edits.
        m_imgClear = (ImageView) root.findViewById(AppResources.Id.title_bar_search_img_clear);
        m_imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs afterTextChanged again, which clears the results and
                // hides this icon.
                m_edtSearch.setText("");
            }
        });

        root.findViewById(AppResources.Id.title_bar_search_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });

        return root;
    }

    @Override
    public void loginOK() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each argument is optional; a missing key leaves its field at null or 0.
        if (getArguments()!=null){
            if (getArguments().containsKey("group_members"))
                imUsers = (ArrayList<IMUser>) getArguments().getSerializable("group_members");
            if (getArguments().containsKey("user_identity"))
                userIdentity = getArguments().getInt("user_identity");
            if (getArguments().containsKey("imuser"))
                m_ImUser = (IMUser) getArguments().getSerializable("imuser");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(AppResources.Layout.im_search, container, false);
        ListView lv = (ListView) root.findViewById(AppResources.Id.im_search_list);
        // The empty view shows whenever searchResults is empty, including before anything is
        // typed.
        lv.setEmptyView(root.findViewById(android.R.id.empty));
        lv.setDividerHeight(0);
        lv.setDivider(null);
        mAdapter = new IMMemberAdapter(getActivity(), searchResults);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(this);
        return root;
    }
        public void onEvent(IMGroupManager.GroupActionEvent event) {
            ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();

            if (event.success) {
                // Any successful action on a member closes the search and returns to the previous
                // view.
                ForexApplication.getInstance2().getServiceManager().goBack();
            } else {
                ToastUtils.showToast("操作失败", false);
            }
        }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // There is no header here, so the position indexes searchResults directly.
        IMUser user = (IMUser) searchResults.get(position);
        if (m_DialogAction == null) {
            m_DialogAction = new Dialog_List_Action(getActivity(), null, ChatHelper.STRANGER_ACTIONS);
        }
        m_DialogAction.setUserActionDialog(userIdentity, (IMUser) searchResults.get(position), m_ImUser.userid);
        m_DialogAction.showDialog();
        // The keyboard is hidden after the dialog is shown.
        ForexApplication.getInstance2().getSession().hideKeyboard();
        return;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This matches the register call in onResume, so action results only reach this view while
        // it is resumed.
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().register(this);
    }
}
