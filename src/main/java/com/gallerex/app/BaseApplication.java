package com.gallerex.app;

import com.cloud.storage.sdk.OssService;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.gallerex.image.FDTImageLoader;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.common.handler.MainViewManager;
import com.gallerex.common.menu.LocalDataManager;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.fragments.BaseFragment;
import com.i.analytics.AnalyticsAgent;

/**
 * Application base: holds the session (the main activity), its view manager, the screen menu and
 * the environment chosen at start. The app class supplies the managers through
 * onLoginStateChanged, which runs when the main activity opens its session.
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication instance;
    /** The cloud storage client for uploads; made when the bundle gives the server addresses. */
    public static OssService ossClient;
    private static int screenWidth;
    private static float screenDensity;

    private BaseActivity session;
    private MainViewManager serviceManager;
    private LocalDataManager localDataManager;
    private FDTImageLoader imageLoader;
    private AppDefine.ConnectEnv connectEnv = AppDefine.ConnectEnv.AUTO;
    private AppDefine.BundleEnv bundleEnv = AppDefine.BundleEnv.AUTO;
    private boolean foreground = false;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static void setScreenMetrics(int widthPixels, float density) {
        screenWidth = widthPixels;
        screenDensity = density;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public float getScreenDensity() {
        return screenDensity;
    }

    /**
     * Screens narrower than 360dp count as small.
     */
    public static boolean isSmallScreen() {
        return screenDensity > 0 && screenWidth / screenDensity < 360;
    }

    public static int dpToPx(int dp) {
        return (int) AppUtils.dpToPx(dp);
    }

    public BaseActivity getSession() {
        return session;
    }

    /**
     * The main activity opens the session: the view manager is built on its layout and the app's
     * managers are created. Other activities only take the session over.
     */
    public void setSession(BaseActivity activity, boolean isMain) {
        session = activity;
        if (isMain) {
            serviceManager = new MainViewManager();
            serviceManager.initialize();
            onLoginStateChanged(false);
        }
    }

    public MainViewManager getServiceManager() {
        return serviceManager;
    }

    public LocalDataManager getLocalDataManager() {
        if (localDataManager == null) {
            localDataManager = new LocalDataManager(this);
        }
        return localDataManager;
    }

    public FDTImageLoader getImageLoader() {
        if (imageLoader == null) {
            RequestQueue queue = Volley.newRequestQueue(this);
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
            imageLoader = new FDTImageLoader(queue, new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    public AppDefine.ConnectEnv getConnectEnv() {
        return connectEnv;
    }

    public void setConnectEnv(AppDefine.ConnectEnv connectEnv) {
        this.connectEnv = connectEnv;
    }

    public AppDefine.BundleEnv getBundleEnv() {
        return bundleEnv;
    }

    public void setBundleEnv(AppDefine.BundleEnv bundleEnv) {
        this.bundleEnv = bundleEnv;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /**
     * The app's link scheme, e.g. "forexmaster" (EN) or "forexmastercn".
     */
    public String getScheme() {
        return AppConfig.getAppKey();
    }

    /**
     * Before a link is handed to another app the keyboard is put away.
     */
    public void prepareExternalLaunch() {
        if (session != null) {
            session.hideKeyboard();
        }
    }

    /**
     * The no-network toast, shown on the session's UI thread (callers may be timers).
     */
    public void showNetworkUnavailable() {
        final BaseActivity activity = session;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showToast(getString(ResourceUtil.getStringId(BaseApplication.this, "sys_no_network")), false);
                }
            });
        }
    }

    public void trackRegisterLogin(AppDefine.AnalyticsEventClass eventClass, String action, String label) {
        AnalyticsAgent.onEvent(this, eventClass.getName() + "_" + action + "_" + label);
    }

    public void trackScreenView(BaseFragment fragment) {
        AnalyticsAgent.onEvent(this, fragment.getClass().getSimpleName());
    }

    public abstract String getChannel();

    public abstract String getAppId();

    public abstract int getEnvVersion();

    public abstract String getTokenForUrl(String url);

    public abstract boolean isLoggedIn();

    public abstract void onLoginStateChanged(boolean isLogin);
}
