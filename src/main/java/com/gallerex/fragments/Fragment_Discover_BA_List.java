/*
 * Lists the BAs of one SocialBASchool taken from the arguments, with the school name in the title
 * bar. onCreateView wraps each SocialBA in an ImageRequest whose listener is the adapter, starts a
 * 40dp photo load for each one, and fills the adapter before attaching it to the list. Each row
 * shows the name, the faculty and year, and a photo or placeholder. Tapping a row opens view 86010
 * with that SocialBA stored under the detail fragment's argument key.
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
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.control.ImageView.FDTImageView;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.social.SocialBA;
import com.gallerex.core.manager.data.social.SocialBASchool;
import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Discover_BA_List extends BaseFragment
{
    /**
     * Argument key read in onCreate.
     */
    public static final String BA_SCHOOL_TAG = "BASchoolTag";

    /**
     * Stays null when there are no arguments, and the list then stays empty. getTitleBar reads its
     * Name, so the title bar needs this field set.
     */
    private SocialBASchool     m_BASchool    = null;

    private BAListAdapter      m_adapter;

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
            m_BASchool = (SocialBASchool) bundle.getSerializable(BA_SCHOOL_TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(AppResources.Layout.discover_ba_list, container, false);

        ListView listGroup = (ListView) view.findViewById(AppResources.Id.discover_ba_list_listview);
        // The empty view shows whenever the adapter has no items, for example when the school or
        // its BA list is null.
        listGroup.setEmptyView((TextView) view.findViewById(android.R.id.empty));
        listGroup.setSelector(new ColorDrawable(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.order_bid_ask_bg)));

        // Created before the loop because each ImageRequest takes the adapter as its listener.
        m_adapter = new BAListAdapter(getActivity(), new ArrayList<ImageRequest<SocialBA>>());

        List<ImageRequest<SocialBA>> baList = new ArrayList<ImageRequest<SocialBA>>();
        if (m_BASchool != null && m_BASchool.BA_List != null)
        {
            for (SocialBA ba : m_BASchool.BA_List)
            {

                ImageRequest<SocialBA> ir = new ImageRequest<SocialBA>(ba, m_adapter);
                // Each photo load starts here at 40dp, before the adapter is attached. getView
                // shows the placeholder for null, empty or "null" URLs.
                ir.load(ba.Profile_Url, (int) AppUtils.dpToPx(40), ImageRequest.CacheMode.Non);

                baList.add(ir);
            }
        }
        // All items are added in one addAll call, in the order of the school's BA_List.
        m_adapter.addAll(baList);

        listGroup.setAdapter(m_adapter);

        return view;
    }

    class BAListAdapter extends ArrayAdapter<ImageRequest<SocialBA>>
    {

        private Context m_context;

        public BAListAdapter(Context context, List<ImageRequest<SocialBA>> objects)
        {
            super(context, 0, objects);
            m_context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses recycled rows; only new rows inflate the shared group row layout.
            View v = convertView;

            if (v == null)
                v = LayoutInflater.from(m_context).inflate(AppResources.Layout.discover_groupitem, null);

            final SocialBA tBA = getItem(position).getData();

            FDTTextView tvBAName = (FDTTextView) v.findViewById(AppResources.Id.discover_group_row_item);
            FDTTextView tvBADetail = (FDTTextView) v.findViewById(AppResources.Id.discover_group_row_item_detail);
            FDTImageView imgGroup = (FDTImageView) v.findViewById(AppResources.Id.discover_group_row_icon);

            tvBAName.setText(String.format("%s  %s", tBA.First_Name, tBA.Last_Name));
            // The faculty string resource is a format that takes the faculty and then the year.
            // The detail screen uses the same resource.
            tvBADetail.setText(String.format(BaseApplication.getInstance().getString(AppResources.StringIds.discover_school_faculty), tBA.Faculty, tBA.Year));

            // A null URL, an empty URL and the literal "null" all show the placeholder.
            if (tBA.Profile_Url == null || tBA.Profile_Url.equals("") || tBA.Profile_Url.equals("null"))
                imgGroup.setImageResource(AppResources.drawable.avatar_small);
            else
            {
                // Only a bitmap the row's ImageRequest already holds is shown; otherwise the
                // placeholder is shown.
                if (getItem(position).getBitmap(tBA.Profile_Url) != null)
                {
                    imgGroup.setImageBitmap(getItem(position).getBitmap(tBA.Profile_Url));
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
                    // Uses the detail fragment's key, so Fragment_Discover_BA_Detail.onCreate
                    // finds this SocialBA in its arguments.
                    bundle.putSerializable(Fragment_Discover_BA_Detail.SOCIAL_BA_TAG, tBA);
                    BaseApplication.getInstance().getServiceManager().openViewAt(86010, bundle, false);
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

        ((FDTTextView) titleBar.findViewById(AppResources.Id.textView1)).setText(m_BASchool.Name);

        ((Button) titleBar.findViewById(AppResources.Id.button1)).setVisibility(View.INVISIBLE);

        ((Button) titleBar.findViewById(AppResources.Id.button2)).setVisibility(View.INVISIBLE);

        return fl;
    }
}
