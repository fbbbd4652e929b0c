/*
 * Runs the NIM client's lifecycle. connect() initialises the SDK with options chosen by
 * environment. relogin() fetches an account id and token over HTTP, saves them with the token
 * AES-encrypted, and logs in, while login2() logs in with the saved pair. Login results, logout,
 * kicks and forbidden statuses become ConnectionState values passed to dispatchConnectionState.
 * onNetworkChanged registers or removes the status observers, and setOnline switches status-bar
 * notifications.
 */
package com.gallerex.thridparty.im;

import android.content.Context;
import android.text.TextUtils;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.ApiKeys;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine.APP_Environment;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.common.social.SocialReporter;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image2.ProcessUtils;
import com.gallerex.thridparty.im.Data.CustomAttachmentParser;
import com.gallerex.thridparty.im.Data.IMUser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.HashMap;

import org.json.JSONObject;

public class ImLoginManager extends ImClient{
    /**
     * This field is static, so the hourly error-report window is shared by every login attempt in
     * the class. Starting at 0 lets the first failure be reported at once.
     */
    private static long lastErrorReportTime = 0;
    /**
     * Holds accid and nim_token from the getAccidAndToken response. The fields stay null if
     * parsing throws, and they become empty strings if a key is missing, because optString returns
     * "" for a missing key.
     */
    class AccountInfo {
        public String accid;
        public String token;
    }

    /**
     * Performs the NIM login. An empty id or token returns at once without dispatching any
     * ConnectionState. On success the session subscribes to the Price and Trade user types. On
     * failure or exception the matching state is dispatched and an error report may be sent.
     */
    private void login3(final String pUserID, final String pPassword) {
        if(TextUtils.isEmpty(pUserID) || TextUtils.isEmpty(pPassword)) {
            return;
        }
        LoginInfo info = new LoginInfo(pUserID, pPassword);
        RequestCallback callback =
                new RequestCallback() {
                    private void reportLoginError(int code, String info) {
                        long currentTime = System.currentTimeMillis();
                        // Sends at most one report per 60 * 60 * 1000 = 3,600,000 ms. A failure 30
                        // minutes after the last report is dropped, while one 61 minutes after it
                        // is sent. A put that throws is ignored, and the report still goes out
                        // with the fields set so far.
                        if (currentTime - lastErrorReportTime > 60 * 60 * 1000) {
                            lastErrorReportTime = currentTime;

                            JSONObject reportJObj = new JSONObject();
                            try {
                                reportJObj.put("error", code);
                                reportJObj.put("did", pUserID);
                                reportJObj.put("info", info);
                            } catch (Exception e) {
                            }

                            SocialReporter.report("yunxin_login_error", reportJObj.toString());
                        }
                    }

                    @Override
                    public void onSuccess(Object param) {
                        // The callback is untyped, so the result is cast to LoginInfo, which
                        // relies on the SDK passing one back.
                        handleLoginSuccess((LoginInfo) param);
                    }

                    public void handleLoginSuccess(LoginInfo loginInfo) {
                        dispatchConnectionState(ConnectionState.Success);

                        Logger.error("sambow", "LoginInfo - success");

                        // Both subscriptions are renewed after every successful login, through the
                        // application's shared IM session.
                        ForexApplication.getInstance2().getImManager().getSession().subscribe(IMUser.IMUserType.Price);
                        ForexApplication.getInstance2().getImManager().getSession().subscribe(IMUser.IMUserType.Trade);
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.error("sambow" , "LoginInfo - fail - " + code);

                        dispatchConnectionState(ConnectionState.Fail);
                        reportLoginError(code, null);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        dispatchConnectionState(ConnectionState.Exception);
                        // -2 stands in the report's error field because an exception has no SDK
                        // code. The info field carries the exception message instead.
                        reportLoginError(-2, exception.getMessage());
                        Logger.error("sambow" , "LoginInfo - exception - " + exception.toString());
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Builds the config that setOnline(true) installs. Tapping a notification opens
     * getActivityClass(), and the small icon is the drawable named ic_launcher, looked up at
     * runtime.
     */
    private StatusBarNotificationConfig createStatusBarConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        Context context = BaseApplication.getInstance();

        config.notificationEntrance = getActivityClass();
        config.notificationSmallIconId = ResourceUtil.getDrawableId(context, "ic_launcher");
        return config;
    }

    /**
     * Builds the options for NIMClient.init in connect(). Test builds always take the TEST app
     * key. Otherwise the PARSE_ENV preference (default PROD) is read: DEV maps to DEV, TEST and
     * UAT both map to TEST, and any other string maps to PROD.
     */
    private SDKOptions createSdkOptions() {
        SDKOptions options = new SDKOptions();

        Context context = BaseApplication.getInstance();

        // sdk初始化
        String server;
        if(AppUtils.isTestEnvironment()) {
            server = APP_Environment.TEST.toString();
        }else {
            server = PreferenceCache.getInstance().getPrefString("PARSE_ENV", AppConfig.getAppName(), APP_Environment.PROD.toString());
        }
        APP_Environment apiSvr = APP_Environment.PROD;
        if (server.equals(APP_Environment.DEV.toString())) {
            apiSvr = APP_Environment.DEV;
        } else if (server.equals(APP_Environment.TEST.toString())) {
            apiSvr = APP_Environment.TEST;
        } else if (server.equals(APP_Environment.UAT.toString())) {
            apiSvr = APP_Environment.TEST;
        }

        options.appKey = ApiKeys.getKey(apiSvr);

        // The options get a status-bar config only while the DisplayNotification preference is on,
        // and that preference defaults to on.
        if (NotificationSettings.isDisplayNotification()) {
            // 配置通知栏消息，标题，图标，状态栏显示等
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            config.notificationEntrance = getActivityClass();
            config.notificationSmallIconId = ResourceUtil.getDrawableId(context, "ic_launcher");
            options.statusBarNotificationConfig = config;
        }
        options.sdkStorageRootPath = getCacheDirectory();

        // 配置数据库加密秘钥
        options.databaseEncryptKey = "NETEASE";

        // 预加载附件
        options.preloadAttach = true;

        // 缩略图最大值
        options.thumbnailSize = context.getResources().getDisplayMetrics().widthPixels / 2;

        return options;
    }

    /**
     * Logs in with the account id and decrypted token that relogin() saved. If either saved value
     * is empty, nothing is attempted and no state is dispatched.
     */
    @Override
    public void login2(String pUserID, String pPassword) {
        AesCrypto crypto = new AesCrypto();
        String userId = PreferenceCache.getInstance().getPrefString("LOGIN_IM_USERID", StorageConstants.appTag, "");
        String token = crypto.decrypt(PreferenceCache.getInstance().getPrefString("LOGIN_IM_TOKEN", StorageConstants.appTag, ""));
        Logger.error("im", "save info: accid: " + userId);
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            login3(userId, token);
        }
    }

    /**
     * Per the NIM observe(observer, register) convention, true registers both observers and false
     * removes them. As a result they only receive events while the network is reported connected.
     */
    @Override
    public void onNetworkChanged(boolean connected) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, connected);
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(loginSyncObserver, connected);
    }

    @Override
    public void logout2() {
        NIMClient.getService(AuthService.class).logout();
        dispatchConnectionState(ConnectionState.Fail);
    }

    @Override
    public void relogin(final String pUserID, final String pPassword) {
        Logger.error("sambow", "pUserID=" + pUserID);
        // Fetches a fresh accid and NIM token from the IM API, stores them, then logs in.
        // Credentials come from CommonParams.createParams(), not from the arguments.
        HttpClient2 client = new HttpClient2();
        HashMap map = CommonParams.createParams();
        String url = BaseActivity.getImApiUrl() + "getAccidAndToken";
        client.request(url, map, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                Logger.error("sambow" , "success - result=" + result);

                AccountInfo accountInfo = new AccountInfo();
                try {
                    // The data field is parsed as a nested object. For example,
                    // {"data":{"accid":"a1","nim_token":"t1"}} gives accid a1 and token t1. A
                    // missing data key throws, and the error is only logged.
                    JSONObject data = new JSONObject(new JSONObject(result).get("data").toString());
                    accountInfo.token = data.optString("nim_token");
                    accountInfo.accid = data.optString("accid");
                } catch (Exception e) {
                    Logger.error("sambow", "parse error - " + e);
                }
                // A value left null by a parse failure or empty from a missing key falls to the
                // Fail branch.
                if (!TextUtils.isEmpty(accountInfo.accid) && !TextUtils.isEmpty(accountInfo.token)) {
                    Logger.error("im", "get info: accid: " + accountInfo.accid);

                    AesCrypto crypto = new AesCrypto();
                    String userId = PreferenceCache.getInstance().getPrefString("LOGIN_IM_USERID", StorageConstants.appTag, "");
                    String token = crypto.decrypt(PreferenceCache.getInstance().getPrefString("LOGIN_IM_TOKEN", StorageConstants.appTag, ""));

                    // The new pair overwrites the saved one before the login, so a later login2()
                    // uses it even if this login fails.
                    PreferenceCache.getInstance().putPref("LOGIN_IM_USERID", accountInfo.accid, StorageConstants.appTag);
                    PreferenceCache.getInstance().putPref("LOGIN_IM_TOKEN", crypto.encrypt(accountInfo.token), StorageConstants.appTag);

                    login3(accountInfo.accid, accountInfo.token);
                }  else{
                    Logger.error("sambow", "LoginError");
                    dispatchConnectionState(ConnectionState.Fail);
                }
            }

            @Override
            public void onError(String result, String errCode, String errDesc) {
                Logger.error("sambow" , "error - result=" + result);
                // An HTTP error dispatches Fail without attempting a NIM login.
                dispatchConnectionState(ConnectionState.Fail);
             }
        });
    }

    @Override
    public void setOnline(boolean visible) {
        NIMClient.toggleNotification(visible);
        if(visible) {
            NIMClient.updateStatusBarNotificationConfig(createStatusBarConfig());
        }else {
            NIMClient.updateStatusBarNotificationConfig(null);
        }
    }

    @Override
    protected void connect() {
        Context context = BaseApplication.getInstance();
        // 初始化config
        NIMClient.init(context, null, createSdkOptions());

        // Replaces the SDK's default status-bar texts for multiple messages, the ticker, image
        // messages and custom messages with the app's localised strings.
        NimStrings.DEFAULT.status_bar_multi_messages_incoming = context.getString(AppResources.StringIds.im_string_config_multi);
        NimStrings.DEFAULT.status_bar_ticker_text = context.getString(AppResources.StringIds.im_string_config_msg);;
        NimStrings.DEFAULT.status_bar_image_message = context.getString(AppResources.StringIds.im_string_config_msg_picture);
        NimStrings.DEFAULT.status_bar_custom_message = context.getString(AppResources.StringIds.im_string_config_custom);

        if (ProcessUtils.isMainProcess(context)) {
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachmentParser());
        }
    }

    // 监听在线状态的变化
    private Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // A kick by another client or by the server becomes Kickoff, and FORBIDDEN becomes
            // Fail. All other status codes are ignored.
            if (code == StatusCode.KICK_BY_OTHER_CLIENT || code == StatusCode.KICKOUT) {
                dispatchConnectionState(ConnectionState.Kickoff);
            } else if (code == StatusCode.FORBIDDEN) {
                dispatchConnectionState(ConnectionState.Fail);
            }
        }
    };

    /**
     * Only logs the sync progress and changes no state.
     */
    private Observer<LoginSyncStatus> loginSyncObserver = new Observer<LoginSyncStatus>() {
        @Override
        public void onEvent(LoginSyncStatus status) {
            Logger.error("ding", "LoginSyncStatus: " + status);
        }
    };
}
