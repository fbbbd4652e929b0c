/*
 * Lists the current account's master order records as rows in an FDTListView, where each row is a
 * map from negative field ids to LvData cells and the rows sit in a SortedCache keyed by orderId.
 * onResume rebuilds every row from the current account and registers on that account's event bus,
 * and onPause unregisters. Position list events then insert, fill, delete or clear rows on the UI
 * thread. The Time and Symbol column headers change the sort, and each header's visible text, with
 * or without an arrow glyph, is the only record of the current sort direction.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.common.SortedCache;
import com.gallerex.control.ListView.FDTListView;
import com.gallerex.control.ListView.LvData;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.OrderRecord;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class Fragment_Me_Trades extends BaseFragment {

	private FDTListView listView;
	private FDTTextView gFDTTvTime, gFDTTvSymbol;
	/**
	 * Rows keyed by orderId; each value maps a *_FIELD_ID to the cell shown for that column.
	 * onCreateView hands this same instance to the list view, so every change must be followed by
	 * notifyDataSetChanged to show up.
	 */
	SortedCache<String, HashMap<Integer, LvData>> m_SortTable;
	/**
	 * The account whose event bus this fragment registered on in onResume.
	 */
	private AccountData m_eventAccount;
	/**
	 * Header labels with an arrow appended. The click handlers read the arrow back out of the
	 * header text to decide the next sort direction.
	 */
	private String gTimeUp, gTimeDown, gSymbolUp, gSymbolDown;
	private static final String UP = "▲";
	private static final String DOWN = "▼";

	/**
	 * Keys for the cells inside each row map. timeComparator and symbolComparator read the TIME
	 * and SYMBOL cells, and updateOrderRecord writes all eight.
	 */
	private static final int TIME_FIELD_ID = -1111;
	private static final int SYMBOL_FIELD_ID = -2222;
	private static final int ID_FIELD_ID = -7777;
	private static final int QTY_FIELD_ID = -5555;
	private static final int PRICE_FIELD_ID = -6666;
	private static final int ACTION_FIELD_ID = -3333;
	private static final int STOP_ICON_FIELD_ID = -555;
	private static final int STOP_TEXT_FIELD_ID = -8888;
	private Bitmap m_StopBitmap;
	private String m_SLD;
	private String m_BOT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must be created here, before onCreateView passes it to listView.setAllData;
		// otherwise the list would be bound to null.
		m_SortTable = new SortedCache<String, HashMap<Integer, LvData>>();
		// The four header labels are built once, as the localized title plus a space and an arrow,
		// so a click can switch to them without rebuilding the text.
		gTimeDown = BaseApplication.getInstance().getResources()
				.getString(AppResources.StringIds.me_sub_form_title_time)
				+ " " + DOWN;
		gTimeUp = BaseApplication.getInstance().getResources()
				.getString(AppResources.StringIds.me_sub_form_title_time)
				+ " " + UP;
		gSymbolDown = BaseApplication.getInstance().getResources()
				.getString(AppResources.StringIds.me_sub_form_title_symbol)
				+ " " + DOWN;
		gSymbolUp = BaseApplication.getInstance().getResources()
				.getString(AppResources.StringIds.me_sub_form_title_symbol)
				+ " " + UP;
		m_StopBitmap = BitmapFactory.decodeResource(BaseApplication
				.getInstance().getResources(),
				AppResources.drawable.stop_loss_icon);
		m_BOT = BaseApplication.getInstance().getResources()
				.getString(AppResources.StringIds.notification_trade_buy);
		m_SLD = BaseApplication.getInstance().getResources()
				.getString(AppResources.StringIds.notification_trade_sell);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing first removes rows left over from an earlier account or an earlier visit before
		// the rows of the current account are added.
		clearAllOrderRecord();
		listView.notifyDataSetChanged();
		AccountData data = ForexApplication.getInstance2().getDataManager()
				.getMarketData().getCurrentAccount();
		if (data != null) {
			initOrderRecord(data);
			// Registration comes after the initial fill, so the events that follow apply to rows
			// that already exist.
			data.getEventBus().register(this);
			m_eventAccount = data;
		}
		listView.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The field is cleared before unregistering, so a second onPause finds null and does not
		// unregister again.
		AccountData data = m_eventAccount;
		m_eventAccount = null;
		if (data != null) {
			data.getEventBus().unregister(this);
		}
	}

	@Override
	public View getTitleBar() {
		// Builds a black container that hosts the shared title_bar layout, sets the Trades title,
		// and hides both side buttons because this screen has no actions.
		FrameLayout btnLayout = new FrameLayout(getActivity());
		btnLayout.setBackgroundColor(0xff000000);
		btnLayout.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View titleBar = inflater.inflate(AppResources.Layout.title_bar,
				btnLayout);

		FDTTextView title = (FDTTextView) titleBar
				.findViewById(AppResources.Id.textView1);
		title.setText(AppResources.StringIds.me_more_item_trades);

		Button btnLeft = (Button) titleBar
				.findViewById(AppResources.Id.button1);
		btnLeft.setVisibility(View.INVISIBLE);
		Button btnRight = (Button) titleBar
				.findViewById(AppResources.Id.button2);
		btnRight.setVisibility(View.INVISIBLE);

		return btnLayout;
	}

	@Override
	public void loginOK() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View tradesTab = inflater.inflate(AppResources.Layout.me_trade_main,
				container, false);

		listView = (FDTListView) tradesTab
				.findViewById(AppResources.Id.fDTListView1);
		// The empty view, with its icon and "no trade data" text, is shown by the list view while
		// m_SortTable has no rows.
		View emptyView = inflater.inflate(AppResources.Layout.list_empty_view,
				null);
		((ImageView) emptyView
				.findViewById(AppResources.Id.list_empty_view_img))
				.setImageResource(AppResources.drawable.empty_closed_position);
		((TextView) emptyView.findViewById(AppResources.Id.list_empty_view_tv))
				.setText(AppResources.StringIds.list_empty_view_no_data_trade);
		listView.setEmptyView(emptyView);
		listView.setAllData(m_SortTable);

		gFDTTvTime = (FDTTextView) tradesTab
				.findViewById(AppResources.Id.textView1);
		// Time header click. It first resets the Symbol header to its plain title in black. It
		// then cycles by the arrow in its own text: ▲ becomes ▼ (newest first), ▼ becomes ▲
		// (oldest first), and no arrow becomes ▲. Equal times fall back to ascending symbol order.
		gFDTTvTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gFDTTvSymbol
						.setText(AppResources.StringIds.me_sub_form_title_symbol);
				gFDTTvSymbol.setTextColor(0xff000000);
				FDTTextView tv = (FDTTextView) v;
				if (tv.getText().toString().contains(UP) == true) {
					tv.setText(gTimeDown);
					m_SortTable
							.setComparator(new Comparator<HashMap<Integer, LvData>>() {
								@Override
								public int compare(
										HashMap<Integer, LvData> lhs,
										HashMap<Integer, LvData> rhs) {
									int result = 0;
									// A null row compares equal to any other row instead of
									// throwing.
									if (lhs != null && rhs != null) {
										String lhs_time = lhs
												.get(TIME_FIELD_ID).m_FDT_TV_text;
										String rhs_time = rhs
												.get(TIME_FIELD_ID).m_FDT_TV_text;
										String lhs_symbol = lhs
												.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
										String rhs_symbol = rhs
												.get(SYMBOL_FIELD_ID).m_FDT_TV_text;

										// The arguments are swapped (rhs before lhs), which
										// reverses the order so that later times come first.
										result = timeComparator(rhs_time,
												lhs_time);
										if (result == 0) {
											result = symbolComparator(
													lhs_symbol, rhs_symbol);
										}
									}
									return result;
								}
							});
					m_SortTable.sort();

				} else if (tv.getText().toString().contains(DOWN) == true) {
					tv.setText(gTimeUp);
					m_SortTable
							.setComparator(new Comparator<HashMap<Integer, LvData>>() {
								@Override
								public int compare(
										HashMap<Integer, LvData> lhs,
										HashMap<Integer, LvData> rhs) {
									int result = 0;
									if (lhs != null && rhs != null) {
										String lhs_time = lhs
												.get(TIME_FIELD_ID).m_FDT_TV_text;
										String rhs_time = rhs
												.get(TIME_FIELD_ID).m_FDT_TV_text;
										String lhs_symbol = lhs
												.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
										String rhs_symbol = rhs
												.get(SYMBOL_FIELD_ID).m_FDT_TV_text;

										result = timeComparator(lhs_time,
												rhs_time);
										if (result == 0) {
											result = symbolComparator(
													lhs_symbol, rhs_symbol);
										}
									}
									return result;
								}
							});
					m_SortTable.sort();

				} else {
					// There is no arrow in the text when the Symbol header was the last one used.
					// The sort then starts ascending, and the header is recoloured to mark it as
					// the active column.
					tv.setText(gTimeUp);
					tv.setTextColor(BaseApplication.getInstance()
							.getResources()
							.getColor(AppResources.ColorRes.sys_bg));
					m_SortTable
							.setComparator(new Comparator<HashMap<Integer, LvData>>() {
								@Override
								public int compare(
										HashMap<Integer, LvData> lhs,
										HashMap<Integer, LvData> rhs) {
									int result = 0;
									if (lhs != null && rhs != null) {
										String lhs_time = lhs
												.get(TIME_FIELD_ID).m_FDT_TV_text;
										String rhs_time = rhs
												.get(TIME_FIELD_ID).m_FDT_TV_text;
										String lhs_symbol = lhs
												.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
										String rhs_symbol = rhs
												.get(SYMBOL_FIELD_ID).m_FDT_TV_text;

										result = timeComparator(lhs_time,
												rhs_time);
										if (result == 0) {
											result = symbolComparator(
													lhs_symbol, rhs_symbol);
										}
									}
									return result;
								}
							});
					m_SortTable.sort();
				}
				listView.notifyDataSetChanged();
			}
		});

		gFDTTvSymbol = (FDTTextView) tradesTab
				.findViewById(AppResources.Id.textView2);
		// Symbol header click, the mirror of the time handler. ▲ becomes ▼ (symbols in reverse
		// order), while ▼ and the plain title both become ▲ (ascending). In all three cases equal
		// symbols fall back to newest time first.
		gFDTTvSymbol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gFDTTvTime.setText(AppResources.StringIds.me_sub_form_title_time);
				gFDTTvTime.setTextColor(0xff000000);
				FDTTextView tv = (FDTTextView) v;
				if (tv.getText().toString().contains(UP) == true) {
					tv.setText(gSymbolDown);
					m_SortTable
							.setComparator(new Comparator<HashMap<Integer, LvData>>() {
								@Override
								public int compare(
										HashMap<Integer, LvData> lhs,
										HashMap<Integer, LvData> rhs) {
									int result = 0;
									if (lhs != null && rhs != null) {
										String lhs_time = lhs
												.get(TIME_FIELD_ID).m_FDT_TV_text;
										String rhs_time = rhs
												.get(TIME_FIELD_ID).m_FDT_TV_text;
										String lhs_symbol = lhs
												.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
										String rhs_symbol = rhs
												.get(SYMBOL_FIELD_ID).m_FDT_TV_text;

										// Swapping rhs_symbol ahead of lhs_symbol gives descending
										// symbol order.
										result = symbolComparator(rhs_symbol,
												lhs_symbol);
										if (result == 0) {
											result = timeComparator(rhs_time,
													lhs_time);
										}
									}
									return result;
								}
							});
					m_SortTable.sort();

				} else if (tv.getText().toString().contains(DOWN) == true) {
					tv.setText(gSymbolUp);
					m_SortTable
							.setComparator(new Comparator<HashMap<Integer, LvData>>() {
								@Override
								public int compare(
										HashMap<Integer, LvData> lhs,
										HashMap<Integer, LvData> rhs) {
									int result = 0;
									if (lhs != null && rhs != null) {
										String lhs_time = lhs
												.get(TIME_FIELD_ID).m_FDT_TV_text;
										String rhs_time = rhs
												.get(TIME_FIELD_ID).m_FDT_TV_text;
										String lhs_symbol = lhs
												.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
										String rhs_symbol = rhs
												.get(SYMBOL_FIELD_ID).m_FDT_TV_text;

										result = symbolComparator(lhs_symbol,
												rhs_symbol);
										if (result == 0) {
											result = timeComparator(rhs_time,
													lhs_time);
										}
									}
									return result;
								}
							});
					m_SortTable.sort();

				} else {
					tv.setText(gSymbolUp);
					tv.setTextColor(BaseApplication.getInstance()
							.getResources()
							.getColor(AppResources.ColorRes.sys_bg));
					m_SortTable
							.setComparator(new Comparator<HashMap<Integer, LvData>>() {
								@Override
								public int compare(
										HashMap<Integer, LvData> lhs,
										HashMap<Integer, LvData> rhs) {
									int result = 0;
									if (lhs != null && rhs != null) {
										String lhs_time = lhs
												.get(TIME_FIELD_ID).m_FDT_TV_text;
										String rhs_time = rhs
												.get(TIME_FIELD_ID).m_FDT_TV_text;
										String lhs_symbol = lhs
												.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
										String rhs_symbol = rhs
												.get(SYMBOL_FIELD_ID).m_FDT_TV_text;

										result = symbolComparator(lhs_symbol,
												rhs_symbol);
										if (result == 0) {
											result = timeComparator(rhs_time,
													lhs_time);
										}
									}
									return result;
								}
							});
					m_SortTable.sort();
				}
				listView.notifyDataSetChanged();
			}
		});

		// Only the label and colour are set here. The header starts by showing ▼, so the first
		// click on it takes the ▼ branch and switches to ascending time.
		gFDTTvTime.setText(gTimeDown);
		gFDTTvTime.setTextColor(BaseApplication.getInstance().getResources()
				.getColor(AppResources.ColorRes.sys_bg));
		return tradesTab;
	}

	/**
	 * Reached through the account's event bus once onResume has registered this fragment, and may
	 * be delivered off the UI thread. The work is posted to the UI thread because it changes the
	 * list and its data. When the fragment is not attached to an activity, the event is dropped.
	 */
	public void onEvent(final AccountData.PositionListEvent event) {
		Activity activity = getActivity();
		if (activity != null) {

			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					switch (event.positionList.updateMode) {
					// REFRESH rebuilds every row from whatever account is now current, like
					// onResume but without registering again.
					case REFRESH:
						AccountData data = ForexApplication.getInstance2()
								.getDataManager().getMarketData()
								.getCurrentAccount();
						clearAllOrderRecord();
						listView.notifyDataSetChanged();
						if (data != null) {
							initOrderRecord(data);
						}
						listView.notifyDataSetChanged();
						break;
					// After inserting, control falls into UPDATE, because insertOrderRecord only
					// adds an empty row map and updateOrderRecord fills its cells.
					case INSERT:
						insertOrderRecord(event.positionList.value);
						listView.notifyDataSetChanged();
						// falls through so the new row gets its fields filled in
					case UPDATE:
						updateOrderRecord(event.positionList.value);
						listView.notifyDataSetChanged();
						break;
					case DELETE:
						deleteOrderRecord(event.positionList.value);
						listView.notifyDataSetChanged();
						break;
					case CLEAR:
						clearAllOrderRecord();
						listView.notifyDataSetChanged();
						break;
					default:
						break;
					}
					listView.notifyDataSetChanged();
				}
			});

		}
	}

	public void onEvent(final AccountData.OrderListEvent event) {

	}

	public void onEvent(AccountData.AccountRefreshEvent event) {
	}

	public void onEvent(AccountData.InstrumentListEvent event) {

	}

	private void clearAllOrderRecord() {
		m_SortTable.clear();
	}

	private void deleteOrderRecord(OrderRecord record) {
		// Removal is by orderId, the same key that insertOrderRecord used.
		m_SortTable.remove(record.orderId);
	}

	/**
	 * Walks the account's master orders by index. It skips null records and records without an
	 * orderId, since orderId is the row key, and inserts then fills each remaining one.
	 */
	private void initOrderRecord(AccountData data) {
		SortedCache<String, OrderRecord> m_OrderRecords = data
				.getMasterOrders();
		int count = m_OrderRecords.size();

		for (int i = 0; i < count; i++) {
			OrderRecord record = m_OrderRecords.getAt(i);
			if (record == null || record.orderId == null) {
				continue;
			}
			insertOrderRecord(record);
			updateOrderRecord(record);
		}
	}

	/**
	 * Adds an empty row under the record's orderId. The row has no cells until updateOrderRecord
	 * runs, and a record with a null orderId gets no row at all.
	 */
	private void insertOrderRecord(OrderRecord record) {
		HashMap<Integer, LvData> t_NewData = new HashMap<Integer, LvData>();
		if (record.orderId != null) {
			m_SortTable.put(record.orderId, t_NewData);
		}

	}

	/**
	 * Natural String order, which is case-sensitive. If either symbol is null, the exception is
	 * printed and the pair counts as equal.
	 */
	private int symbolComparator(String lhs_symbol, String rhs_symbol) {
		int result = 0;
		try {
			result = lhs_symbol.compareTo(rhs_symbol);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Parses the displayed time text back into a Date using the same MM/dd\nHH:mm pattern that
	 * updateOrderRecord writes. The pattern has no year, so a December row always sorts after a
	 * January row, whatever years they come from. Text that fails to parse, such as a raw
	 * transactionTime kept after a failed conversion, makes the pair compare equal.
	 */
	private int timeComparator(String lhs_time, String rhs_time) {
		int result = 0;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd\nHH:mm",
					Locale.US);
			Date t_lhsDate = formatter.parse(lhs_time);
			Date t_rhsDate = formatter.parse(rhs_time);
			result = t_lhsDate.compareTo(t_rhsDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fills every cell of an existing row from the record. It does nothing while the fragment has
	 * no activity or when no row exists for the orderId, so insertOrderRecord must run first. Any
	 * failure in filling the cells is reported to Crashlytics, and the cells already written stay
	 * in place.
	 */
	private void updateOrderRecord(OrderRecord record) {
		try {
			if (getActivity() != null) {
				HashMap<Integer, LvData> data = m_SortTable
						.get(record.orderId);
				if (data == null) {
					return;
				}
				String date_time = record.transactionTime;
				// Converts transactionTime from yyyyMMdd-HHmmss to month/day, a newline, then
				// hour:minute. If parsing fails, the raw transactionTime string is kept as the
				// cell text.
				try {
					final SimpleDateFormat SimpleDateFormat = new SimpleDateFormat(
							"yyyyMMdd-HHmmss", Locale.US);
					final Date currentTime = SimpleDateFormat
							.parse(record.transactionTime);
					final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
							"MM/dd\nHH:mm", Locale.US);
					date_time = mSimpleDateFormat.format(currentTime);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				LvData t_lvData = new LvData();
				t_lvData.m_FDT_TV_text = date_time;
				// The stop icon and stop text cells both start out with the time text. A non-empty
				// note makes both visible, with the stop bitmap and the note text. A missing or
				// empty note hides both with GONE, so they take no space in the row.
				data.put(STOP_ICON_FIELD_ID, t_lvData);
				LvData t_lvData2 = new LvData();
				t_lvData2.m_FDT_TV_text = date_time;
				data.put(STOP_TEXT_FIELD_ID, t_lvData2);
				if (record.note != null) {
					if (!record.note.getNote().equals("")) {
						t_lvData.m_FDT_IMG_bitmap = m_StopBitmap;
						t_lvData.m_FDT_Visibility = View.VISIBLE;
						t_lvData2.m_FDT_TV_text = record.note.getNote();
						t_lvData2.m_FDT_Visibility = View.VISIBLE;
					} else {
						t_lvData.m_FDT_Visibility = View.GONE;
						t_lvData2.m_FDT_Visibility = View.GONE;
					}
				} else {
					t_lvData.m_FDT_Visibility = View.GONE;
					t_lvData2.m_FDT_Visibility = View.GONE;
				}

				LvData t_lvDataTime = new LvData();
				t_lvDataTime.m_FDT_TV_text = date_time;
				data.put(TIME_FIELD_ID, t_lvDataTime);

				LvData t_lvDataSymbol = new LvData();
				t_lvDataSymbol.m_FDT_TV_text = record.symbol.getName();
				data.put(SYMBOL_FIELD_ID, t_lvDataSymbol);

				LvData t_lvDataId = new LvData();
				t_lvDataId.m_FDT_TV_text = record.symbol.getCode();
				data.put(ID_FIELD_ID, t_lvDataId);

				LvData t_lvDataSide = new LvData();
				// Any side other than BUY gets the sell label. The text colour comes from the
				// side's own label resource.
				t_lvDataSide.m_FDT_TV_text = (record.side == Order.Side.BUY) ? m_BOT
						: m_SLD;
				t_lvDataSide.m_FDT_TV_text_color = BaseApplication.getInstance().getResources().getColor(record.side.getLabelResId());
				data.put(ACTION_FIELD_ID, t_lvDataSide);

				LvData t_lvDataQty = new LvData();
				// A null or empty filled quantity shows as "0". The value is parsed as a long and
				// formatted by formatKiloValue with argument 2, then run through formatNumberText
				// when the current market is not tradable, and the market's position unit is
				// appended. Text that is not a whole number throws here, so the outer catch runs
				// and the quantity and price cells are left unset.
				String quantitystr = (record.filledQuantityText == null || record.filledQuantityText
						.equals("")) ? "0" : record.filledQuantityText;
				quantitystr = AppUtils.formatKiloValue(
						Long.parseLong(quantitystr), 2);
				if (!AppConfig.Market.current().isTradable()) {
					quantitystr = AppUtils.formatNumberText(quantitystr);
				}
				quantitystr += record.symbol.getMarket().getOrder()
						.getPositionUnit();
				t_lvDataQty.m_FDT_TV_text = quantitystr;
				data.put(QTY_FIELD_ID, t_lvDataQty);

				LvData t_lvDataAveragePrice = new LvData();
				t_lvDataAveragePrice.m_FDT_TV_text = record.averagePrice;
				data.put(PRICE_FIELD_ID, t_lvDataAveragePrice);
			}
		} catch (Exception e) {
			// The record is logged first, in its own try, so that a failing toString cannot stop
			// the exception itself from being reported.
			try {
				Crashlytics.log(record.toString());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Crashlytics.logException(e);
		}
	}

}
