/*
 * Shows the position data's price alerts as a list whose rows slide open to reveal a red delete
 * button. onResume fills the adapter from the current price alert list and registers for
 * AlertErrorEvent; successful PRICE events replace the adapter contents on the UI thread. Each row
 * is a SlideModeView wrapping the inflated row (id 5678) and a delete TextView (id 1234), and fill
 * rebinds the texts and listeners on every getView call. A long press opens a row and sets a flag
 * shared by all rows, so the next tap on any row or delete button only clears that flag. A normal
 * tap opens a detail view with the alert's symbol, price and message ID.
 */
package com.gallerex.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.control.CheckBox.FDTCheckBox;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.alert.AlertItem;
import com.gallerex.core.manager.data.alert.AlertList;
import com.gallerex.core.manager.data.alert.AlertList.AlertErrorEvent;
import com.gallerex.core.manager.data.alert.AlertManager.AlertKind;
import com.gallerex.core.manager.data.alert.PriceAlert;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.forex.AppResources;
import com.gallerex.common.view.SlideModeView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Fragment_Portfolio_AlertList extends BaseFragment
{

	private Button m_btnDone = null;
	private FDTCheckBox m_checkBox = null;
	private EditText m_edtDiff = null;
	private ListView m_list = null;
	private AlertAdapter m_adapter = null;

	/**
	 * Shared by all rows. onLongClick returns false, so the click that follows the long press
	 * still reaches a click listener, and this flag makes that click do nothing but reset it.
	 */
	private boolean m_bIsLongClick = false;
	/**
	 * Message IDs of rows marked by a long press. fill chooses between two SlideModeView calls by
	 * membership, so a reused row view follows its current alert, not the previous one.
	 */
	private Set<String> m_strAlertID = new HashSet<String>();

	@Override
	public View getTitleBar ()
	{
		FrameLayout framelayoutTitlebar = new FrameLayout(getActivity());
		FrameLayout.LayoutParams paramsFrame = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		framelayoutTitlebar.setLayoutParams(paramsFrame);

		View viewTitlebar = LayoutInflater.from(getActivity()).inflate(
				AppResources.Layout.title_bar, framelayoutTitlebar);
		TextView tvTitleText = (TextView) viewTitlebar.findViewById(AppResources.Id.textView1);
		tvTitleText.setText(AppResources.StringIds.alert_list_title_alerts);

		((Button) viewTitlebar.findViewById(AppResources.Id.button1)).setVisibility(View.INVISIBLE);
		((Button) viewTitlebar.findViewById(AppResources.Id.button2)).setVisibility(View.INVISIBLE);

		return framelayoutTitlebar;
	}

	@Override
	public void loginOK ()
	{
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(AppResources.Layout.portfolio_alert_list, container,
				false);

		m_btnDone = (Button) rootView.findViewById(AppResources.Id.portfolio_alert_list_btn_done);
		m_checkBox = (FDTCheckBox) rootView.findViewById(AppResources.Id.portfolio_alert_list_checkbox);
		
		m_edtDiff = (EditText) rootView.findViewById(AppResources.Id.portfolio_alert_list_edt_diff);
		m_list = (ListView) rootView.findViewById(AppResources.Id.portfolio_alert_list_list);
		m_list.setDivider(new ColorDrawable(BaseApplication.getInstance().getResources()
				.getColor(AppResources.ColorRes.sys_layout_boarder)));
		// The divider height is in pixels.
		m_list.setDividerHeight(2);

		// The ListView shows this view whenever the adapter is empty, here with the empty-alert
		// text and image.
		View emptyView = rootView.findViewById(android.R.id.empty);
		TextView tvMsg = (TextView) emptyView.findViewById(AppResources.Id.list_empty_view_tv);
		tvMsg.setText(AppResources.StringIds.alert_list_empty_msg);
		ImageView emptImg = (ImageView) emptyView.findViewById(AppResources.Id.list_empty_view_img);
		emptImg.setImageResource(AppResources.drawable.empty_alert);
		m_list.setEmptyView(emptyView);

		// Starts empty; onResume and onEvent fill it.
		m_adapter = new AlertAdapter(getActivity(), new ArrayList<AlertItem>());
		m_list.setAdapter(m_adapter);

		m_btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View btnDone)
			{
				BaseApplication.getInstance().getServiceManager().goBack();
			}
		});

		return rootView;
	}

	/**
	 * Only a successful event carrying a non-null PRICE list changes the rows, and then the
	 * contents are replaced, not merged. When the fragment has no activity, the event is dropped.
	 */
	public void onEvent (AlertErrorEvent pEvent)
	{
		final AlertList tAlert = pEvent.alertList;
		final AlertErrorEvent pTempEvent = pEvent;

		Activity act = getActivity();
		if (act != null)
		{
			act.runOnUiThread(new Runnable() {
				public void run ()
				{
					if (pTempEvent.status == ResultStatus.SUCCESS && tAlert != null
							&& tAlert.getKind() == AlertKind.PRICE)
					{
						m_adapter.clear();
						m_adapter.addAll(tAlert.getAlerts());
					}
				}
			});
		}
	}

	@Override
	public void onPause ()
	{
		super.onPause();
		DataManager2.getInstance().getPositionData().getEventBus().unregister(this);
	}

	@Override
	public void onResume ()
	{
		super.onResume();

		DataManager2.getInstance().getPositionData().getEventBus().register(this);
		// Cleared and refilled on each resume so the rows match the current price alerts; a null
		// list leaves it empty and the empty view appears.
		m_adapter.clear();

		AlertList tAlerts = DataManager2.getInstance().getPositionData().getPriceAlerts();
		if (tAlerts != null)
		{
			m_adapter.addAll(tAlerts.getAlerts());
		}
	}

	/**
	 * Caches the row's text views, looked up once in getView; m_tvSymbolCode is null when the app
	 * has no symbol-code id resource.
	 */
	static class ViewHolder
	{
		TextView m_tvSymbolName;
		TextView m_tvPrice;
		TextView m_tvSymbolCode;
	}

	class AlertAdapter extends ArrayAdapter<AlertItem>
	{

		public AlertAdapter(Context context, List<AlertItem> objects)
		{
			super(context, 0, objects);
		}

		/**
		 * pView is the SlideModeView built in getView and carries the ViewHolder as its tag. Every
		 * listener is set again here, so each one captures the alert at the current position and
		 * not an alert from an earlier use of a recycled view.
		 */
		private void fill (final View pView, final int position)
		{
			final AlertItem tAlert = getItem(position);

			ViewHolder tHolder = (ViewHolder) pView.getTag();

			SymbolInfo tSymbol = DataManager2.getInstance().getTradeData()
					.getSymbol(tAlert.getSymbol());

			if (m_strAlertID.contains(tAlert.getMsgId()) == true)
			{
				((SlideModeView) pView).showOpen();
			}
			else
			{
				((SlideModeView) pView).showClosed();
			}

			// A symbol missing from trade data blanks every text, so a recycled view shows no
			// stale values.
			if (tSymbol == null)
			{
				tHolder.m_tvSymbolName.setText("");
				tHolder.m_tvPrice.setText("");

				if (tHolder.m_tvSymbolCode != null)
				{
					tHolder.m_tvSymbolCode.setText("");
				}
			}
			else
			{
				tHolder.m_tvSymbolName.setText(tSymbol.getName());
				tHolder.m_tvPrice.setText(tAlert.getPrice());

				if (tHolder.m_tvSymbolCode != null)
				{
					tHolder.m_tvSymbolCode.setText(tSymbol.getDisplayName());
				}
			}

			// 5678 is the id getView gives the wrapper of the inflated row content, so this
			// reaches the row itself, not the delete view.
			pView.findViewById(5678).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick (View view)
				{
					if (m_bIsLongClick == true)
					{
						m_bIsLongClick = false;
					}
					else
					{
						// Passes the alert to view 86005 under these three string keys, which the
						// receiving view has to read with the same names.
						Bundle bundle = new Bundle();
						bundle.putString("SymbolCodeTag", tAlert.getSymbol());
						bundle.putString("SymbolPriceTag", tAlert.getPrice());
						bundle.putString("AlertIDTag", tAlert.getMsgId());
						BaseApplication
								.getInstance()
								.getServiceManager()
								.openViewAt(86005,
										bundle, false);
					}
				}
			});

			pView.findViewById(5678).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick (View view)
				{
					m_bIsLongClick = true;
					// Records the ID before opening so the open state survives rebinding; the
					// close callback below removes it.
					m_strAlertID.add(tAlert.getMsgId());
					((SlideModeView) pView).open();
					return false;
				}
			});

			// Enabled again on every bind because the delete handler disables it, and a recycled
			// view could otherwise bring that disabled state to another row.
			pView.findViewById(1234).setEnabled(true);
			pView.findViewById(1234).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick (View view)
				{
					if (m_bIsLongClick == true)
					{
						m_bIsLongClick = false;
					}
					else
					{
						// Disabling blocks repeat taps while the delete is pending; the rows
						// change only when an AlertErrorEvent brings the new price list, or on the
						// next resume.
						view.setEnabled(false);

						// Builds a PriceAlert from the item, marks it as DELETE and sends it.
						PriceAlert newAlert = new PriceAlert(tAlert);
						newAlert.setType(PriceAlert.AlertType.DELETE).send();
					}
				}
			});

			((SlideModeView) pView).setSlideModeListener(new SlideModeView.SlideModeListener() {
				@Override
				public void close ()
				{
					// Removing the ID makes the row bind closed next time; open needs no work
					// because onLongClick already added the ID.
					m_strAlertID.remove(tAlert.getMsgId());
				}

				@Override
				public void open ()
				{
				}
			});
		}

		@Override
		public void clear ()
		{
			super.clear();
		}

		@Override
		public View getView (int position, View convertView, ViewGroup parent)
		{
			// A new row view is built only when there is no convertView to reuse; either way fill
			// binds it to the current position.
			View v = convertView;
			if (v == null)
			{
				RelativeLayout tRlt = new RelativeLayout(parent.getContext());
				tRlt.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.MATCH_PARENT));

				v = LayoutInflater.from(parent.getContext()).inflate(
						AppResources.Layout.portfolio_alert_list_row, tRlt);
				// Inflating with a root returns that root, so id 5678 goes to the RelativeLayout
				// wrapper that fill looks up for clicks.
				v.setId(5678);

				ViewHolder tHolder = new ViewHolder();
				tHolder.m_tvSymbolName = (TextView) v
						.findViewById(AppResources.Id.portfolio_alert_list_row_tv_symbol_name);
				tHolder.m_tvPrice = (TextView) v
						.findViewById(AppResources.Id.portfolio_alert_list_row_tv_parice);

				// Looked up by name at runtime; 0 means no such id resource exists, so the
				// symbol-code text is optional.
				int id = ResourceUtil.getId(BaseApplication.getInstance(),
						"portfolio_alert_list_row_tv_symbol_code");

				if (id == 0)
				{
					tHolder.m_tvSymbolCode = null;
				}
				else
				{
					tHolder.m_tvSymbolCode = (TextView) v.findViewById(id);
				}

				TextView tTv = new TextView(parent.getContext());
				tTv.setId(1234);
				tTv.setText(AppResources.StringIds.alert_list_delete);
				// dpToPx gives pixels for 16 dp, so the unit is set to COMPLEX_UNIT_PX.
				tTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(16.0F));
				tTv.setBackgroundColor(Color.RED);
				tTv.setTextColor(Color.WHITE);
				tTv.setGravity(Gravity.CENTER);
				tTv.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						(int) AppUtils.dpToPx(50)));

				// The row content and the delete view are both handed to SlideModeView, and its view becomes
				// the list item.
				SlideModeView tSlideView = new SlideModeView(parent.getContext(), tRlt, tTv,
						SlideModeView.SlideMode.LeftOut, true);
				v = (View) tSlideView;

				// The tag goes on the outer SlideModeView view, which is the view fill receives.
				v.setTag(tHolder);
			}

			fill(v, position);
			return v;
		}

	}
}
