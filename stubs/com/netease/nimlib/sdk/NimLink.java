// Stands in for the NetEase IM (NIM) SDK's connection and local message store. Everything goes to
// the social stub over HTTP (SOCIAL/im/nim/<call>, form fields accid and token on every call):
// login (gives a session that a later login of the account ends), send, upload, sync (messages
// after a sequence number), read, clear, delete.
// A thread polls sync once a second while logged in; results reach the observers on the main thread.
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NimLink {
    /** Intent extras of a status-bar notification: the session to open. */
    public static final String EXTRA_SESSION_ID = "nim_session_id";
    public static final String EXTRA_SESSION_TYPE = "nim_session_type";

    public static Context context;
    public static SDKOptions options;
    public static boolean notificationOn = true;
    public static StatusBarNotificationConfig notificationConfig;

    public static volatile String account;
    private static volatile String token;
    /** The login session the server gave; a newer login of the account ends this one. */
    private static volatile String session;
    private static volatile Thread poller;
    private static long syncedSeq;

    /**
     * The store lives only in memory. It is emptied on every login and logout and lost with the
     * process, so queries see only what sync has fetched since the last login. The real SDK keeps
     * each account's history in a local database.
     */
    private static final List<IMMessage> messages = new ArrayList<IMMessage>();
    private static final Map<String, Long> hiddenBefore = new HashMap<String, Long>();
    private static final Set<String> mutedTeams = new HashSet<String>();
    private static volatile String chatting;
    private static MsgAttachmentParser parser;

    public static final List<Observer<StatusCode>> statusObservers = new ArrayList<Observer<StatusCode>>();
    public static final List<Observer<LoginSyncStatus>> syncObservers = new ArrayList<Observer<LoginSyncStatus>>();
    public static final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<Observer<List<IMMessage>>>();
    public static final List<Observer<IMMessage>> msgStatusObservers = new ArrayList<Observer<IMMessage>>();
    public static final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<Observer<List<RecentContact>>>();

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final ExecutorService io = Executors.newSingleThreadExecutor();

    /** A server answer whose meta.code is not 200. */
    public static class ServerError extends IOException {
        final int code;

        ServerError(int code) {
            super("IM server code " + code);
            this.code = code;
        }
    }

    /** The pending result of one call; the callback runs on the main thread. */
    public static class Call<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private T value;
        private int code;
        private Throwable error;

        /**
         * Unlike the SDK's AbortableFuture, this call has no abort. A callback set after the
         * result is in still gets that result, posted to the main thread.
         */
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            if (done) deliver();
        }

        synchronized void finish(T value, int code, Throwable error) {
            this.value = value;
            this.code = code;
            this.error = error;
            done = true;
            if (callback != null) deliver();
        }

        private void deliver() {
            final RequestCallback<T> cb = callback;
            final T v = value;
            final int c = code;
            final Throwable e = error;
            main.post(new Runnable() {
                public void run() {
                    if (e != null) cb.onException(e);
                    else if (c == 200) cb.onSuccess(v);
                    else cb.onFailed(c);
                }
            });
        }
    }

    public static <T> AbortableFuture<T> run(final Callable<T> task) {
        final Call<T> call = new Call<T>();
        io.execute(new Runnable() {
            public void run() {
                try {
                    call.finish(task.call(), 200, null);
                } catch (ServerError e) {
                    call.finish(null, e.code, null);
                } catch (Throwable e) {
                    call.finish(null, 0, e);
                }
            }
        });
        return call;
    }

    public static <T> AbortableFuture<T> done(T value) {
        Call<T> call = new Call<T>();
        call.finish(value, 200, null);
        return call;
    }

    /** The IM helper API of the social host, as the app is configured. */
    private static String base() {
        return com.gallerex.app.BaseActivity.getImApiUrl() + "nim/";
    }

    /** Posts a form to SOCIAL/im/nim/name with accid and token added; returns the data object. */
    public static JSONObject post(String name, Map<String, String> params) throws IOException {
        Map<String, String> all = new LinkedHashMap<String, String>(params);
        all.put("accid", account);
        all.put("token", token);
        all.put("session", session);
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (e.getValue() == null) continue;
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(base() + name).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        String body;
        try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            body = new String(read(in), "UTF-8");
        } finally {
            conn.disconnect();
        }
        try {
            JSONObject json = new JSONObject(body);
            JSONObject meta = json.getJSONObject("meta");
            int code = meta.getInt("code");
            if (code != 200) throw new ServerError(meta.optInt("error_code") > 0 ? meta.optInt("error_code") : code);
            JSONObject data = json.optJSONObject("data");
            return data == null ? new JSONObject() : data;
        } catch (org.json.JSONException e) {
            throw new IOException("bad IM server answer: " + body, e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static Map<String, String> params(String... kv) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    public static String key(String sessionId, SessionTypeEnum type) {
        return type + ":" + sessionId;
    }

    // ---- login ----

    public static AbortableFuture<com.netease.nimlib.sdk.auth.LoginInfo> login(final com.netease.nimlib.sdk.auth.LoginInfo info) {
        stopPolling();
        account = info.getAccount();
        token = info.getToken();
        return run(new Callable<com.netease.nimlib.sdk.auth.LoginInfo>() {
            public com.netease.nimlib.sdk.auth.LoginInfo call() throws Exception {
                try {
                    session = post("login", params()).getString("session");
                } catch (ServerError e) {
                    account = null;
                    throw e;
                }
                synchronized (messages) {
                    messages.clear();
                    hiddenBefore.clear();
                    syncedSeq = 0;
                }
                startPolling();
                dispatchStatus(StatusCode.LOGINED);
                return info;
            }
        });
    }

    public static void logout() {
        stopPolling();
        account = null;
        token = null;
        session = null;
        synchronized (messages) {
            messages.clear();
        }
        dispatchStatus(StatusCode.UNLOGIN);
    }

    private static void startPolling() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                dispatch(syncObservers, LoginSyncStatus.BEGIN_SYNC);
                boolean first = true;
                while (poller == Thread.currentThread()) {
                    try {
                        sync(first);
                        if (first) dispatch(syncObservers, LoginSyncStatus.SYNC_COMPLETED);
                        first = false;
                    } catch (ServerError e) {
                        // a newer login of the account ended this one
                        if (e.code == 417 && poller == Thread.currentThread()) {
                            poller = null;
                            dispatchStatus(StatusCode.KICK_BY_OTHER_CLIENT);
                            return;
                        }
                    } catch (IOException e) {
                        // retried on the next round
                    }
                    try {
                        // Messages can reach the app up to about a second late through this poll.
                        // The real SDK has them pushed over its long-lived connection.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "nim-sync");
        t.setDaemon(true);
        poller = t;
        t.start();
    }

    private static void stopPolling() {
        Thread t = poller;
        poller = null;
        if (t != null) t.interrupt();
    }

    /** Fetches messages after the last sequence number; the first round only fills the store. */
    public static void sync(boolean first) throws IOException {
        JSONObject data = post("sync", params("since", String.valueOf(syncedSeq)));
        JSONArray list = data.optJSONArray("messages");
        JSONObject reads = data.optJSONObject("reads");
        final List<IMMessage> incoming = new ArrayList<IMMessage>();
        synchronized (messages) {
            for (int i = 0; list != null && i < list.length(); ++i) {
                JSONObject j = list.optJSONObject(i);
                syncedSeq = Math.max(syncedSeq, j.optLong("seq"));
                if (find(j.optString("uuid")) != null) continue;
                IMMessage msg = fromJson(j);
                String key = key(msg.getSessionId(), msg.getSessionType());
                if (msg.getDirect() == MsgDirectionEnum.In) {
                    long readTime = reads == null ? 0 : reads.optLong(key);
                    msg.setStatus(msg.getTime() <= readTime ? MsgStatusEnum.read : MsgStatusEnum.unread);
                    incoming.add(msg);
                } else {
                    msg.setStatus(MsgStatusEnum.success);
                }
                messages.add(msg);
            }
            sortMessages();
        }
        if (list != null && list.length() > 0) {
            // what arrives for the open conversation is read at once
            if (chatting != null) markRead(chatting);
            dispatch(recentObservers, recentContacts());
        }
        if (!first && incoming.size() > 0) {
            dispatch(receiveObservers, incoming);
            showNotification(incoming);
        }
    }

    private static IMMessage fromJson(JSONObject j) {
        SessionTypeEnum type = "Team".equals(j.optString("session_type")) ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
        String from = j.optString("from");
        String to = j.optString("to");
        boolean out = from.equals(account);
        String sessionId = type == SessionTypeEnum.P2P && !out ? from : to;
        MsgTypeEnum msgType = MsgTypeEnum.fromName(j.optString("type"));
        String attach = j.optString("attach", null);
        MsgAttachment attachment = null;
        if (attach != null && attach.length() > 0) {
            if (msgType == MsgTypeEnum.image) attachment = new ImageAttachment(attach);
            else if (msgType == MsgTypeEnum.notification) attachment = NotificationAttachment.fromJson(attach);
            else if (msgType == MsgTypeEnum.custom && parser != null) attachment = parser.parse(attach);
        }
        IMMessage msg = new IMMessage(j.optString("uuid"), sessionId, type, from, msgType, j.optString("content", null), attachment, j.optLong("time"));
        msg.setDirect(out ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
        return msg;
    }

    private static IMMessage find(String uuid) {
        for (IMMessage m : messages) {
            if (m.getUuid().equals(uuid)) return m;
        }
        return null;
    }

    private static void sortMessages() {
        Collections.sort(messages, new java.util.Comparator<IMMessage>() {
            public int compare(IMMessage a, IMMessage b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
    }

    // ---- messages ----

    public static AbortableFuture<Void> send(final IMMessage msg, boolean resend) {
        msg.setFromAccount(account);
        msg.setDirect(MsgDirectionEnum.Out);
        msg.setStatus(MsgStatusEnum.sending);
        synchronized (messages) {
            if (find(msg.getUuid()) == null) messages.add(msg);
            hiddenBefore.remove(key(msg.getSessionId(), msg.getSessionType()));
        }
        // told at once (the caller is on the main thread): a posted notice could read the state the io thread set later
        for (Observer<IMMessage> o : new ArrayList<Observer<IMMessage>>(msgStatusObservers)) o.onEvent(msg);
        return run(new Callable<Void>() {
            public Void call() throws Exception {
                try {
                    MsgAttachment attachment = msg.getAttachment();
                    if (attachment instanceof FileAttachment && ((FileAttachment) attachment).getUrl() == null) {
                        FileAttachment file = (FileAttachment) attachment;
                        byte[] bytes;
                        try (InputStream in = new FileInputStream(file.getPath())) {
                            bytes = read(in);
                        }
                        JSONObject data = post("upload", params("name", new File(file.getPath()).getName(),
                                "data", Base64.encodeToString(bytes, Base64.NO_WRAP)));
                        file.setUrl(data.getString("url"));
                    }
                    post("send", params("uuid", msg.getUuid(), "to", msg.getSessionId(),
                            "session_type", msg.getSessionType().name(), "type", msg.getMsgType().getName(),
                            "content", msg.getContent(), "attach", attachment == null ? null : attachment.toJson(true),
                            "time", String.valueOf(msg.getTime())));
                    msg.setStatus(MsgStatusEnum.success);
                    return null;
                } catch (Exception e) {
                    msg.setStatus(MsgStatusEnum.fail);
                    throw e;
                } finally {
                    dispatch(msgStatusObservers, msg);
                    dispatch(recentObservers, recentContacts());
                }
            }
        });
    }

    /** Messages of the anchor's session older (or newer) than the anchor; time 0 means now. */
    public static List<IMMessage> query(IMMessage anchor, boolean older, int limit, boolean asc) {
        String key = key(anchor.getSessionId(), anchor.getSessionType());
        long time = anchor.getTime() == 0 && older ? Long.MAX_VALUE : anchor.getTime();
        List<IMMessage> result = new ArrayList<IMMessage>();
        synchronized (messages) {
            for (int i = older ? messages.size() - 1 : 0; i >= 0 && i < messages.size() && result.size() < limit; i += older ? -1 : 1) {
                IMMessage m = messages.get(i);
                if (!key.equals(key(m.getSessionId(), m.getSessionType())) || m.getUuid().equals(anchor.getUuid())) continue;
                if (older ? m.getTime() <= time : m.getTime() >= time) result.add(m);
            }
        }
        // older ones are collected newest first, newer ones oldest first
        if (older == asc) Collections.reverse(result);
        return result;
    }

    /** One entry a session, newest first, without sessions removed since their last message. */
    public static List<RecentContact> recentContacts() {
        Map<String, IMMessage> last = new LinkedHashMap<String, IMMessage>();
        Map<String, Integer> unread = new HashMap<String, Integer>();
        synchronized (messages) {
            for (IMMessage m : messages) {
                String key = key(m.getSessionId(), m.getSessionType());
                last.put(key, m);
                if (m.getStatus() == MsgStatusEnum.unread) {
                    Integer n = unread.get(key);
                    unread.put(key, n == null ? 1 : n + 1);
                }
            }
            List<RecentContact> list = new ArrayList<RecentContact>();
            for (Map.Entry<String, IMMessage> e : last.entrySet()) {
                Long hidden = hiddenBefore.get(e.getKey());
                if (hidden != null && e.getValue().getTime() <= hidden) continue;
                Integer n = unread.get(e.getKey());
                list.add(new RecentContact(e.getValue().getSessionId(), e.getValue().getSessionType(), e.getValue(), n == null ? 0 : n));
            }
            Collections.sort(list, new java.util.Comparator<RecentContact>() {
                public int compare(RecentContact a, RecentContact b) {
                    return Long.compare(b.getTime(), a.getTime());
                }
            });
            return list;
        }
    }

    public static void markRead(final String key) {
        final long now = System.currentTimeMillis();
        int changed = 0;
        synchronized (messages) {
            for (IMMessage m : messages) {
                if (m.getStatus() == MsgStatusEnum.unread && key.equals(key(m.getSessionId(), m.getSessionType()))) {
                    m.setStatus(MsgStatusEnum.read);
                    changed++;
                }
            }
        }
        if (changed == 0) return;
        background("read", params("session", key, "time", String.valueOf(now)));
        dispatch(recentObservers, recentContacts());
    }

    public static void setChatting(String sessionId, SessionTypeEnum type) {
        chatting = sessionId == null ? null : key(sessionId, type);
        if (chatting != null) markRead(chatting);
    }

    public static void hideRecent(String sessionId, SessionTypeEnum type) {
        String key = key(sessionId, type);
        synchronized (messages) {
            long lastTime = 0;
            for (IMMessage m : messages) {
                if (key.equals(key(m.getSessionId(), m.getSessionType()))) lastTime = Math.max(lastTime, m.getTime());
            }
            hiddenBefore.put(key, lastTime);
        }
        dispatch(recentObservers, recentContacts());
    }

    public static void clearHistory(String sessionId, SessionTypeEnum type) {
        String key = key(sessionId, type);
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0; --i) {
                if (key.equals(key(messages.get(i).getSessionId(), messages.get(i).getSessionType()))) messages.remove(i);
            }
        }
        background("clear", params("session", key, "time", String.valueOf(System.currentTimeMillis())));
        dispatch(recentObservers, recentContacts());
    }

    public static void delete(IMMessage msg) {
        synchronized (messages) {
            IMMessage own = find(msg.getUuid());
            if (own != null) messages.remove(own);
        }
        background("delete", params("uuid", msg.getUuid()));
        dispatch(recentObservers, recentContacts());
    }

    public static AbortableFuture<Void> download(final IMMessage msg, final boolean thumb) {
        return run(new Callable<Void>() {
            public Void call() throws Exception {
                FileAttachment file = (FileAttachment) msg.getAttachment();
                File dir = new File(options != null && options.sdkStorageRootPath != null ? options.sdkStorageRootPath : context.getCacheDir().getPath(), "nim");
                dir.mkdirs();
                File target = new File(dir, msg.getUuid());
                HttpURLConnection conn = (HttpURLConnection) new URL(file.getUrl()).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    out.write(read(in));
                } finally {
                    conn.disconnect();
                }
                file.setThumbPath(target.getPath());
                // With thumb true, the whole file is still downloaded and its path is stored as
                // the thumbnail, where the real SDK fetches a smaller thumbnail. Both modes write
                // the same file, named by the message uuid.
                if (!thumb) file.setPath(target.getPath());
                return null;
            }
        });
    }

    public static void setParser(MsgAttachmentParser p) {
        parser = p;
    }

    public static void muteTeam(String teamId, boolean mute) {
        // The mute is kept only in this process and only stops status-bar notices. The real SDK
        // sends a team's notify setting to the server.
        if (mute) mutedTeams.add(teamId);
        else mutedTeams.remove(teamId);
    }

    private static void background(final String name, final Map<String, String> params) {
        io.execute(new Runnable() {
            public void run() {
                try {
                    post(name, params);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void dispatchStatus(StatusCode code) {
        dispatch(statusObservers, code);
    }

    private static <T> void dispatch(final List<Observer<T>> observers, final T event) {
        main.post(new Runnable() {
            public void run() {
                for (Observer<T> o : new ArrayList<Observer<T>>(observers)) o.onEvent(event);
            }
        });
    }

    /** A status-bar notice for messages of sessions that are not open and not muted teams. */
    private static void showNotification(List<IMMessage> incoming) {
        StatusBarNotificationConfig config = notificationConfig;
        if (!notificationOn || config == null || context == null) return;
        List<IMMessage> shown = new ArrayList<IMMessage>();
        for (IMMessage m : incoming) {
            String key = key(m.getSessionId(), m.getSessionType());
            if (!key.equals(chatting) && !(m.getSessionType() == SessionTypeEnum.Team && mutedTeams.contains(m.getSessionId()))) shown.add(m);
        }
        if (shown.isEmpty()) return;
        IMMessage last = shown.get(shown.size() - 1);
        String text = shown.size() > 1 ? String.format(NimStrings.DEFAULT.status_bar_multi_messages_incoming, shown.size())
                : last.getMsgType() == MsgTypeEnum.image ? NimStrings.DEFAULT.status_bar_image_message
                : last.getMsgType() == MsgTypeEnum.custom ? NimStrings.DEFAULT.status_bar_custom_message : last.getContent();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("nim", NimStrings.DEFAULT.status_bar_ticker_text, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "nim");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(config.notificationSmallIconId).setTicker(NimStrings.DEFAULT.status_bar_ticker_text)
                .setContentTitle(NimStrings.DEFAULT.status_bar_ticker_text).setContentText(text).setAutoCancel(true);
        if (config.notificationEntrance != null) {
            Intent intent = new Intent(context, config.notificationEntrance);
            intent.putExtra(EXTRA_SESSION_ID, last.getSessionId());
            intent.putExtra(EXTRA_SESSION_TYPE, last.getSessionType().name());
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(1, builder.build());
    }
}
