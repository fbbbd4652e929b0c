/*
 * Asks the server whether a newer app version exists and publishes the answer on this manager's
 * event bus. checkUpdate builds the request parameters, sends them through the injected HTTP
 * client, and the callback turns a successful JSON reply into a VersionInfo event. Subscribers
 * only hear back when the reply's meta code is 200; other codes, parse failures and transport
 * errors are only logged.
 */
package com.gallerex.core.manager.data.social.account;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.gallerex.app.BaseActivity;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.EventBusOwner;
import com.gallerex.forex.ForexApplication;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateManager extends EventBusOwner {

	protected HttpClient2 httpClient;
	
	public UpdateManager(HttpClient2 client) {
		super();
		this.httpClient = client;
	}

	/**
	 * Reads meta.code from the reply; a missing code gives 0, and a missing meta object throws,
	 * which the caller's catch absorbs.
	 */
	private static int parseResultCode(JSONObject json) {
		JSONObject root = json.optJSONObject("meta");
		return root.optInt("code");
	}
	
	/**
	 * Event payload filled from the reply's "data" object; forceUpdate is kept as the raw integer
	 * flag the server sends.
	 */
	public static class VersionInfo {
		public String version;
		public String address;
		public String description;
		public int size;
		public int forceUpdate;
	}
	
	public void checkUpdate() {
		HashMap<String, String> params = new HashMap<String, String>();

		// Shared request parameters go in first, so the user id and school key added after them
		// replace any entries with the same keys.
		params.putAll(CommonParams.createParams());
		params.put("fdt_id", ForexApplication.getInstance2().getDataManager().getAccountData().getUserId());
		
		String sekey = PreferenceCache.getInstance().getPrefString("user_school_key",
				StorageConstants.appTag, "");
		
		// The school key is sent only when a non-blank value has been stored under the app tag.
		if(!AppUtils.StringUtils.isBlankOrNullText(sekey)) {
			params.put("school", sekey);
		}
		
		httpClient.request(BaseActivity.getImApiUrl() + "checkUpdate", params, new HttpCallback() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(String result) {
				// The full reply is logged at error level so it shows up even when lower log
				// levels are filtered.
				Logger.error("sam", "getVersionInfo result : " + result);
				
				try {
					JSONObject json = new JSONObject(result);
					
					int code = parseResultCode(json);
					
					// Only code 200 produces an event; any other code ends the callback silently.
					if (code == 200) {
						VersionInfo versionInfo =  new VersionInfo();
						
						versionInfo.size = json.optJSONObject("data").optInt("size");
						// The description comes from the reply's "versionInfo" key, not from a key
						// named "description".
						versionInfo.description = json.optJSONObject("data").optString("versionInfo");
						versionInfo.address = json.optJSONObject("data").optString("address");
						versionInfo.version = json.optJSONObject("data").optString("version");
						versionInfo.forceUpdate = json.optJSONObject("data").optInt("forceUpdate");
						
						getEventBus().post(versionInfo);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onError(String result, String code, String msg) {
				Logger.error("sam", "result : " + result + " code : " + code + " msg :" + msg);

			}
		});
	}
}
