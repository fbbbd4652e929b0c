/*
 * Saves the raw error-message list text under "ERROR_MSG_LIST" in the "ErrorMsgList.yml" store,
 * and getContent reads it back with an empty default.
 */
package com.gallerex.core.manager.connect;

import com.gallerex.common.settings.PreferenceCache;

public class ErrorMsgListYMAL implements BundleParser 
{ 
	public static String getContent()
	{
		return PreferenceCache.getInstance().getPrefString("ERROR_MSG_LIST", "ErrorMsgList.yml", "");
	}
	
	@Override
	public void parser(String sContent, BundleInfo info)
	{
		PreferenceCache.getInstance().putPref("ERROR_MSG_LIST", sContent, "ErrorMsgList.yml");
	}
}
