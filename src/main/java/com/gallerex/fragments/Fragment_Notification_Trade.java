/*
 * Shows the trade alerts of a logged-in account as a list and refreshes it on resume, when the
 * page becomes visible and on pull-to-refresh. Every refresh goes through reload, which shows the
 * progress bar and asks the position data for trade alerts. The answer arrives later as an
 * AlertListEvent on that data's event bus, and onEvent applies it on the UI thread, replacing the
 * adapter contents and stopping both spinners. The fragment listens on that bus only between
 * onResume and onPause, so replies that come while it is paused are not applied.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.alert.AlertItem;
import com.gallerex.core.manager.data.alert.AlertList;
import com.gallerex.core.manager.data.alert.AlertManager;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.AppResources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Fragment_Notification_Trade extends BaseFragment
{
    private ListView m_listView = null;
    private ProgressBar m_progressBar = null;
    /**
     * Backing list handed to the adapter in onCreateView, so the adapter's clear and addAll change
     * it; onResume reads its size to tell whether any alerts are shown yet.
     */
    private ArrayList<AlertItem> m_AlertList = new ArrayList<AlertItem>();
    private TradeAdapter m_adapter = null;
    /**
     * Last visibility hint from the pager. It starts true so a fragment that never gets a hint
     * still reloads on resume, and it is only updated while logged in.
     */
    private boolean m_bInViewPager = true;
    
    private SwipeRefreshLayout m_swipeContainer = null;
    
    @Override
    public void loginOK()
    {
    }
    
    @Override
    public View getTitleBar()
    {
        return null;
    }
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        isAlone = true;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        
        View rootView = inflater.inflate(AppResources.Layout.notification_trades, container, false);
        m_swipeContainer = (SwipeRefreshLayout)rootView.findViewById(AppResources.Id.swipe_container);
        
        m_listView = (ListView)rootView.findViewById(AppResources.Id.notification_trade_list);
        m_progressBar = (ProgressBar)rootView.findViewById(AppResources.Id.notification_trade_progressBar);
        
        m_listView.setDivider(null);
        m_listView.setDividerHeight(0);
        m_adapter = new TradeAdapter(getActivity(), m_AlertList);
        m_listView.setAdapter(m_adapter);
        
        // The ListView shows this panel instead of rows while the adapter holds no items.
        LinearLayout empty = (LinearLayout)rootView.findViewById(android.R.id.empty);
        m_listView.setEmptyView(empty);
        
        // Pull-to-refresh reuses reload; the swipe spinner is stopped again in onEvent, whatever
        // status the reply has.
        m_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                reload();
                
                m_swipeContainer.setRefreshing(true);
            }
        });
        return rootView;
    }
    
    /**
     * Event-bus handler for replies to requestTradeAlerts. The UI work is posted with
     * runOnUiThread, and the event is dropped if the fragment has no activity. Alerts are applied
     * only for a SUCCESS reply with a non-null list of TRADE kind. Any other reply still stops the
     * spinners and hides the progress bar, so a failed request leaves the old rows in place.
     */
    public void onEvent(final AlertList.AlertListEvent pEvent)
    {
        final AlertList alertList = pEvent.alertList;
        Activity activity = getActivity();
        if(activity!= null){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                m_swipeContainer.setRefreshing(false);
                if (pEvent.status == CommonParams.ResultStatus.SUCCESS && alertList != null
                        && alertList.getKind() == AlertManager.AlertKind.TRADE)
                {
                    // Clearing first makes the reply replace the list instead of appending to it.
                    m_adapter.clear();
                    m_adapter.addAll(alertList.getAlerts());
                }
                hideLoading();
                
            }
        });}
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the register call in onResume.
        DataManager2.getInstance().getPositionData().getEventBus().unregister(this);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        // While logged out nothing is loaded and the fragment is not registered on the bus.
        if (!DataManager2.getInstance().getAccountData().isLoggedIn())
            return;
        
        AlertList alertList = DataManager2.getInstance().getPositionData().getTradeAlerts();
        // Cached alerts are shown at once only while the list is empty, so a list that is already
        // filled does not get duplicates; the reload below then replaces them.
        if (m_AlertList.size() == 0 && alertList != null)
        {
            m_adapter.addAll(alertList.getAlerts());
        }
        // Registering before reload means the reply cannot come back before the fragment is
        // listening.
        DataManager2.getInstance().getPositionData().getEventBus().register(this);
        // When the last hint said the page is hidden, resuming does not reload; the next visible
        // hint does.
        if (m_bInViewPager){
            reload();
        }
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        
        if (!DataManager2.getInstance().getAccountData().isLoggedIn())
            return;
        
        m_bInViewPager = isVisibleToUser;
        // getView is null before onCreateView, and reload needs the progress bar made there. A
        // hint that arrives earlier only records visibility, and onResume then does the load.
        if (isVisibleToUser && getView() != null)
        {
            reload();
        }
    }
    
    private void showLoading()
    {
        m_progressBar.setVisibility(View.VISIBLE);
    }
    
    private void hideLoading()
    {
        m_progressBar.setVisibility(View.INVISIBLE);
    }
    
    private void reload()
    {
        showLoading();
        DataManager2.getInstance().getPositionData().requestTradeAlerts();
    }
    
    /**
     * Row subviews looked up once per inflated row in getView and kept as the row's tag, so
     * recycled rows skip findViewById.
     */
    static class ViewHolder
    {
        ImageView m_imgTime;
        View m_vStopLoss;
        TextView m_tvSymbol;
        TextView m_tvBuySell;
        TextView m_tvQty;
        TextView m_tvPrice;
        TextView m_tvTime;
    }
    
    class TradeAdapter extends ArrayAdapter<AlertItem>
    {
        /**
         * Datetimes are parsed with m_formatIn and shown with m_formatOut, dropping the year and
         * seconds. Both formatters use the default time zone, so the hour is not shifted.
         */
        private SimpleDateFormat m_formatOut = new SimpleDateFormat("MM/dd HH:mm");
        private SimpleDateFormat m_formatIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        public TradeAdapter(Context context, List<AlertItem> objects)
        {
            super(context, 0, objects);
        }
        
        /**
         * Binds one alert to a row. The symbol falls back to the raw symbol id when the trade data
         * does not know it. The time falls back to the raw string when parsing fails, and a null
         * string is caught the same way. The sign of the quantity picks the buy or sell label and
         * colour.
         */
        private void fill(View view, int position)
        {
            final AlertItem tAlert = getItem(position);
            ViewHolder holder = (ViewHolder)view.getTag();
            SymbolInfo symbol = DataManager2.getInstance().getTradeData().getSymbol(tAlert.getSymbol());
            holder.m_tvSymbol.setText(symbol != null ? symbol.getName() : tAlert.getSymbol());
            holder.m_tvPrice.setText(tAlert.getPrice());
            String date = tAlert.getDatetime();
            try
            {
                Date d = m_formatIn.parse(date);
                date = m_formatOut.format(d);
            }
            catch (Exception e)
            {
            }
            holder.m_tvTime.setText(date);
            String qty = tAlert.getQuantity();
            // A negative quantity marks a sell
            if (qty != null && qty.startsWith("-"))
            {
                holder.m_tvBuySell.setTextColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_sell));
                holder.m_tvBuySell.setText(AppResources.StringIds.notification_trade_sell);
            }
            else
            {
                holder.m_tvBuySell.setTextColor(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_buy));
                holder.m_tvBuySell.setText(AppResources.StringIds.notification_trade_buy);
            }
            // A null or empty quantity becomes "0" before parseLong. The sign stays in the string,
            // so a sell of "-5000" is parsed as -5000 and formatted with its minus.
            String tempQty = qty == null || qty.equals("") ? "0" : qty;
            String tempStr = AppUtils.formatKiloValue(Long.parseLong(tempQty), 2);
            // The position unit is appended only when the symbol is known.
            holder.m_tvQty.setText(symbol != null ? tempStr + symbol.getMarket().getOrder().getPositionUnit() : tempStr);
            
            // The marker is shown only for STOPLOSS. INVISIBLE keeps its space, so rows stay
            // aligned.
            if (tAlert.getReason() == Order.OrderReason.STOPLOSS)
            {
                holder.m_vStopLoss.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.m_vStopLoss.setVisibility(View.INVISIBLE);
            }
            
            // The listener is set again on every fill because rows are recycled, and the captured
            // tAlert must be the one for this position. The click opens view 80005 with the
            // alert's symbol and the change-symbol flag set to false.
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Bundle args = new Bundle();
                    args.putString("symbolid", tAlert.getSymbol());
                    args.putBoolean("QuoteDetail Can Change Symbol", false);
                    BaseApplication.getInstance().getServiceManager().openViewAt(80005, args, false);
                }
            });
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            if (view == null)
            {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // With a null parent, the layout_* attributes on the row's root are not applied.
                view = inflater.inflate(AppResources.Layout.notification_trade_row, null);
                
                ViewHolder viewHolder = new ViewHolder();
                
                viewHolder.m_imgTime = (ImageView)view.findViewById(AppResources.Id.notification_trade_row_img_time);
                viewHolder.m_vStopLoss = view.findViewById(AppResources.Id.notification_trade_row_panel_stoploss);
                viewHolder.m_tvSymbol = (TextView)view.findViewById(AppResources.Id.notification_trade_row_tv_symbol);
                viewHolder.m_tvBuySell = (TextView)view.findViewById(AppResources.Id.notification_trade_row_tv_buy_sell);
                viewHolder.m_tvQty = (TextView)view.findViewById(AppResources.Id.notification_trade_row_tv_qty);
                viewHolder.m_tvPrice = (TextView)view.findViewById(AppResources.Id.notification_trade_row_tv_price);
                viewHolder.m_tvTime = (TextView)view.findViewById(AppResources.Id.notification_trade_row_tv_time);
                view.setTag(viewHolder);
            }
            // fill runs for both new and recycled rows, so every text, colour and visibility it
            // touches is set on both branches to overwrite what the previous alert left.
            fill(view, position);
            return view;
        }
    }
}
