/*
 * Builds the social-account service objects around one shared HTTP client and fills the static
 * request-identity strings used by other code. The constructor creates a single HttpClient2 and
 * hands it to every service except the splash loader and the lazily built web manager. It then
 * computes userAgent, appInfo and deviceId from build, display and app metadata. Callers reach the
 * services through getters, clear their caches through the two clear methods, and use createParams
 * to start request maps carrying an auth_token. ApiEndpoint turns an endpoint path and API version
 * into a request URL.
 */
package com.gallerex.core.manager.data.social.account;

import android.os.Build;
import android.provider.Settings;

import com.network.http.HttpClient2;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.RequestCallback2;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.web.manager.SchoolWebManager;

import java.util.HashMap;

public class CommonParams {
    /**
     * Single client shared by every service built in the constructor, so clearClientCache clears
     * its cache for all of them at once.
     */
    protected HttpClient2                        client;
    protected AnnouncementRequest                socialRequest;
    protected SocialService                      socialSettings;
    protected SplashScreenLoader                 webSettings;
    protected UserAccountRequest                 socialRankings;
    protected PerformanceLoader                  socialFeeds;
    protected RankingLoader                      socialProfiles;
    protected PositionRequest                    socialActivities;
    protected FollowApi                          socialGroups;
    protected ContestApi                         socialMail;
    protected GroupApi                           socialBanners;
    protected SearchManager                      searchManager;
    protected UserProfileManager                 socialVotes;
    protected SocialPostRepository               socialUsers;
    protected SchoolWebManager                   webManager;
    protected InBoxManager                       inBoxManager;
    protected VerifyCodeManager            socialTransactions;
    protected UpdateManager                      socialLts;
    protected SocialRequester                    socialRequester;
    protected SocialClientHolder                 socialClientHolder;


    /**
     * Static and overwritten by each construction, so these hold the values from the most recently
     * created instance.
     */
    public static String                         userAgent;
    public static String                         appInfo;
    public static String                         deviceId;

    public CommonParams() {
        client = new HttpClient2();
        socialRequest = new AnnouncementRequest(client);
        socialSettings = new SocialService(client);
        // Built without the client, unlike the other services created here.
        webSettings = new SplashScreenLoader();
        socialRankings = new UserAccountRequest(client);
        socialFeeds = new PerformanceLoader(client);
        socialProfiles = new RankingLoader(client);
        socialActivities = new PositionRequest(client);
        socialGroups = new FollowApi(client);
        socialMail = new ContestApi(client);
        socialBanners = new GroupApi(client);
        searchManager = new SearchManager(client);
        socialVotes = new UserProfileManager(client);
        socialUsers = new SocialPostRepository(client);
        socialTransactions = new VerifyCodeManager(client);
        socialLts = new UpdateManager(client);
        socialRequester = new SocialRequester(client);
        inBoxManager = new InBoxManager(client);
        socialClientHolder = new SocialClientHolder(client);

        // Yields "FDTApp/<version name> (Android: <release>)"; the version name is read through
        // DataManager2, so account data has to be available when this constructor runs.
        userAgent = String.format("%s/%s (Android: %s)", "FDTApp", DataManager2.getInstance().getAccountData().getVersionName(), Build.VERSION.RELEASE);
        String os = Build.VERSION.RELEASE;
        String appName = AppConfig.getMetaData("AppName", "");
        String platform = AppConfig.getMetaData("Platform", "");
        // Strips "Android" from the platform metadata before appending it, so a platform of
        // "AndroidPad" adds "Pad" to the app name and a plain "Android" adds nothing.
        platform = platform.replace("Android", "");
        appName += platform;
        String deviceType = Build.MANUFACTURER + " " + Build.MODEL;
        // Screen size as width*height in pixels, for example a 1080 by 1920 display gives
        // "1080*1920".
        String size = BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels + "*" + BaseApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
        String density = BaseApplication.getInstance().getResources().getDisplayMetrics().density + "";
        String appId = AppConfig.getMetaData("AppID", "");
        // Only "en" and "tw" are passed through; everything else is reported as "CN"
        String language = appId;
        if (!language.equalsIgnoreCase("en") && !language.equalsIgnoreCase("tw"))
            language = "CN";

        String id = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Fields in order: app name with platform suffix, maker and model, size, density,
        // language, AppID and OS release, separated by semicolons inside the parentheses.
        appInfo = String.format("%s(%s;%s;%s;%s;%s;%s)", appName, deviceType, size, density, language, appId, os);
        deviceId = id;
    }

    /**
     * Returns a fresh map on each call, pre-filled with auth_token taken from the application's
     * getAppId; callers add their own keys on top.
     */
    public static HashMap<String, String> createParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("auth_token", BaseApplication.getInstance().getAppId());
        return params;
    }

    /**
     * Reads the application's channel string, whereas createParams takes its auth_token value from
     * getAppId.
     */
    public static String getAuthToken() {
        return BaseApplication.getInstance().getChannel();
    }

    public void clearClientCache() {
        client.clearCache();
    }

    public void onReset() {
    }

    public SocialService getSocialSettings() {
        return socialSettings;
    }

    public SplashScreenLoader getWebSettings() {
        return webSettings;
    }

    public AnnouncementRequest getSocialRequest() {
        return socialRequest;
    }

    public UserAccountRequest getSocialRankings() {
        return socialRankings;
    }

    public PerformanceLoader getSocialFeeds() {
        return socialFeeds;
    }

    public PositionRequest getSocialActivities() {
        return socialActivities;
    }

    public RankingLoader getSocialProfiles() {
        return socialProfiles;
    }

    public FollowApi getSocialGroups() {
        return socialGroups;
    }

    public ContestApi getSocialMail() {
        return socialMail;
    }

    public GroupApi getSocialBanners() {
        return socialBanners;
    }

    public SearchManager getSearchManager() {
        return searchManager;
    }

    public UserProfileManager getSocialVotes() {
        return socialVotes;
    }

    public SocialPostRepository getSocialUsers() {
        return socialUsers;
    }

    public InBoxManager getInBoxManager() {
        return inBoxManager;
    }

    public VerifyCodeManager getSocialTransactions() {
        return socialTransactions;
    }

    public UpdateManager getSocialLts() {
        return socialLts;
    }

    /**
     * Sends to, title and content to the appSendMail action in a plain map, so no auth_token is
     * added; callback may be null.
     */
    public void sendMail(String email, String subject, String content, final RequestCallback2 callback) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("to", email);
        args.put("title", subject);
        args.put("content", content);

        client.request(BaseActivity.getSocialApi() + "appSendMail", args, new com.network.http.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String reason, String cause, String description) {
                // Only cause and description reach the caller; the reason argument is dropped.
                if (callback != null) {
                    callback.onError(cause, description);
                }

            }
        });
    }

    /**
     * Created on the first call and kept for later calls.
     */
    public SchoolWebManager getWebManager() {
        if (webManager == null)
            webManager = new SchoolWebManager();
        return webManager;
    }

    /**
     * Clears users, profiles, the settings user, rankings and the inbox (both the in-memory list
     * and its persisted copy); unlike clearSocialCaches it leaves socialFeeds untouched.
     */
    public void clearAllCaches() {
        socialUsers.clearCache();
        socialProfiles.clear();
        socialSettings.clearUser();
        socialRankings.clear();
        inBoxManager.clearInBoxCache();
    }

    /**
     * Same set as clearAllCaches plus socialFeeds.
     */
    public void clearSocialCaches() {
        socialRankings.clear();
        socialSettings.clearUser();
        socialUsers.clearCache();
        socialProfiles.clear();
        socialFeeds.clear();
        inBoxManager.clearInBoxCache();
    }

    public enum ResultStatus {
        SUCCESS, ERROR, CACHE
    }

    /**
     * Each endpoint pairs a path segment with a default API version; with version 0 the path is
     * not used and the plain social API base is used instead.
     */
    public enum ApiEndpoint {
        Announce("announce", 1),
        Bundle("bundle", 1),
        SercerStatus("", 0),
        User("user", 0),
        Group("group", 0),
        School("", 0),
        Contest("contest", 0),
        Transaction("", 0),
        Ranking("ranking", 0),
        Social("social", 0),
        Mail("", 0),
        LTS("", 0),
        SymbolVote("symbolVote", 0),
        Banner("banner", 1),
        ;

        String path;
        int    version;

        ApiEndpoint(String url, int version) {
            this.path = url;
            this.version = version;
        }

        /**
         * Uses the endpoint's own default version.
         */
        public String buildUrl(String suffix) {
            return buildUrl(suffix, version);
        }

        /**
         * With version 0 the suffix is appended to the base; otherwise "/apis/" is removed from
         * the base and the URL becomes base/path/vN/suffix, so Announce.buildUrl("list") gives
         * "<base without /apis/>/announce/v1/list".
         */
        public String buildUrl(String suffix, int version) {
            String u = BaseActivity.getSocialApi() + suffix;
            if (version != 0) {
                u = String.format("%s/%s/v%d/%s", BaseActivity.getSocialApi().replace("/apis/", ""), path, version, suffix);
            }
            return u;
        }
    }
}
