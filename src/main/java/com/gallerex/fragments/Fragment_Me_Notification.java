/*
 * Shows a screen of notification options, each a titled row with an on/off image switch whose
 * state lives only in memory. onCreateView fills m_arrSettings once with two options from string
 * resources, all off, then binds a ListView whose adapter shares that same list instance. Tapping
 * a row's switch calls switchImgClick, which flips that row's flag in the shared list and asks the
 * adapter to redraw, so getView picks the on or off drawable from the flag. The title bar is built
 * on its own in getTitleBar, with both its buttons hidden.
 */
package com.gallerex.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.forex.AppResources;

import java.util.ArrayList;

public class Fragment_Me_Notification extends BaseFragment {

	/* ui */
	private ListView m_listView;
	/* data */
	private ArrayList<Setting> m_arrSettings = new ArrayList<Setting>();
	/* adapter */
	private NotificationAdapter m_adapter;

	@Override
	public View getTitleBar() {
		
		// Since fl is passed as the root, inflate attaches the title_bar layout to fl and returns
		// fl, so the lookups below search inside fl.
		FrameLayout fl = new FrameLayout(getActivity());
		fl.setBackgroundColor(Color.BLACK);
		FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.setLayoutParams(fllp);

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View v1 = inflater.inflate(AppResources.Layout.title_bar, fl);
		FDTTextView textView1 = (FDTTextView) v1.findViewById(AppResources.Id.textView1);
		textView1 .setText(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_notification_main_title));

		Button leftButton = (Button) v1.findViewById(AppResources.Id.button1);
		// INVISIBLE rather than GONE keeps both buttons' space in the layout while hiding them.
		leftButton.setVisibility(View.INVISIBLE);
		Button rightButton = (Button) v1.findViewById(AppResources.Id.button2);
		rightButton.setVisibility(View.INVISIBLE);
		return fl;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(AppResources.Layout.me_notification_main, container, false);
		// m_arrSettings is a field that outlives the view, so when the view is rebuilt on the same
		// fragment this check stops the options being appended a second time, and their flags keep
		// their values.
		if (m_arrSettings.isEmpty()) {
			initData();
		}
		// Runs on every view creation because each new view needs its own ListView bound to the
		// adapter.
		initListView(v);
		return v;
	}

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

    @Override
	public void onStart() {
		super.onStart();
	}

    @Override
	public void onStop() {
		super.onStop();
	}

    @Override
	public void onResume() {
		super.onResume();
	}

    @Override
	public void onPause() {
		super.onPause();
	}

    @Override
	public void onDestroy() {
		super.onDestroy();
	}

    @Override
	public void onDestroyView() {
		super.onDestroyView();
	}

    @Override
	public void onDetach() {
		super.onDetach();
	}

    @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void loginOK() {

	}

	/* init data for listview */
	private void initData() {
		// Array order fixes row positions: price alert is row 0 and exceptional alert is row 1,
		// the index switchImgClick later uses.
		String[] strTitles = {
				BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_notification_option_price_alert),
				BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_notification_option_exeptional_alert),
		};
		
		for(String strTitle : strTitles) {
			Setting setting = new Setting();
			setting.m_strTitle = strTitle;
			setting.m_boleanSwitch = false;
			m_arrSettings.add(setting);
		}
		
	}

	/* init listview */
	private void initListView(View v) {
		m_listView = (ListView) v.findViewById(AppResources.Id.me_notification_listview);
		// The adapter holds this same list, not a copy, so flag changes made in switchImgClick
		// show up in getView.
		m_adapter = new NotificationAdapter(getActivity(), m_arrSettings);
		m_listView.setAdapter(m_adapter);
	}

	/* adapter */
	private class NotificationAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<Setting> mData = new ArrayList<Setting>();

		public NotificationAdapter(Context context, ArrayList<Setting> data) {
			mInflater = LayoutInflater.from(context);
			mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int arg0) {
			// No item or id is offered to callers; getView reads mData directly by position.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup container) {
			// convertView is ignored, so every call inflates a fresh row; with a null root the
			// row's own root layout params are not applied.
			View row_view = mInflater.inflate(AppResources.Layout.me_notification_row, null);
			FDTTextView title = (FDTTextView) row_view.findViewById(AppResources.Id.me_notification_fdttv_title);
			ImageView switchButton = (ImageView) row_view.findViewById(AppResources.Id.me_notification_fdttv_switch);
		
			Setting setting = mData.get(position);
			title.setText(setting.m_strTitle);
			
			if(setting.m_boleanSwitch) {
				switchButton.setImageResource(AppResources.drawable.me_notification_on);
			} else {
				switchButton.setImageResource(AppResources.drawable.me_notification_off);
			}
			
			// position is captured per row; e.g. tapping row 1 while off calls switchImgClick(1),
			// which sets it true, and the redraw shows me_notification_on.
			switchButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switchImgClick(position);
				}
			});
			
			return row_view;
		}
	}
	
	/* toggles the switch of the setting at the given row */
	private void switchImgClick(int index) {
		Setting setting = m_arrSettings.get(index);
		// The two branches together invert the flag.
		if(!setting.m_boleanSwitch) {
			setting.m_boleanSwitch = true;
		} else if(setting.m_boleanSwitch) {
			setting.m_boleanSwitch = false;
		}
		// The image is only chosen in getView, so without this call the row would keep showing its
		// old state.
		m_adapter.notifyDataSetChanged();
	}
	
	/* one notification option: title and on/off state */
	private class Setting {
		/**
		 * m_strTitle is the row text; m_boleanSwitch true selects the on drawable and false the
		 * off drawable.
		 */
		public String m_strTitle;
		public boolean m_boleanSwitch;
	}
}
