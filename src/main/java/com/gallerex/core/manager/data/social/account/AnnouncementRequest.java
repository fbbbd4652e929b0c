/*
 * Fetches the current announcement for this app's version, platform, language, product and
 * country, and reports the outcome on the event bus as an AnnouncementEvent. Seq numbers already
 * seen are kept as a comma list in preferences, which decides whether a one-time announcement is
 * delivered or reported as ERROR. The loading flag is only held for callers: requestAnnouncement
 * neither reads nor sets it.
 */
package com.gallerex.core.manager.data.social.account;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gallerex.common.AppConfig;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.social.SocialAnnouncement;
import com.network.http.HttpCallback;
import com.network.http.HttpClient2;

import java.util.HashMap;
import java.util.Locale;

public class AnnouncementRequest extends EventBusOwner {
	private HttpClient2 client;

	private boolean loading = false;

	public AnnouncementRequest(HttpClient2 client) {
		this.client = client;

	}
	
	/**
	 * Cuts the version name to its first two dot-separated parts, so "3.4.1" becomes "3.4". A name
	 * without a dot is returned unchanged.
	 */
	private String getVersion() {

		String appVersion = DataManager2.getInstance().getAccountData().getVersionName();

		String[] array = appVersion.split("[.]");

		if (array.length >= 2) {
			appVersion = array[0] + "." + array[1];
		}
		return appVersion;
	}

	public void setLoading(boolean load) {
		this.loading = load;
	}

	public boolean isLoading() {
		return loading;
	}

	public void requestAnnouncement() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", getVersion());
		params.put("platform", AppConfig.getMetaData("Platform", "Android"));
		params.put("language", AppConfig.getLanguage().getCode());
		params.put("product", AppConfig.getMetaData("AppName", "ForexMaster"));
		// Uses the stored DOWNLOAD_COUNTRY value, falling back to the device locale's country.
		String country = PreferenceCache.getInstance().getPrefString("DOWNLOAD_COUNTRY", "BundleFile",
				Locale.getDefault().getCountry());
		params.put("country", country);

		client.request(CommonParams.ApiEndpoint.Announce.buildUrl("getAnnouncement"), params, new HttpCallback() {

			@Override
			public void onSuccess(String paramString) {

				JsonParser parser = new JsonParser();
				JsonObject json = parser.parse(paramString).getAsJsonObject();
				// Seq numbers already recorded, joined by commas after the initial "-1"; a seqno is
				// matched as a whole entry, so "1" is not taken for the "-1" or "11" already there.
				String seqNos = PreferenceCache.getInstance().getPrefString("AnnouncementSeqNo", StorageConstants.appTag,
						"-1");
				String announcementString = new Gson().toJson(json.get("announcement"));
				SocialAnnouncement newAn = new Gson().fromJson(announcementString, SocialAnnouncement.class);
				if (newAn == null || newAn.seqno == null) {
					getEventBus().post(new AnnouncementEvent(CommonParams.ResultStatus.ERROR, null));
				} else if (newAn.repeat.equals("1")) {
					getEventBus().post(new AnnouncementEvent(CommonParams.ResultStatus.SUCCESS, newAn));
					if (!("," + seqNos + ",").contains("," + newAn.seqno + ",")) {
						String temp = seqNos + "," + newAn.seqno;
						PreferenceCache.getInstance().putPref("AnnouncementSeqNo", temp, StorageConstants.appTag);
					}
				} else {
					// Any other announcement is delivered only once. With stored "-1,5" and seqno
					// 5, ",-1,5," contains ",5,", so ERROR is posted. Seqno 6 is stored as
					// "-1,5,6" and then posted.
					if (!("," + seqNos + ",").contains("," + newAn.seqno + ",")) {
						String temp = seqNos + "," + newAn.seqno;
						PreferenceCache.getInstance().putPref("AnnouncementSeqNo", temp, StorageConstants.appTag);
						getEventBus().post(new AnnouncementEvent(CommonParams.ResultStatus.SUCCESS, newAn));
					} else {
						getEventBus().post(new AnnouncementEvent(CommonParams.ResultStatus.ERROR, null));
					}

				}

			}

			@Override
			public void onError(String code, String message, String exception) {
				// Request failures report ERROR with no announcement, the same as an announcement
				// already seen.
				getEventBus().post(new AnnouncementEvent(CommonParams.ResultStatus.ERROR, null));
			}

			@Override
			public void onStart() {

			}

		});

	}

	/**
	 * A non-static inner class, so it needs an AnnouncementRequest instance; announcement is null
	 * whenever type is ERROR.
	 */
	public class AnnouncementEvent {

		public CommonParams.ResultStatus type;
		public SocialAnnouncement announcement;

		public AnnouncementEvent(CommonParams.ResultStatus result, SocialAnnouncement announce) {
			type = result;
			announcement = announce;
		}
	}

}
