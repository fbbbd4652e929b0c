/*
 * Shows the current account's follow orders as a sortable list with per-row cancel and status
 * actions. m_SortTable maps each order id to a row of cell values keyed by negative field ids, and
 * the same table is handed to listView, so every change to it shows after notifyDataSetChanged.
 * onResume rebuilds the table from the current account and registers on that account's event bus,
 * OrderListEvent handlers then insert, update or delete rows on the UI thread, and onPause
 * unregisters from the same account. Tapping a row toggles an action row beneath it, and tapping
 * the Time or Symbol header cycles that column's sort direction.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.gallerex.core.manager.data.order.Order.OrderStatus;
import com.gallerex.core.manager.data.order.Order.PriceType;
import com.gallerex.core.manager.data.order.Order.RequestType;
import com.gallerex.core.manager.data.order.Order.Routing;
import com.gallerex.core.manager.data.order.OrderRecord;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.R;
import com.gallerex.image.ToastTask;
import com.gallerex.popup.Popup_Order_Status;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class Fragment_Me_Orders extends BaseFragment {
	/**
	 * The header text carries one of these arrows to mark its current sort direction; the header
	 * click handlers read the direction back with contains.
	 */
	private static final String UP = "\u25b2";
	private static final String DOWN = "\u25bc";

	/**
	 * Keys into each row map; the comparators read the TIME and SYMBOL cells, and
	 * updateOrderRecord writes all seven.
	 */
	private static final int TIME_FIELD_ID = -1111;
	private static final int SYMBOL_FIELD_ID = -2222;

	private static final int ACTION_FIELD_ID = -3333;
	private static final int TYPE_FIELD_ID = -4444;
	private static final int QTY_FIELD_ID = -5555;
	private static final int PRICE_FIELD_ID = -6666;
	private static final int ID_FIELD_ID = -7777;

	/**
	 * Keyed by order id, each value holding the cells of one row; listView reads this same object,
	 * so it must be created before onCreateView runs.
	 */
	SortedCache<String, HashMap<Integer, LvData>> m_SortTable;

	private FDTListView listView;

	private FDTTextView gFDTTvTime;
	private FDTTextView gFDTTvSymbol;

	private String gTimeUp;
	private String gTimeDown;

	private String gSymbolUp;
	private String gSymbolDown;

	/**
	 * List position that currently has the action row open, or -1 when none is open; onItemClick
	 * compares against it to toggle.
	 */
	private int m_nAppendIndex = -1;

	/**
	 * The account whose event bus this fragment registered on in onResume.
	 */
	private AccountData m_eventAccount;

	/**
	 * Captures the order id at pPosition before inflating the button row, so each button acts on
	 * that order even if rows shift afterwards.
	 */
	private void appendRow(final int pPosition) {
		m_nAppendIndex = pPosition;
		final String orderKey = m_SortTable.getKeyAt(pPosition); // get order id
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout child = (LinearLayout) inflater.inflate(R.layout.order_status_action_button, null);

		Button btnCancel = (Button) child.findViewById(R.id.order_btn_cancel);
		btnCancel.setFocusable(false);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The order id is taken when the row is appended, so later list changes do not
				// point the buttons at another order.
				String key = orderKey;
				// The record is looked up again at click time, so a record already removed from
				// the account gives null and the click does nothing.
				OrderRecord pRecord = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getFollowOrders().get(key);
				Order pOrder = pRecord != null ? getOrder(pRecord) : null;
				if (pOrder != null) {
					// When the record is cancelled or filled, checkValid refuses and shows a
					// toast, but the row is still removed from the table and the action row
					// closed.
					if (checkValid(pRecord))
						doCancelOrder(pOrder);
					m_SortTable.remove(pRecord.orderId);
					deleteAppendRow();
					listView.invalidate();
				}
			}
		});

		Button btnViewStatus = (Button) child.findViewById(R.id.order_btn_confirm);
		btnViewStatus.setFocusable(false);
		btnViewStatus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String key = orderKey;
				OrderRecord pRecord = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getFollowOrders().get(key);
				if (pRecord != null) {
					Popup_Order_Status orderStatus = createOrderStatusPopup(Fragment_Me_Orders.this, pRecord);
					showPopupOrderStatus(orderStatus);
				}
			}
		});

		listView.setAppendRow(child, pPosition);
	}

	private void deleteAppendRow() {
		m_nAppendIndex = -1;
		listView.deleteAppendRow();
	}

	/**
	 * Returns true only when a current account exists, the record is non-null and its status is
	 * neither CANCEL nor FILL; any other case returns false.
	 */
	private boolean checkValid(OrderRecord pOrderRecord) {
		boolean b = false;
		if (ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount() != null) {
			if (pOrderRecord != null) {
				if (pOrderRecord.status == OrderStatus.CANCEL ||
						pOrderRecord.status == OrderStatus.FILL) {
					new ToastTask().execute(BaseApplication.getInstance().getResources().getString(R.string.order_cancel_refuse_msg));
				} else {
					b = true;
				}
			}
		}
		return b;
	}

	/**
	 * Protected so a subclass can supply or show a different status popup.
	 */
	protected Popup_Order_Status createOrderStatusPopup(BaseFragment pFragment, OrderRecord pOrderRecord) {
		return new Popup_Order_Status(pFragment, pOrderRecord);
	}

	protected void showPopupOrderStatus(Popup_Order_Status popup) {
		popup.show();
	}

	private void doCancelOrder(Order pOrder) {
		// The request type must be CANCEL before cancelOrder is called.
		pOrder.setRequestType(RequestType.CANCEL);
		ForexApplication.getInstance2().getDataManager().getMarketData().cancelOrder(pOrder);
	}

	/**
	 * Builds an Order only when every required record field is non-empty or non-null; otherwise
	 * returns null, which makes the cancel click a no-op. quantityText must parse as a long.
	 */
	private Order getOrder(OrderRecord pOrderRecord) {
		Order pOrder = null;
		if (!TextUtils.isEmpty(pOrderRecord.symbolId) && !TextUtils.isEmpty(pOrderRecord.orderId) &&
				pOrderRecord.orderType != null && pOrderRecord.side != null && !TextUtils.isEmpty(pOrderRecord.quantityText) &&
				!TextUtils.isEmpty(pOrderRecord.clientId) && pOrderRecord.strategy != null) {
			pOrder = new Order();
			pOrder.setSymbol(pOrderRecord.symbolId).setAccount(pOrderRecord.orderId)
					.setPriceType(pOrderRecord.orderType)
					.setSide(pOrderRecord.side)
					.setQuantity(Long.parseLong(pOrderRecord.quantityText))
					.setOrderNo(pOrderRecord.clientId)
					.setRouting(pOrderRecord.strategy);
			// STOP routing sends stopPrice as the trigger price; every other routing sends price,
			// both formatted by the instrument for the order side.
			if (pOrderRecord.strategy == Routing.STOP) {
				pOrder.setTriggerPrice(pOrder.getInstrument().formatPrice(pOrderRecord.stopPrice, pOrderRecord.side));
			} else {
				pOrder.setPrice(pOrder.getInstrument().formatPrice(pOrderRecord.price, pOrderRecord.side));
			}
		}
		return pOrder;
	}

	/**
	 * Adds an empty row; its cells are filled only by a later updateOrderRecord call. A record
	 * with a null orderId is not added.
	 */
	private void insertOrderRecord(OrderRecord pRecord) {
		HashMap<Integer, LvData> map = new HashMap<Integer, LvData>();
		if (pRecord.orderId != null)
			m_SortTable.put(pRecord.orderId, map);

	}

	private void updateOrderRecord(OrderRecord pRecord) {
		try {
			if (getActivity() != null) {
				// Only rows already inserted are filled; an id missing from the table is skipped
				// silently.
				HashMap<Integer, LvData> map = m_SortTable.get(pRecord.orderId);
				if (map != null) {
					LvData data;
					String timeStr = pRecord.transactionTime;

					try {
						// Reformats the transaction time by dropping year and seconds, to the same
						// "MM/dd\nHH:mm" pattern that timeComparator parses back. If parsing fails
						// the raw string is kept as the cell text.
						SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
						Date d = s.parse(timeStr);

						s = new SimpleDateFormat("MM/dd\nHH:mm", Locale.US);
						timeStr = s.format(d);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// TIME
					data = new LvData();
					data.m_FDT_TV_text = timeStr;
					map.put(TIME_FIELD_ID, data);

					// SYMBOL
					data = new LvData();
					data.m_FDT_TV_text = pRecord.symbol != null ? pRecord.symbol.getName() : null;
					map.put(SYMBOL_FIELD_ID, data);

					// ID
					data = new LvData();
					// Any exception while building the cells is caught below and logged, leaving
					// the cells written so far in the row.
					data.m_FDT_TV_text = pRecord.symbol.getCode();
					map.put(ID_FIELD_ID, data);

					// ACTION
					data = new LvData();
					data.m_FDT_TV_text = pRecord.side.getActionLabel(true).toUpperCase();
					data.m_FDT_TV_text_color = BaseApplication.getInstance().getResources().getColor(pRecord.side.getLabelResId());
					map.put(ACTION_FIELD_ID, data);

					// TYPE
					data = new LvData();
					data.m_FDT_TV_text = pRecord.orderType.getLabel().toUpperCase();
					if (pRecord.strategy != null && pRecord.strategy == Routing.STOP) {
						data.m_FDT_TV_text = pRecord.strategy.getLabel().toUpperCase();
					}
					map.put(TYPE_FIELD_ID, data);

					// QUANTITY
					data = new LvData();
					// A null or empty quantity counts as 0; the cell reads filled/total followed
					// by the market's position unit.
					String strTotal = pRecord.quantityText;
					long Total = Long.parseLong((strTotal == null || strTotal.equals("") ? "0" : strTotal));
					String sTotal = AppUtils.formatKiloValue(Total, 2);
					String strfilled = pRecord.filledQuantityText;
					long filled = Long.parseLong((strfilled == null || strfilled.equals("") ? "0" : strfilled));
					String filled_sTotal = AppUtils.formatKiloValue(filled, 2);

					// Markets that are not tradable get an extra formatNumberText pass on both
					// quantities.
					if (!AppConfig.Market.current().isTradable()) {
						sTotal = AppUtils.formatNumberText(sTotal);
						filled_sTotal = AppUtils.formatNumberText(filled_sTotal);
					}
					data.m_FDT_TV_text = filled_sTotal + "/" + sTotal + pRecord.symbol.getMarket().getOrder().getPositionUnit();
					map.put(QTY_FIELD_ID, data);

					// PRICE
					data = new LvData();
					// STOP routing shows the stop price, a LIMIT order its limit price, and
					// anything else the MARKET label.
					if (pRecord.strategy == Routing.STOP)
						data.m_FDT_TV_text = pRecord.stopPrice;
					else if (pRecord.orderType == PriceType.LIMIT)
						data.m_FDT_TV_text = pRecord.price;
					else
						data.m_FDT_TV_text = Order.PriceType.MARKET.getLabel();
					map.put(PRICE_FIELD_ID, data);

				}
			}
		} catch (Exception e) {
			// Nested so that a failure in toString still lets the original exception be logged.
			try {
				Crashlytics.log(pRecord.toString());
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			Crashlytics.logException(e);
		}
	}

	private void deleteOrderRecord(OrderRecord pRecord) {
		m_SortTable.remove(pRecord.orderId);
	}

	private void clearAllOrderRecord() {
		m_SortTable.clear();
	}

	/**
	 * Walks the account's follow orders in their stored order; insert must come before update,
	 * because updateOrderRecord ignores ids not yet in the table.
	 */
	private void initOrderRecord(AccountData pData) {
		SortedCache<String, OrderRecord> orderList = pData.getFollowOrders();
		int rcount = orderList.size();
		for (int i = 0; i < rcount; i++) {
			OrderRecord record = orderList.getAt(i);
			if (record != null && record.orderId != null) {
				insertOrderRecord(record);
				updateOrderRecord(record);
			}
		}
	}

	@Override
	public void loginOK() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Header labels with arrows are built once here so the click handlers can set them and
		// test them by arrow.
		m_SortTable = new SortedCache<String, HashMap<Integer, LvData>>();
		gTimeDown = BaseApplication.getInstance().getResources().getString(R.string.me_sub_form_title_time) + " " + DOWN;
		gTimeUp = BaseApplication.getInstance().getResources().getString(R.string.me_sub_form_title_time) + " " + UP;
		gSymbolDown = BaseApplication.getInstance().getResources().getString(R.string.me_sub_form_title_symbol) + " " + DOWN;
		gSymbolUp = BaseApplication.getInstance().getResources().getString(R.string.me_sub_form_title_symbol) + " " + UP;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.me_order_main, container, false);
		listView = (FDTListView) view.findViewById(R.id.fDTListView1);
		View emptyView = inflater.inflate(R.layout.list_empty_view, null);
		((ImageView) emptyView.findViewById(R.id.list_empty_view_img)).setImageResource(R.drawable.empty_order);
		((TextView) emptyView.findViewById(R.id.list_empty_view_tv)).setText(R.string.list_empty_view_no_data_order);
		listView.setEmptyView(emptyView);
		listView.setAllData(m_SortTable);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
				// A clicked row that contains a view with id Integer.MAX_VALUE closes the action
				// row instead of opening another.
				if (arg1.findViewById(Integer.MAX_VALUE) != null)
					deleteAppendRow();
				else {
					// Tapping the row that already has the action row closes it; tapping any other
					// row moves it there.
					if (m_nAppendIndex == position) {
						deleteAppendRow();
					} else {
						appendRow(position);
					}
				}

				adapter.setSelection(position);
			}

		});

		gFDTTvTime = (FDTTextView) view.findViewById(R.id.textView1);
		gFDTTvTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The action row is closed first because sorting moves rows and m_nAppendIndex
				// would then point at a different order. The symbol header is reset so only one
				// header shows an arrow.
				deleteAppendRow();
				gFDTTvSymbol.setText(R.string.me_sub_form_title_symbol);
				gFDTTvSymbol.setTextColor(Color.BLACK);

				FDTTextView pFDTTvTime = (FDTTextView) v;
				// Three states: UP switches to DOWN (newest first), DOWN switches to UP, and a
				// header with no arrow switches to UP and gets the highlight colour. Equal times
				// fall back to ascending symbol.
				if (pFDTTvTime.getText().toString().contains(UP)) {
					pFDTTvTime.setText(gTimeDown);
					m_SortTable.setComparator(new Comparator<HashMap<Integer, LvData>>() {

						@Override
						public int compare(HashMap<Integer, LvData> itemfor, HashMap<Integer, LvData> itemback) {
							int nReturn = 0;
							if (itemfor != null && itemback != null) {
								String leftvalue1 = itemfor.get(TIME_FIELD_ID).m_FDT_TV_text;
								String rightvalue1 = itemback.get(TIME_FIELD_ID).m_FDT_TV_text;
								String leftvalue2 = itemfor.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
								String rightvalue2 = itemback.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
								// Arguments are swapped so later times sort first.
								nReturn = timeComparator(rightvalue1, leftvalue1);
								if (nReturn == 0) {
									nReturn = symbolComparator(leftvalue2, rightvalue2);
								}
							}
							return nReturn;
						}

					});

					m_SortTable.sort();
				} else if (pFDTTvTime.getText().toString().contains(DOWN)) {
					pFDTTvTime.setText(gTimeUp);
					m_SortTable.setComparator(new Comparator<HashMap<Integer, LvData>>() {

						@Override
						public int compare(HashMap<Integer, LvData> itemfor, HashMap<Integer, LvData> itemback) {
							int nReturn = 0;
							if (itemfor != null && itemback != null) {
								String leftvalue1 = itemfor.get(TIME_FIELD_ID).m_FDT_TV_text;
								String rightvalue1 = itemback.get(TIME_FIELD_ID).m_FDT_TV_text;
								String leftvalue2 = itemfor.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
								String rightvalue2 = itemback.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
								nReturn = timeComparator(leftvalue1, rightvalue1);
								if (nReturn == 0) {
									nReturn = symbolComparator(leftvalue2, rightvalue2);
								}
							}
							return nReturn;
						}

					});

					m_SortTable.sort();
				} else {
					pFDTTvTime.setText(gTimeUp);
					pFDTTvTime.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.sys_bg));
					m_SortTable.setComparator(new Comparator<HashMap<Integer, LvData>>() {

						@Override
						public int compare(HashMap<Integer, LvData> itemfor, HashMap<Integer, LvData> itemback) {
							int nReturn = 0;
							if (itemfor != null && itemback != null) {
								String leftvalue1 = itemfor.get(TIME_FIELD_ID).m_FDT_TV_text;
								String rightvalue1 = itemback.get(TIME_FIELD_ID).m_FDT_TV_text;
								String leftvalue2 = itemfor.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
								String rightvalue2 = itemback.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
								nReturn = timeComparator(leftvalue1, rightvalue1);
								if (nReturn == 0) {
									nReturn = symbolComparator(leftvalue2, rightvalue2);
								}
							}
							return nReturn;
						}

					});

					m_SortTable.sort();
				}
				listView.notifyDataSetChanged();
			}
		});
		gFDTTvSymbol = (FDTTextView) view.findViewById(R.id.textView2);
		gFDTTvSymbol.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same reset as the time header, mirrored: the time header loses its arrow and
				// colour.
				deleteAppendRow();
				gFDTTvTime.setText(R.string.me_sub_form_title_time);
				gFDTTvTime.setTextColor(Color.BLACK);

				FDTTextView pFDTTvSymbol = (FDTTextView) v;
				if (pFDTTvSymbol.getText().toString().contains(UP)) {
					pFDTTvSymbol.setText(gSymbolDown);
					m_SortTable.setComparator(new Comparator<HashMap<Integer, LvData>>() {

						@Override
						public int compare(HashMap<Integer, LvData> itemfor, HashMap<Integer, LvData> itemback) {
							int nReturn = 0;
							if (itemfor != null && itemback != null) {
								String leftvalue1 = itemfor.get(TIME_FIELD_ID).m_FDT_TV_text;
								String rightvalue1 = itemback.get(TIME_FIELD_ID).m_FDT_TV_text;
								String leftvalue2 = itemfor.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
								String rightvalue2 = itemback.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
								// Arguments are swapped for descending symbol order; equal symbols
								// fall back to ascending time.
								nReturn = symbolComparator(rightvalue2, leftvalue2);
								if (nReturn == 0) {
									nReturn = timeComparator(leftvalue1, rightvalue1);
								}
							}
							return nReturn;
						}

					});

					m_SortTable.sort();
				} else if (pFDTTvSymbol.getText().toString().contains(DOWN)) {
					pFDTTvSymbol.setText(gSymbolUp);
					m_SortTable.setComparator(new Comparator<HashMap<Integer, LvData>>() {

						@Override
						public int compare(HashMap<Integer, LvData> itemfor, HashMap<Integer, LvData> itemback) {
							int nReturn = 0;
							if (itemfor != null && itemback != null) {
								String leftvalue1 = itemfor.get(TIME_FIELD_ID).m_FDT_TV_text;
								String rightvalue1 = itemback.get(TIME_FIELD_ID).m_FDT_TV_text;
								String leftvalue2 = itemfor.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
								String rightvalue2 = itemback.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
								nReturn = symbolComparator(leftvalue2, rightvalue2);
								if (nReturn == 0) {
									nReturn = timeComparator(leftvalue1, rightvalue1);
								}
							}
							return nReturn;
						}

					});

					m_SortTable.sort();
				} else {
					pFDTTvSymbol.setText(gSymbolUp);
					pFDTTvSymbol.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.sys_bg));
					m_SortTable.setComparator(new Comparator<HashMap<Integer, LvData>>() {

						@Override
						public int compare(HashMap<Integer, LvData> itemfor, HashMap<Integer, LvData> itemback) {
							int nReturn = 0;
							if (itemfor != null && itemback != null) {
								String leftvalue1 = itemfor.get(TIME_FIELD_ID).m_FDT_TV_text;
								String rightvalue1 = itemback.get(TIME_FIELD_ID).m_FDT_TV_text;
								String leftvalue2 = itemfor.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
								String rightvalue2 = itemback.get(SYMBOL_FIELD_ID).m_FDT_TV_text;
								nReturn = symbolComparator(leftvalue2, rightvalue2);
								if (nReturn == 0) {
									nReturn = timeComparator(leftvalue1, rightvalue1);
								}
							}
							return nReturn;
						}

					});

					m_SortTable.sort();
				}
				listView.notifyDataSetChanged();
			}
		});

		// Time starts marked DOWN and highlighted, but no comparator is set here, so rows keep the
		// account's order until a header is clicked; the first time-header click switches to
		// ascending.
		gFDTTvTime.setText(gTimeDown);
		gFDTTvTime.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.sys_bg));

		return view;
	}

	@Override
	public View getTitleBar() {
		// Builds a black frame holding the shared title bar layout with this screen's title and
		// both side buttons hidden.
		FrameLayout frameLayout = new FrameLayout(getActivity());
		frameLayout.setBackgroundColor(Color.BLACK);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		frameLayout.setLayoutParams(params);
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		View view = mInflater.inflate(R.layout.title_bar, frameLayout);

		FDTTextView pTvTitle = (FDTTextView) view.findViewById(R.id.textView1);
		pTvTitle.setText(R.string.me_more_item_orders);

		((Button) view.findViewById(R.id.button1)).setVisibility(View.INVISIBLE);
		((Button) view.findViewById(R.id.button2)).setVisibility(View.INVISIBLE);
		return frameLayout;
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
	public void onPause() {
		// Unregisters from the account saved at registration, not the current one, which may have
		// changed since onResume.
		AccountData pData = m_eventAccount;
		m_eventAccount = null;
		if (pData != null) {
			pData.getEventBus().unregister(this);
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The table is cleared and the list notified before the rebuild, so no old rows stay
		// visible if no account is available.
		clearAllOrderRecord();
		listView.notifyDataSetChanged();
		AccountData pData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
		if (pData != null) {
			initOrderRecord(pData);
			// Registration comes after the initial fill, and the account is stored so onPause can
			// unregister from exactly this bus.
			pData.getEventBus().register(this);
			m_eventAccount = pData;
		}
		listView.notifyDataSetChanged();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Plain String.compareTo; a null on either side throws, is caught, and the pair counts as
	 * equal (0).
	 */
	private int symbolComparator(String lhs, String rhs) {
		int nRet = 0;
		try {
			nRet = lhs.compareTo(rhs);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return nRet;

	}

	/**
	 * Parses the reformatted time cells back to dates; a cell that does not match "MM/dd\nHH:mm"
	 * makes the pair compare as equal (0). Example: "03/05\n09:10" sorts before "03/05\n09:45".
	 */
	private int timeComparator(String lhs, String rhs) {
		int nRet = 0;
		try {
			SimpleDateFormat s = new SimpleDateFormat("MM/dd\nHH:mm", Locale.US);
			Date leftd = s.parse(lhs);
			Date rightd = s.parse(rhs);
			nRet = leftd.compareTo(rightd);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return nRet;
	}

	// /////////////////////////////////////////////////////////////////////////////////
	// Event Handler
	// /////////////////////////////////////////////////////////////////////////////////
	public void onEvent(AccountData.InstrumentListEvent anEvent) {

	}

	public void onEvent(AccountData.PositionListEvent anEvent) {
	}

	public void onEvent(AccountData.AccountRefreshEvent pEvent) {

	}

	/**
	 * Work is posted to the UI thread because the table is read by the list view; if the fragment
	 * is detached the event is dropped.
	 */
	public void onEvent(final AccountData.OrderListEvent pEvent) {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Crashlytics.log(pEvent.orderList.updateMode.toString());
					switch (pEvent.orderList.updateMode) {
					case REFRESH:
					// Both modes discard every row and rebuild from the current account's follow
					// orders.
					case REPLACE: {
						AccountData pData = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount();
						clearAllOrderRecord();
						listView.notifyDataSetChanged();
						if (pData != null)
							initOrderRecord(pData);
						listView.notifyDataSetChanged();
					}
						break;
					// Adds an empty row for the new id; no break, so control continues into
					// UPDATE.
					case INSERT:
						insertOrderRecord(pEvent.orderList.value);
						listView.notifyDataSetChanged();
						// a newly inserted row is filled by the update below
					case UPDATE:
						updateOrderRecord(pEvent.orderList.value);
						listView.notifyDataSetChanged();
						break;
					// Removes the row by the record's orderId; an unknown id leaves the table
					// unchanged.
					case DELETE:
						deleteOrderRecord(pEvent.orderList.value);
						listView.notifyDataSetChanged();
						break;
					case CLEAR:
						clearAllOrderRecord();
						listView.notifyDataSetChanged();
						break;
					default:
						break;
					}

					// Runs after every mode, including unknown ones, so the list always redraws
					// once the event is handled.
					listView.notifyDataSetChanged();
				}
			});
		}
	}

}
