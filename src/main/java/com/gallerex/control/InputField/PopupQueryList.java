/*
 * A full-screen dialog listing one type's items, with a search box and, in DETAIL_MULTI, a Done
 * button. show fills the list from the given set. Typing in the search box calls query, which
 * filters by prefix and moves picks to their new positions or sets them aside in
 * m_listHiddenPicked. Done reports hidden picks, then visible ones, to the listener and closes;
 * back clears the picks without reporting; in other modes a row click reports its item at once.
 */
package com.gallerex.control.InputField;

import com.gallerex.common.dialog.PopupDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallerex.control.InputField.InputFieldQueryAdapter.InputQueryItemMode;
import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;
import com.gallerex.image.ImageRequest.CacheMode;

import java.util.ArrayList;
import java.util.HashSet;

public class PopupQueryList {

	public interface OnSelectedListener {
		public void onSelected(InputFieldQueryItem item);
	}

	private PopupDialog m_popup;
	private InputFieldQueryAdapter m_adapter;
	private EditText m_edtSearch;
	private ListView m_listQuery;
	private ImageView m_imgClear;
	private View m_btnDone;
	private HashSet<InputFieldQueryItem> m_listItem;
	/**
	 * Picks that the search filter hides; they are still reported on Done.
	 */
	private ArrayList<InputFieldQueryItem> m_listHiddenPicked = new ArrayList<InputFieldQueryItem>();
	private OnSelectedListener m_listener;

	/**
	 * True while show fills the list, so resetting the search text does not run query.
	 */
	private boolean m_bIsShowProcess = false;

	public PopupQueryList(Context ctx, int defaultIconRes) {
		m_popup = new PopupDialog(ctx, android.R.style.Theme_Translucent_NoTitleBar);
		FrameLayout frame = new FrameLayout(ctx);
		View mainLayout = LayoutInflater.from(ctx).inflate(AppResources.Layout.share_control_input_popup, frame);

		// Search Bar
		View searchBarLayout = mainLayout.findViewById(AppResources.Id.input_field_popup_title);
		m_edtSearch = (EditText) searchBarLayout.findViewById(AppResources.Id.title_bar_search_edt_search);
		m_imgClear = (ImageView) searchBarLayout.findViewById(AppResources.Id.title_bar_search_img_clear);
		searchBarLayout.findViewById(AppResources.Id.title_bar_search_img_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back discards every pick, visible or hidden, and reports nothing.
				m_adapter.getPicked().clear();
				m_listHiddenPicked.clear();
				m_popup.dismiss();
			}
		});

		m_imgClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_edtSearch.setText("");
			}
		});

		initSearchEdt();

		// Done
		m_btnDone = mainLayout.findViewById(AppResources.Id.input_field_popup_btn_done);
		m_btnDone.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {

				if (m_listener != null) {
					// Hidden picks are reported first, then visible ones in the order they were
					// clicked.
					for (InputFieldQueryItem item : m_listHiddenPicked) {
						m_listener.onSelected(item);
					}
					ArrayList<Integer> items = m_adapter.getPicked();
					for (Integer index : items) {
						m_listener.onSelected(((ImageRequest<InputFieldQueryItem>)m_adapter.getItem(index)).getData());
					}
					// Cleared so the next opening starts with no ticks.
					items.clear();
				}
				m_listHiddenPicked.clear();
				m_popup.dismiss();
			}
		});

		// List
		m_listQuery = (ListView) mainLayout.findViewById(AppResources.Id.input_field_popup_list);
		m_adapter = new InputFieldQueryAdapter(ctx, new ArrayList<ImageRequest<InputFieldQueryItem>>(), defaultIconRes);
		m_adapter.setMode(InputQueryItemMode.DETAIL_MULTI);
		m_listQuery.setDividerHeight(0);
		m_listQuery.setDivider(null);
		m_listQuery.setAdapter(m_adapter);
		m_listQuery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In DETAIL_MULTI a click toggles the row's tick instead of reporting the item.
				if (m_adapter.getMode() == InputQueryItemMode.DETAIL_MULTI) {
					ArrayList<Integer> picked = m_adapter.getPicked();
					// The boxed Integer selects remove(Object), so the value is taken out rather
					// than the element at that index.
					if (picked.contains(new Integer(position))) {
						picked.remove(new Integer(position));
					} else {
						m_adapter.getPicked().add(new Integer(position));
					}
					m_adapter.notifyDataSetChanged();
				} else if (m_listener != null) {
					m_listener.onSelected(((ImageRequest<InputFieldQueryItem>)m_adapter.getItem(position)).getData());
					m_popup.dismiss();
				}
			}
		});

		m_popup.setupWindow();
		m_popup.setContentView(frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);
	}

	private void initSearchEdt() {
		m_edtSearch.addTextChangedListener(new TextWatcher() {
			private String lastValue = "";

			@Override
			public void afterTextChanged(Editable editable) {
				String newValue = editable.toString();

				if (newValue.equals("")) {
					m_imgClear.setVisibility(View.GONE);
				} else {
					m_imgClear.setVisibility(View.VISIBLE);
				}

				if (!m_bIsShowProcess) {
					query(editable.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});
	}

	@SuppressWarnings("unchecked")
	private void query(String filter) {

		ArrayList<Integer> picked = m_adapter.getPicked();
		// Picks are turned into items before the list is cleared, since their positions mean
		// nothing afterwards.
		ArrayList<InputFieldQueryItem> pickedItems = new ArrayList<InputFieldQueryItem>(m_listHiddenPicked);
		m_listHiddenPicked.clear();
		for (Integer index : picked) {
			pickedItems.add(((ImageRequest<InputFieldQueryItem>)m_adapter.getItem(index)).getData());
		}
		picked.clear();
		m_adapter.clear();
		for (InputFieldQueryItem item : m_listItem) {
			if (item.getKey() == null || item.getTitle() == null)
				continue;
			 // Prefix match, unlike the inline list's contains; an empty filter lists every item
			 // with key and title.
			 if (filter.equals("") || item.getKey().startsWith(filter) || item.getTitle().startsWith(filter)) {
				ImageRequest<InputFieldQueryItem> i = new ImageRequest<InputFieldQueryItem>(item, m_adapter);
				i.load(item.getImgUrl(), 100, CacheMode.Non);
				m_adapter.add(i);
			}
		}
		// Picks still listed keep their order at their new positions; others are kept aside.
		for (InputFieldQueryItem pickedItem : pickedItems) {
			int p = 0;
			// Found by identity. E.g. with A, B, C and C picked at 2, filter "B" lists only B, so
			// C goes aside; clearing the filter lists C at 2 again and it is picked there.
			while (p < m_adapter.getCount() && ((ImageRequest<InputFieldQueryItem>)m_adapter.getItem(p)).getData() != pickedItem) {
				p++;
			}
			if (p < m_adapter.getCount()) {
				picked.add(new Integer(p));
			} else {
				m_listHiddenPicked.add(pickedItem);
			}
		}
		m_adapter.notifyDataSetChanged();
	}

	public void setOnSelectedListener(OnSelectedListener l) {
		m_listener = l;
	}

	public void show(String hint, HashSet<InputFieldQueryItem> data, InputQueryItemMode mode) {
		if (data != null) {
			m_listItem = data;
			m_listHiddenPicked.clear();
			// Keeps the search reset and fill below from running query.
			m_bIsShowProcess = true;
			m_adapter.clear();
			m_edtSearch.setText("");
			m_edtSearch.setHint(hint);
			for (InputFieldQueryItem item : data) {
				if (item.getKey() == null || item.getTitle() == null)
					continue;
				ImageRequest<InputFieldQueryItem> i = new ImageRequest<InputFieldQueryItem>(
						item, m_adapter);
				i.load(item.getImgUrl(), 100, CacheMode.Non);
				m_adapter.add(i);
			}
			m_adapter.setMode(mode);
			m_adapter.notifyDataSetChanged();
			m_bIsShowProcess = false;
			// Only multi-pick needs Done; other modes report on click.
			if (mode == InputQueryItemMode.DETAIL_MULTI) {
				m_btnDone.setVisibility(View.VISIBLE);
			} else {
				m_btnDone.setVisibility(View.GONE);
			}
			m_popup.show();
		}
	}
}
