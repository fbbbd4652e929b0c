package com.gallerex.purchase;

import android.text.TextUtils;

/**
 * The result string of an Alipay payment, made of parts such as
 * resultStatus={9000};memo={...};result={...}, where result holds the signed order
 * (out_trade_no="...").
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult))
			return;

		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		int end = content.lastIndexOf("}");
		if (!content.startsWith(prefix) || end < prefix.length())
			return "";
		return content.substring(prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	/** The out_trade_no of the order in the result, or "" when there is none. */
	public String getOutTradeNo() {
		if (TextUtils.isEmpty(result))
			return "";
		String key = "out_trade_no=\"";
		int start = result.indexOf(key);
		if (start < 0)
			return "";
		start += key.length();
		int end = result.indexOf("\"", start);
		return end < 0 ? "" : result.substring(start, end);
	}
}
