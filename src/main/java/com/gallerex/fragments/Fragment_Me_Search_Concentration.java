/*
 * Lets the user pick a concentration by typing into a search title bar and choosing from server
 * results, or create a new one from the typed text. Each text change and each resume calls
 * loadConcentrations on the web manager. The answer arrives as a ConcentrationItemsEvent, which
 * refills the shared list and appends an add row when no result matches the trimmed query. Picking
 * an existing row, or a successful AddConcentrationEvent, writes concentration_key and
 * concentration_name into the PreferenceCache memory store and goes back. Events arrive only
 * between onResume, which registers with the event bus, and onPause, which unregisters.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.social.ConcentrationAdapter;
import com.gallerex.web.manager.data.ConcentrationItem;
import com.gallerex.web.manager.SchoolWebManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Fragment_Me_Search_Concentration extends BaseFragment {

	@Override
	public View getTitleBar() {
		// The search bar is inflated into a new FrameLayout, and that frame is what gets returned
		// as the title bar.
		FrameLayout fgl = new FrameLayout(getActivity());
		fgl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(AppResources.Layout.title_bar_search, fgl);

		m_edtSearch = (EditText) view.findViewById(AppResources.Id.title_bar_search_edt_search);
		m_imgClear = (ImageView) view.findViewById(AppResources.Id.title_bar_search_img_clear);

		view.findViewById(AppResources.Id.title_bar_search_img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				BaseApplication.getInstance().getServiceManager().goBack();
			}
		});

		m_imgClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Emptying the text also runs the watcher, which clears m_strQuery again and
				// reloads the list with an empty query.
				m_edtSearch.setText("");
				m_strQuery = "";
			}
		});

		// The watcher installed here writes to m_itemAdd, which initData creates during
		// onCreateView, so the text must not change before the content view exists.
		initSearchEdt();

		return fgl;
	}

	private EditText m_edtSearch;
	private ImageView m_imgClear;

	private ConcentrationAdapter m_adapter;
	private List<ConcentrationItem> m_listData;
	private String m_strQuery = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(AppResources.Layout.me_search_concentration, container, false);
		initViews(view);

		return view;
	}

	private void findViews(View view) {

		m_listView = (ListView) view.findViewById(AppResources.Id.me_search_concentration_list);
		m_progress = (ProgressBar) view.findViewById(AppResources.Id.me_search_concentration_progress);
	}

	private void initViews(View view) {

		findViews(view);
		initListener();
		initData();
	}

	private void initData() {

		// The adapter holds this exact list, so later updates change it in place and call
		// notifyDataSetChanged instead of assigning a new list.
		m_listData = new ArrayList<ConcentrationItem>();
		m_adapter = new ConcentrationAdapter(m_listData);
		m_listView.setAdapter(m_adapter);

		// m_itemAdd is one reused row whose key "-1234" marks it as the create-new entry; its name
		// follows the trimmed query.
		m_itemAdd = new ConcentrationItem();
		m_itemAdd.name = m_strQuery;
		m_itemAdd.key = "-1234";
	}

	private void initListener() {

		m_listView.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				ConcentrationItem item = m_adapter.getConcentrationItem(position);

				// Tapping the marker row asks the server to create a concentration with the typed
				// name; the screen stays open until AddConcentrationEvent reports the result.
				if ("-1234".equals(item.key)) {
					ForexApplication.getInstance2().getSocialManager().getWebManager().addConcentration(m_itemAdd.name);

				} else {
					PreferenceCache.getInstance().putMemoryString("concentration_key", item.key);
					PreferenceCache.getInstance().putMemoryString("concentration_name", item.name);
					BaseApplication.getInstance().getServiceManager().goBack();
				}
			}
		});
	}

	private ConcentrationItem m_itemAdd;

	private void initSearchEdt() {

		m_edtSearch.requestFocus();

		// The text is set before the watcher is added, so restoring the query here does not start
		// a load.
		m_edtSearch.setText(m_strQuery);
		m_edtSearch.setHint(AppResources.StringIds.edit_school_add_concentration);

		ForexApplication.getInstance2().getMainActivity().focusAndShowKeyboard(m_edtSearch);

		m_edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				String str = s.toString();

				if (str.trim().equals("")) {

					m_imgClear.setVisibility(View.GONE);
					// Whitespace-only input is wiped, and setText("") re-enters this method with
					// an empty string that stores the empty query and reloads. For " " the first
					// pass returns here and the second pass loads with "".
					if (str.length() > 0) {
						m_edtSearch.setText("");
						return;
					}

				} else {
					m_imgClear.setVisibility(View.VISIBLE);
				}

				m_strQuery = str;
				m_itemAdd.name = m_strQuery.trim();

				// The untrimmed text is sent as the query, while m_itemAdd and the match check use
				// the trimmed form.
				ForexApplication.getInstance2().getSocialManager().getWebManager().loadConcentrations(str, null, true);
			}
		});
	}

	@Override
	public void onPause() {

		super.onPause();

		ForexApplication.getInstance2().getSocialManager().getWebManager().getEventBus().unregister(this);
	}

	@Override
	public void onResume() {

		super.onResume();

		ForexApplication.getInstance2().getSocialManager().getWebManager().getEventBus().register(this);

		ForexApplication.getInstance2().getSocialManager().getWebManager().loadConcentrations("", "0", true);
	}

	@Override
	public void loginOK() {

	}

	private ProgressBar m_progress;
	private ListView m_listView;

	public void onEvent(final SchoolWebManager.AddConcentrationEvent e) {

		// Any status other than SUCCESS shows errorMessage in a warning dialog with a single OK
		// button.
		if (e.status == CommonParams.ResultStatus.SUCCESS) {
			PreferenceCache.getInstance().putMemoryString("concentration_key", e.concentrationKey);
			PreferenceCache.getInstance().putMemoryString("concentration_name", e.concentrationName);
			BaseApplication.getInstance().getServiceManager().goBack();

		} else {
			String title = BaseApplication.getInstance().getString(AppResources.StringIds.sys_warning);
			String msg = e.errorMessage;
			BaseActivity.DialogButton btn = new BaseActivity.DialogButton(AppResources.StringIds.sys_ok, null, null);
			ArrayList<BaseActivity.DialogButton> btnList = new ArrayList<BaseActivity.DialogButton>();
			btnList.add(btn);

			BaseApplication.getInstance().getSession().showDialogWithButtons(title, msg, btnList);
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(final SchoolWebManager.ConcentrationItemsEvent e) {

		if (e.status == CommonParams.ResultStatus.SUCCESS) {
			m_listData.clear();
			m_listData.addAll(e.items.data);

			// add search query to list

			boolean hasQuery = false;

			Iterator<ConcentrationItem> iterator = m_listData.iterator();
			while (iterator.hasNext()) {
				// Names are compared case-insensitively with the trimmed query. For " math " with
				// results Math and Physics a match is found and no add row appears. For "Art" the
				// list becomes Math, Physics and the add row named Art. An empty query never
				// counts as a match and never adds the row.
				if (iterator.next().name.equalsIgnoreCase(m_strQuery.trim())) {
					if (m_strQuery.trim().equals("")) {

					} else {
						hasQuery = true;
						break;
					}
				}
			}

			if (!hasQuery) {
				if (m_strQuery.trim().equals("")) {

				} else {
					m_listData.add(m_itemAdd);

				}

			}

			m_adapter.notifyDataSetChanged();

		} else if (e.status == CommonParams.ResultStatus.ERROR) {
			String title = BaseApplication.getInstance().getString(AppResources.StringIds.sys_warning);
			String msg = e.message;
			BaseActivity.DialogButton btn = new BaseActivity.DialogButton(AppResources.StringIds.sys_ok, null, null);
			ArrayList<BaseActivity.DialogButton> btnList = new ArrayList<BaseActivity.DialogButton>();
			btnList.add(btn);

			BaseApplication.getInstance().getSession().showDialogWithButtons(title, msg, btnList);
		}
	}
}
