/*
 * Wraps three coin and account calls to the social API and turns each asynchronous reply into an
 * event on the event bus. getCoinStatus also keeps the last parsed CoinStatus in a public field,
 * and clear drops it together with user. convertFromFuel and accountReset each create their own
 * HttpClient2, so the injected client serves getCoinStatus only.
 */
package com.gallerex.core.manager.data.social.account;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.social.AccountReset;
import com.gallerex.core.manager.data.social.CoinStatus;
import com.gallerex.core.manager.data.social.User;
import com.network.http.HttpCallback;
import com.network.http.HttpClient2;

import java.util.HashMap;

public class UserAccountRequest extends EventBusOwner {
	/**
	 * Result of getCoinStatus, tagged with the request type the caller passed in. On error,
	 * coinStatus is an empty CoinStatus rather than null.
	 */
	public static class CoinStatusEvent {
		public CommonParams.ResultStatus type;
		public CoinStatus coinStatus;
		public UserAccountRequest.CoinRequestType requestType;

		public CoinStatusEvent(CommonParams.ResultStatus result, CoinStatus coinStatus, UserAccountRequest.CoinRequestType type) {
			this.type = result;
			this.coinStatus = coinStatus;
			requestType = type;
		}
	}

	/**
	 * Result of accountReset; reset is null on error.
	 */
	public static class AccountResetEvent {

		public CommonParams.ResultStatus type;
		public AccountReset reset;

		public AccountResetEvent(CommonParams.ResultStatus type, AccountReset accountReset) {
			this.reset = accountReset;
			this.type = type;
		}
	}

	/**
	 * Only RESETACCOUNT, TRADING_ASSISTANT and TRADING_ASSISTANT_UPDATE make getCoinStatus post an
	 * event. convertFromFuel passes its type through unchanged.
	 */
	public static enum CoinRequestType {
		TRADING_ASSISTANT, TRADING_ASSISTANT_UPDATE, RESETACCOUNT, UPLOAD, STORE, CONVERT_FROM_FUEL, STOP_LOSS;
	}

	protected HttpClient2 client;
	protected User user;
	public CoinStatus coinStatus;

	public UserAccountRequest(HttpClient2 client) {
		this.client = client;
	}

	public void clear() {
		this.user = null;
		this.coinStatus = null;
	}

	/**
	 * On success, the parsed status replaces the coinStatus field for every request type before
	 * any event is posted. On failure, the field keeps its earlier value.
	 */
	public void getCoinStatus(final CoinRequestType type, String market) {
		String url = BaseActivity.getSocialApi() + "getCoinStatus";
		HashMap<String, String> params = CommonParams.createParams();
		params.put("target_userid", CommonParams.getAuthToken());
		params.put("market", market);
		client.request(url, params, new HttpCallback() {

			@Override
			public void onSuccess(String arg0) {
				CoinStatus coinStatus = new Gson().fromJson(arg0, new TypeToken<CoinStatus>() {
				}.getType());
				if (coinStatus != null) {
					UserAccountRequest.this.coinStatus = coinStatus;
					// The three branches post the same event; any other type gets no event, on
					// success or on failure.
					if (type == CoinRequestType.RESETACCOUNT) {
						getEventBus().post(new CoinStatusEvent(CommonParams.ResultStatus.SUCCESS, coinStatus, type));
					} else if (type == CoinRequestType.TRADING_ASSISTANT) {
						getEventBus().post(new CoinStatusEvent(CommonParams.ResultStatus.SUCCESS, coinStatus, type));
					} else if (type == CoinRequestType.TRADING_ASSISTANT_UPDATE) {
						getEventBus().post(new CoinStatusEvent(CommonParams.ResultStatus.SUCCESS, coinStatus, type));
					}
				} else {
					// A null parse posts ERROR with an empty CoinStatus, so subscribers receive a
					// non-null object.
					if (type == CoinRequestType.RESETACCOUNT) {
						getEventBus()
								.post(new CoinStatusEvent(CommonParams.ResultStatus.ERROR, new CoinStatus(), type));
					} else if (type == CoinRequestType.TRADING_ASSISTANT) {
						getEventBus()
								.post(new CoinStatusEvent(CommonParams.ResultStatus.ERROR, new CoinStatus(), type));
					} else if (type == CoinRequestType.TRADING_ASSISTANT_UPDATE) {
						getEventBus()
								.post(new CoinStatusEvent(CommonParams.ResultStatus.ERROR, new CoinStatus(), type));
					}
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onError(String code, String message, String exception) {
				if (type == CoinRequestType.RESETACCOUNT) {
					getEventBus().post(new CoinStatusEvent(CommonParams.ResultStatus.ERROR, new CoinStatus(), type));
				} else if (type == CoinRequestType.TRADING_ASSISTANT) {
					getEventBus().post(new CoinStatusEvent(CommonParams.ResultStatus.ERROR, new CoinStatus(), type));
				} else if (type == CoinRequestType.TRADING_ASSISTANT_UPDATE) {
					getEventBus().post(new CoinStatusEvent(CommonParams.ResultStatus.ERROR, new CoinStatus(), type));
				}
			}
		});
	}

	/**
	 * Uses its own HttpClient2, not the field. The result is posted as a SocialService.UserProfileEvent
	 * whose User carries only coins and fuel.
	 */
	public void convertFromFuel(final CoinRequestType type, String coins, String market) {
		HttpClient2 client = new HttpClient2();

		String url = BaseActivity.getSocialApi() + "convertFromFuel";
		HashMap<String, String> params = CommonParams.createParams();
		params.put("target_userid", CommonParams.getAuthToken());
		params.put("coins", coins);
		params.put("market", market);
		client.request(url, params, new HttpCallback() {

			@Override
			public void onSuccess(String arg0) {
				CommonParams.ResultStatus result = CommonParams.ResultStatus.SUCCESS;
				User user = new User();
				JsonParser parser = new JsonParser();
				JsonObject json = parser.parse(arg0).getAsJsonObject();
				try {
					// Each number is read through its JSON text and truncated, so newCoins 150.7
					// gives 150. A missing field or a quoted string fails here, and the catch
					// turns that into ERROR while the event still carries the partly filled User.
					user.coins = Double.valueOf(json.get("newCoins").toString()).intValue();
					user.fuel = Double.valueOf(json.get("newFuel").toString()).intValue();
				} catch (Exception e) {
					e.printStackTrace();
					result = CommonParams.ResultStatus.ERROR;
				}
				getEventBus().post(new SocialService.UserProfileEvent(result, user, type));
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onError(String code, String message, String exception) {
				// Errors post a blank User, so the event's user is not null on this path either.
				getEventBus().post(new SocialService.UserProfileEvent(CommonParams.ResultStatus.ERROR, new User(), type));
			}
		});
	}

	public void accountReset() {

		HttpClient2 client = new HttpClient2();

		String url = BaseActivity.getSocialApi() + "accountReset";
		HashMap<String, String> params = CommonParams.createParams();
		params.put("target_userid", CommonParams.getAuthToken());
		client.request(url, params, new HttpCallback() {

			@Override
			public void onSuccess(String arg0) {
				// The whole body is parsed as the AccountReset, and the event reports SUCCESS
				// whatever that object holds.
				AccountReset reset = new Gson().fromJson(arg0, new TypeToken<AccountReset>() {
				}.getType());
				getEventBus().post(new AccountResetEvent(CommonParams.ResultStatus.SUCCESS, reset));
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onError(String code, String message, String exception) {
				getEventBus().post(new AccountResetEvent(CommonParams.ResultStatus.ERROR, null));
			}
		});

	}

}
