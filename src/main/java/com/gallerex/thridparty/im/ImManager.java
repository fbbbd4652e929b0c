package com.gallerex.thridparty.im;

import com.network.http.HttpClient2;

/**
 * The IM parts of the app: the connection (getClient), the conversations (getSession) and the
 * users and groups of the IM helper API (getGroupManager).
 */
public class ImManager {

    private ImClient client;
    private ImSessionBase session;
    private IMGroupManager groupManager;

    public ImManager() {
        client = new ImLoginManager();
        session = new ImSessionBase();
        groupManager = new GroupMuteHandler();
        groupManager.setHttpClient(new HttpClient2());
    }

    public ImClient getClient() {
        return client;
    }

    public ImSessionBase getSession() {
        return session;
    }

    public IMGroupManager getGroupManager() {
        return groupManager;
    }

    /** True after another login took this account's IM connection. */
    public boolean isKickedOut() {
        return client.getConnectionState() == ImClient.ConnectionState.Kickoff;
    }

    /** Logs out of the IM and forgets the users cached in memory. */
    public void clearSession() {
        client.logout2();
        session.closeConversation();
        groupManager.clearCache();
    }

    /** Turns the status-bar notices of new messages on or off, and remembers the choice. */
    public void setNotificationEnabled(boolean enabled) {
        NotificationSettings.setDisplayNotification(enabled);
        client.setOnline(enabled);
    }
}
