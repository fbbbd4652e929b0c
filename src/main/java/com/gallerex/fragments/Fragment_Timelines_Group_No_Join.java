/*
 * Shows a group the user has not joined: a header with background, picture, description and a
 * join-request button, then the members in rows of four. On resume the fragment registers with the
 * social event bus and calls reload, which fetches the user's private group list. The
 * GroupListEvent handler counts that user's non-school groups into m_nNumGroup and then requests
 * this group's profile. The GroupProfileEvent handler fills the header and splits the members into
 * rows held in m_listUsers, the list the adapter is built on. The join button checks m_nNumGroup
 * against a cached limit before sending a join request, and the title bar background fades in as
 * the header scrolls away.
 */
package com.gallerex.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.GroupApi;
import com.gallerex.forex.AppResources.drawable;
import com.gallerex.forex.AppResources.Id;
import com.gallerex.forex.AppResources.Layout;
import com.gallerex.forex.AppResources.StringIds;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.image.ToastTask;
import com.network.http.HttpCallback;
import com.network.http.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;

public class Fragment_Timelines_Group_No_Join extends BaseFragment {
    /**
     * Members per list row; it must match the four cell views each row layout holds, since both
     * the row splitting in onEvent and the adapter's fill loop depend on it.
     */
    private static final int COLUMN = 4;
    private GroupUserAdapter m_userAdapter;
    /**
     * Each inner list is one row of up to COLUMN member image requests; the adapter wraps this
     * same list object, so clearing, refilling and notifying it updates the screen.
     */
    private ArrayList<ArrayList<ImageRequest<SocialUser>>> m_listUsers = new ArrayList<ArrayList<ImageRequest<SocialUser>>>();
    private TextView group_title_tv;
    private View group_nojoin_Title_bg;
    private ProgressBar m_progressBar;
    private ImageView group_img;
    private ImageView group_bg;
    private View group_bg_mask;
    private TextView group_desc;
    private Button group_request;
    private ListView m_listView;
    private View m_HeaderView;
    private String m_strGroupID;
    private SocialGroup m_group;

    /**
     * Number of non-school groups from the latest successful GroupListEvent; it stays 0 until one
     * arrives, so an early tap on the join button passes any positive limit.
     */
    private int m_nNumGroup;

    private HttpClient2 requestClient;

    private void hideLoading() {
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    private void showLoading() {
        m_progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public View getTitleBar() {
        return null;
    }

    @Override
    public void loginOK() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle; this id drives both the profile
        // fetch and the join request.
        m_strGroupID = getArguments().getString("groupid");
        requestClient = new HttpClient2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(Layout.page_group_nojoin, container, false);
        group_title_tv = (TextView) rootView.findViewById(Id.group_nojoin_Title_tv);
        group_nojoin_Title_bg = rootView.findViewById(Id.group_nojoin_Title_bg);
        m_listView = (ListView) rootView.findViewById(Id.group_nojoin_list);
        m_progressBar = (ProgressBar) rootView.findViewById(Id.group_nojoin_progressBar);
        // With no divider, the avatar rows sit flush against each other.
        m_listView.setDividerHeight(0);
        m_listView.setDivider(null);
        m_listView.setOnScrollListener(new OnScrollListener() {
            // Remembers the last first-visible position, because onScrollStateChanged is not given
            // one.
            private int m_nFirst = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                m_nFirst = firstVisibleItem;
                // Child 0 is the first visible row; when firstVisibleItem is 0 this is the profile
                // header.
                View v = m_listView.getChildAt(0);
                if (firstVisibleItem == 0 && v != null) {
                    int bottom = v.getBottom();
                    int top = v.getTop();
                    int height = group_nojoin_Title_bg.getHeight();
                    // Header at its resting position, so the title background is fully
                    // transparent.
                    if (top == 0) {
                        group_nojoin_Title_bg.setAlpha(0.0f);
                    } else if (bottom >= height) {
                        // Alpha grows as the header's bottom nears the title bar's bottom; e.g.
                        // header height 300, title height 60, header bottom 210 gives a = 1 - (210
                        // - 60) / 300 = 0.5, and bottom 60 gives 1.
                        float a = 1.0f - (float) (bottom - height) * 1.0f / (float) v.getHeight();
                        group_nojoin_Title_bg.setAlpha(a);
                    } else {
                        // The header bottom is already above the title bar's bottom edge, so the
                        // title is opaque.
                        group_nojoin_Title_bg.setAlpha(1.0f);
                    }
                } else {
                    // The header has scrolled out of the list entirely.
                    group_nojoin_Title_bg.setAlpha(1.f);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling settles with the header back at or below the top edge, alpha is
                // reset to 0 so no partial fade is left; with no child, top is -1 and nothing
                // changes.
                View v = m_listView.getChildAt(0);
                int top = v == null ? -1 : v.getTop();
                if (m_nFirst == 0 && top >= 0) {
                    group_nojoin_Title_bg.setAlpha(0.0f);
                }
            }
        });

        // Inflated with no parent; the ListView supplies its layout params when the header is
        // added.
        m_HeaderView = inflater.inflate(Layout.timelines_group_profile_header, null);
        group_img = (ImageView) m_HeaderView.findViewById(Id.group_img);
        group_bg = (ImageView) m_HeaderView.findViewById(Id.group_bg);
        group_bg_mask = m_HeaderView.findViewById(Id.group_mask);
        group_desc = (TextView) m_HeaderView.findViewById(Id.group_desc);
        View tmp = m_HeaderView.findViewById(Id.group_request_panel);

        tmp.setVisibility(View.VISIBLE);
        // The member list below is the count here; the header's count panels are the joined profile's.
        m_HeaderView.findViewById(Id.group_member_panel).setVisibility(View.GONE);
        m_HeaderView.findViewById(Id.group_invite_panel).setVisibility(View.GONE);

        group_request = (Button) m_HeaderView.findViewById(Id.group_request);
        group_request.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // group 數量不允許超過3個
                int limit = 3;

                // A cached GROUPLIMIT value replaces the default of 3; a non-numeric value is
                // caught and leaves the limit at 3.
                try {
                    limit = Integer.valueOf(PreferenceCache.getInstance().getMemoryString(
                            "GROUPLIMIT", "3"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Strict comparison: with a limit of 3 and 3 groups, the user gets the toast
                // instead of a request.
                if (m_nNumGroup < limit) {
                    // The button takes the "request sent" style right away, before the request's
                    // outcome is known; updateHeaderViewUI uses the same style for a pending
                    // request.
                    group_request.setBackgroundResource(drawable.sys_btn_focus);
                    group_request.setTextColor(Color.WHITE);
                    group_request.setText(StringIds.ask_join_group_request_sent);
                    requestToJoinGroup();
                } else {
                    ToastTask tt = new ToastTask();
                    // The message is the first limit string, the number, then the second limit
                    // string, separated by spaces.
                    tt.execute(getString(StringIds.group_limit1) + " " + limit + " "
                            + getString(StringIds.group_limit2));
                }
            }
        });

        // Both headers are added before setAdapter, which older platform versions require; member
        // rows therefore start at list position 2.
        m_listView.addHeaderView(m_HeaderView);

        View middle = inflater.inflate(Layout.list_group_middle, null);
        m_listView.addHeaderView(middle);

        // The adapter is built on m_listUsers itself, which onEvent later refills.
        m_userAdapter = new GroupUserAdapter(getActivity(), m_listUsers);
        m_listView.setAdapter(m_userAdapter);

        return rootView;
    }

    /**
     * Handles the profile requested from the GroupListEvent handler; loading is hidden whatever
     * the status.
     */
    public void onEvent(GroupApi.GroupProfileEvent event) {
        if (event.status == CommonParams.ResultStatus.SUCCESS) {
            m_group = event.group;
            group_title_tv.setText(m_group.name);
            updateHeaderViewUI(m_group);
            // When member_users is null the previous rows are kept unchanged.
            if (m_group.member_users != null) {
                m_listUsers.clear();

                int size;
                // Ceiling division for the row count: 9 members gives 9 / 4 = 2 with remainder 1,
                // so 3 rows of 4, 4 and 1; 8 gives 2 rows; 0 gives none.
                if ((m_group.member_users.size() % COLUMN) > 0) {
                    size = (m_group.member_users.size() / COLUMN) + 1;
                } else {
                    size = m_group.member_users.size() / COLUMN;
                }
                for (int a = 0; a < size; ++a) {
                    ArrayList<ImageRequest<SocialUser>> list = new ArrayList<ImageRequest<SocialUser>>();
                    for (int b = 0; b < COLUMN; ++b) {
                        int idx = (a * COLUMN) + b;
                        // Only the last row can be short, because idx passes the member count only
                        // there.
                        if (idx < m_group.member_users.size()) {
                            SocialUser user = m_group.member_users.get(idx);
                            ImageRequest<SocialUser> ir = new ImageRequest<SocialUser>(user,
                                    m_userAdapter);
                            // fill later reads this bitmap back with getBitmap on the same URL and
                            // shows a placeholder until it is available.
                            ir.load(user.servingUrl, 100, ImageRequest.CacheMode.Non);
                            list.add(ir);
                        }
                    }
                    m_listUsers.add(list);
                }

                m_userAdapter.notifyDataSetChanged();
            }
        }

        hideLoading();
    }

    /**
     * Counts groups whose type is null or anything but "school"; e.g. types school, null and
     * public give 2.
     */
    public void onEvent(GroupApi.GroupListEvent event) {
        if (event.status == CommonParams.ResultStatus.SUCCESS) {
            if (event.groups != null) {
                int count = 0;
                for (SocialGroup group : event.groups) {
                    if (group.type == null || !group.type.equals("school")) {
                        count++;
                    }
                }
                m_nNumGroup = count;
            }

            // On success the profile fetch follows, and loading stays visible until its event
            // arrives; on failure no profile is fetched.
            ForexApplication.getInstance2().getSocialManager().getSocialBanners()
                    .fetchGroupProfile(m_strGroupID);
        } else {
            hideLoading();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistered here, paired with registering in onResume, so events that arrive while
        // paused do not reach this fragment.
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus()
                .unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus()
                .register(this);
        // Each resume starts the whole chain again: group list, then group profile.
        reload();
    }

    public void reload() {
        showLoading();
        ForexApplication.getInstance2().getSocialManager().getSocialBanners()
                .fetchGroups(GroupApi.GroupListType.PRIVATE, CommonParams.getAuthToken());
    }

    public void requestToJoinGroup() {
        // Sends the group id with the common parameters to the requestToJoinGroup endpoint; the
        // callbacks only toggle the spinner and show a server message.
        HashMap<String, String> params = CommonParams.createParams();
        params.put("groupid", m_strGroupID);
        requestClient.request(BaseActivity.getSocialApi() + "requestToJoinGroup",
                params,
                new HttpCallback() {

                    @Override
                    public void onError(String aErrorCode, String aMessage, String aRetMsg) {
                        // An empty return message produces no toast.
                        if (!aRetMsg.equals("")) {
                            ToastTask tt = new ToastTask();
                            tt.execute(aRetMsg);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String aResult) {
                        hideLoading();
                    }
                });
    }

    public void updateHeaderViewUI(SocialGroup group) {
        // school groups cannot be joined by request.
        if (group.type != null && group.type.equals("school")) {
            group_request.setVisibility(View.GONE);
        } else {
            group_request.setVisibility(View.VISIBLE);
            // check whether the current user already sent a join request.
            boolean membership = false;
            if (group.requested_userids != null) {
                for (String id : group.requested_userids) {
                    // Pending requests are matched against getChannel(), not
                    // CommonParams.getAuthToken().
                    if (id.equals(BaseApplication.getInstance().getChannel())) {
                        membership = true;
                        break;
                    }
                }
            }
            // A pending request shows the same focused style the click handler applies.
            if (membership) {
                group_request.setBackgroundResource(drawable.sys_btn_focus);
                group_request.setTextColor(Color.WHITE);

                group_request.setText(StringIds.ask_join_group_request_sent);
            } else {
                group_request.setBackgroundResource(drawable.sys_selecor_btn_bg);
                group_request.setTextColor(BaseApplication.getInstance().getResources()
                        .getColorStateList(drawable.sys_selecor_btn_text));
                group_request.setText(StringIds.ask_join_group);
            }
        }
        // set the description.
        group_desc.setText(group.description);
        // load group bg.
        String url = group.servingUrl;
        // One servingUrl feeds both the background and the group picture; null, empty and the
        // literal "null" all count as having no image.
        if (url != null && !url.equals("") && !url.equals("null")) {
            ImageRequest<String> ir = new ImageRequest<String>(url,
                    com.android.volley.toolbox.ImageLoader.getImageListener(group_bg, drawable.mytimeline_background,
                            drawable.mytimeline_background));
            ir.load(group.servingUrl, 600, ImageRequest.CacheMode.Non);
            ir.getBitmap(url);
            // The mask is shown over a downloaded background and hidden over the default one.
            group_bg_mask.setVisibility(View.VISIBLE);
        } else {
            // Decoding the default background can fail for lack of memory; the error is caught, so
            // the previous image stays and the mask is still hidden.
            try {
                Bitmap txv_bitmap = BitmapFactory.decodeResource(getResources(),
                        drawable.mytimeline_background);
                group_bg.setImageBitmap(txv_bitmap);
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            group_bg_mask.setVisibility(View.INVISIBLE);
        }
        // load group picture.
        url = group.servingUrl;
        if (url != null && !url.equals("") && !url.equals("null")) {
            ImageRequest<String> ir = new ImageRequest<String>(url,
                    com.android.volley.toolbox.ImageLoader.getImageListener(group_img, drawable.avatar_small, drawable.avatar_small));
            ir.load(group.servingUrl, 200, ImageRequest.CacheMode.Non);
            ir.getBitmap(url);
        } else {
            // No usable URL, so the avatar placeholder is shown instead.
            group_img.setImageResource(drawable.avatar_small);
        }

    }

    /**
     * Each adapter item is one row of up to four members; rows are recycled through a ViewHolder
     * kept in the row's tag.
     */
    private class GroupUserAdapter extends ArrayAdapter<ArrayList<ImageRequest<SocialUser>>> {
        public GroupUserAdapter(Context context,
                ArrayList<ArrayList<ImageRequest<SocialUser>>> users) {
            super(context, 0, users);
        }

        /**
         * Walks the holder's four cells in order; cell b shows member b of the row, or is made
         * INVISIBLE so the remaining cells keep their place, e.g. a last row with 1 member hides
         * cells 2 to 4.
         */
        public void fill(View row, int aPos) {
            ViewHolder viewHolder = (ViewHolder) row.getTag();
            for (int b = 0; b < viewHolder.cells.size(); ++b) {
                ArrayList<ImageRequest<SocialUser>> list = getItem(aPos);
                if (b < list.size()) {
                    ImageRequest<SocialUser> ir = list.get(b);
                    final SocialUser itm = ir.getData();
                    viewHolder.cells.get(b).setVisibility(View.VISIBLE);
                    TextView name = (TextView) viewHolder.cells.get(b).findViewById(Id.user_name);
                    ImageView img = (ImageView) viewHolder.cells.get(b).findViewById(Id.user_img);
                    LinearLayout box = (LinearLayout) viewHolder.cells.get(b).findViewById(Id.cell);
                    // Every branch sets an image, so a recycled cell never keeps a previous
                    // member's avatar.
                    if (itm.servingUrl != null) {
                        if (ir.getBitmap(itm.servingUrl) != null) {
                            img.setImageBitmap(ir.getBitmap(itm.servingUrl));
                        } else {
                            img.setImageResource(drawable.avatar_small);
                        }
                    } else {
                        img.setImageResource(drawable.avatar_small);
                    }
                    LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) img
                            .getLayoutParams();
                    // Avatars are forced to 50dp square whatever the layout declares.
                    layout.width = BaseApplication.dpToPx(50);
                    layout.height = BaseApplication.dpToPx(50);
                    img.setLayoutParams(layout);
                    name.setText(itm.username);
                    final String userid = itm.userid;
                    // The listener is set again on every fill, so a recycled cell opens the member
                    // now shown in it, passing that userid to view 85001.
                    box.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle data = new Bundle();
                            data.putString("userid", userid);
                            BaseApplication.getInstance().getServiceManager()
                                    .openViewAt(85001, data, false);
                        }
                    });
                } else {
                    viewHolder.cells.get(b).setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a new row is inflated and given a holder; recycled rows reuse the holder from
            // their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        Layout.list_group_member, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.cell_1 = (LinearLayout) convertView.findViewById(Id.cell_1);
                viewHolder.cell_2 = (LinearLayout) convertView.findViewById(Id.cell_2);
                viewHolder.cell_3 = (LinearLayout) convertView.findViewById(Id.cell_3);
                viewHolder.cell_4 = (LinearLayout) convertView.findViewById(Id.cell_4);
                // Always initialize members
                viewHolder.cells = new ArrayList<LinearLayout>();
                viewHolder.cells.add(viewHolder.cell_1);
                viewHolder.cells.add(viewHolder.cell_2);
                viewHolder.cells.add(viewHolder.cell_3);
                viewHolder.cells.add(viewHolder.cell_4);
                convertView.setTag(viewHolder);
            }

            if (position >= 0) {
                fill(convertView, position);
            }

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {

            super.notifyDataSetChanged();
        }

        /**
         * cells holds cell_1 to cell_4 in display order, so index b in fill matches column b.
         */
        private class ViewHolder {
            LinearLayout cell_1;

            LinearLayout cell_2;

            LinearLayout cell_3;

            LinearLayout cell_4;

            ArrayList<LinearLayout> cells;
        }
    }
}
