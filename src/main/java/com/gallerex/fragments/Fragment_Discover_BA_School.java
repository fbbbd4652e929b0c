/*
 * Shows a list of schools fetched through the social banners service and opens either an
 * ambassador view or a school view when a row is tapped. onResume registers the fragment on the
 * banners event bus and calls reload, which shows the progress bar and requests the school list;
 * onPause unregisters it again. The SchoolListEvent handler moves to the UI thread, hides the
 * progress bar and, on success, rebuilds m_arrData with one image request per school that has at
 * least one ambassador, then notifies the adapter. The rows read back from m_arrData by position
 * on click, so the list and the adapter must stay in step.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.social.SocialBASchool;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.GroupApi;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.social.SocialGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Discover_BA_School extends  BaseFragment
{

	/**
	 * Passed to the adapter in onCreateView and afterwards only cleared and refilled in place,
	 * never reassigned.
	 */
	private List<ImageRequest<SocialGroup>> m_arrData = new ArrayList<ImageRequest<SocialGroup>>();
	
    private ListView m_list;
    private ProgressBar m_progressBar;
    private ProgressDialog m_progress;

    private void hideLoading()
    {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the list does not
        // shift when loading ends.
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    private void reload()
    {
        showLoading();
        // The bar stays visible until onEvent receives a GroupApi.SchoolListEvent, whether it
        // succeeds or fails.
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().fetchSchools();
    }

    private void showLoading()
    {
        m_progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public View getTitleBar() {
        final FrameLayout layout = new FrameLayout(this.getActivity());
        layout.setBackgroundColor(Color.BLACK);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // With a root given and no attach flag, inflate attaches the title bar to the frame and
        // returns the frame, so the lookups below search the whole frame.
        View titleBar = LayoutInflater.from(this.getActivity()).inflate(AppResources.Layout.title_bar, layout);
        FDTTextView title = (FDTTextView) titleBar.findViewById(AppResources.Id.textView1);
        title.setText(AppResources.StringIds.dis_private_ba);
        ((Button) titleBar.findViewById(AppResources.Id.button1)).setVisibility(View.INVISIBLE);
        ((Button) titleBar.findViewById(AppResources.Id.button2)).setVisibility(View.INVISIBLE);
        return layout;
    }

    @Override
    public void loginOK()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(AppResources.Layout.discover_group, container, false);

        m_list = (ListView) root.findViewById(AppResources.Id.dis_group_list);
        m_progressBar = (ProgressBar) root.findViewById(AppResources.Id.dis_group_progressBar);

        View emptyLayout = root.findViewById(AppResources.Id.discover_group_empty_view);
        ImageView emptyLogo = (ImageView) emptyLayout.findViewById(AppResources.Id.list_empty_view_img);
        emptyLogo.setImageResource(AppResources.drawable.icon_ambassador_empty_discover);
        TextView emptyText = (TextView) emptyLayout.findViewById(AppResources.Id.list_empty_view_tv);
        emptyText.setText(AppResources.StringIds.discover_empty_view_ba);
        // The ListView shows this view while the adapter has zero items, for example before the
        // first result or when every school has an empty ambassador list.
        m_list.setEmptyView(emptyLayout);

        m_list.setSelector(new ColorDrawable(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.order_bid_ask_bg)));

        m_list.setAdapter(new SocialGroupAdapter(this.getActivity(), m_arrData));

        m_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes m_arrData directly, and onEvent only adds SocialBASchool
                // objects, which makes the cast hold.
                SocialBASchool data = (SocialBASchool)  m_arrData.get(position).getData();
                // A school with a single ambassador opens that ambassador directly
                if (data.BA_List.size() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SocialBATag", data.BA_List.get(0));
                    BaseApplication.getInstance().getServiceManager().openViewAt(86010, bundle, false);
                } else {
                    // onEvent drops schools with a null or empty BA_List, so this branch means two
                    // or more ambassadors.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BASchoolTag", data);
                    BaseApplication.getInstance().getServiceManager().openViewAt(86009, bundle, false);
                }
            }
        });
        return root;
    }

    public void onEvent(final GroupApi.SchoolListEvent pEvent)
    {
        CommonParams.ResultStatus result = pEvent.status;

        final Activity context = getActivity();
        // When the fragment is detached, getActivity is null and the event is dropped without
        // touching views.
        if (context != null ) {

            if (result == CommonParams.ResultStatus.SUCCESS) {

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Clearing first makes each reload replace the rows instead of appending,
                        // for example three schools loaded twice still gives three rows.
                        m_arrData.clear();
                        for (SocialBASchool bGroup : pEvent.schools) {
                            // A school with a null or empty ambassador list gets no row, since a
                            // tap on it would have no ambassador to open.
                            if (bGroup.BA_List != null && bGroup.BA_List.size() != 0) {
                                ImageRequest<SocialGroup> request = new ImageRequest<SocialGroup>(bGroup, (SocialGroupAdapter) m_list.getAdapter());
                                request.load(bGroup.SchoolFlagUrl, (int) AppUtils.dpToPx(40.0f), ImageRequest.CacheMode.Non);
                                m_arrData.add(request);
                            }
                        }
                        ((SocialGroupAdapter) m_list.getAdapter()).notifyDataSetChanged();

                    }
                });

            } else {

                // On failure the previous rows are kept and only the loading bar is hidden.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }
        }
    }

    @Override
    public void onPause()
    {
        // Unregistering on pause means results that arrive while paused are not delivered here;
        // the next onResume fetches again.
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registering before reload ensures the result of this fetch has a receiver.
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().register(this);

        reload();
    }
}
