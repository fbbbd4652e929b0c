/*
 * Shows the members of the group passed in the fragment arguments, lets the user filter them from
 * a search field in the title bar, and sends a kick request for the selected ones. onViewCreated
 * builds the member list, leaving out the member whose userid equals the application's channel. It
 * wraps each member in an ImageRequest that loads their picture, and hands the shared targetUsers
 * list to GroupMemberAdapter. Typing in the search field calls localSearch, which refills the
 * visible list from the full members list. The kick button asks for confirmation in a dialog;
 * kickMember then posts to the social API and leaves the page on success.
 */
package com.gallerex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.network.http.HttpOptions;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;
import com.gallerex.image.ToastTask;
import com.gallerex.social.GroupMemberAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class Fragment_Timelines_Group_Kick_Member extends BaseFragment {

    private GroupMemberAdapter m_GroupMemberAdapter;
    private ImageView m_imgClear;
    private ListView listView;
    private TextView m_titleView;
    private TextView btn_kick;
    private EditText m_edtSearch;
    private SocialGroup group;
    /**
     * Selected user ids. The same instance is given to GroupMemberAdapter, and this class only
     * reads it, so its contents decide what the kick button and the confirmation message do.
     */
    private ArrayList<String> targetUsers;
    private HttpClient2 requestManager;

    // for local member search
    private ArrayList<ImageRequest<SocialUser>> members;
    /**
     * The list the adapter renders: a filtered subset of members, rebuilt by localSearch, while
     * members keeps every loaded entry.
     */
    private ArrayList<ImageRequest<SocialUser>> m_listViewData;

    private ProgressBar m_progressBar;

    private void hideLoading() {
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    private void initSearchEdt() {
        // initialize the search bar
        m_edtSearch.setHint(AppResources.StringIds.search_bar_hint_kick_member);
        m_edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // An empty field hides the clear icon; any text shows it.
                if (arg0.toString().equals("")) {
                    m_imgClear.setVisibility(View.GONE);
                } else {
                    m_imgClear.setVisibility(View.VISIBLE);
                }
                // Every text change, including the clear button's setText(""), re-runs the filter;
                // an empty word restores the full list because String.contains("") is true.
                // localSearch uses lists built in onViewCreated, and any exception here is printed
                // rather than rethrown.
                try {
                    String searchword = m_edtSearch.getText().toString();
                    localSearch(searchword);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void showLoading() {
        m_progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public View getTitleBar() {
        FrameLayout layout = new FrameLayout(getActivity());
        layout.setBackgroundColor(0xff000000);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // With a non-null root, inflate attaches the layout to the black frame and returns that
        // frame, so the lookups below search inside it and the frame is what this method returns.
        View view = inflater.inflate(AppResources.Layout.title_bar_search, layout);
        m_edtSearch = (EditText) view.findViewById(AppResources.Id.title_bar_search_edt_search);
        m_imgClear = (ImageView) view.findViewById(AppResources.Id.title_bar_search_img_clear);

        view.findViewById(AppResources.Id.title_bar_search_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });
        m_imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the text watcher, which hides this icon and re-runs the
                // search.
                m_edtSearch.setText("");
            }
        });
        // Must run after m_edtSearch and m_imgClear are assigned above, since the watcher uses
        // both.
        initSearchEdt();
        return view;
    }


    @Override
    public void loginOK() {
    }

    /**
     * Builds the request from the common parameters plus groupid. When any users are selected it
     * adds target_userids joined by commas, e.g. [u1, u2] gives "u1,u2". The callback shows the
     * progress bar while sending and leaves this page on success. On error it shows err_desc in a
     * toast, where + "" turns a null description into the text "null".
     */
    public void kickMember() {
        HashMap<String, String> auth = CommonParams.createParams();
        auth.put("groupid", group.groupid);
        if (targetUsers.size() > 0) {
            auth.put("target_userids", TextUtils.join(",", targetUsers));
        }
        requestManager.send(BaseActivity.getSocialApi() + "kickGroup", auth, new HttpCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(String err_no, String err_message, String err_desc) {

                hideLoading();
                ToastTask toastTask = new ToastTask();
                toastTask.execute(err_desc + "");
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                BaseApplication.getInstance().getServiceManager().goBack();

            }
        }, HttpOptions.DEFAULT, 1, null);

    }

    protected void kickMemberAlert() {
        String msg = getString(AppResources.StringIds.kick_member_msg);

        // Each selected id is appended on its own line, e.g. two users give the message text
        // followed by "@u1\n@u2\n".
        for (int i = 0; i < targetUsers.size(); i++) {
            msg += "@" + targetUsers.get(i) + "\n";
        }

        BaseActivity.DialogAction actionA = new BaseActivity.DialogAction(
                BaseApplication.getInstance().getResources().getString(AppResources.StringIds.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm starts the request through the callback-based client, then
                        // closes the dialog.
                        kickMember();
                        dialog.dismiss();
                    }
                });

        BaseActivity.DialogAction actionB = new BaseActivity.DialogAction(
                BaseApplication.getInstance().getResources().getString(AppResources.StringIds.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        BaseApplication.getInstance().getSession().showDialog(null, msg, Gravity.LEFT, actionA, actionB);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestManager = new HttpClient2();
        // The group must be supplied under "group" in the arguments; its member_users feed the
        // list in onViewCreated.
        group = (SocialGroup) (getArguments().getSerializable("group"));
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(AppResources.Layout.page_remove_member, container, false);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        btn_kick = (TextView) view.findViewById(AppResources.Id.btn_kick);
        m_progressBar = (ProgressBar) view.findViewById(AppResources.Id.list_progress_view);
        listView = (ListView) view.findViewById(AppResources.Id.list_view);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);

        // A fresh selection list is made each time the view is created, and the select flags below
        // are set from it.
        targetUsers = new ArrayList<>();

        members = new ArrayList<>();
        m_listViewData = new ArrayList<>();
        m_GroupMemberAdapter = new GroupMemberAdapter(view.getContext(), m_listViewData, targetUsers);

        //get group members (except the current user) to render the Group member list
        for (SocialUser su : group.member_users) {
            // The member whose userid equals the application's channel is not listed.
            if (!su.userid.equals(BaseApplication.getInstance().getChannel())) {
                if (targetUsers.contains(su.userid)) {
                    su.select = true;
                } else {
                    su.select = false;
                }
                ImageRequest<SocialUser> m1 = new ImageRequest<>(su, m_GroupMemberAdapter);
                // Starts loading the member's picture from servingUrl before the entry is added.
                m1.load(su.servingUrl, 100, ImageRequest.CacheMode.Non);
                members.add(m1);
            }
        }

        // The visible list starts with every member; localSearch later narrows it.
        m_listViewData.addAll(members);
        listView.setAdapter(m_GroupMemberAdapter);

        btn_kick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, only an informational dialog with a close button is shown
                // and no request is sent.
                if (!targetUsers.isEmpty()) {
                    kickMemberAlert();
                } else {
                    BaseActivity.DialogAction readyAction = new BaseActivity.DialogAction(
                            BaseApplication.getInstance().getResources().getString(AppResources.StringIds.btn_close),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    String msg = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.msg_select_user);
                    BaseApplication.getInstance().getSession().showDialog(null, msg, Gravity.LEFT, readyAction, null);
                }
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }

    public void localSearch(String searchword) {
        m_listViewData.clear();
        for (ImageRequest<SocialUser> user : members) {
            // Case-sensitive substring match on either userid or username, e.g. "an" matches
            // username "Dana" but not "ANNA".
            if (user.getData().userid.contains(searchword) || user.getData().username.contains(searchword)) {
                m_listViewData.add(user);
            }
        }
        // Tells the adapter to redraw from the rebuilt m_listViewData.
        m_GroupMemberAdapter.notifyDataSetChanged();

    }
}
