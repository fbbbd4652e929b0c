/*
 * Shows the signed-in trading account: summary figures, counts of orders, trades, closed positions
 * and alerts, and a sortable list of symbols that hold an open position, each row with live quote
 * and profit cells. Every list row lives in m_SortTable under its symbol code, and the list view
 * is bound to that table, so a row's index in the table is the row redrawn on screen. reload
 * builds the rows and subscribes to quotes, while clearAllPosition removes them and unsubscribes.
 * Bus events from the account, trade data, symbols and connection arrive through the onEvent
 * methods and are moved to the UI thread before any view is touched. onResume and
 * setUserVisibleHint start a reload, and onPause and hiding undo the bus registrations.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.common.SortedCache;
import com.gallerex.common.UpdateResult;
import com.gallerex.common.net.NetChangeEvent;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.control.ListView.FDTListView;
import com.gallerex.control.ListView.LvData;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.alert.AlertList;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.chart.SubscribeQuoteTypes;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.PositionRecord;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.core.manager.data.position.ClosedPositionCache;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class Fragment_Me_Account extends BaseFragment 
{
	/**
	 * Carries one account snapshot onto the UI thread and applies it to the cash figures first and
	 * the P/L figures second.
	 */
	private class AccountReportRunnable implements Runnable
	{
		AccountData m_AccountReport;
		
		public AccountReportRunnable ( AccountData p_AccountReport )
		{
			this.m_AccountReport = p_AccountReport;
		}
		
		@Override
		public void run ()
		{
			updateCash ( this.m_AccountReport );
			// updatePL also writes the equity string into the account value view, so both calls
			// leave that view with the same text.
			updatePL ( this.m_AccountReport );
		}
	}
	
	/**
	 * Applies one instrument-list change on the UI thread, choosing the row work by the update
	 * mode carried in the UpdateResult.
	 */
	private class PositionRunnable implements Runnable
	{
		UpdateResult<SymbolInfo> m_status;
	
		public PositionRunnable ( UpdateResult<SymbolInfo> p_status )
		{
			this.m_status = p_status;
		}
	
		@Override
		public void run()
		{
			switch ( this.m_status.updateMode )
			{
				// Drops every row, with its quote subscription and symbol registration, and
				// rebuilds from the current account; if there is no current account the rows are
				// left as they are.
				case REFRESH:
				{
					AccountData l_Report = ForexApplication.getInstance2 ().getDataManager ().getMarketData ().getCurrentAccount ();
		
					if ( l_Report != null )
					{
						clearAllPosition ();
						initPosition ( l_Report );
						m_FDTListView.notifyDataSetChanged ();
					}
				}
				break;
				// INSERT has no break, so it falls through into UPDATE: a newly inserted row gets
				// its position, P/L and price cells filled and is redrawn in the same pass.
				case INSERT:
				{
					insertSymbolPosition ( this.m_status.value );
				}
				case UPDATE:
				{
					updateSymbolPosition ( this.m_status.value );

					// The row is looked up by symbol code because the table's sort order decides
					// which list index shows it.
					if ( this.m_status.value != null )
					{
						int l_SymbolIndex = m_SortTable.indexOfKey ( this.m_status.value.getCode ( ) );
						m_FDTListView.updateRow ( l_SymbolIndex );
					}
				}
				break;
				// Removing a row shifts the later indexes, so the whole list is refreshed instead
				// of one row.
				case DELETE:
				{
					deleteSymbolPosition ( this.m_status.value );
					m_FDTListView.notifyDataSetChanged ( );
				}
				break;
				case CLEAR:
		
					clearAllPosition ();
					m_FDTListView.notifyDataSetChanged ();
					break;
			}
			// Whatever the mode, the column header row is hidden once the table has no rows.
			setTableTitleVisibility ( m_SortTable.size () > 0 );
		}
	}

	/**
	 * Copies fresh quote text and colours for the given field IDs from a symbol into its list row,
	 * then redraws that row, all on the UI thread.
	 */
	private class QuoteRunnable implements Runnable
	{
		SymbolInfo m_Symbol;
		Set<Integer> m_FieldIDs;
		
		public QuoteRunnable ( SymbolInfo p_Symbol, Set<Integer> p_FieldIDs )
		{
			this.m_Symbol = p_Symbol;
			this.m_FieldIDs = p_FieldIDs;
		}
		
		@Override
		public void run()
		{
			String l_SymbolCode = this.m_Symbol.getCode ();
			HashMap<Integer, LvData> l_ListRow = m_SortTable.get ( l_SymbolCode );
			int l_SymbolIndex = m_SortTable.indexOfKey ( l_SymbolCode );
			
			if ( l_ListRow != null )
			{
				// Only field IDs that the row holds are written. A row built by
				// insertSymbolPosition holds quote field 31 beside its negative cells, so any
				// other quote ID in the set is skipped.
				for ( Integer i_FieldID : this.m_FieldIDs )
				{
					LvData l_LvData = l_ListRow.get ( i_FieldID );
					if ( l_LvData != null )
					{
						l_LvData.m_FDT_TV_text = this.m_Symbol.getQuote ( i_FieldID );
						
						// The text colour is replaced only when the symbol supplies one, while the
						// background colour is always overwritten.
						if ( this.m_Symbol.getColor ( i_FieldID ) != null )
						{
							l_LvData.m_FDT_TV_text_color = this.m_Symbol.getColor ( i_FieldID ).getColor ( );
						}
						
						l_LvData.m_FDT_TV_Bgcolor = this.m_Symbol.getBgColor ( i_FieldID ).getColor ( );
					}
				}
			}
			if ( m_FDTListView != null )
			{
				// Redraws just this symbol's row at its current table index, not the whole list.
				m_FDTListView.updateRow ( l_SymbolIndex );
			}
		}
	}
	
	/**
	 * Shared by the P/L and position column headers. Each header cycles its own sort through
	 * high-to-low, low-to-high and back to NORMAL. Tapping the other header from any mode starts
	 * that header at high-to-low; for example, from PL_LOW2HIGH a tap on the position header gives
	 * POSITION_HIGH2LOW.
	 */
	private class TitleClickListener implements View.OnClickListener 
	{
		@Override
		public void onClick( View view )
		{
			if ( view == m_RlPLSort )
			{
				if ( m_CurrentSortMode == SortMode.PL_HIGH2LOW )
				{
					m_CurrentSortMode = SortMode.PL_LOW2HIGH;
				}
				else if ( m_CurrentSortMode == SortMode.PL_LOW2HIGH )
				{
					m_CurrentSortMode = SortMode.NORMAL;
				}
				else
				{
					m_CurrentSortMode = SortMode.PL_HIGH2LOW;
				}
			}
			else if ( view == m_RlPosSort )
			{
				if ( m_CurrentSortMode == SortMode.POSITION_HIGH2LOW )
				{
					m_CurrentSortMode = SortMode.POSITION_LOW2HIGH;
				}
				else if ( m_CurrentSortMode == SortMode.POSITION_LOW2HIGH )
				{
					m_CurrentSortMode = SortMode.NORMAL;
				}
				else
				{
					m_CurrentSortMode = SortMode.POSITION_HIGH2LOW;
				}
			}
			
			sort ( );
		}
	}

	/**
	 * The order applied to the position list. sort() maps each mode to one comparator and to the
	 * arrow icons shown on the two headers.
	 */
	public static enum SortMode
	{
		NORMAL,
		POSITION_HIGH2LOW,
		POSITION_LOW2HIGH,
		PL_HIGH2LOW,
		PL_LOW2HIGH
	}
	/**
	 * Receives every account snapshot that updateCash displays, letting a host react to the
	 * account value.
	 */
	public interface IMeAccount
	{
		public void onReceiveAccountValue ( AccountData p_Account );
	}

	/**
	 * Keys for the cells a row builds itself. They are negative, so they stay apart from the
	 * positive quote field IDs, such as 31, that share the same row map.
	 */
	private final static int POSITION_FIELD_ID = -9999;
	
	private final static int URLZ_PL_FIELD_ID = -8888;
	
	private final static int AVGPRICE_FIELD_ID = -7777;
	
	private final static int SYMBLO_NAME_FIELD_ID = -1111;
	
	private final static int SYMBLO_ID_FIELD_ID = -2222;
	
	private final static int SYMBOL_CODE_FIELD_ID = -1234;
	
	/**
	 * The six entry rows share one click listener, which tells them apart by view ID.
	 */
	private LinearLayout m_LlOrders, m_LlClosed, m_LlTrades, m_LlAlerts, m_LlConfiguration, m_LlPerformance;

	/**
	 * Created in onCreate; sort() installs one of them on m_SortTable for a single sort.
	 */
	private Comparator<HashMap<Integer, LvData>> m_SortNormal;
	private Comparator<HashMap<Integer, LvData>> m_SortPosLow2High;
	private Comparator<HashMap<Integer, LvData>> m_SortPosHigh2Low;
	private Comparator<HashMap<Integer, LvData>> m_SortPLLow2High;
	private Comparator<HashMap<Integer, LvData>> m_SortPLHigh2Low;
	
	//
	// Sort mode
	//
	private SortMode m_CurrentSortMode = SortMode.NORMAL;

	/**
	 * Central shared state: symbol code to row, where a row maps field ID to the LvData of one
	 * cell. The list view reads this table directly, so every change here must be followed by
	 * notifyDataSetChanged or updateRow.
	 */
	private SortedCache<String, HashMap<Integer, LvData>> m_SortTable;

	private FDTTextView m_OrdersCount, m_TradesCount, m_AlertsCount, m_ClosedPositionsCount;
	
	private ArrayList<Integer> m_ListAccountKeyCodes;
	
	/**
	 * Built on the first showToast call and reused afterwards.
	 */
	private Toast m_toast;
	
	private FDTTextView m_FDTTvDailyPL;
	
	private FDTTextView m_FDTTvRealizedPL;
	
	private FDTTextView m_FDTTvUnrealizedPL;
	
	private FDTTextView	m_TvAccountValue, m_TvCashValue, m_TvMarginValue;
	
	private FDTListView m_FDTListView;

	protected SubscribeQuoteTypes m_SubscribeQuoteObject;

	/**
	 * Tracks the last visibility hint from a pager. It starts true, so a fragment that is never
	 * placed in a pager still reloads in onResume.
	 */
	private boolean m_bInViewPager = true;
	
	private FDTTextView m_TvTitle;
	
	//title
	protected View m_RlPLSort;
	protected View m_RlPosSort;
	/**
	 * Shown while the connection manager does not allow access; toggled by checkIsLTSOnService.
	 */
	private View m_vUpdateMsg;
	/**
	 * Shown while the network is down; toggled by netChange, and a tap on it opens view 66664.
	 */
	private View m_vNoNetworkMsg;

	private ImageView m_ImgUpDownPos, m_ImgUpDownPL;
	/**
	 * Optional; set through setCallback and may be null.
	 */
	private IMeAccount m_callback;

	/**
	 * Column header row above the list; hidden while the table is empty.
	 */
	private View m_Title;

	/**
	 * Shows the update message while the connection manager refuses access and hides it otherwise.
	 * It does nothing before the view exists, and it posts the change to the session's UI thread
	 * because login events may not arrive there.
	 */
	private void checkIsLTSOnService ()
	{
		if ( getView () != null )
		{
			ConnectManager l_ConnectManager = ForexApplication.getInstance2 ().getConnectManager ();
			if ( l_ConnectManager.isAccessAllowed() )
			{
				BaseApplication.getInstance ().getSession ().runOnUiThread ( new Runnable ( )
				{
					@Override
					public void run ( )
					{
						m_vUpdateMsg.setVisibility ( View.GONE );
					}
				} );
			}
			else
			{
				BaseApplication.getInstance ().getSession ().runOnUiThread ( new Runnable ( )
				{
					@Override
					public void run ( )
					{
						m_vUpdateMsg.setVisibility ( View.VISIBLE );
					}
				} );
			}
		}
	}
	
	/**
	 * unSubscribeAllSymbol and unRegisterAllSymbolPosition both read the keys of m_SortTable, so
	 * they must run before the table is cleared, or no symbol would be unsubscribed or
	 * unregistered.
	 */
	private void clearAllPosition ()
	{		
		unSubscribeAllSymbol ();
		unRegisterAllSymbolPosition ();
		
		this.m_SortTable.clear();
	}

	/**
	 * Undoes what insertSymbolPosition set up for one symbol: it stops symbol events, cancels the
	 * quote subscription and drops the row.
	 */
	private void deleteSymbolPosition(SymbolInfo p_Symbol)
	{
		String l_SymbolCode = p_Symbol.getCode();
		
		p_Symbol.getEventBus().unregister(this);
		
		ArrayList<String> l_ListSymbol = new ArrayList<String>();
		l_ListSymbol.add(l_SymbolCode);
		
		// The code goes in the second argument, the reverse of the subscribe call in
		// insertSymbolPosition, which puts it in the first.
		ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(null, l_ListSymbol, m_SubscribeQuoteObject);
		
		this.m_SortTable.remove(l_SymbolCode);
	}
	
	/**
	 * Inflates the account layout, keeps references to its views, and wires the header sorting,
	 * row taps, entry rows and the no-network banner. It needs m_SortTable, which onCreate has
	 * already built.
	 */
	private View initAccountView ( LayoutInflater inflater )
	{
		View l_Layout = inflater.inflate ( AppResources.Layout.me_tab_account, null, false );
		m_vUpdateMsg = l_Layout.findViewById ( AppResources.Id.account_panel_update_msg );
		m_vNoNetworkMsg = l_Layout.findViewById ( AppResources.Id.me_account_panel_no_network_msg );
		
		m_RlPLSort = l_Layout.findViewById ( AppResources.Id.me_account_title_urlz_pl_container );
		
		m_RlPosSort = l_Layout.findViewById ( AppResources.Id.me_account_title_pos_container );
		
		m_ImgUpDownPL = (ImageView) l_Layout.findViewById ( AppResources.Id.me_account_img_title_urlz_pl );
		m_ImgUpDownPos = (ImageView) l_Layout.findViewById ( AppResources.Id.me_account_img_title_pos );
		
		m_vNoNetworkMsg.setOnClickListener ( new View.OnClickListener ( )
		{
			@Override
			public void onClick ( View v )
			{
				BaseApplication.getInstance ().getServiceManager ().openViewAt ( 66664, null, false );
			}
		} );
		
		// One listener serves both headers and tells them apart by comparing the clicked view with
		// the two fields.
		TitleClickListener l_TitleClickListener = new TitleClickListener();		
		this.m_RlPosSort.setOnClickListener(l_TitleClickListener);
		this.m_RlPLSort.setOnClickListener(l_TitleClickListener);
		
		m_FDTListView = (FDTListView)l_Layout.findViewById ( AppResources.Id.account_fDTListView1 );
		
		m_TvAccountValue = (FDTTextView)l_Layout.findViewById(AppResources.Id.account_tv_Account_Value_Data);
		m_TvCashValue = (FDTTextView)l_Layout.findViewById(AppResources.Id.account_tv_Cash_Value_Data);
		m_TvMarginValue = (FDTTextView)l_Layout.findViewById(AppResources.Id.account_tv_Margin_Value_Data);
		
		m_FDTTvDailyPL = (FDTTextView)l_Layout.findViewById(AppResources.Id.account_fdttv_Daily_PL_Data);
		m_FDTTvRealizedPL = (FDTTextView)l_Layout.findViewById(AppResources.Id.account_fdttv_Realized_PL_Data);
		m_FDTTvUnrealizedPL = (FDTTextView)l_Layout.findViewById(AppResources.Id.account_fdttv_Unrealized_PL_Data);
		
		m_OrdersCount = (FDTTextView) l_Layout.findViewById(AppResources.Id.account_tv_Orders_Count);		
		m_TradesCount = (FDTTextView) l_Layout.findViewById(AppResources.Id.account_tv_Trades_Count);		
		m_AlertsCount = (FDTTextView) l_Layout.findViewById(AppResources.Id.account_tv_Alerts_Count);
		m_ClosedPositionsCount = (FDTTextView) l_Layout.findViewById(AppResources.Id.account_tv_Closed_Positions_Count);
		
		final View left_Configuration_new = l_Layout.findViewById ( AppResources.Id.account_img_Configuration_New_img );
		// The dot flag is reset to false every time the view is built. The new badge stays visible
		// while the other flag reads true, which is its default, until the configuration entry is
		// tapped while logged in.
		PreferenceCache.getInstance().putPref("TradingAssistantShowDot", "false", StorageConstants.appTag);
		if ( PreferenceCache.getInstance().getPrefBoolean("TradingAssistantShowNew", StorageConstants.appTag, true))
		{
			left_Configuration_new.setVisibility ( View.VISIBLE );
		}
		
		// The list shows m_SortTable directly, so list position i is table entry i.
		this.m_FDTListView.setAllData ( m_SortTable );
		this.m_FDTListView.setOnItemClickListener( new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick ( AdapterView<?> adapter, View v, int position, long id )
			{
				String code = m_SortTable.getKeyAt ( position );
				
				if ( code != null )
				{
					// Fills an array by each key's table index so the codes come out in the order
					// shown on screen. The tapped code and that ordered list are passed to view
					// 80005.
					String []l_SymbolCodeString = new String[m_SortTable.size()]; 
					
					for ( String key : m_SortTable.keySet() )
					{
						int index = m_SortTable.indexOfKey(key);
						l_SymbolCodeString[index] = key;
					}
					
					ArrayList<String> l_ArrSymbolCode = new ArrayList<String>(Arrays.asList( l_SymbolCodeString ));
					
					Bundle l_DataBundle = new Bundle();
					l_DataBundle.putString("symbolid", m_SortTable.getKeyAt(position));
					l_DataBundle.putStringArrayList("Symbol Code Array", l_ArrSymbolCode);
					
					BaseApplication.getInstance().getServiceManager().openViewAt( 80005, l_DataBundle, false);
				}
			}
			
		});
		
		// While access is refused, every entry shows the updating toast and opens nothing;
		// otherwise the tapped view's ID selects the view to open.
		View.OnClickListener l = new View.OnClickListener ( )
		{
			@Override
			public void onClick ( View view )
			{
				if ( !ForexApplication.getInstance2 ().getConnectManager ().isAccessAllowed () )
				{
					showToast ( getString ( AppResources.StringIds.lts_updating ), false );
				}
				else
				{
					int id = view.getId ( );
					
					if ( id == AppResources.Id.account_ll_Orders )
					{
						BaseApplication.getInstance ().getServiceManager ().openViewAt ( 99970, null, false );
					}
					else if ( id == AppResources.Id.account_ll_Closed_Positions )
					{
						BaseApplication.getInstance ().getServiceManager ().openViewAt ( 99972, null, false );
					}
					else if ( id == AppResources.Id.account_ll_Trades )
					{
						BaseApplication.getInstance ().getServiceManager ().openViewAt ( 99971, null, false );
					}
					else if ( id == AppResources.Id.account_ll_Alerts )
					{
						BaseApplication.getInstance ().getServiceManager ().openViewAt ( 86006, null, false );
					}
					else if ( id == AppResources.Id.account_ll_Configuration )
					{
						// When logged in, the configuration entry clears the new badge for good
						// and opens its view. When not logged in, it opens view 70001 instead and
						// the badge stays.
						if ( ForexApplication.getInstance2 ().getDataManager ().getAccountData ().getLoginState ( ) == LoginManager.LoginState.LOGIN_OK )
						{	
							PreferenceCache.getInstance().putPref("TradingAssistantShowNew", "false", StorageConstants.appTag);
							view.findViewById ( AppResources.Id.account_img_Configuration_New_img ).setVisibility ( View.GONE );
							
							BaseApplication.getInstance ().getServiceManager().hideTransitionSafely();
							
							BaseApplication.getInstance().getServiceManager().openViewAt(99988, null, false);
						}
						else
						{
							BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
						}
					}
					else if ( id == AppResources.Id.account_ll_Performance )
					{
						BaseApplication.getInstance ().getServiceManager ().openViewAt ( 86012, null, false );
					}
				}
			}
		};
		
		m_LlOrders = (LinearLayout) l_Layout.findViewById(AppResources.Id.account_ll_Orders);
		m_LlClosed = (LinearLayout) l_Layout.findViewById(AppResources.Id.account_ll_Closed_Positions);
		m_LlTrades = (LinearLayout) l_Layout.findViewById(AppResources.Id.account_ll_Trades);
		m_LlAlerts = (LinearLayout) l_Layout.findViewById(AppResources.Id.account_ll_Alerts);
		m_LlConfiguration = (LinearLayout) l_Layout.findViewById(AppResources.Id.account_ll_Configuration);
		m_LlPerformance = (LinearLayout) l_Layout.findViewById(AppResources.Id.account_ll_Performance);
		
		m_LlOrders.setOnClickListener(l);
		m_LlClosed.setOnClickListener(l);
		m_LlTrades.setOnClickListener(l);
		m_LlAlerts.setOnClickListener(l);
		m_LlConfiguration.setOnClickListener(l);
		m_LlPerformance.setOnClickListener(l);
		
		m_Title = l_Layout.findViewById ( AppResources.Id.account_tl_title );
		
		return l_Layout;
	}

	/**
	 * Builds a row and fills its position cells for each instrument of the account;
	 * insertSymbolPosition skips symbols without quantity, and updateSymbolPosition then finds no
	 * row for them.
	 */
	private void initPosition(AccountData p_AccountReport)
	{
		if ( p_AccountReport != null )
		{
			SortedCache<String, SymbolInfo> l_ListSymbolInfo = p_AccountReport.getInstruments ();
			
			if ( l_ListSymbolInfo != null && l_ListSymbolInfo.size() > 0 )
			{
				// Walks the instruments from the last index down to the first.
				for ( int i_Symbol = l_ListSymbolInfo.size() - 1;i_Symbol >= 0; i_Symbol-- )
				{
					SymbolInfo l_Symbol = l_ListSymbolInfo.getAt( i_Symbol );
					this.insertSymbolPosition(l_Symbol);
					this.updateSymbolPosition(l_Symbol);
				}
			}
		}
	}

	/**
	 * Adds a list row for a symbol only if it holds an open quantity, registers for its events and
	 * subscribes to its quotes. It needs an attached activity and a non-null name and code, or it
	 * does nothing.
	 */
	private void insertSymbolPosition(SymbolInfo p_Symbol)
	{
		if ( p_Symbol != null )
		{
			String l_SymbolName = p_Symbol.getName ();
			// The ID cell and the code cell both take getCode. The normal sort reads the ID cell,
			// and the position and P/L sorts use the code cell to look the symbol up again.
			String l_SymbolID = p_Symbol.getCode ();
			String l_SymbolCode = p_Symbol.getCode ();
			
			PositionRecord l_Position = p_Symbol.getPriceAlerts ();
			
			if ( l_Position != null && l_Position.hasQuantity () )
			{
				if ( l_SymbolName != null && l_SymbolID != null &&  l_SymbolCode != null && getActivity () != null )
				{
					// Registering lets this symbol's position events reach
					// onEvent(PositionRecord.PositionEvent); deleteSymbolPosition and
					// unRegisterAllSymbolPosition undo it.
					p_Symbol.getEventBus ().register ( this );

					ArrayList<String> l_ArrSymbol = new ArrayList<String> ();
					l_ArrSymbol.add ( l_SymbolCode );	
					
					HashMap<Integer, LvData> l_ListRow = new HashMap<Integer, LvData> ();
					
					LvData l_Row_Symbol_ID = new LvData ( );
					l_Row_Symbol_ID.m_FDT_TV_text = l_SymbolID;
					l_Row_Symbol_ID.m_FDT_TV_text_color = Color.BLACK;
					
					LvData l_Row_Symbol_Name = new LvData ( );
					l_Row_Symbol_Name.m_FDT_TV_text = l_SymbolName;
					// The name cell is drawn in the grey resource colour, while the ID cell is
					// black.
					l_Row_Symbol_Name.m_FDT_TV_text_color = BaseApplication.getInstance ().getResources ().getColor ( AppResources.ColorRes.sys_grey ) ;
					
					LvData l_Row_Symbol_Code = new LvData ( );
					l_Row_Symbol_Code.m_FDT_TV_text = l_SymbolCode;
					
					LvData l_LvData = new LvData ( );
					l_LvData.m_FDT_TV_text = p_Symbol.getQuote ( 31 );
					
					if ( p_Symbol.getColor ( 31 ) != null )
					{
						l_LvData.m_FDT_TV_text_color = p_Symbol.getColor ( 31 ).getColor ( );
					}
					l_LvData.m_FDT_TV_Bgcolor = p_Symbol.getBgColor ( 31 ).getColor ( );
					
					l_ListRow.put ( SYMBOL_CODE_FIELD_ID, l_Row_Symbol_Code );
					l_ListRow.put ( SYMBLO_ID_FIELD_ID, l_Row_Symbol_ID );
					l_ListRow.put ( SYMBLO_NAME_FIELD_ID, l_Row_Symbol_Name );
						
					l_ListRow.put ( 31, l_LvData );
						
					// These three cells start empty; updateSymbolPosition fills the quantity, P/L
					// and average price later.
					l_ListRow.put ( AVGPRICE_FIELD_ID, new LvData() );
					l_ListRow.put ( POSITION_FIELD_ID, new LvData() );
					l_ListRow.put ( URLZ_PL_FIELD_ID, new LvData() );
					
					this.m_SortTable.put ( l_SymbolCode, l_ListRow );
					
					// Subscribes this one code with the fragment's ORDER subscription type, the
					// same object used for every unsubscribe.
					ForexApplication.getInstance2 ().getDataManager ().getTradeData().subscribeQuotes( l_ArrSymbol, null, this.m_SubscribeQuoteObject );
				}
			}
		}
	}

	/**
	 * Rebuilds the whole screen from the current account. With no account, every figure shows "0"
	 * and the rows are left untouched. Otherwise it registers on the account and trade buses,
	 * shows cash and P/L, rebuilds the rows and sorts them, then fills the four counts.
	 */
	private void reload()
	{
		AccountData l_AccountData = ForexApplication.getInstance2().getDataManager ().getMarketData ().getCurrentAccount ();
		
		if(l_AccountData == null)
		{
			// A zero value goes through trendColorRes like real values, so the P/L views take
			// whatever colour it gives for 0.0.
			int color = AppUtils.trendColorRes(0.0);
			m_FDTTvDailyPL.setTextColor(color);
			m_FDTTvDailyPL.setFDTText("0");

			color = AppUtils.trendColorRes(0.0);
			m_FDTTvRealizedPL.setTextColor(color);
			m_FDTTvRealizedPL.setFDTText("0");
			
			color = AppUtils.trendColorRes(0.0);
			m_FDTTvUnrealizedPL.setTextColor(color);
			m_FDTTvUnrealizedPL.setFDTText("0");
			
			m_TvAccountValue.setFDTText("0");
			m_TvAccountValue.setFDTText("0");
			m_TvCashValue.setFDTText("0");
			m_TvMarginValue.setFDTText("0");
		}
		else
		{
			// Registering here lets refresh, position, instrument and order events reach the
			// onEvent methods; onPause and hiding the page unregister it.
			l_AccountData.getEventBus().register ( this );
			
			this.updateCash ( l_AccountData );
			this.updatePL ( l_AccountData );
			// The old rows are released before the rebuild, so no symbol keeps a stale
			// subscription or registration.
			this.clearAllPosition ( );

			if ( l_AccountData != null )
			{
				SortedCache<String, SymbolInfo> l_ListSymbolInfo = l_AccountData.getInstruments ();
				
				if ( l_ListSymbolInfo != null && l_ListSymbolInfo.size() > 0 )
				{
					for ( int i_Symbol = l_ListSymbolInfo.size() - 1;i_Symbol >= 0; i_Symbol-- )
					{
						SymbolInfo l_Symbol = l_ListSymbolInfo.getAt( i_Symbol );
						if ( l_Symbol != null )
						{
							this.updateQuote ( l_Symbol, l_Symbol.getQuoteKeys () );
						}
					}
				}
			}
			
			// The trade data bus delivers the quote subscription and holder events that drive
			// updateQuote.
			ForexApplication.getInstance2 ().getDataManager ().getTradeData ( ).getEventBus ( ).register ( this );
			
			this.initPosition ( l_AccountData );
			
			// Re-applies the current sort mode, because rows rebuilt by initPosition are not yet
			// in that order.
			this.sort ( );
			
			this.updateOrdersCount( l_AccountData );
			this.updateTradesCount( l_AccountData );
			this.updateClosePositionsCount( l_AccountData );
			
			this.m_FDTListView.notifyDataSetChanged ( );

			// An alert list that is missing or empty both show as (0).
			AlertList l_Alertlist = DataManager2.getInstance().getPositionData().getPriceAlerts();
			if ( l_Alertlist == null || l_Alertlist.size ( ) == 0)
			{
				this.updateAlertsCount( 0 );
			}
			else
			{
				this.updateAlertsCount( l_Alertlist.size ( ) );
			}
			this.setTableTitleVisibility ( m_SortTable.size() > 0 );
		}
	}
	
	private void setTableTitleVisibility ( boolean visibility )
	{
		if ( m_Title != null )
		{
			m_Title.setVisibility ( visibility ? View.VISIBLE : View.GONE );
		}
	}
	
	/**
	 * Sets the arrow icons for the current mode, sorts the table once and refreshes the list. In
	 * NORMAL mode both headers show the plain sort icon, and in any other mode only the active
	 * header shows a direction.
	 */
	private void sort ()
	{
		switch ( m_CurrentSortMode )
		{
			case NORMAL:
		
				m_ImgUpDownPL.setImageResource( AppResources.drawable.icon_subtitle_sort );
				m_ImgUpDownPos.setImageResource( AppResources.drawable.icon_subtitle_sort );
				m_SortTable.setComparator( m_SortNormal );
				
				break;
			
			case PL_HIGH2LOW:
				m_ImgUpDownPL.setImageResource( AppResources.drawable.icon_subtitle_sort_high2low );
				m_ImgUpDownPos.setImageResource( AppResources.drawable.icon_subtitle_sort );
				m_SortTable.setComparator( m_SortPLHigh2Low );

				break;
				
			case PL_LOW2HIGH:
				m_ImgUpDownPL.setImageResource( AppResources.drawable.icon_subtitle_sort_low2high );
				m_ImgUpDownPos.setImageResource( AppResources.drawable.icon_subtitle_sort );
				m_SortTable.setComparator( m_SortPLLow2High );
				
				break;
				
			case POSITION_HIGH2LOW:
				m_ImgUpDownPL.setImageResource( AppResources.drawable.icon_subtitle_sort );
				m_ImgUpDownPos.setImageResource( AppResources.drawable.icon_subtitle_sort_high2low );
				m_SortTable.setComparator( m_SortPosHigh2Low );
				
				break;
				
			case POSITION_LOW2HIGH:
				m_ImgUpDownPL.setImageResource( AppResources.drawable.icon_subtitle_sort );
				m_ImgUpDownPos.setImageResource( AppResources.drawable.icon_subtitle_sort_low2high );
				m_SortTable.setComparator( m_SortPosLow2High );
				
				break;
		}
		
		this.m_SortTable.sort ();
		// The comparator is set only for the length of this sort and cleared right after it.
		this.m_SortTable.setComparator( null );
		
		m_FDTListView.notifyDataSetChanged();
	}
	
	/**
	 * Stops symbol events for every row, looking each symbol up in trade data by its code.
	 */
	private void unRegisterAllSymbolPosition ()
	{
		for ( int i_Row = 0; i_Row < this.m_SortTable.size(); i_Row++ )
		{
			String l_SymbolCode = this.m_SortTable.getKeyAt( i_Row );
			if ( l_SymbolCode != null )
			{
				SymbolInfo l_SymbolInfo = ForexApplication.getInstance2 ().getDataManager ().getTradeData ().getSymbol ( l_SymbolCode );
		
				if ( l_SymbolInfo != null )
				{
					l_SymbolInfo.getEventBus ().unregister ( this );
				}
			}
		}
	}
	
	/**
	 * Collects every row code and cancels their quote subscriptions in one call; an empty table
	 * makes no call.
	 */
	private void unSubscribeAllSymbol ()
	{
		ArrayList<String> l_ArrSymbol = new ArrayList<String>();
		
		for ( int i= 0; i < this.m_SortTable.size (); i++ )
		{		
			l_ArrSymbol.add ( this.m_SortTable.getKeyAt ( i) );
		}
		
		if ( l_ArrSymbol.size () > 0 )
		{
			ForexApplication.getInstance2 ().getDataManager ().getTradeData ().subscribeQuotes( null, l_ArrSymbol, m_SubscribeQuoteObject );
		}
	}

	private void updateAlertsCount(int size)
	{
		// Shows the count in parentheses, for example 3 becomes "(3)".
		this.m_AlertsCount.setText("(" + size + ")");
	}
	
	/**
	 * Fills account value from equity, cash from available funds and margin from tradable funds,
	 * then passes the same snapshot to the callback if one is set. A null account changes nothing.
	 */
	private void updateCash(AccountData l_AccountReport)
	{
		if(l_AccountReport != null)
		{
			this.m_TvAccountValue.setFDTText(l_AccountReport.getEquityString());
			this.m_TvCashValue.setFDTText(l_AccountReport.getAvailableFundsString());
			this.m_TvMarginValue.setFDTText(l_AccountReport.getTradableFundsString());
			
			if ( m_callback != null )
			{
				this.m_callback.onReceiveAccountValue(l_AccountReport);
			}
		}
	}
	
	/**
	 * The closed positions count is the size of the position tracker's position list.
	 */
	private void updateClosePositionsCount(AccountData accountData)
	{
		if(accountData != null)
		{
			int l_OrderSize = accountData.getPositionTracker().getPositions().size();
			this.m_ClosedPositionsCount.setText("(" + l_OrderSize + ")");		
		}
	}
	
	/**
	 * The orders count uses the follow orders, while updateTradesCount uses the master orders.
	 */
	private void updateOrdersCount(AccountData l_AccountReport)
	{
		if(l_AccountReport != null)
		{
			int l_OrderSize = l_AccountReport.getFollowOrders().size();
			this.m_OrdersCount.setText("(" + l_OrderSize + ")");		
		}
	}
	
	/**
	 * Colours each figure with trendColorRes of its numeric value and sets its text from the
	 * matching string. The daily P/L view shows total assets, the realized view shows P/L and the
	 * unrealized view shows position value. It skips the update while no activity is attached.
	 */
	private void updatePL(AccountData l_AccountReport)
	{
		if ( l_AccountReport != null )
		{
			final Activity l_Activity = getActivity ();
			if ( l_Activity != null )
			{
				int color = AppUtils.trendColorRes((double) l_AccountReport.getTotalAssets());
				m_FDTTvDailyPL.setTextColor(color);
				m_FDTTvDailyPL.setFDTText(l_AccountReport.getTotalAssetsString());
				
				color = AppUtils.trendColorRes(l_AccountReport.getPl());
				m_FDTTvRealizedPL.setTextColor(color);
				m_FDTTvRealizedPL.setFDTText(l_AccountReport.getPlString());
				
				color = AppUtils.trendColorRes(l_AccountReport.getPositionValue());
				m_FDTTvUnrealizedPL.setTextColor(color);
				m_FDTTvUnrealizedPL.setFDTText(l_AccountReport.getPositionValueString());
				m_TvAccountValue.setFDTText(l_AccountReport.getEquityString());
			}
		}
	}
	
	/**
	 * Queues a QuoteRunnable on the UI thread. A null symbol, null field set or detached fragment
	 * drops the update.
	 */
	private void updateQuote ( SymbolInfo p_Symbol, Set<Integer> p_FieldIDs )
	{
		if ( p_Symbol != null && p_FieldIDs != null )
		{
			final Activity l_Activity = getActivity ();
			if ( l_Activity != null )
			{
				l_Activity.runOnUiThread ( new QuoteRunnable ( p_Symbol, p_FieldIDs ) );
			}
		}
	}
	
	/**
	 * Fills the quantity, P/L and average price cells of an existing row from the symbol's
	 * position record. Nothing happens without a quantity, side, code, attached activity or
	 * existing row.
	 */
	private void updateSymbolPosition (SymbolInfo p_Symbol)
	{
		if ( p_Symbol != null )
		{
			String l_SymbolCode = p_Symbol.getCode ();
			
			PositionRecord l_Position = p_Symbol.getPriceAlerts ();
			
			if ( l_Position != null && l_Position.hasQuantity () )
			{
				if ( l_SymbolCode != null )
				{
					FragmentActivity l_Activity = getActivity ();
					Order.Side l_Side = l_Position.getSide ();
					
					if ( l_Activity != null && l_Side != null )
					{
						HashMap<Integer, LvData> l_ListRow = this.m_SortTable.get ( l_SymbolCode );
						
						if ( l_ListRow != null )
						{
							// The quantity colour comes from the resource that the side reports as
							// its label.
							int l_PositionColor = BaseApplication.getInstance ().getResources ().getColor ( l_Side.getLabelResId () );
							LvData l_PositionLvData = l_ListRow.get ( POSITION_FIELD_ID );
							LvData l_Row_URLZPL = l_ListRow.get ( URLZ_PL_FIELD_ID );
							LvData l_Row_Avg_Price = l_ListRow.get ( AVGPRICE_FIELD_ID );
							
							// A buy shows the quantity as is, and any other side gets a leading
							// minus, so a quantity text of "1000" on a sell reads "-1000".
							if ( l_Side == Order.Side.BUY )
							{
								l_PositionLvData.m_FDT_TV_text = l_Position.getQuantityText ();
							}
							else
							{
								l_PositionLvData.m_FDT_TV_text = "-" + l_Position.getQuantityText ();
							}
							
							l_PositionLvData.m_FDT_TV_text_color = l_PositionColor;
							
							// The profit's trend colour is used for both the P/L cell and the
							// average price cell.
							int l_PLColor = AppUtils.trendColorRes ( l_Position.getProfit () );
							
							l_Row_URLZPL.m_FDT_TV_text = l_Position.getProfitText ();
							
							l_Row_URLZPL.m_FDT_TV_text_color = l_PLColor;
							
							l_Row_Avg_Price.m_FDT_TV_text = l_Position.getPriceText ();
							l_Row_Avg_Price.m_FDT_TV_text_color = l_PLColor;
						}
					}	
				}
			}
		}
	}

	private void updateTradesCount(AccountData l_AccountReport)
	{
		if(l_AccountReport != null)
		{
			int l_MasterOrderSize = l_AccountReport.getMasterOrders().size();
			this.m_TradesCount.setText("(" + l_MasterOrderSize + ")");		
		}
	}

	/**
	 * Builds a black title bar holding the shared title layout. The centre and left buttons are
	 * made invisible, and the right image opens view 99983.
	 */
	@Override
	public View getTitleBar ()
	{
		FrameLayout l_TitleBar = new FrameLayout ( getActivity() );
		
		l_TitleBar.setBackgroundColor( Color.BLACK );
		
		FrameLayout.LayoutParams l_LayoutParam = new FrameLayout.LayoutParams ( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
		
		l_TitleBar.setLayoutParams ( l_LayoutParam );
		
		View l_TitleBarLayout = LayoutInflater.from ( getActivity ( ) ).inflate ( AppResources.Layout.title_bar, l_TitleBar );
		
		this.m_TvTitle = ( FDTTextView ) l_TitleBarLayout.findViewById ( AppResources.Id.textView1 );
		this.m_TvTitle.setText ( AppResources.StringIds.me_title );
		
		Button m_BtnTitleCenter = (Button)l_TitleBarLayout.findViewById ( AppResources.Id.button1 );
		m_BtnTitleCenter.setVisibility ( View.INVISIBLE );
		
		Button m_BtnTitleLeft = (Button)l_TitleBarLayout.findViewById ( AppResources.Id.button2 );
		m_BtnTitleLeft.setVisibility ( View.INVISIBLE );

		ImageView m_BtnTitleRight = (ImageView)l_TitleBarLayout.findViewById ( AppResources.Id.buttonRight1 );
		m_BtnTitleRight.setImageResource ( AppResources.drawable.settings );

		m_BtnTitleRight.setOnClickListener ( new View.OnClickListener ( ) {
			@Override
			public void onClick ( View arg0 )
			{
				BaseApplication.getInstance ().getServiceManager().openViewAt(99983, null, false);
			}
		} );
		
		return l_TitleBar;
	}
	
	/**
	 * Reloads only once the view exists, since reload writes to views found in initAccountView.
	 */
	@Override
	public void loginOK ()
	{
		if(this.getView() != null)
		{
			reload ();
		}
	}
	
	/**
	 * Posts to the banner's own queue so the visibility change happens on the UI thread. A
	 * connected event hides the banner and a disconnected one shows it; before the view exists the
	 * event is dropped.
	 */
	@Override
	public void netChange ( final NetChangeEvent tEvent )
	{
		if ( m_vNoNetworkMsg != null )
		{
			m_vNoNetworkMsg.post ( new Runnable ( )
			{
				@Override
				public void run ()
				{
					if ( tEvent.isConnected () )
					{
						m_vNoNetworkMsg.setVisibility ( View.GONE );
					}
					else
					{
						
						m_vNoNetworkMsg.setVisibility ( View.VISIBLE );
					}
				}
			} );
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated( savedInstanceState );
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		isAlone = true;
	}
	
	/**
	 * Creates the quote subscription type, the row table and the five comparators before
	 * onCreateView, because initAccountView binds the list to m_SortTable.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.m_SubscribeQuoteObject = new SubscribeQuoteTypes( AppDefine.SubscribeQuoteType.ORDER );
		
		this.m_SortTable = new SortedCache<String, HashMap<Integer,LvData>>(); 
		
		// Orders rows by the text of the ID cell. A null row or null text compares as equal.
		this.m_SortNormal = new Comparator<HashMap<Integer,LvData>>()
		{
			@Override
			public int compare(HashMap<Integer, LvData> l_Left, HashMap<Integer, LvData> l_Right)
			{
				int l_Result = 0;
				
				if ( l_Left != null && l_Right != null )
				{
					String l_LeftSymbolID = l_Left.get ( SYMBLO_ID_FIELD_ID ).m_FDT_TV_text;
					String l_RightSymbolID = l_Right.get ( SYMBLO_ID_FIELD_ID ).m_FDT_TV_text;
					
					if ( l_LeftSymbolID != null && l_RightSymbolID != null )
					{
						l_Result = l_LeftSymbolID.compareTo( l_RightSymbolID );
					}
				}
				
				return l_Result;
			}
		};
		
		// Larger quantities come first, and equal quantities fall back to code order. With 500
		// against 200 the result is -1, so 500 goes first. When the left quantity is zero or less
		// the result is 1, so that row moves after the other.
		this.m_SortPosHigh2Low = new Comparator<HashMap<Integer,LvData>>()
		{
			@Override
			public int compare(HashMap<Integer, LvData> l_Left, HashMap<Integer, LvData> l_Right)
			{
				int l_Result = 0;
				if ( l_Left != null && l_Right != null )
				{
					String l_LeftSymbolCode = l_Left.get ( SYMBOL_CODE_FIELD_ID ).m_FDT_TV_text;
					String l_RightSymbolCode = l_Right.get ( SYMBOL_CODE_FIELD_ID ).m_FDT_TV_text;
					
					SymbolInfo l_LeftSymbol = ForexApplication.getInstance2 ().getDataManager ().getTradeData ().getSymbol ( l_LeftSymbolCode );
					SymbolInfo l_RightSymbol = ForexApplication.getInstance2 ().getDataManager ().getTradeData ().getSymbol ( l_RightSymbolCode );
					
					Long l_LeftQuantity = l_LeftSymbol.getPriceAlerts ().getQuantity ();
					Long l_RightQuantity = l_RightSymbol.getPriceAlerts ().getQuantity ();
					
					// Both sides are checked for a positive quantity before their sizes are
					// compared.
					if ( l_LeftQuantity > 0 && l_RightQuantity > 0 )
					{
						if ( l_LeftQuantity.equals ( l_RightQuantity ) )
						{
							l_Result = l_LeftSymbolCode.compareTo( l_RightSymbolCode );
						}
						else
						{
							l_Result = ( l_LeftQuantity > l_RightQuantity ) ? -1 : 1;
						}
					}
					else if ( l_LeftQuantity <= 0 )
					{
						l_Result = 1;
					}
					else
					{
						l_Result = -1;
					}
					
				}
				return l_Result;
			}
		};
		
		// Mirrors the high-to-low comparator: smaller quantities come first, equal quantities use
		// code order, and a left quantity of zero or less gives -1.
		this.m_SortPosLow2High = new Comparator<HashMap<Integer,LvData>>()
		{
			@Override
			public int compare(HashMap<Integer, LvData> l_Left, HashMap<Integer, LvData> l_Right)
			{
				int l_Result = 0;
				
				if ( l_Left != null && l_Right != null )
				{
					String l_LeftSymbolCode = l_Left.get ( SYMBOL_CODE_FIELD_ID ).m_FDT_TV_text;
					String l_RightSymbolCode = l_Right.get ( SYMBOL_CODE_FIELD_ID ).m_FDT_TV_text;
					
					SymbolInfo l_LeftSymbol = ForexApplication.getInstance2 ().getDataManager ().getTradeData ().getSymbol ( l_LeftSymbolCode );
					SymbolInfo l_RightSymbol = ForexApplication.getInstance2 ().getDataManager ().getTradeData ().getSymbol ( l_RightSymbolCode );
					
					Long l_LeftQuantity = l_LeftSymbol.getPriceAlerts ().getQuantity ();
					Long l_RightQuantity = l_RightSymbol.getPriceAlerts ().getQuantity ();
					
					if ( l_LeftQuantity > 0 && l_RightQuantity > 0 )
					{
						if ( l_LeftQuantity.equals ( l_RightQuantity ) )
						{
							l_Result = l_LeftSymbolCode.compareTo( l_RightSymbolCode );
						}
						else
						{
							l_Result = ( l_LeftQuantity > l_RightQuantity ) ? 1 : -1;
						}
					}
					else if ( l_LeftQuantity <= 0 )
					{
						l_Result = -1;
					}
					else
					{
						l_Result = 1;
					}
					
				}
				return l_Result;
			}
		};
		
		// Compares right with left, so larger profits come first. With profits 50 and -20,
		// Double.compare(-20, 50) is -1, so the 50 row goes first.
		this.m_SortPLHigh2Low = new Comparator<HashMap<Integer,LvData>>()
		{
			@Override
			public int compare(HashMap<Integer, LvData> l_Left, HashMap<Integer, LvData> l_Right)
			{
				int l_Result = 0;
				
				if ( l_Left != null && l_Right != null )
				{
					String l_LeftSymbolCode = l_Left.get ( SYMBOL_CODE_FIELD_ID ).m_FDT_TV_text;
					String l_RightSymbolCode = l_Right.get ( SYMBOL_CODE_FIELD_ID ).m_FDT_TV_text;
					
					SymbolInfo l_LeftSymbol = ForexApplication.getInstance2 ().getDataManager ().getTradeData ().getSymbol ( l_LeftSymbolCode );
					SymbolInfo l_RightSymbol = ForexApplication.getInstance2 ().getDataManager ().getTradeData ().getSymbol ( l_RightSymbolCode );
					
					double l_LeftPosition = l_LeftSymbol.getPriceAlerts ().getProfit ();
					double l_RightPosition = l_RightSymbol.getPriceAlerts ().getProfit ();
					
					l_Result = Double.compare ( l_RightPosition, l_LeftPosition );
					
				}
				return l_Result;
			}
		};
		
		// Compares left with right, so the smallest profit, including the most negative, comes
		// first.
		this.m_SortPLLow2High = new Comparator<HashMap<Integer,LvData>>()
		{
			@Override
			public int compare(HashMap<Integer, LvData> l_Left, HashMap<Integer, LvData> l_Right)
			{
				int l_Result = 0;
				
				if ( l_Left != null && l_Right != null )
				{
					String l_LeftSymbolCode = l_Left.get ( SYMBOL_CODE_FIELD_ID ).m_FDT_TV_text;
					String l_RightSymbolCode = l_Right.get ( SYMBOL_CODE_FIELD_ID ).m_FDT_TV_text;
					
					SymbolInfo l_LeftSymbol = ForexApplication.getInstance2 ().getDataManager ().getTradeData ().getSymbol ( l_LeftSymbolCode );
					SymbolInfo l_RightSymbol = ForexApplication.getInstance2 ().getDataManager ().getTradeData ().getSymbol ( l_RightSymbolCode );
					
					double l_LeftPosition = l_LeftSymbol.getPriceAlerts ().getProfit ();
					double l_RightPosition = l_RightSymbol.getPriceAlerts ().getProfit ();
					
					l_Result = Double.compare ( l_LeftPosition, l_RightPosition );
					
				}
				return l_Result;
			}
		};
		
		this.m_ListAccountKeyCodes = new ArrayList<Integer> ( );
		this.m_ListAccountKeyCodes.add ( 31 );
		this.m_ListAccountKeyCodes.add ( 20004 );
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View l_Layout = initAccountView ( inflater );
		return l_Layout;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}
	
	/**
	 * A change in login status can change whether access is allowed, so the update message is
	 * checked again.
	 */
	public void onEvent ( ConnectManager.LoginStatusEvent p_LoginStatusEvent )
	{
		this.checkIsLTSOnService ();
	}

	public void onEvent ( ConnectManager.LoginBlockedEvent p_LoginBlockedEvent )
	{
		this.checkIsLTSOnService ();
	}
	
	/**
	 * Handles the account data came from server 
	 * 
	 * @param p_accountDataEvent
	 */	
	public void onEvent ( AccountData.AccountRefreshEvent p_accountDataEvent )
	{
		// The snapshot is taken from the event itself, not read again from market data.
		Activity l_Activity = getActivity ();
		
		if ( l_Activity != null )
		{
			l_Activity.runOnUiThread( new AccountReportRunnable ( p_accountDataEvent.account ) );
		}
	}

	/**
	 * A position list change updates only the trades count, read again from the current account.
	 */
	public void onEvent ( AccountData.PositionListEvent p_PositionListEvent )
	{
		Activity l_Activity = getActivity ();
		
		if ( l_Activity != null )
		{
			l_Activity.runOnUiThread ( 
				new Runnable ( ) 
				{
					@Override
					public void run ()
					{
						AccountData l_AccountReport = ForexApplication.getInstance2 ().getDataManager ().getMarketData ().getCurrentAccount ();
				
						if ( l_AccountReport != null )
						{
							updateTradesCount( l_AccountReport );
						}	
					}
				}
			);
		}
	}
	
	/**
	 * Updates the position rows of the list 
	 * 
	 * @param p_InstrumentListEvent
	 */	
	public void onEvent ( AccountData.InstrumentListEvent p_InstrumentListEvent )
	{
		// The instrument list change is handed to PositionRunnable, which picks insert, update,
		// delete, clear or refresh by its mode.
		FragmentActivity l_Act = getActivity ();
		
		if ( l_Act != null )
		{
			l_Act.runOnUiThread ( new PositionRunnable ( p_InstrumentListEvent.instrumentList ) );
		}
	}
	
	/**
	 * Updates the order count 
	 * 
	 * @param orderListEvent
	 */	
	public void onEvent ( AccountData.OrderListEvent orderListEvent )
	{
		// The current account is read again on the UI thread. If it is null, updateOrdersCount
		// does nothing.
		Activity l_Activity = getActivity ( );
		
		if ( l_Activity != null )
		{
			l_Activity.runOnUiThread ( 
				new Runnable ( ) 
				{
					@Override
					public void run ()
					{
						AccountData l_AccountReport = ForexApplication.getInstance2 ().getDataManager ().getMarketData ().getCurrentAccount ();
						updateOrdersCount( l_AccountReport );
					}
				}
			);
		}
	}
	
	/**
	 * Updates the closed position count 
	 * 
	 * @param closedPositionEvent
	 */	
	public void onEvent ( ClosedPositionCache.ClosedPositionEvent closedPositionEvent )
	{
		// A closed position event updates only the closed positions count.
		Activity l_Activity = getActivity ();
		
		if ( l_Activity != null )
		{
			l_Activity.runOnUiThread ( 
				new Runnable ( ) 
				{
					@Override
					public void run ()
					{
						AccountData l_AccountReport = ForexApplication.getInstance2 ().getDataManager ().getMarketData ().getCurrentAccount ();
				
						if ( l_AccountReport != null )
						{
							updateClosePositionsCount ( l_AccountReport );
						}	
					}
				}
			);
		}
	}


	public void onEvent(QuoteDataManager.SymbolBinding p_SymbolBinding)
	{
		
	}
	
	public void onEvent ( QuoteDataManager.MarketEntry p_MarketEntry )
	{
	
	}
	
	/**
	 * Updates exactly the field IDs named in the subscription.
	 */
	public void onEvent( QuoteDataManager.SymbolSubscription p_SymbolSubscription )
	{
		this.updateQuote ( p_SymbolSubscription.symbol, p_SymbolSubscription.subscribedIds );
	}

	
	/**
	 * A holder event refreshes only quote field 31, the one quote cell a row carries.
	 */
	public void onEvent( QuoteDataManager.SymbolHolder p_SymbolHolder )
	{
		this.updateQuote ( p_SymbolHolder.symbol, new HashSet<Integer> ( Arrays.asList ( 31 ) ) );
	}

	/**
	 * Fills the position cells of this event's symbol again and redraws its row on the UI thread.
	 */
	public void onEvent(PositionRecord.PositionEvent pEvent)
	{
		Activity l_Activity = getActivity ();
		
		if ( l_Activity != null )
		{
			l_Activity.runOnUiThread ( new Runnable ()
				{
				@Override
				public void run()
					{
					updateSymbolPosition(pEvent.account);
					
					int l_SymbolIndex = m_SortTable.indexOfKey ( pEvent.account.getCode ( ) );
					m_FDTListView.updateRow ( l_SymbolIndex );
					
					if ( pEvent.changed )
						{
						
						}
					}
				});
		}
	}
	
	public void onEvent( PositionRecord.OrderListEvent orderListEvent )
	{
		
	}

	/**
	 * Undoes the registrations made by onResume and reload: the connection, account and trade
	 * buses. It then drops all rows, which also unsubscribes their quotes and symbol events.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		
		ForexApplication.getInstance2 ().getConnectManager ().getEventBus ().unregister ( this );
		
		AccountData l_AccountReport = ForexApplication.getInstance2 ().getDataManager ().getMarketData ().getCurrentAccount ();
		
		if ( l_AccountReport != null )
		{
			l_AccountReport.getEventBus ().unregister ( this );
		}
		
		ForexApplication.getInstance2 ().getDataManager ().getTradeData ().getEventBus ().unregister ( this );
		this.clearAllPosition ();
		this.m_FDTListView.notifyDataSetChanged ();
	}

	
	/**
	 * Registers for login events and checks access before reloading. The reload happens only while
	 * the page is flagged visible.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		
		ForexApplication.getInstance2 ().getConnectManager ().getEventBus ().register ( this );

		this.checkIsLTSOnService ( );

		if(m_bInViewPager == true)
		{
			this.reload();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}
	@Override
	public void onStop()
	{
		super.onStop();
	}

	/**
	 * The callback receives each account value that updateCash shows; pass null to stop it.
	 */
	public void setCallback ( IMeAccount callback )
	{
		this.m_callback = callback;
	}
	
	/**
	 * Turning visible in a pager triggers a reload, but only once the view exists; before that,
	 * onResume does it. Turning hidden releases the two buses that reload registers with, so
	 * that the next reload registers once.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		this.m_bInViewPager = isVisibleToUser;
		
		if(isVisibleToUser == true && this.getView() != null)
		{
			this.reload();
		}
		else if(this.getView() != null)
		{
			AccountData l_AccountData = ForexApplication.getInstance2 ().getDataManager ().getMarketData ().getCurrentAccount ();
			if ( l_AccountData != null )
				l_AccountData.getEventBus ().unregister ( this );
			ForexApplication.getInstance2 ().getDataManager ().getTradeData ().getEventBus ().unregister ( this );
		}
	}
	
	/**
	 * Shows a centred custom toast with the message and a success or failure icon. The toast and
	 * its view are built once and then only their text and icon change.
	 */
	protected void showToast ( String msg, boolean success )
	{
		if ( m_toast == null )
		{
			View l_ToastView = LayoutInflater.from ( BaseApplication.getInstance () ).inflate ( AppResources.Layout.toast_delete_post, null );
			m_toast = Toast.makeText ( BaseApplication.getInstance (), "", Toast.LENGTH_SHORT );
			
			// The duration passed to makeText is replaced at once, so the toast shows for the long
			// duration.
			m_toast.setDuration ( Toast.LENGTH_LONG );
			m_toast.setGravity ( Gravity.CENTER, 0, 0 );
			
			ViewGroup l_ToastRoot = ( ViewGroup ) m_toast.getView ( );
			// The default toast content is removed and replaced by the inflated layout on a
			// transparent background.
			l_ToastRoot.setBackgroundColor ( Color.TRANSPARENT );
			l_ToastRoot.removeAllViews ( );
			l_ToastRoot.addView ( l_ToastView );
		}
		
		TextView m_tvMessage = ( TextView ) m_toast.getView ( ).findViewById ( AppResources.Id.toast_delete_post_tv );
		m_tvMessage.setText ( msg );
		if ( success )
		{
			ImageView m_ivImg = ( ImageView ) m_toast.getView ( ).findViewById ( AppResources.Id.toast_delete_post_img );
			m_ivImg.setImageResource ( AppResources.drawable.message_success );
		}
		else
		{
			ImageView m_ivImg = ( ImageView ) m_toast.getView ( ).findViewById ( AppResources.Id.toast_delete_post_img );
			m_ivImg.setImageResource ( AppResources.drawable.message_failed );
		}
		
		m_toast.show ( );
	}
	
}
