/*
 * Holds one lazily created instance that offers two separate stores: in-memory maps keyed by name,
 * and named SharedPreferences files reached through the application context. Every persisted value
 * is written as a string, so integers, booleans and lists are parsed back from that text on read,
 * with lists kept as JSON array text. Reads from the files fall back to the given default, and
 * writes report false, when no application context exists. The list and map memory caches are
 * private and, within this class, are only ever cleared, through removeKey.
 */
package com.gallerex.common.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.gallerex.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PreferenceCache {
	private static PreferenceCache instance = null;
	private HashMap<String, String> stringCache = null;
	private HashMap<String, ArrayList<String>> listCache = null;
	private HashMap<String, HashMap<String, String>> mapCache = null;

	private PreferenceCache() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static PreferenceCache getInstance() {
		if (null == instance) {
			instance = new PreferenceCache();
		}

		return instance;
	}

	private HashMap<String, String> getStringCache() {
		if (null == stringCache) {
			stringCache = new HashMap<String, String>();
		}

		return stringCache;
	}

	public static String encodeBase64(String value) {
		return Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
	}

	private HashMap<String, ArrayList<String>> getListCache() {
		if (null == listCache) {
			listCache = new HashMap<String, ArrayList<String>>();
		}

		return listCache;
	}

	public static String decodeBase64(String value) {
		return new String(Base64.decode(value, Base64.DEFAULT));
	}

	private HashMap<String, HashMap<String, String>> getMapCache() {
		if (null == mapCache) {
			mapCache = new HashMap<String, HashMap<String, String>>();
		}

		return mapCache;
	}

	/**
	 * Returns null when BaseApplication.getInstance() gives no context; getEditor, putPref,
	 * removePref and getPrefString check for this and fall back instead of using the prefs.
	 */
	private SharedPreferences getPrefs(String prefsName) {
		Context context = BaseApplication.getInstance();

		SharedPreferences prefs = null;

		if (null != context) {
			prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
		}

		return prefs;
	}

	private SharedPreferences.Editor getEditor(String prefsName) {
		SharedPreferences prefs = getPrefs(prefsName);
		SharedPreferences.Editor editor = null;

		if (null != prefs) {
			editor = prefs.edit();
		}

		return editor;
	}

	/**
	 * A missing key falls back to an empty string, which fails to parse, so the default comes
	 * back; so does non-numeric text such as "12a". Example: a stored "42" gives 42.
	 */
	public int getMemoryInt(String key, int defaultValue) {
		int value = defaultValue;
		try {
			value = Integer.valueOf(getMemoryString(key, ""));
		} catch (Exception e) {

		}

		return value;
	}

	public int getPrefInt(String key, String prefsName, int defaultValue) {
		int value = defaultValue;
		try {
			value = Integer.valueOf(getPrefString(key, prefsName, ""));
		} catch (Exception e) {
		}

		return value;
	}

	public Map<String, ?> getAllPrefs(String prefsName) {
		SharedPreferences prefs = getPrefs(prefsName);

		return prefs.getAll();
	}

	public void removePref(String key, String prefsName) {
		SharedPreferences.Editor edit = getEditor(prefsName);

		if (edit != null) {
			edit.remove(key);
			edit.commit();
		}
	}

	/**
	 * Returns the result of commit(), so true means the write was saved; it is also false when no
	 * editor could be made.
	 */
	public boolean putPref(String key, String value, String prefsName) {
		SharedPreferences.Editor edit = getEditor(prefsName);
		boolean bOK = false;

		if (null != edit) {
			edit.putString(key, value);
			bOK = edit.commit();
		}

		return bOK;
	}

	/**
	 * The stored text is parsed with Boolean.valueOf, which gives true only for "true" in any
	 * letter case; any other stored text, such as "yes", reads as false rather than as the
	 * default.
	 */
	public boolean getPrefBoolean(String key, String prefsName,
			boolean defaultValue) {

		boolean value = defaultValue;
		try {
			value = Boolean.valueOf(getPrefString(key, prefsName,
					String.valueOf(value)));
		} catch (Exception e) {
		}

		return value;
	}

	public boolean putPrefList(String key, ArrayList<String> list,
			String prefsName) {
		// Stores the list as JSON array text, e.g. [a, b] becomes ["a","b"], which getPrefList
		// parses back.
		JSONArray jsonArray = new JSONArray(list);

		return putPref(key, jsonArray.toString(), prefsName);
	}

	public String getPrefString(String key, String prefsName,
			String defaultValue) {
		SharedPreferences prefs = getPrefs(prefsName);
		String value = defaultValue;

		if (null != prefs) {
			value = prefs.getString(key, defaultValue);
		}

		return value;
	}

	/**
	 * Clears the key from all three memory caches; the SharedPreferences files are not touched.
	 */
	public void removeKey(String key) {
		getStringCache().remove(key);
		getListCache().remove(key);
		getMapCache().remove(key);
	}

	public void putMemoryString(String key, String value) {
		getStringCache().put(key, value);
	}

	public String getMemoryString(String key, String defaultValue) {
		String value = getStringCache().get(key);
		if (null == value) {
			value = defaultValue;
		}

		return value;
	}

	/**
	 * Returns null, not an empty list, when the key is missing, empty or not valid JSON; an
	 * element that fails to read is logged and skipped, so the list can be shorter than the stored
	 * array.
	 */
	public ArrayList<String> getPrefList(String key, String prefName) {
		JSONArray jsonArray = null;
		ArrayList<String> list = null;
		try {
			String value = getPrefString(key, prefName, "");
			if (!TextUtils.isEmpty(value)) {
				jsonArray = new JSONArray(value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (null != jsonArray) {
			list = new ArrayList<String>();
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					list.add(jsonArray.get(i).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return list;
	}
}
