/*
 * Main screen activity that wires the app's event buses, third-party login, app-update downloads
 * and first-run popups together. onCreate reads DEBUG from BuildConfig by reflection, runs
 * environment and first-run setup, copies the bundled school database and builds the retry
 * Handler. initContent registers this activity on several event buses and onDestroy unregisters
 * them. A VersionInfo event stores updateInfo and then prompts, downloads on Wi-Fi, or asks the
 * user; DownloadService reports back through a local broadcast that DownloadFinishReceiver handles
 * between onStart and onStop. Third-party login uses a provider built by reflection whose listener
 * chains authorize, token and profile, and onActivityResult forwards results to it.
 */
package com.gallerex.forex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.common.net.NetChangeEvent;
import com.gallerex.common.net.NetworkType;
import com.gallerex.common.net.NetworkUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.common.handler.MainViewManager;
import com.gallerex.core.manager.connect.BundleDownloader;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.chart.MarketDataManager;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.PaymentHandler;
import com.gallerex.core.manager.data.social.account.UpdateManager;
import com.gallerex.fragments.BaseFragment;
import com.gallerex.image2.ToastUtils;
import com.gallerex.popup.Popup_EULA;
import com.gallerex.popup.Popup_InfoAlert;
import com.gallerex.popup.Popup_QAMode;
import com.gallerex.popup.Popup_User_Guide;
import com.gallerex.thridparty.AnalyticsTracker;
import com.gallerex.thridparty.im.Data.SocialInfo;
import com.gallerex.update.DownloadService;
import com.gallerex.web.manager.school.database.SchoolDatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {

    /**
     * Counts retries started by the handler for message 101. It is checked against 3 before each
     * retry and is not reset in this class; it also stretches the delay before the next retry
     * message.
     */
    private int retryCount;
    /**
     * Created at the end of onCreate and handles only message 101, the delayed retry of a manual
     * download.
     */
    private Handler handler;
    /**
     * Set by each VersionInfo event. startDownloadService reads name as the URL, account as the
     * file name and timestamp as the size, so this must be set before any download starts.
     */
    private SocialInfo updateInfo;
    /**
     * Registered with LocalBroadcastManager in onStart and unregistered in onStop.
     */
    private DownloadFinishReceiver downloadReceiver;
    /**
     * Provider built by initLoginManager. It is null when reflection fails, and callers that
     * rebuild it clear it first so a failed build does not leave an old provider behind.
     */
    private com.gallerex.thridparty.login.LoginManager loginManager;
    /**
     * True only when BuildConfig.DEBUG is a Boolean true. It gates showLoading and hideLoading, so
     * release builds never show the loading panel.
     */
    boolean debugMode = false;
    /**
     * Lets runFirstLoginTasks call checkUpdate on its first call only.
     */
    boolean loginInitPending = true;
    /**
     * Non-null only while the guide popup from showGuideIfNeeded is open. setDismissCallback uses
     * it to choose between running a callback now and deferring it.
     */
    private DialogInterface.OnDismissListener dismissListener = null;
    /**
     * Callback held until the guide popup closes. Only one is kept, so a later setDismissCallback
     * replaces an earlier one.
     */
    private DismissCallback pendingDismissCallback = null;

    /**
     * Code to run once the user guide closes, or at once when no guide is showing.
     */
    public interface DismissCallback {
        public void onDismiss();
    }

    /**
     * Receives the profile map at the end of a third-party login chain.
     */
    public interface LoginSuccessCallback {
        public void onSuccess(Map<String, String> result);
    }

    /**
     * Handles "finish_down_load" broadcasts from DownloadService. A failed manual download
     * schedules a retry. A successful download is acted on only if its path lies in the apk
     * directory: an automatic one asks before installing, a manual one installs at once. A failed
     * automatic download passes the path check and then matches neither branch, so nothing
     * happens.
     */
    class DownloadFinishReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finish_down_load")) {
                // A missing extra counts as success.
                boolean is_load_success = intent.getBooleanExtra("apk_file_is_load_success", true);
                String file_path = intent.getStringExtra("apk_file_path");
                boolean is_auto_down = intent.getBooleanExtra("apk_file_is_auto_down", false);
                if (!is_load_success && !is_auto_down) {
                    // The delay grows with the retry count: 5 s for the first retry, 10 s after
                    // one retry, 15 s after two. The handler stops starting downloads once
                    // retryCount reaches 3.
                    handler.sendEmptyMessageDelayed(101, 5000L * (retryCount + 1));
                    return;
                }
                // Null paths and paths that resolve outside the apk directory are ignored, so no
                // install or prompt happens for them.
                if (!isInApkDirectory(file_path)) {
                    return;
                }
                // A Wi-Fi auto-download was never confirmed by the user, so it asks first. A
                // manual download followed an explicit install tap, so it installs directly.
                if (is_auto_down && is_load_success) {
                    showInstallPrompt(file_path);
                } else if (is_load_success && !is_auto_down) {
                    installApk(file_path);
                }
            }
        }
    }

    /**
     * Passes the launch intent or a new intent to the IM client. It is called from both onCreate
     * and onNewIntent.
     */
    private void handleDeepLink(Intent intent) {
        ForexApplication.getInstance2().getImManager().getClient().handleIntent(intent);
    }

    /**
     * Asks DownloadService to fetch the update described by updateInfo. The target path is the apk
     * directory joined with updateInfo.account. The flag travels back in the finish broadcast and
     * decides between prompting and installing.
     */
    private void startDownloadService(boolean isAutoDownload) {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        intent.putExtra("apk_file_url", updateInfo.name);
        intent.putExtra("apk_file_path", getApkDirectory() + File.separator + updateInfo.account);
        intent.putExtra("apk_file_size", updateInfo.timestamp);
        intent.putExtra("apk_file_is_auto_down", isAutoDownload);
        startService(intent);
    }

    /**
     * Runs on the UI thread because bus events may arrive on other threads. It sets the message,
     * grows errorPanel to wrap its content and starts the panel's frame animation. It does nothing
     * outside debug builds.
     */
    private void showLoading(final int id) {
        if (debugMode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    errorMessage.setText(id);
                    errorPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ((AnimationDrawable) errorImage.getDrawable()).start();
                }
            });
        }
    }

    /**
     * Builds a provider named "com.gallerex.thridparty.login." plus the channel's short name plus
     * "LoginManager"; for example, short name "X" gives ...login.XLoginManager. The class needs a
     * public (LoginListener, BaseFragment) constructor. The listener chains the steps:
     * gotAuthorize calls getToken, gotToken calls getUserProfile, and gotUserProfile hands the map
     * to the callback. Any failed step hides the transition.
     */
    private void initLoginManager(LoginManager.UserType channel, BaseFragment frag, final LoginSuccessCallback callback) {
        try {
            String postfix = channel.getShortName() + "LoginManager";
            Class<?> c = Class.forName("com.gallerex.thridparty.login." + postfix);
            Constructor<?> ctr;
            ctr = c.getConstructor(com.gallerex.thridparty.login.LoginManager.LoginListener.class, BaseFragment.class);
            loginManager = (com.gallerex.thridparty.login.LoginManager) ctr.newInstance(new com.gallerex.thridparty.login.LoginManager.LoginListener() {
                @Override
                public void gotUserProfile(Map<String, String> res) {
                    // A null profile or a missing callback ends the flow by hiding the transition
                    // and sending nothing to the caller.
                    if (res != null && callback != null) {
                        callback.onSuccess(res);
                    } else {
                        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                    }
                }

                @Override
                public void gotToken(String result) {
                    // These failure results end the flow quietly, with no toast.
                    if (result == null || result.equals("Login failed") || result.equals("Closed")) {
                        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                        return;
                    }
                    // An empty token shows the network-unavailable toast before hiding the
                    // transition.
                    if (result != null && !result.equals("")) {
                        loginManager.getUserProfile();
                    } else {
                        ToastUtils.showToast(MainActivity.this, R.string.sys_network_unavailable, false);
                        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                    }
                }

                @Override
                public void gotAuthorize(String result) {
                    // A non-empty authorization result is exchanged for a token, which comes back
                    // through gotToken.
                    if (result != null && !result.equals("")) {
                        loginManager.getToken(result);
                    } else {
                        ToastUtils.showToast(MainActivity.this, R.string.sys_network_unavailable, false);
                        BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                    }
                }
            }, frag);
        } catch (Exception e) {
            // Any reflection failure (missing class, wrong constructor, constructor exception)
            // leaves loginManager null, so callers see no provider.
            e.printStackTrace();
            loginManager = null;
            BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator
     * stops a sibling such as ".../apk/X_enX" from matching the base ".../apk/X_en". A path that
     * cannot be resolved counts as outside.
     */
    private boolean isInApkDirectory(String filePath) {
        if (filePath == null) {
            return false;
        }
        try {
            String base = new File(getApkDirectory()).getCanonicalPath() + File.separator;
            return new File(filePath).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Checks only that a file with this name exists in the apk directory, not its size or
     * contents.
     */
    private boolean isApkDownloaded(String fileName) {
        File apkFile = new File(getApkDirectory() + File.separator + fileName);
        return apkFile.exists();
    }

    /**
     * Hands the file to the system package installer as a file Uri. NEW_TASK lets the installer
     * start in its own task.
     */
    private void installApk(String filePath) {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        startActivity(i);
    }

    /**
     * The first listener only closes the alert. The second installs the file and then closes it.
     */
    private void showInstallPrompt(final String filePath) {
        final Popup_InfoAlert alert = new Popup_InfoAlert(this);
        alert.setContent(R.string.update_notification, R.string.update_get_new_version, R.string.update_cancel, R.string.update_install);
        alert.setOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installApk(filePath);
                alert.dismiss();
            }
        });
        alert.show();
    }

    // Copies the bundled school database when the asset timestamp is newer than the stored one
    private void copySchoolDatabase() {
        // The "db" asset folder is expected to hold school.db plus one file whose name is a
        // timestamp in this pattern, with underscores in place of colons.
        InputStream is = null;
        OutputStream os = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        AssetManager assetManager = BaseApplication.getInstance().getAssets();
        Date newDbDate = null, oldDbDate = null;
        String newName = null;
        try {
            // The first asset name that is not school.db is taken as the timestamp. Replacing "_"
            // with ":" makes it parse with the pattern.
            for (String name : assetManager.list("db")) {
                if (!name.equals("school.db")) {
                    newName = name.replace("_", ":");
                    newDbDate = dateFormat.parse(newName);
                    break;
                }
            }
            // Holds the timestamp string saved after the last successful copy. When none was
            // stored, parsing throws, the empty catch swallows it and oldDbDate stays null, which
            // forces a copy.
            String oldDb = PreferenceCache.getInstance().getPrefString("School.db", StorageConstants.appTag, "");
            oldDbDate = dateFormat.parse(oldDb);
        } catch (Exception e) {

        }
        // Copies when nothing usable is stored or the bundled timestamp is strictly later. Equal
        // timestamps skip the copy.
        if (oldDbDate == null || newDbDate.getTime() > oldDbDate.getTime()) {
            // Writes to "School.db" in SchoolDatabaseHelper.dbDirectory, reading from the asset
            // "db/school.db".
            File databaseFile = new File(SchoolDatabaseHelper.dbDirectory, "School.db");
            try {
                is = assetManager.open("db/school.db");
                os = new FileOutputStream(databaseFile);
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                // The timestamp is saved only after the whole file is written, so a copy that
                // fails is tried again on the next launch.
                PreferenceCache.getInstance().putPref("School.db", newName, StorageConstants.appTag);
            } catch (IOException e) {
                e.printStackTrace();
                // A non-null os means the destination file was opened, so the partial file is
                // deleted.
                if (os != null) {
                    databaseFile.delete();
                }
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // other close.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void showEulaIfNeeded() {
        // The popup shows on every launch until this preference holds something other than
        // "not-yet". This method never writes it.
        String eulaDone = PreferenceCache.getInstance().getPrefString("END_USER_LICENSE_AGREEMENT_DONE", StorageConstants.appTag, "not-yet");
        if ("not-yet".equals(eulaDone)) {
            new Popup_EULA(this).show();
        }
    }

    private void initApptentiveUser() {
        // Registers the device id as the Apptentive person and makes this activity the push
        // target. It is skipped when the id is null or empty.
        String userId = CommonParams.deviceId;
        if (!TextUtils.isEmpty(userId)) {
            com.apptentive.android.sdk.Apptentive.setPersonId(BaseApplication.getInstance(), userId);
            com.apptentive.android.sdk.Apptentive.setPushActivity(MainActivity.class);
        }
    }

    private void hideLoading() {
        if (debugMode) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Collapses the panel to zero height and stops its animation, undoing
                    // showLoading. Like showLoading, it does nothing outside debug builds.
                    errorPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                    ((AnimationDrawable) errorImage.getDrawable()).stop();
                }
            });
        }
    }

    private void runFirstLoginTasks() {
        // checkUpdate runs only on the first call. The flag is cleared either way, so later logins
        // skip it. It is called from ReadyEvent when auto-login is unavailable and from each
        // successful LoginResult.
        if (loginInitPending) {
            ForexApplication.getInstance2().getSocialManager().getSocialLts().checkUpdate();
        }
        loginInitPending = false;
    }

    /**
     * Builds the provider for the channel without clearing the old one first, then logs that
     * provider out. If the build fails, initLoginManager has already set loginManager to null, so
     * no logout is attempted.
     */
    public final void changeLoginProvider(LoginManager.UserType channel, BaseFragment frag, final LoginSuccessCallback callback) {
        this.initLoginManager(channel, frag, callback);
        if (loginManager != null) {
            loginManager.logout();
        }
    }

    public void setDismissCallback(DismissCallback cb) {
        // With no guide open, the callback runs now. Otherwise it waits for the guide's dismiss
        // listener.
        if (null == dismissListener) {
            cb.onDismiss();
            pendingDismissCallback = null;
        } else {
            pendingDismissCallback = cb;
        }
    }

    public boolean isLoginAllowed(LoginManager.UserType channel, BaseFragment frag) {
        // For Normal, the current provider is kept, and it may be null, which yields false. Other
        // channels rebuild the provider with no success callback.
        if (channel != LoginManager.UserType.Normal) {
            loginManager = null;
            this.initLoginManager(channel, frag, null);
        }
        return (loginManager != null) ? loginManager.isAllowLogin() : false;
    }

    /**
     * Reads a public static field of <package name>.BuildConfig. Every failure is logged and
     * yields null, so callers must check the type.
     */
    public Object getBuildConfigField(String field) {
        Object result = null;
        try {
            Class<?> c = Class.forName(getPackageName() + ".BuildConfig");
            java.lang.reflect.Field f = c.getField(field);
            result = f.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void initContent() {
        ForexApplication.getInstance2().getConnectManager().getEventBus().register(this);
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().register(this);
        ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus().register(this);
        ForexApplication.getInstance2().getServiceManager().getEventBus().register(this);
        de.greenrobot.event.EventBus.getDefault().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialLts().getEventBus().register(this);
    }

    public final void authorizeLogin(LoginManager.UserType channel, BaseFragment frag, final LoginSuccessCallback callback) {
        // Normal logins do nothing here. Other channels rebuild the provider with the callback and
        // start the chain with getAuthorize.
        if (channel != LoginManager.UserType.Normal) {
            loginManager = null;
            this.initLoginManager(channel, frag, callback);
            if (loginManager != null) {
                try {
                    loginManager.getAuthorize();
                } catch (com.gallerex.thridparty.login.LoginManager.LoginFailedException e) {
                    // A refused authorization hides the transition and shows an error dialog with
                    // the exception message.
                    BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
                    e.printStackTrace();
                    BaseApplication.getInstance().getSession().showDialog(BaseApplication.getInstance().getResources().getString(R.string.sys_error),
                            e.getMessage(), 3,
                            null, null);
                }
            }
        }
    }

    public com.gallerex.thridparty.login.LoginManager getLoginManager() {
        return loginManager;
    }

    protected void handlePushChannel() {
        // A test environment first switches the connection to TEST. Any environment that is not QA
        // proceeds at once. QA proceeds only after the QA popup is confirmed. The test check comes
        // first, so a test environment never reaches the QA popup.
        if (AppUtils.isTestEnvironment()) {
            BaseApplication.getInstance().setConnectEnv(AppDefine.ConnectEnv.TEST);
            showLeaveAppDialog();
        } else if (!AppUtils.isQaEnvironment()) {
            showLeaveAppDialog();
        } else {
            Popup_QAMode popup_QAMode = new Popup_QAMode(this);
            popup_QAMode.setCallback(new Popup_QAMode.Popup_QAMode_Callback() {
                @Override
                public void onConfirm() {
                    showLeaveAppDialog();
                }
            });
            popup_QAMode.show();
        }
    }

    protected void showLeaveAppDialog() {
        // Binds this activity as the session, opens view 99996, registers the event buses through
        // initContent, and creates the bundle downloader that onPause and onResume pause and
        // resume. This activity is registered on the downloader's client, which delivers
        // StatusEvent.
        BaseApplication.getInstance().setSession(this, true);
        BaseApplication.getInstance().getServiceManager().openViewAt(99996, null, false);
        this.initContent();
        connectionManager = new BundleDownloader();
        connectionManager.getClient().register(this);
    }

    public boolean showGuideIfNeeded() {
        // A null value means the guide was never shown.
        String shown = PreferenceCache.getInstance().getPrefString("GUIDING_SLIDES_VIEWED", StorageConstants.appTag, null);
        if (shown == null) {
            // Five slides, shown in this fixed order.
            List<Popup_User_Guide.GuideType> slidesToDisplay = new ArrayList<Popup_User_Guide.GuideType>();
            slidesToDisplay.add(Popup_User_Guide.GuideType.QUICK_TRADE);
            slidesToDisplay.add(Popup_User_Guide.GuideType.STOP_LOSS);
            slidesToDisplay.add(Popup_User_Guide.GuideType.PRICE_ALERT);
            slidesToDisplay.add(Popup_User_Guide.GuideType.USER_VOTING);
            slidesToDisplay.add(Popup_User_Guide.GuideType.SOCIAL_GROUPS);
            dismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    // Runs any deferred callback, then clears both fields so that later
                    // setDismissCallback calls run immediately.
                    if (null != pendingDismissCallback) {
                        pendingDismissCallback.onDismiss();
                    }

                    pendingDismissCallback = null;
                    dismissListener = null;
                }
            };

            Popup_User_Guide dialog = new Popup_User_Guide(this, slidesToDisplay, dismissListener);
            dialog.setFromStart(true);
            dialog.show();
            // Marked as viewed as soon as the guide is shown, so it appears once even if the app
            // closes partway through.
            PreferenceCache.getInstance().putPref("GUIDING_SLIDES_VIEWED", "done", StorageConstants.appTag);
            return true;
        }
        return false;
    }

    public void showRatingsPrompt() {
        // Sends the "ratings_prompt" event to Apptentive, which decides what, if anything, to
        // show.
        com.apptentive.android.sdk.Apptentive.engage(this, "ratings_prompt");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        PaymentHandler pm = ForexApplication.getInstance2().getPaymentManager();
        // The payment handler gets only results carrying its own request code. The login provider,
        // when present, gets every result.
        if (null != pm && pm.getRequestCode() == requestCode) {
            pm.onActivityResult(requestCode, resultCode, data);
        }
        if (null != loginManager) {
            loginManager.handleLoginData(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or non-Boolean DEBUG field leaves debugMode false.
        Object debugConfig = getBuildConfigField("DEBUG");
        if (debugConfig != null && debugConfig instanceof Boolean) {
            debugMode = (Boolean) debugConfig;
        }
        AppUtils.clearTempPhotos();
        parentActivity = this;
        // Environment setup runs before the guide and EULA popups.
        handlePushChannel();
        showGuideIfNeeded();
        showEulaIfNeeded();
        if (BaseApplication.getInstance().getConnectEnv().isProd()) {
            // Analytics run only against the production connection.
            com.i.analytics.AnalyticsAgent.flushPendingEvents(this);
        }
        AnalyticsTracker tracker = ForexApplication.getInstance2().getAppsFlyerTracker();
        if (tracker != null) {
            tracker.init();
        }
        // Runs on the main thread during onCreate.
        copySchoolDatabase();
        handleDeepLink(getIntent());

        downloadReceiver = new DownloadFinishReceiver();
        // Created after the other setup steps. onStart, which registers the receiver that posts to
        // it, runs after onCreate, so the handler exists before any finish broadcast arrives.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 101:
                        // While offline it checks again every 5 s without counting a retry, so
                        // waiting for a network does not use up attempts.
                        if (NetworkUtils.getNetworkType(MainActivity.this) == NetworkType.No) {
                            handler.sendEmptyMessageDelayed(101, 5000);
                            return;
                        }
                        // At most three manual retries over the activity's lifetime. Further
                        // messages are dropped.
                        if (retryCount < 3) {
                            startDownloadService(false);
                            retryCount++;
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        // Lets the payment handler clean up, then unregisters from the six buses that initContent
        // registered.
        PaymentHandler pm = ForexApplication.getInstance2().getPaymentManager();
        if (null != pm) {
            pm.onDestroy();
        }
        ForexApplication.getInstance2().getConnectManager().getEventBus().unregister(this);
        ForexApplication.getInstance2().getDataManager().getAccountData().getEventBus().unregister(this);
        ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus().unregister(this);
        ForexApplication.getInstance2().getServiceManager().getEventBus().unregister(this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialLts().getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * The manifest keeps this activity through rotation, so the turn comes here: a view that can
     * rotate opens its landscape fragment (openView), which goes back on turning to portrait.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MainViewManager manager = BaseApplication.getInstance().getServiceManager();
        BaseFragment current = manager.currentFragment();
        // Fragments without a menu item cannot rotate to another view, so they are left alone.
        if (current == null || current.getMenuItem() == null) {
            return;
        }
        // The current fragment counts as the landscape variant when its simple class name equals
        // the menu item's "OrientFragmentName" value.
        boolean landscapeView = current.getClass().getSimpleName().equals(current.getMenuItem().getValue("OrientFragmentName"));
        // Turning to landscape reopens the menu item's view with the same arguments, but only when
        // the landscape variant is not already showing and the manager allows rotation. Turning to
        // portrait goes back only from the landscape variant.
        if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE && !landscapeView && manager.canRotate()) {
            manager.openView(current.getMenuItem().getId(), current.getArguments());
        } else if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT && landscapeView) {
            manager.goBack();
        }
    }

    public void onEvent(MainViewManager.ViewChangedEvent e) {
        // When the newly current fragment asks for it, the social client cache is cleared.
        if (BaseApplication.getInstance().getServiceManager().currentFragment().needClearTask()) {
            ForexApplication.getInstance2().getSocialManager().clearClientCache();
        }
    }

    public void onEvent(NetChangeEvent event) {

        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // Forwards the change only when the fragment manager holds at least two fragments. The
        // current fragment is then told, if there is one.
        if (fragments != null && fragments.size() >= 2) {

            BaseFragment fragment = BaseApplication.getInstance().getServiceManager().currentFragment();
            if (fragment != null) {
                fragment.netChange(event);
            }
        }
    }

    public void onEvent(ConnectManager.ConnectionResultEvent event) {
        // Both branches show the network-unavailable panel. The next server is tried only while
        // dialogsEnabled is true, which onResume sets and onPause clears.
        if (dialogsEnabled) {
            showLoading(R.string.sys_network_unavailable);
            ForexApplication.getInstance2().getConnectManager().connectNextServer();
        } else {
            showLoading(R.string.sys_network_unavailable);
        }
    }

    public void onEvent(ConnectManager.ReadyEvent event) {
        // With auto-login unavailable, quote groups load for no user. Otherwise they load for the
        // stored LOGIN_USER_ID.
        hideLoading();
        if (!DataManager2.getInstance().getAccountData().canAutoLogin()) {
            DataManager2.getInstance().getTradeData().getCurrentQuoteData().loadGroups(null);
        } else {
            final String userId = PreferenceCache.getInstance().getPrefString("LOGIN_USER_ID", StorageConstants.appTag, "");
            DataManager2.getInstance().getTradeData().getCurrentQuoteData().loadGroups(userId);
        }
        // Loads the school profile, pauses market data and calls autoLogin.
        ForexApplication.getInstance2().getSocialManager().getWebManager().loadSchoolProfile();
        ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentMarketData().pauseAll();
        ForexApplication.getInstance2().getDataManager().getAccountData().autoLogin();
        // Without auto-login, the first-login tasks run now. Otherwise they wait for a successful
        // LoginResult.
        if (!DataManager2.getInstance().getAccountData().canAutoLogin()) {
            runFirstLoginTasks();
        }
    }

    public void onEvent(ConnectManager.SessionInvalidEvent event) {

        // An invalid session reloads the quote groups.
        DataManager2.getInstance().getTradeData().getCurrentQuoteData().reloadGroups();
    }

    public void onEvent(LoginManager.LoginResult result) {
        String userId = null;
        // On success, the current fragment is told on the UI thread. Exceptions from that call go
        // to Crashlytics together with the fragment.
        if (result.isSuccessfulLogin()) {
            userId = DataManager2.getInstance().getAccountData().getUserId();
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (BaseApplication.getInstance().getServiceManager().currentFragment() != null) {
                            BaseApplication.getInstance().getServiceManager().currentFragment().loginOK();
                        }
                    } catch (Exception e) {
                        com.crashlytics.android.Crashlytics.log("getCurrentFragment : " + BaseApplication.getInstance().getServiceManager().currentFragment());
                        com.crashlytics.android.Crashlytics.logException(e);
                    }
                }
            });
            runFirstLoginTasks();
        }
        // Quote groups load for the user id after a success, or for no user (null) after a
        // failure.
        DataManager2.getInstance().getTradeData().getCurrentQuoteData().loadGroups(userId);
    }

    public void onEvent(com.gallerex.core.manager.data.account.LoginManager.LoginStateEvent e) {
        // LOGIN_OK registers the user with Apptentive. LOGIN_ING shows the login panel, and every
        // other state hides it.
        if (e.state == LoginManager.LoginState.LOGIN_OK) {
            initApptentiveUser();
        }
        if (e.state == LoginManager.LoginState.LOGIN_ING) {
            showLoading(R.string.sys_network_login);
        } else {
            hideLoading();
        }
    }

    public void onEvent(LoginManager.LogoutEvent e) {
        // Logout clears the social caches, loads quote groups for no user and removes the stored
        // PIN code.
        ForexApplication.getInstance2().getSocialManager().clearSocialCaches();
        DataManager2.getInstance().getTradeData().getCurrentQuoteData().loadGroups(null);

        PreferenceCache.getInstance().removePref("PINCodeKey", StorageConstants.appTag);
    }

    public void onEvent(QuoteDataManager.MarketEntry e) {

        // An entry with no parent market is ignored. Otherwise the current fragment is told on the
        // UI thread if it implements MarketDataListener.
        final MarketDataManager market = e.parent;
        if (market != null) {
            this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    MainViewManager manager = BaseApplication.getInstance().getServiceManager();
                    if (manager != null) {
                        BaseFragment frag = manager.currentFragment();
                        if (frag != null && frag instanceof MarketDataManager.MarketDataListener) {
                            ((MarketDataManager.MarketDataListener) frag).onReady(market);
                        }
                    }
                }
            });
        }
    }

    public void onEventMainThread(BundleDownloader.StatusEvent e) {
        // After a successful bundle download, the splash screen is fetched.
        if (e.status == BundleDownloader.DownloadStatus.OK) {
            ForexApplication.getInstance2().getSocialManager().getWebSettings().fetchSplashScreen();
        }
    }

    public void onEventMainThread(UpdateManager.VersionInfo event) {
        // Chooses one of three paths: an apk already present gets the install prompt; on Wi-Fi it
        // downloads silently and the finish broadcast prompts; otherwise the user is asked.
        updateInfo = new SocialInfo(event);

        // Looks for account plus ".apk" in the apk directory.
        if (isApkDownloaded(updateInfo.account + ".apk")) {
            showInstallPrompt(getApkDirectory() + File.separator + updateInfo.account + ".apk");
        } else if (NetworkUtils.getNetworkType(this) == NetworkType.Wifi) {
            startDownloadService(true);
        } else {
            final Popup_InfoAlert alert = new Popup_InfoAlert(this);
            // Status 1 offers only the install button, with no cancel. Other statuses offer both
            // cancel and install.
            if (updateInfo.status == 1) {
                alert.setContent(R.string.update_notification, R.string.update_get_new_version, R.string.update_install);
                alert.setOnClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startDownloadService(false);
                        alert.dismiss();
                    }
                }, null);
            } else {
                alert.setContent(R.string.update_notification, R.string.update_get_new_version, R.string.update_cancel, R.string.update_install);
                alert.setOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDownloadService(false);
                        alert.dismiss();
                    }
                });
            }
            alert.show();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running activity goes through the same deep-link handling
        // as the launch intent.
        handleDeepLink(intent);
    }

    @Override
    protected void onPause() {
        // Pauses the bundle downloader, clears dialogsEnabled, suspends the connection, pauses
        // production analytics and leaves the IM client bus. onResume reverses each step.
        super.onPause();
        if (connectionManager != null) {
            connectionManager.pause();
        }
        dialogsEnabled = false;
        if (ForexApplication.getInstance2().getConnectManager() != null) {
            ForexApplication.getInstance2().getConnectManager().suspend();
        }
        if (BaseApplication.getInstance().getConnectEnv().isProd()) {
            com.i.analytics.AnalyticsAgent.onPause(this);
        }
        ForexApplication.getInstance2().getImManager().getClient().getEventBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (connectionManager != null) {
            connectionManager.resumeDownload();
        }
        // channelChecked and dialogsEnabled are inherited fields. A ready connection is resumed
        // only when dialogsEnabled is false, as onPause leaves it. A connection that is not ready
        // is started with start2.
        if (channelChecked && ForexApplication.getInstance2().getConnectManager() != null) {
            if (ForexApplication.getInstance2().getConnectManager().isReady()) {
                if (!dialogsEnabled) {
                    ForexApplication.getInstance2().getConnectManager().resume();
                    if (DataManager2.getInstance().getTradeData() != null) {
                        DataManager2.getInstance().getTradeData().getCurrentMarketData().pauseAll();
                    }
                }
            } else {
                ForexApplication.getInstance2().getConnectManager().start2();
            }
        }
        if (BaseApplication.getInstance().getConnectEnv().isProd()) {
            com.i.analytics.AnalyticsAgent.onResume(this);
        }
        // Set after the checks above, so a resume that follows a pause sees the false value.
        dialogsEnabled = true;
        ForexApplication.getInstance2().getImManager().getClient().getEventBus().register(this);
    }

    @Override
    protected void onStart() {
        // Registers the download receiver, so finish broadcasts are handled only between onStart
        // and onStop.
        super.onStart();
        com.apptentive.android.sdk.Apptentive.onStart(this);
        IntentFilter mRecvFilter = new IntentFilter();
        mRecvFilter.addAction("finish_down_load");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, mRecvFilter);
    }

    @Override
    protected void onStop() {
        // Unregisters the receiver registered in onStart.
        super.onStop();
        com.apptentive.android.sdk.Apptentive.onStop(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Apptentive is told only when focus is gained.
        if (hasFocus) {
            com.apptentive.android.sdk.Apptentive.onWindowFocus(this);
        }
    }

    /**
     * Builds <external storage>/FDT/apk/<AppName>_<language code>; for example, AppName "X" and
     * language "en" give ".../FDT/apk/X_en". This is the directory used for downloading, looking
     * up and checking update files.
     */
    private String getApkDirectory() {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "FDT" + File.separator + "apk" + File.separator
                + AppConfig.getMetaData("AppName", "") + "_" + AppConfig.getLanguage().getCode();
        return dir;
    }
}
