/*
 * Describes one country by key and by English, simplified and traditional names, plus a sort
 * initial and a lazily built pinyin string. Whether the app language is traditional decides which
 * name feeds the initial and the pinyin, checked when each is computed.
 */
package com.gallerex.web.manager.school.model;

import android.text.TextUtils;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.PinyinConverter;

public class CountryEntry {

	public String key;
	public String enName;
	public String scName;
	public String tcName;
	public char initial;

	private String pinyinCache;
	private String displayNameCache;

	public CountryEntry(String key, String enName, String scName, String tcName) {
		this.key = key;
		this.enName = enName;
		this.scName = scName;
		this.tcName = tcName;

		// The initial is fixed at construction from the first character of tcName in traditional
		// mode, otherwise of enName, so the chosen name must be non-empty.
		if (AppConfig.getLanguage().isTraditional()) {
			this.initial = PinyinConverter.getInstance().getInitial(BaseApplication.getInstance(), this.tcName.charAt(0));
		} else {
			this.initial = PinyinConverter.getInstance().getInitial(BaseApplication.getInstance(), this.enName.charAt(0));
		}
	}

	/**
	 * Always caches and returns enName, whatever the language.
	 */
	public String getDisplayName() {
		if (displayNameCache == null) {
			displayNameCache = enName;
		}
		return displayNameCache;
	}

	public String getPinyin() {
		// Emptiness rather than null is the cache test, so an empty result is recomputed on the
		// next call.
		if (TextUtils.isEmpty(pinyinCache)) {
			BaseApplication app = BaseApplication.getInstance();
			if (AppConfig.getLanguage().isTraditional()) {
				pinyinCache = PinyinConverter.getInstance().toPinyin(tcName);
			} else {
				pinyinCache = PinyinConverter.getInstance().toPinyin(enName);
			}
		}
		return pinyinCache;
	}
	
	public String getTcName() {
		return tcName;
	}
}
