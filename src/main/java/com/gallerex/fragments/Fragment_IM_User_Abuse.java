/*
 * Shows a single-choice list of abuse reasons for the IM user passed in the fragment arguments,
 * and sends the chosen reason as a report. onCreate reads the user, onCreateView inflates the
 * list, and init fills five localized reasons and wires row selection. getTitleBar builds a back
 * button and a submit button that starts disabled. Submitting hands the user and reason to the
 * group manager. The outcome comes back later as an AbuseUserEvent on the group manager's event
 * bus, which the fragment listens to only between onResume and onPause; a matching success
 * navigates back and a failure shows a toast.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.AppResources;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.IMGroupManager;

import java.util.ArrayList;

public class Fragment_IM_User_Abuse extends BaseFragment
{
    /**
     * Argument key under which callers store the serializable IMUser being reported; onCreate
     * reads it without a null check, so the arguments bundle must exist.
     */
    public static final String EXTRA_USER           = "extra_user";

    private AbuseAdapter       m_adapter;
    private ListView           m_listview;
    /**
     * Assigned in getTitleBar, not in onCreateView, so it can still be null when a list row is
     * tapped.
     */
    private TextView           m_submitView;
    /**
     * Reason strings in display order; an adapter position indexes straight into this list, and
     * the string at the selected position is what gets reported.
     */
    private ArrayList<String>  m_abuseReasons;
    private IMUser             m_user;

    /**
     * Must run after m_listview is found; the reasons are filled before the adapter is attached so
     * getCount returns all five on the first layout.
     */
    private void init()
    {
        Activity home = getActivity();
        m_abuseReasons = new ArrayList<String>();
        m_abuseReasons.add(home.getString(AppResources.StringIds.im_user_report_item_porn));
        m_abuseReasons.add(home.getString(AppResources.StringIds.im_user_report_item_scam));
        m_abuseReasons.add(home.getString(AppResources.StringIds.im_user_report_item_spam));
        m_abuseReasons.add(home.getString(AppResources.StringIds.im_user_report_item_sensitive));
        m_abuseReasons.add(home.getString(AppResources.StringIds.im_user_report_item_copyright));
        
        m_adapter = new AbuseAdapter();
        m_listview.setAdapter(m_adapter);
        // The list click listener is the only place that enables submit, so a valid selection
        // exists whenever submit can be pressed.
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                m_adapter.setSelection(i);
                if(m_submitView != null)
                {
                    m_submitView.setEnabled(true);
                }
            }
        });
    }
    
    @Override
    public View getTitleBar()
    {
        // inflate with a non-null root attaches the title layout to this FrameLayout and returns
        // the root, so the lookups below search inside the wrapper that is returned.
        FrameLayout layout = new FrameLayout(this.getActivity());
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        View view = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar_text, layout);

        ImageView left = (ImageView) view.findViewById(AppResources.Id.title_bar_img_title_left);
        left.setVisibility(View.VISIBLE);
        left.setImageResource(AppResources.drawable.btn_search_back);
        left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });

        TextView title = (TextView) view.findViewById(AppResources.Id.title_bar_tv_title);;
        title.setText(AppResources.StringIds.im_user_report_title);
        
        m_submitView = (TextView) view.findViewById(AppResources.Id.title_bar_tv_right);
        // Nothing is selected yet (the adapter's selection is -1), so submit stays disabled until
        // a row is tapped.
        m_submitView.setEnabled(false);
        m_submitView.setText(AppResources.StringIds.im_user_report_submit);
        m_submitView.setVisibility(View.VISIBLE);
        m_submitView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // getSelection is -1 until a row is tapped; this relies on submit having been
                // enabled only by a row click.
                String reason = m_adapter.getItem(m_adapter.getSelection());
                // The report is asynchronous; its result is handled in onEvent, not here.
                ForexApplication.getInstance2().getImManager().getGroupManager().reportUser(m_user,reason);
            }
        });

        return layout;
    }

    @Override
    public void loginOK()
    {
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The cast requires the value stored under EXTRA_USER to be an IMUser; m_user is later
        // used in onEvent without a null check.
        m_user = (IMUser) getArguments().getSerializable(EXTRA_USER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	// attachToRoot is false because the fragment manager adds the returned view to the
    	// container itself.
    	View view = inflater.inflate(AppResources.Layout.im_user_abuse, container, false);
    	
        m_listview = (ListView) view.findViewById(AppResources.Id.abuse_listview);
        
        init();
        return view;
    }

    /**
     * Renders m_abuseReasons as rows with a single selected position tracked in m_selection.
     */
    private class AbuseAdapter extends BaseAdapter
    {
        /**
         * -1 means no row is selected, so every row shows the unselected icon.
         */
        private int    m_selection = -1;

        @Override
        public int getCount()
        {
            return m_abuseReasons!=null?m_abuseReasons.size():0;
        }

        @Override
        public String getItem(int i)
        {
            return m_abuseReasons.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // Every row reports id 0; the click listener works with the position, not the id.
            return 0;
        }

        public int getSelection()
        {
            return m_selection;
        }
        
        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            ViewHolder holder;
            // Row views are recycled; the ViewHolder cached in the view tag avoids repeating
            // findViewById on reuse.
            if (view == null)
            {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.Layout.im_user_abuse_item, viewGroup, false);
                holder = new ViewHolder();
                holder.m_selectState = (ImageView) view.findViewById(AppResources.Id.select_state);
                holder.m_reasonDesp = (TextView) view.findViewById(AppResources.Id.reason_desp);
                holder.m_line = view.findViewById(AppResources.Id.line);
                view.setTag(holder);
            } else
            {
                holder = (ViewHolder) view.getTag();
            }
            holder.m_reasonDesp.setText(getItem(i));
            // Both icon branches are needed because a recycled view may still show the previous
            // row's selection state.
            if ( i == m_selection)
            {
                holder.m_selectState.setImageResource(AppResources.drawable.select_done);
            } else
            {
                holder.m_selectState.setImageResource(AppResources.drawable.select01);
            }
            
            // Hides the divider under the last row only; with five reasons, position 4 hides its
            // line and positions 0 to 3 show theirs, and the else branch resets recycled views.
            if(i == getCount()-1)
            {
                holder.m_line.setVisibility(View.GONE);
            }
            else
            {
                holder.m_line.setVisibility(View.VISIBLE);
            }
            
            return view;
        }

        public void setSelection(int selection)
        {
            // Tapping the already selected row changes nothing and skips the redraw.
            if (selection != m_selection)
            {
                m_selection = selection;
                notifyDataSetChanged();
            }
        }
    }
    
    private class ViewHolder
    {
        public ImageView m_selectState;
        public TextView  m_reasonDesp;
        public View      m_line;
    }

    /**
     * Delivered by the group manager's event bus while registered; results for other users are
     * ignored.
     */
    public void onEvent(IMGroupManager.AbuseUserEvent event)
    {
        if( m_user.userid.equals(event.userId))
        {
            if(event.success)
            {
                BaseApplication.getInstance().getServiceManager().goBack();
            }
            else
            {
                FragmentActivity activity = getActivity();
                if(activity != null)
                {
                    Toast.makeText(activity,AppResources.StringIds.im_user_report_error,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Unregistering here means results that arrive while paused are not delivered to this
        // fragment.
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().register(this);
    }
}
