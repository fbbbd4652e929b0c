// Stands in for the NetEase IM (NIM) SDK's NIMClient: set-up, the service registry and the notification switch.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    static {
        services.put(AuthService.class, new AuthService());
        services.put(AuthServiceObserver.class, new AuthServiceObserver());
        services.put(MsgService.class, new MsgService());
        services.put(MsgServiceObserve.class, new MsgServiceObserve());
        services.put(TeamService.class, new TeamService());
    }

    /** A non-null info logs straight in with it. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimLink.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NimLink.options = options;
        NimLink.notificationConfig = options == null ? null : options.statusBarNotificationConfig;
        if (info != null) NimLink.login(info);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        // Only the five services registered above exist here; any other service class of the SDK
        // gives null, unlike the real NIMClient.
        return (T) services.get(clazz);
    }

    public static void toggleNotification(boolean on) {
        NimLink.notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        NimLink.notificationConfig = config;
    }
}
