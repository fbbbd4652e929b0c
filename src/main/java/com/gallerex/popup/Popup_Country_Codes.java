/*
 * Shows a bottom-anchored country picker dialog built from either a YAML config or a list of
 * CountryEntry objects, and reports the chosen country to the parent fragment. Both loaders fill
 * the same three structures keyed by display name: a list of names fed to the FDTDataPicker, a
 * name-to-code map and a name-to-key map. The picker listener reads the two maps back when an item
 * changes or is clicked. A click dismisses the dialog and drops it, so the next show() rebuilds
 * the dialog and picker through init().
 */
package com.gallerex.popup;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.control.DataPicker.FDTDataPicker;
import com.gallerex.control.DataPicker.FDTDataPicker.Event_PickResult;
import com.gallerex.control.DataPicker.FDTDataPicker.FDTDataPickerListener;
import com.gallerex.core.lookup.YamlParser;
import com.gallerex.forex.AppResources;
import com.gallerex.fragments.BaseFragment;
import com.gallerex.web.manager.school.model.CountryEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Popup_Country_Codes {
	/**
	 * Maps display name to the code string, which is the second YAML list item or the entry's
	 * scName.
	 */
	private HashMap<String, String> m_CountryCode;
	/**
	 * Maps display name to the YAML key or entry.key; onSelected receives this value as
	 * strCountryName.
	 */
	private HashMap<String, String> m_CountryName;
	/**
	 * Display names in load order; a duplicate name stays twice in the list while each map keeps
	 * only the last value for it.
	 */
	private ArrayList<String> m_KeyList;
	private BaseFragment m_parent;
	private PopupDialog m_popup;
	private FDTDataPicker tDp_country;

	public Popup_Country_Codes(BaseFragment parent, YamlParser config) {
		m_parent = parent;
		loadConfig(config);
		init();
	}

	public Popup_Country_Codes(BaseFragment parent, List<CountryEntry> countryEntries) {
		m_parent = parent;
		loadConfig(countryEntries);
		init();
	}

	private void init() {
		m_popup = new PopupDialog(m_parent.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

		FrameLayout tLayoutBase = new FrameLayout(m_parent.getActivity());
		tLayoutBase.setBackgroundColor(Color.WHITE);

		// Sorting here rather than in the loaders puts both sources into the picker in natural
		// String order; the maps are keyed by name, so the order does not affect lookups.
		Collections.sort(m_KeyList);

		View tView = LayoutInflater.from(m_parent.getActivity()).inflate(AppResources.Layout.country_code, tLayoutBase);

		tDp_country = (FDTDataPicker) tView.findViewById(AppResources.Id.lv_county);
		tDp_country.setAutoReturnValue(true);
		tDp_country.setOnItemSelectedListener(new FDTDataPickerListener() {
			@Override
			public void onItemChanged(Event_PickResult data) {

				// A selection is reported only when the parent fragment implements
				// Popup_Country_Interface; otherwise picker changes are ignored.
				if (m_parent instanceof Popup_Country_Interface) {
					String strKey = data.m_strData;
					((Popup_Country_Interface) m_parent).onSelected(data.m_nIndex, strKey, m_CountryCode.get(strKey), m_CountryName.get(strKey));
				}

			}

			@Override
			public void onItemClicked(Event_PickResult data) {

				if (m_parent instanceof Popup_Country_Interface) {
					String strKey = data.m_strData;
					((Popup_Country_Interface) m_parent).onSelected(data.m_nIndex, strKey, m_CountryCode.get(strKey), m_CountryName.get(strKey));
				}

				// Clearing m_popup makes the next show() call init() again, which builds a new
				// dialog and a new picker.
				if (m_popup != null)
					m_popup.dismiss();
				m_popup = null;
			}
		});
		tDp_country.setData(m_KeyList);

		// Height: Screen_Height*0.3
		DisplayMetrics tDisplayMetrics = new DisplayMetrics();
		m_parent.getActivity().getWindowManager().getDefaultDisplay().getMetrics(tDisplayMetrics);
		// Full screen width and 30% of screen height, multiplied before dividing in integer math:
		// a screen 1920 px tall gives 1920 * 3 / 10 = 576 px.
		FrameLayout.LayoutParams tLayoutParam = new FrameLayout.LayoutParams(tDisplayMetrics.widthPixels, tDisplayMetrics.heightPixels * 3 / 10);

		m_popup.setContentView(tLayoutBase, tLayoutParam, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	private void loadConfig(YamlParser config) {
		m_CountryCode = new HashMap<String, String>();
		m_KeyList = new ArrayList<String>();
		m_CountryName = new HashMap<String, String>();

		Object[] tObjSet = config.keys("");

		for (Object strKey : tObjSet) {
			// Each top-level value must be a list with at least two items; otherwise the cast or
			// get() throws.
			ArrayList<Object> tList = (ArrayList<Object>) config.get(strKey);
			String strName = tList.get(0).toString();
			String strCode = tList.get(1).toString();

			m_KeyList.add(strName);
			m_CountryCode.put(strName, strCode);
			m_CountryName.put(strName, strKey.toString());
		}
	}

	private void loadConfig(List<CountryEntry> countryEntries) {
		m_CountryCode = new HashMap<String, String>();
		m_KeyList = new ArrayList<String>();
		m_CountryName = new HashMap<String, String>();

		for (CountryEntry entry : countryEntries) {
			m_KeyList.add(entry.getDisplayName());
			m_CountryCode.put(entry.getDisplayName(), entry.scName);
			m_CountryName.put(entry.getDisplayName(), entry.key);
		}

	}

	/**
	 * Acts on the picker from the most recent init(), so after a click has dismissed the popup,
	 * call it after show() to reach the rebuilt picker.
	 */
	public void selectCountry(String strCountry) {
		tDp_country.setSelecItem(strCountry);
	}

	public void show() {
		if (m_popup == null)
			init();
		m_popup.show();
	}

	public interface Popup_Country_Interface {
		public void onSelected(int nIndex, String strKey, String strCode, String strCountryName);
	}

}
