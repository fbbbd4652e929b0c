/*
 * Application subclass that owns the app-wide managers and hands them to the rest of the app.
 * onCreate builds the IM manager, and onLoginStateChanged builds the connection, data and social
 * managers. The account and token getters therefore need that login callback to have run first.
 * The analytics tracker and payment handler are built lazily by reflection and stay null when that
 * fails. clearCache wipes the social caches plus two on-disk directories.
 */
package com.gallerex.forex;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.DeepLinkHandler;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.PaymentHandler;
import com.gallerex.thridparty.AnalyticsTracker;
import com.gallerex.thridparty.im.ImManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import share.util.FileUtil;

public class ForexApplication extends BaseApplication {

    protected ConnectManager connectManager;
    protected DataManager2 dataManager;
    protected CommonParams socialManager;
    protected PaymentHandler paymentManager;
    protected AnalyticsTracker appsFlyerTracker;
    protected ImManager imManager;

    protected boolean initialized = false;

    public DataManager2 getDataManager() {
        return this.dataManager;
    }

    public ConnectManager getConnectManager() {
        return this.connectManager;
    }

    public static ForexApplication getInstance2() {
        return (ForexApplication) getInstance();
    }

    @Override
    public String getTokenForUrl(final String url) {
        // Any failure returns the empty string: a relative URL has no host, so getHost returns
        // null and toLowerCase throws into the catch.
        try {
            Uri uri = Uri.parse(url);
            Uri socialApiUri = Uri.parse(BaseActivity.getSocialApi());

            // Only URLs on the social API host get the token
            if (uri.getHost().toLowerCase().equals(socialApiUri.getHost().toLowerCase())) {
                return getConnectManager().getToken();
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Creates the managers when forced or when they do not exist yet.
     * 
     * @param isLogin
     *            true to recreate the managers
     */
    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // && binds tighter than ||, so a login recreates everything, while a false call rebuilds
        // only when both managers are still null, as on the first call.
        if (isLogin || connectManager == null && dataManager == null) {
            connectManager = new ConnectManager();
            dataManager = createDataManager();
            socialManager = new CommonParams();
            // All three managers are constructed before any is initialized, so init and refresh
            // calls can already reach the fresh instances through the getters.
            connectManager.initConnection();
            dataManager.refreshAll();
            socialManager.onReset();
        }
        // The deep link router is reattached on every call, whether or not the managers were
        // rebuilt.
        if (this.getServiceManager() != null) {
            this.getServiceManager().setDeepLinkRouter(new DeepLinkHandler());
        }
    }

    @Override
    public boolean isLoggedIn() {
        return getDataManager().getAccountData().isLoggedIn();
    }

    @Override
    public String getAppId() {
        return getConnectManager().getToken();
    }

    @Override
    public String getChannel() {
        return getDataManager().getAccountData().getUserId();
    }

    @Override
    public int getEnvVersion() {
        return 1;
    }

    @Override
    public BaseActivity getSession() {
        return getMainActivity();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("ccma", "application onCreate");
        imManager = new ImManager();
    }

    public AnalyticsTracker getAppsFlyerTracker() {
        try {
            // Built on first use only; if creation throws, the field stays null and the next call
            // tries again.
            if (appsFlyerTracker == null)
                appsFlyerTracker = (AnalyticsTracker) AppUtils.newInstanceOf(
                        "com.gallerex.adv", "AppsFlyer");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appsFlyerTracker;
    }

    public ImManager getImManager() {
        return imManager;
    }

    public PaymentHandler getPaymentManager() {
        if (paymentManager == null) {
            try {
                // The constructor gets the current main activity and a flag that is true whenever
                // the connect environment is not production. Any reflection failure leaves the
                // field null, so callers must handle null and the next call retries.
                paymentManager = (PaymentHandler) Class
                        .forName("com.gallerex.purchase.ThirdPartyPaymentManager")
                        .getConstructor(Activity.class, boolean.class)
                        .newInstance(getMainActivity(), !getConnectEnv().isProd());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return paymentManager;
    }

    protected DataManager2 createDataManager() {
        return new DataManager2();
    }

    private void clearDirectory(File file) {
        // A missing directory is skipped; otherwise each path returned by getAllSubFiles is
        // deleted one by one.
        if (file.exists()) {
            String deleteAbleFiles[] = FileUtil
                    .getAllSubFiles(file.getAbsolutePath(), true);
            for (String f : deleteAbleFiles) {
                FileUtil.deleteFile(f);
            }
        }
    }

    public CommonParams getSocialManager() {
        return socialManager;
    }

    public void clearCache() {
        // Needs socialManager, which is only set by onLoginStateChanged, and the IM client from
        // onCreate.
        socialManager.clearAllCaches();
        clearDirectory(new File(this.getFilesDir() + "/FDT"));
        String cachedImgPath = getImManager().getClient().getCacheDirectory();
        // The IM cache path may be empty, and then that directory is left alone.
        if (!TextUtils.isEmpty(cachedImgPath)) {
            clearDirectory(new File(cachedImgPath));
        }
    }

    public MainActivity getMainActivity() {
        // Throws ClassCastException if the current session is some other BaseActivity type.
        return (MainActivity) super.getSession();
    }
}
