/*
 * Shows the price alerts of the logged-in account in a pull-to-refresh list, with each row showing
 * a symbol name, a price and a reformatted time. Data arrives through the position data's event
 * bus: reload shows the progress bar and requests the alerts, and onEvent replaces the rows on the
 * UI thread. onResume seeds the list from cached alerts when it is empty, registers for events and
 * reloads if the page is visible; onPause unregisters. setUserVisibleHint tracks whether the pager
 * is showing this page and reloads when it becomes visible. Tapping a row opens a detail view for
 * that row's symbol.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.alert.AlertItem;
import com.gallerex.core.manager.data.alert.AlertList;
import com.gallerex.core.manager.data.alert.AlertManager;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.AppResources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Notification_Alert extends BaseFragment {

	/**
	 * Caches a row's views and its symbol code; it is stored as the row's tag so the click handler
	 * can read the code back.
	 */
	static class ViewHolder {
		ImageView m_imgTime;
		TextView m_tvSymbol;
		TextView m_tvPrice;
		TextView m_tvTime;

		String m_code;
	}

	class AlertAdapter extends ArrayAdapter<AlertItem> {

		public AlertAdapter(Context context, List<AlertItem> values) {
			super(context, 0, values);
		}

		/**
		 * Fills a row for the given position, relying on a holder already set as its tag by
		 * getView.
		 */
		private void fill(View row, int position) {

			AlertItem alertItem = getItem(position);
			ViewHolder holder = (ViewHolder) row.getTag();
            SymbolInfo info = DataManager2.getInstance().getTradeData()
            .getSymbol(alertItem.getSymbol());
            // Shows the symbol's display name when the trade data knows it; otherwise the raw
            // symbol code.
            holder.m_tvSymbol.setText(info != null ? info.getName() : alertItem.getSymbol());
            holder.m_tvPrice.setText(alertItem.getPrice());
            holder.m_code = alertItem.getSymbol();

            String time = alertItem.getDatetime();
            try
            {
                // Turns a "yyyy-MM-dd HH:mm:ss" string into "MM/dd HH:mm"; if parsing throws,
                // including on null, the original string is shown unchanged.
                time = m_formatOut.format(m_formatIn.parse(time));
            }
            catch (Exception e)
            {
            }
            holder.m_tvTime.setText(time);
		}

        /**
         * Shared by every row of this adapter and only used from getView on the UI thread.
         */
        private SimpleDateFormat m_formatOut = new SimpleDateFormat("MM/dd HH:mm");
        private SimpleDateFormat m_formatIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;

			// A null convertView means a new row; recycled rows keep their holder tag and skip the
			// lookups.
			if (row == null) {
				LayoutInflater inflater = LayoutInflater.from(parent
						.getContext());
				row = inflater.inflate(AppResources.Layout.notification_alert_row, null);

				ViewHolder holder = new ViewHolder();
				holder.m_imgTime = (ImageView) row
						.findViewById(AppResources.Id.notification_alert_row_img_time);
				holder.m_tvSymbol = (TextView) row
						.findViewById(AppResources.Id.notification_alert_row_tv_symbol);
				holder.m_tvPrice = (TextView) row
						.findViewById(AppResources.Id.notification_alert_row_tv_price);
				holder.m_tvTime = (TextView) row
						.findViewById(AppResources.Id.notification_alert_row_tv_time);

				row.setTag(holder);
			}

			// Runs for both new and recycled rows, so every field must be overwritten here.
			fill(row, position);

			return row;
		}
	}

	/**
	 * The adapter is built on this same list, so its clear and addAll change it and its size
	 * reflects what the list shows.
	 */
	private ArrayList<AlertItem> m_AlertList = new ArrayList<AlertItem>();
	private ListView m_listView;
	private SwipeRefreshLayout m_swipeContainer;
	private ProgressBar m_progressBar;

	private AlertAdapter m_adapter;

    /**
     * Starts true so the first onResume reloads even before any visibility hint arrives.
     */
    private boolean m_bInViewPager = true;

    private void hideLoading() {
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    private void showLoading() {
        m_progressBar.setVisibility(View.VISIBLE);
    }

	@Override
	public void loginOK() {
	}

	@Override
	public View getTitleBar() {
		return null;
	}

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.isAlone = true;
    }

	private void reload() {
        showLoading();
        // Only starts the request; the result is delivered later through onEvent.
        DataManager2.getInstance().getPositionData().requestPriceAlerts(AlertManager.AlertAction.SEND);
	}

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rv = inflater.inflate(AppResources.Layout.notification_alerts, container, false);
		m_swipeContainer = (SwipeRefreshLayout)rv.findViewById(AppResources.Id.swipe_container);
		m_listView = (ListView) rv.findViewById(AppResources.Id.notification_alert_list);
        m_progressBar =
            (ProgressBar) rv.findViewById(AppResources.Id.notification_alert_progressBar);
		
		m_listView.setDivider(null);
		m_listView.setDividerHeight(0);
		m_listView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ViewHolder holder = (ViewHolder) view.getTag();
                        // Rows without a holder or a symbol code are ignored.
                        if (holder == null)
                        {
                            return;
                        }
                        if (holder.m_code == null)
                        {
                            return;
                        }

						SymbolInfo info = DataManager2.getInstance().getTradeData()
								.getSymbol(holder.m_code);
						if (info != null) {
							Bundle bundle = new Bundle();
							bundle.putString("symbolid", info.getCode());
							bundle.putBoolean("QuoteDetail Can Change Symbol",
									false);
							// open the quote detail page for the alert's symbol
							BaseApplication
									.getInstance()
									.getServiceManager()
                            .openViewAt(
                           		80005,
                                bundle,
                                false);
						}

					}
				});
		m_adapter = new AlertAdapter(this.getActivity(), m_AlertList);
		m_listView.setAdapter(m_adapter);
		LinearLayout emptyElement = (LinearLayout) rv
				.findViewById(android.R.id.empty);
		// The empty-state layout is shown in place of the list while it has no rows.
		m_listView.setEmptyView(emptyElement);
		m_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				reload();
                // The spinner is turned off again in onEvent once the response arrives.
                m_swipeContainer.setRefreshing(true);
			}
		});

		return rv;
	}

	/**
	 * Called by the event bus, possibly off the UI thread, so the work is posted to the activity;
	 * with no activity attached the event is dropped.
	 */
	public void onEvent(final AlertList.AlertListEvent pEvent) {
		final AlertList alertList = pEvent.alertList;
		final Activity activity = this.getActivity();
		if (activity != null)
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_swipeContainer.setRefreshing(false);

				// A failed status or null list leaves the current rows in place, while the spinner
				// and progress bar are still turned off.
				if (pEvent.status == CommonParams.ResultStatus.SUCCESS && alertList != null) {
					m_adapter.clear();
					m_adapter.addAll(alertList.getAlerts());
				}

                hideLoading();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the register call in onResume, so events are only handled while this page is
		// resumed.
		DataManager2.getInstance().getPositionData().getEventBus().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (DataManager2.getInstance().getAccountData().isLoggedIn()) {

			AlertList alertList = DataManager2.getInstance().getPositionData().getSendAlerts();
			// Seeds from the cached alerts only when the list is empty, so a resume does not add
			// the same alerts twice.
			if (m_AlertList.size() == 0 && alertList != null)
			{
				m_adapter.addAll(alertList.getAlerts());
			}

			DataManager2.getInstance().getPositionData().getEventBus().register(this);

			// Reloads only while the pager reports this page as visible.
			if (m_bInViewPager)
			{
				reload();
			}
		}
	}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (DataManager2.getInstance().getAccountData().isLoggedIn())
        {
			// Visibility is only tracked while logged in; otherwise the flag keeps its last value.
			m_bInViewPager = isVisibleToUser;
			// Before onCreateView the view is null, so the reload is left to onResume.
			if (isVisibleToUser && getView() != null)
			{
				reload();
			}
        }
    }
}
