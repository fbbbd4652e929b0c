/*
 * Shows a full-screen dialog listing the user's own timeline followed by their private social
 * groups, and reports the chosen entry through GroupPickerListener. show registers this object on
 * three social event buses and requests the group list and the user profile. The onEvent handlers
 * then fill the list shared with the adapter and set the preselected row. The done button hands
 * the selected group, or null, to the listener and dismisses the dialog, and the dismiss listener
 * unregisters from the same three buses.
 */
package com.gallerex.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.gallerex.social.GroupPickerAdapter;
import com.gallerex.image.ImageRequest;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.GroupApi;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.core.manager.data.social.account.UserProfileManager;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

import java.util.ArrayList;
import java.util.List;

public class Popup_Social_Group_Picker {
    private PopupDialog m_popup ;
    private GroupPickerListener m_listener ;
    private ListView m_listView ;
    private ProgressBar m_progressBar ;
    
    /**
     * Backing list shared with m_adapter, so rows are changed here and then announced with
     * notifyDataSetChanged; each successful group event rebuilds it with m_MyTimeline first.
     */
    private List<ImageRequest<SocialGroup> > m_listData ;
    private GroupPickerAdapter m_adapter ;
    /**
     * Built once from SocialGroup.groupAll() and reused as row 0 on every rebuild; the user event
     * fills in its image.
     */
    private ImageRequest<SocialGroup> m_MyTimeline ;
    /**
     * Group id to preselect; show() passes "-1" when no group is requested, and if no fetched
     * group id matches, row 0 stays selected.
     */
    private String m_strDefault = "-1" ;
    
    
    public interface GroupPickerListener {
        public void onDoneClick(SocialGroup group);
    }
    
    private View.OnClickListener buildClickListener() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (m_listener != null) {
                    // With no row selected (-1) the listener gets null; otherwise the selected
                    // adapter item is unwrapped to its SocialGroup.
                    if(m_adapter.getSelectedIndex() == -1)
                        m_listener.onDoneClick(null) ;
                    else
                        m_listener.onDoneClick(((ImageRequest<SocialGroup>) m_adapter.getItem(m_adapter.getSelectedIndex())).getData());
                }
                // Runs even without a listener, and dismissing triggers the bus unregistration
                // installed by setOnDismissListener.
                m_popup.dismiss() ;
            }
        } ;
        
        return listener ;
    }
    public Popup_Social_Group_Picker(Context context) {
        m_popup = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout context_view =  new FrameLayout(context) ;
        
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(AppResources.Layout.timelines_group_picker, context_view);
        FDTTextView textView = (FDTTextView) view.findViewById(AppResources.Id.textView1);
        textView.setText(AppResources.StringIds.select_group) ;
        Button btn_back = (Button) view.findViewById(AppResources.Id.button1);
        // Only the done button is used; INVISIBLE hides the back button but keeps its layout
        // space.
        btn_back.setVisibility(View.INVISIBLE);
        Button btn_done = (Button) view.findViewById(AppResources.Id.button2);
        btn_done.setText(AppResources.StringIds.create_alert_done) ;
        btn_done.setOnClickListener(buildClickListener());
        
        m_progressBar = (ProgressBar) view.findViewById(AppResources.Id.social_group_picker_progressBar) ;
        m_listView = (ListView) view.findViewById(AppResources.Id.social_group_picker_list) ;
        m_listData = new ArrayList<ImageRequest<SocialGroup>>() ;
        m_adapter = new GroupPickerAdapter(context, m_listData) ;
        m_MyTimeline = new ImageRequest<SocialGroup>(SocialGroup.groupAll(), m_adapter) ;
        m_listView.setDividerHeight(0);
        m_listView.setDivider(null);
        m_listView.setAdapter(m_adapter);
        
        m_popup.setupWindow() ;
        m_popup.setContentView(context_view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);
        // Installs the wrapping dismiss listener even when the caller gives none, so dismissing
        // the dialog unregisters it from the buses.
        setOnDismissListener(null);
    }
    
    public void onEvent(GroupApi.GroupListEvent evt) {
        // A failed result or a null group list leaves the current rows as they are, but the
        // progress bar is still hidden below.
        if(evt.status == CommonParams.ResultStatus.SUCCESS && evt.groups != null) {
            m_listData.clear() ;
            m_listData.add(m_MyTimeline) ;
            // Index 0 is the user's own timeline, so groups start at 1
            int nIndex = 0 ;
            for(int i=0; i<evt.groups.size(); i++) {
                // The timeline takes row 0, so a match at i = 2 gives nIndex 3; if several groups
                // match, the last one wins.
                if(evt.groups.get(i).groupid.equals(m_strDefault))
                    nIndex = i + 1 ;
                ImageRequest<SocialGroup> item = new ImageRequest<SocialGroup>(evt.groups.get(i), m_adapter) ;
                item.load(evt.groups.get(i).servingUrl, 100, ImageRequest.CacheMode.Non);
                m_listData.add(item) ;
            }
            m_adapter.setSelectedIndex(nIndex);
            m_adapter.notifyDataSetChanged(); 
        }
        
        // Also runs for failed events, so the spinner turned on in show() goes away once any group
        // event arrives.
        m_progressBar.setVisibility(View.INVISIBLE) ;
    }
    
    public void onEvent(UserProfileManager.UserListEvent evt) {
        
    }
    
    public void onEvent(SocialService.SocialUserEvent evt) {
        SocialUser user = evt.user ;
        if(user != null) {
            m_MyTimeline.load(user.servingUrl, 100, ImageRequest.CacheMode.Non);
            // Stores the URL in the shared timeline group as well as starting the image load, so
            // the row data agrees with the image being fetched.
            m_MyTimeline.getData().servingUrl = user.servingUrl ;
            m_adapter.notifyDataSetChanged();
        }
    }
    
    public void setGroupPickerListener(GroupPickerListener listener) {
        m_listener = listener ;
    }
    
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        final DialogInterface.OnDismissListener callerListener = listener ;
        // Each call replaces the previous wrapper; the wrapper unregisters from all three buses
        // before it forwards to the caller's listener, which may be null.
        m_popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface dialog) {
                ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().unregister(Popup_Social_Group_Picker.this) ;
                ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(Popup_Social_Group_Picker.this) ;
                ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().unregister(Popup_Social_Group_Picker.this) ;
                if (callerListener != null)
                    callerListener.onDismiss(dialog) ;
            }
        });
    }
    
    public void show() {
        show("-1");
    }
    /**
     * The default id is stored before groups are requested so the group event can match it;
     * registering comes before the fetch calls so events they post can reach onEvent.
     */
    public void show(String strGroupID) {
        this.m_strDefault = strGroupID ;
        m_popup.show();
        m_progressBar.setVisibility(View.VISIBLE) ;
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().getEventBus().register(this) ;
        ForexApplication.getInstance2().getSocialManager().getSocialVotes().getEventBus().register(this) ;
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this) ;
        ForexApplication.getInstance2().getSocialManager().getSocialBanners().fetchGroups(GroupApi.GroupListType.PRIVATE, CommonParams.getAuthToken()) ;
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadUserProfileById(CommonParams.getAuthToken()) ;
    }
}
