/*
 * Shows one SocialBA taken from the arguments: name, faculty and year, a profile photo, an about
 * text as the list header, and a list of that user's private groups. The fragment itself is the
 * image listener for the photo, while each group row has its own ImageRequest whose listener is
 * the adapter. onResume registers on two social event buses, shows the progress bar and requests
 * the groups. onEvent fills the adapter from the GroupListEvent and hides the bar, and onPause
 * unregisters. Tapping the header panel opens either the current user's own view or the BA's
 * profile.
 */
package com.gallerex.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.VolleyError;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.control.ImageView.FDTImageView;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.social.SocialBA;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.GroupApi;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Discover_BA_Detail extends BaseFragment implements ImageLoader.ImageListener
{
    /**
     * Argument key for the SocialBA. Fragment_Discover_BA_List puts the tapped entry under this
     * key.
     */
    public static final String SOCIAL_BA_TAG = "SocialBATag";

    /**
     * Read in onCreate. onCreateView, getTitleBar, onResume and the click handlers all dereference
     * it, so the arguments must carry it.
     */
    private SocialBA           m_socialBa;

    private FDTImageView       m_imgPhoto;
    private ProgressBar        m_progressBar;

    /**
     * Starts empty; only onEvent fills it.
     */
    private BAGroupAdapter     m_adapter;

    @Override
    public void loginOK()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            m_socialBa = (SocialBA) bundle.getSerializable(SOCIAL_BA_TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(AppResources.Layout.discover_ba_detail, container, false);

        // initialize view
        m_imgPhoto = (FDTImageView) view.findViewById(AppResources.Id.discover_ba_detail_img_photo);
        m_progressBar = (ProgressBar) view.findViewById(AppResources.Id.discover_ba_detail_progressBar);

        // fill in detail
        ((TextView) view.findViewById(AppResources.Id.discover_ba_detail_tv_name)).setText(String.format("%s  %s", m_socialBa.First_Name, m_socialBa.Last_Name));
        ((TextView) view.findViewById(AppResources.Id.discover_ba_detail_tv_faculty)).setText(String.format(BaseApplication.getInstance().getString(AppResources.StringIds.discover_school_faculty), m_socialBa.Faculty, m_socialBa.Year));
        View panelBg = view.findViewById(AppResources.Id.discover_ba_detail_panel_bg);
        panelBg.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // Compares the BA's user id with the logged-in account's id. Tapping one's own
                // entry opens view 99977 with IsAlone false instead of view 85001.
                if (m_socialBa.User_ID.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId()))
                {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IsAlone", false);
                    BaseApplication.getInstance().getServiceManager().openViewAt(99977, bundle, false);
                }
                else
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", m_socialBa.User_ID);
                    BaseApplication.getInstance().getServiceManager().openViewAt(85001, bundle, false);
                }
            }
        });

        // A null URL, an empty URL and the literal text "null" all count as no photo. They show
        // the placeholder without making a request.
        if (m_socialBa.Profile_Url == null || m_socialBa.Profile_Url.equals("") || m_socialBa.Profile_Url.equals("null"))
            m_imgPhoto.setImageResource(AppResources.drawable.avatar_small);
        else
        {
            // The fragment is the listener, so onResponse or onErrorResponse sets the photo later.
            // The request asks for a 90dp size with CacheMode.Non.
            ImageRequest<String> ir = new ImageRequest<String>(m_socialBa.Profile_Url, this);
            ir.load(m_socialBa.Profile_Url, (int) AppUtils.dpToPx(90), ImageRequest.CacheMode.Non);
            ir.getBitmap(m_socialBa.Profile_Url);
        }

        ListView listGroup = (ListView) view.findViewById(AppResources.Id.discover_ba_detail_list);
        ColorDrawable dividerColor = new ColorDrawable(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_lightGray));
        listGroup.setDivider(dividerColor);
        listGroup.setDividerHeight((int) AppUtils.dpToPx(1));

        // The header is inflated without a parent. It is added before setAdapter below, because
        // older ListView versions reject addHeaderView once an adapter is set.
        View headerView = inflater.inflate(AppResources.Layout.discover_ba_detail_header, null, false);
        TextView tvactivity = (TextView) headerView.findViewById(AppResources.Id.discover_ba_detail_header_tv_about);
        tvactivity.setText(m_socialBa.Depiction);
        listGroup.addHeaderView(headerView);

        // The adapter starts with an empty list. Rows appear when onEvent receives the group list.
        m_adapter = new BAGroupAdapter(getActivity(), new ArrayList<ImageRequest<SocialGroup>>());
        listGroup.setAdapter(m_adapter);

        return view;
    }

    /**
     * Each item wraps a SocialGroup in an ImageRequest, so a row can show the group's icon from
     * that request's bitmap.
     */
    private class BAGroupAdapter extends ArrayAdapter<ImageRequest<SocialGroup>>
    {
        private Context m_context;

        public BAGroupAdapter(Context context, List<ImageRequest<SocialGroup>> objects)
        {
            super(context, 0, objects);
            m_context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = convertView;

            // Reuses the recycled row when one is given, and inflates the group row layout only
            // for new rows.
            if (v == null)
                v = LayoutInflater.from(m_context).inflate(AppResources.Layout.discover_groupitem, null);

            final SocialGroup tGroup = getItem(position).getData();

            FDTTextView tvGroupName = (FDTTextView) v.findViewById(AppResources.Id.discover_group_row_item);
            FDTImageView imgGroup = (FDTImageView) v.findViewById(AppResources.Id.discover_group_row_icon);
            // The detail line of the shared row layout is hidden for groups.
            v.findViewById(AppResources.Id.discover_group_row_item_detail).setVisibility(View.GONE);

            tvGroupName.setText(tGroup.name);

            if (tGroup.servingUrl == null || tGroup.servingUrl.equals("") || tGroup.servingUrl.equals("null"))
                imgGroup.setImageResource(AppResources.drawable.avatar_small);
            else
            {
                // Shows the bitmap only if the row's ImageRequest already holds it; otherwise the
                // placeholder is shown.
                if (getItem(position).getBitmap(tGroup.servingUrl) != null)
                {
                    imgGroup.setImageBitmap(getItem(position).getBitmap(tGroup.servingUrl));
                }
                else
                    imgGroup.setImageResource(AppResources.drawable.avatar_small);
            }

            v.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("groupid", tGroup.groupid);

                    // Membership is tested against the value returned by
                    // CommonParams.getAuthToken(). A match opens view 82009 and anything else
                    // opens 82007; both receive the group id.
                    if (tGroup.member_userids.contains(CommonParams.getAuthToken()))
                        BaseApplication.getInstance().getServiceManager().openViewAt(82009, bundle, false); // go
                                                                                                          // chat
                    else
                        BaseApplication.getInstance().getServiceManager().openViewAt(82007, bundle, false); // go
                                                                                                          // group
                                                                                                          // profile
                }
            });

            return v;
        }
    }

    @Override
    public View getTitleBar()
    {
        FrameLayout fl = new FrameLayout(getActivity());
        fl.setBackgroundColor(Color.BLACK);
        fl.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // fl is the inflate root, so titleBar is fl and the lookups below search inside it.
        View titleBar = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar, fl);

        ((FDTTextView) titleBar.findViewById(AppResources.Id.textView1)).setText(String.format("%s  %s", m_socialBa.First_Name, m_socialBa.Last_Name));

        ((Button) titleBar.findViewById(AppResources.Id.button1)).setVisibility(View.INVISIBLE);

        ((Button) titleBar.findViewById(AppResources.Id.button2)).setVisibility(View.INVISIBLE);

        return fl;
    }

    /**
     * Runs for GroupListEvent posts on the buses registered in onResume.
     */
    public void onEvent(GroupApi.GroupListEvent _evt)
    {
        if (_evt.status == CommonParams.ResultStatus.SUCCESS)
        {
            if (_evt.groups != null)
            {
                // Group icons are requested at 40dp, smaller than the 90dp profile photo.
                int width = (int) AppUtils.dpToPx(40);

                // Clearing first makes each new event replace the rows instead of appending to
                // them. Repeated fetches on resume therefore add no duplicates.
                m_adapter.clear();
                for (int i = 0; i < _evt.groups.size(); i++)
                {
                    ImageRequest<SocialGroup> ir = new ImageRequest<SocialGroup>(_evt.groups.get(i), m_adapter);
                    ir.load(_evt.groups.get(i).servingUrl, width, ImageRequest.CacheMode.Non);
                    m_adapter.add(ir);
                }
                m_adapter.notifyDataSetChanged();
            }
        }

        // Hidden on every event, including failures and a null group list, so the bar does not
        // keep spinning after any reply.
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Unregisters from the same two buses registered in onResume, so events stop reaching
        // onEvent while the fragment is paused.
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registration comes before the fetch, so a GroupListEvent posted by the fetch can reach
        // onEvent.
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().register(this);

        m_progressBar.setVisibility(View.VISIBLE);

        // Asks for the private groups of this BA's user id. The progress bar shown above stays
        // visible until onEvent.
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().fetchGroups(GroupApi.GroupListType.PRIVATE, m_socialBa.User_ID);
    }

    @Override
    public void onErrorResponse(VolleyError _error)
    {
        m_imgPhoto.setImageResource(AppResources.drawable.avatar_small);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer _response, boolean _changed)
    {
        // A response without a bitmap also falls back to the placeholder.
        if (_response.getBitmap() != null)
        {
            m_imgPhoto.setImageBitmap(_response.getBitmap());
        }
        else
            m_imgPhoto.setImageResource(AppResources.drawable.avatar_small);
    }
}
