// Stands in for the NetEase IM (NIM) SDK's AuthServiceObserver: watch the online state and the login sync.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NimLink;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.List;

public class AuthServiceObserver {
    private static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        list.remove(observer);
        if (register) list.add(observer);
    }

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(NimLink.statusObservers, observer, register);
    }

    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        observe(NimLink.syncObservers, observer, register);
    }
}
