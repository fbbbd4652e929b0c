package com.gallerex.thridparty.im;

import android.content.Intent;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.util.ChatHelper;
import com.netease.nimlib.sdk.NimLink;

/**
 * The IM connection. The SDK is set up once, on the first login; every change of the connection is
 * posted as a ConnectionEvent.
 */
public abstract class ImClient extends BaseIMManager {

    public enum ConnectionState {
        Success, Fail, Exception, Kickoff
    }

    public static class ConnectionEvent {
        public ConnectionState state;

        ConnectionEvent(ConnectionState state) {
            this.state = state;
        }
    }

    private ConnectionState state;
    private boolean connected = false;

    protected abstract void connect();

    /** Logs in with the account saved by the last login. */
    public abstract void login2(String userId, String password);

    /** Fetches a new IM account for the user and logs in with it. */
    public abstract void relogin(String userId, String password);

    public abstract void logout2();

    public abstract void setOnline(boolean visible);

    public void login(String userId, String password) {
        ensureConnected();
        relogin(userId, password);
    }

    public void prepareLogin(String userId, String password) {
        ensureConnected();
        login2(userId, password);
    }

    private void ensureConnected() {
        if (!connected) {
            connected = true;
            connect();
            onNetworkChanged(true);
        }
    }

    protected void dispatchConnectionState(ConnectionState state) {
        this.state = state;
        getEventBus().post(new ConnectionEvent(state));
    }

    public ConnectionState getConnectionState() {
        return state;
    }

    protected Class<?> getActivityClass() {
        return MainActivity.class;
    }

    public String getCacheDirectory() {
        return BaseApplication.getInstance().getCacheDir().getPath() + "/im";
    }

    /** An intent from a message notice opens that conversation. */
    public void handleIntent(Intent intent) {
        String sessionId = intent == null ? null : intent.getStringExtra(NimLink.EXTRA_SESSION_ID);
        if (sessionId != null) {
            boolean group = "Team".equals(intent.getStringExtra(NimLink.EXTRA_SESSION_TYPE));
            ChatHelper.openContactProfile(new IMUser(sessionId, group));
        }
    }
}
