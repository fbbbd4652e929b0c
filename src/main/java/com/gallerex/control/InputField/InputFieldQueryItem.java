/*
 * An item of a query list or tag set: type, key, title, tag, and an optional detail and image URL.
 * Two items are equal when both have non-null type and key and these match, so a set keeps one
 * item per type and key.
 */
package com.gallerex.control.InputField;

import java.util.Arrays;

public class InputFieldQueryItem {

	private String m_strDetail;
	private String m_strImgUrl;
	private String m_strKey;
	private String m_strTag;
	private String m_strTitle;
	private String m_strType;

	/**
	 * Leaves detail and image URL null, so rows show the default icon.
	 */
	public InputFieldQueryItem(String type, String key, String title,
			String tag) {
		m_strType = type;
		m_strKey = key;
		m_strTitle = title;
		m_strTag = tag;
	}

	public InputFieldQueryItem(String type, String key, String title,
			String detail, String imgUrl, String tag) {
		m_strType = type;
		m_strKey = key;
		m_strTitle = title;
		m_strDetail = detail;
		m_strImgUrl = imgUrl;
		m_strTag = tag;
	}

	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;
		if (o != null)
			if (o instanceof InputFieldQueryItem) {
				InputFieldQueryItem item = (InputFieldQueryItem) o;
				String key = item.getKey();
				String type = item.getType();
				// An item with a null type or key equals no other item.
				if(key == null ||type == null || m_strType == null || m_strKey==null)
					return false;
				if (m_strType.equals(type) && m_strKey.equals(key)) {
					isEqual = true;
				}
			}

		return isEqual;
	}

	public String getDetail() {
		return m_strDetail;
	}

	public String getImgUrl() {
		return m_strImgUrl;
	}

	public String getKey() {
		return m_strKey;
	}
	
	public String getTag() {
		return m_strTag;
	}

	public String getTitle() {
		return m_strTitle;
	}

	public String getType() {
		return m_strType;
	}

	@Override
	public int hashCode() {

		// The hash uses only the key, so equal items share a hash, and items of different types
		// with the same key land in the same bucket.
		return Arrays.asList(new String[] { m_strKey, m_strKey }).hashCode();
	}
}
