/*
 * Sends follow, premium-follow and unfollow requests to the social server and reports each outcome
 * as a FollowEvent on the event bus. FollowType maps the server's string codes to three states,
 * and followUser delegates to followUserWithCallback with no notification. The response handlers
 * also deal with the supplied notification: on success it is handed to the IM session's
 * updateMessage, on failure it is posted back as an ImSessionBase.MessageEvent flagged false.
 */
package com.gallerex.core.manager.data.social.account;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.gallerex.app.BaseActivity;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.forex.ForexApplication;
import com.gallerex.thridparty.im.ImSessionBase;
import com.gallerex.thridparty.im.Data.social.NotificationMessage;

import java.util.HashMap;

public class FollowApi extends EventBusOwner {
	public static enum FollowType {
		UNFOLLOW("0"), FREEFOLLOW("1"), PREMIUMFOLLOW("2");

		String code;

		FollowType(String code) {
			this.code = code;
		}

		/**
		 * Null and any unknown code, for example "3", fall back to UNFOLLOW, so this never throws
		 * and never returns null.
		 */
		public static FollowType fromCode(String code) {
			if (code == null)
				return FollowType.UNFOLLOW;
			else if (code.equals("2"))
				return FollowType.PREMIUMFOLLOW;
			else if (code.equals("1"))
				return FollowType.FREEFOLLOW;
			else
				return FollowType.UNFOLLOW;
		}

		public String getCode() {
			return this.code;
		}
	}

	public static class FollowEvent {
		public ResultStatus status;
		public FollowType followType;
		public String userId;

		public FollowEvent(ResultStatus status, String userId, FollowType followType) {
			this.status = status;
			this.userId = userId;
			this.followType = followType;
		}
	}

	protected HttpClient2 client;

	public FollowApi(HttpClient2 client) {
		this.client = client;
	}

	public void followUser(String userId, final FollowType followType) {
		followUserWithCallback(userId, followType, null);
	}

	/**
	 * Both follow kinds call the 'follow' endpoint and premium is told apart only by type=1; any
	 * other followType, including null, calls 'unfollow'.
	 */
	public void followUserWithCallback(final String userId, final FollowType followType, final NotificationMessage notification) {
		HashMap<String, String> params = CommonParams.createParams();

		String apiName = "unfollow";
		if (followType == FollowType.FREEFOLLOW) {
			apiName = "follow";
		} else if (followType == FollowType.PREMIUMFOLLOW) {
			apiName = "follow";
			params.put("type", "1");
		} else {
			apiName = "unfollow";
		}
		params.put("following_userid", userId);

		client.request(BaseActivity.getSocialApi() + apiName, params, new HttpCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String json) {
				// The session is updated before the FollowEvent is posted, so subscribers to that
				// event see the session already changed.
				ForexApplication.getInstance2().getImManager().getSession().updateMessage(notification);
				getEventBus().post(new FollowEvent(ResultStatus.SUCCESS, userId, followType));
			}

			@Override
			public void onError(String statusCode, String error, String json) {
				getEventBus().post(new FollowEvent(ResultStatus.ERROR, userId, followType));
				getEventBus().post(new ImSessionBase.MessageEvent(notification, false));
			}
		});
	}
}
