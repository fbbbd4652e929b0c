/*
 * Represents one school row with English, short English, simplified, simplified pinyin and
 * traditional names, plus a region and a deletion flag. The cursor constructor fills these from
 * named columns and derives a fallback short name and a sort initial. The display name and pinyin
 * are computed lazily from the language settings at first use and then cached.
 */
package com.gallerex.web.manager.school.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.common.PinyinConverter;

public class SchoolRecord {

	public String schoolKey;
	public String enName;
	public String enShort;
	public String scPinyin;
	public String scName;
	public String tcName;
	public String region;
	public String isDel;
	public char initial;

	private String displayNameCache = null;
	private String pinyinCache;

	public SchoolRecord() {

	}

	/**
	 * The cursor must already be on a row and must contain every column read here.
	 */
	public SchoolRecord(Cursor c) {
		schoolKey = c.getString(c.getColumnIndex("school_key"));
		enName = c.getString(c.getColumnIndex("en_name"));
		enShort = c.getString(c.getColumnIndex("en_short"));

		// A blank short name is replaced by the lowercased pinyin of enName.
		if (AppUtils.StringUtils.isBlankOrNullText(enShort)) {
			enShort = PinyinConverter.getInstance().toPinyin(enName).toLowerCase();
		}

		scName = c.getString(c.getColumnIndex("sc_name"));
		scPinyin = c.getString(c.getColumnIndex("sc_pinyin"));
		tcName = c.getString(c.getColumnIndex("tc_name"));
		region = c.getString(c.getColumnIndex("region"));
		isDel = c.getString(c.getColumnIndex("is_del"));

		if (AppConfig.getLanguage().isTraditional()) {
			if (enName.length() > 0) {
				this.initial = enName.charAt(0);
			}
		} else {
			if (getDisplayName().length() > 0) {
				this.initial = PinyinConverter.getInstance().getInitial(BaseApplication.getInstance(), getDisplayName().charAt(0));
			}
		}
		
	}

	public String getEnName() {
		return enName;
	}

	public String getPinyin() {

		// Traditional mode builds pinyin from enName and other languages from the display name; an
		// empty result is rebuilt on each call.
		if (TextUtils.isEmpty(pinyinCache)) {
			BaseApplication app = BaseApplication.getInstance();
			if (AppConfig.getLanguage().isTraditional()) {
				pinyinCache = PinyinConverter.getInstance().toPinyin(enName);
			} else {
				pinyinCache = PinyinConverter.getInstance().toPinyin(getDisplayName());
			}
		}
		return pinyinCache;
	}

	public String getDisplayName() {
		if (displayNameCache == null) {

			// Chinese is tested first, so scName wins when both checks hold; enName is used when
			// neither check holds or when the chosen name fails the isNotEmpty check, e.g. a blank
			// tcName in traditional mode shows enName.
			if (AppConfig.getLanguage().isChinese()) {
				displayNameCache = scName;
			} else if (AppConfig.getLanguage().isTraditional()) {
				displayNameCache = tcName;
			}
			
			if (!AppUtils.isNotEmpty(displayNameCache)){
				displayNameCache = enName;
			}
		}
		return displayNameCache;
	}
}
