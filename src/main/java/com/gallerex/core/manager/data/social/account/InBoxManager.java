/*
 * Keeps the user's inbox messages in memory, persists the first page in preferences, and runs the
 * group requests triggered from inbox notifications, reporting every outcome on the event bus.
 * loadInBox first publishes cached messages for the first page. It then requests a page from the
 * server and replaces or extends inBoxMessages before posting an InBoxResult. setInBoxRead updates
 * the in-memory list once the server accepts the change. The group methods post a
 * GroupActionResult and, on success, update the related message in the IM session; on failure they
 * also post a MessageEvent for it.
 */
package com.gallerex.core.manager.data.social.account;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.social.SocialInBox.InBoxMsg;
import com.gallerex.forex.ForexApplication;
import com.gallerex.thridparty.im.ImSessionBase;
import com.gallerex.thridparty.im.Data.social.NotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InBoxManager extends EventBusOwner {
    private final String               getInBoxAction = "getInBox";
    private final String    hitsKey = "hits";
    private final String    offsetKey = "offset";
    private final String         authTokenKey = "auth_token";
    private final String    groupIdKey = "groupid";
    private final String    targetUserIdsKey = "target_userids";
    private final String 	 userIdKey = "userid";
    private final String		msgsKey = "msgs";
    /**
     * Preference key under which the raw server JSON of the first inbox page is stored, in the
     * NotificationFile preference file.
     */
    private final String        cacheKey = "sdafklhwqerhisl;dkf";

    private HttpClient2                client;
    /**
     * Shared by every load: offset 0 replaces its contents and later offsets append to it, and
     * each list-carrying InBoxResult hands out this same list.
     */
    protected ArrayList<InBoxMsg>      inBoxMessages  = new ArrayList<>();

    public InBoxManager(HttpClient2 client) {
        this.client = client;
    }

    /**
     * Removes both the in-memory list and the persisted first page, whereas clearInBoxMessages
     * empties only the list.
     */
    public void clearInBoxCache() {
        inBoxMessages.clear();
        PreferenceCache.getInstance().removePref(cacheKey, "NotificationFile");
    }

    public void loadInBox(final int hits, final int offset) {
        // First page: publish the cached inbox right away, then refresh from the server
        if (offset == 0) {
            String cacheInbox = PreferenceCache.getInstance().getPrefString(cacheKey, "NotificationFile", null);
            // A stored "null" string is treated the same as having no cache.
            if (cacheInbox != null && !cacheInbox.equals("null")) {
                List<InBoxMsg> msgs = new Gson().fromJson(cacheInbox, new TypeToken<List<InBoxMsg>>() {
                }.getType());
                inBoxMessages.clear();
                for (InBoxMsg msg : msgs) {
                    // The cached JSON is stored as received, with GMT times, so each read converts
                    // them to local time again.
                    msg.time = AppUtils.convertGmtToLocal(msg.time, "yyyy-MM-dd HH:mm:ss");
                    inBoxMessages.add(msg);
                }
            }

            // Posted even when no cache exists, then with an empty list; this is the only post
            // whose first flag is true, with the count slot holding the offset (0) and the total
            // slot the cached size.
            InBoxResult ret = new InBoxResult(true, true, "", offset, inBoxMessages.size(), inBoxMessages);
            getEventBus().post(ret);
        }

        // createParams supplies auth_token; hits is the page size and offset the number of
        // messages to skip.
        HashMap<String, String> params = CommonParams.createParams();
        params.put(hitsKey, String.valueOf(hits));
        params.put(offsetKey, String.valueOf(offset));

        client.request(BaseActivity.getSocialApi() + getInBoxAction, params, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String name, String target, String message) {
                // Errors post with both flags false, zero counts and no list, so only the message
                // carries detail.
                InBoxResult ret = new InBoxResult(false, false, message, 0, 0, null);
                getEventBus().post(ret);
            }

            @Override
            public void onSuccess(String result) {
                // A first-page response replaces whatever the cache load put into the list.
                if (offset == 0)
                    inBoxMessages.clear();
                // Size before appending, used to report only the newly added messages.
                int count_before = inBoxMessages.size();

                Gson gson = new Gson();
                // Re-serializes the msgs element; Gson renders a missing element as the text
                // "null", which the next check rejects.
                String data = gson.toJson(json.get(msgsKey));

                if (data != null && !data.equals("null")) {
                    if (offset == 0)
                        PreferenceCache.getInstance().putPref(cacheKey, data, "NotificationFile");
                    List<InBoxMsg> msgs = new Gson().fromJson(data, new TypeToken<List<InBoxMsg>>() {
                    }.getType());
                    for (InBoxMsg msg : msgs) {
                        msg.time = AppUtils.convertGmtToLocal(msg.time, "yyyy-MM-dd HH:mm:ss");
                        inBoxMessages.add(msg);
                    }

                    // Example: offset 20 with 20 messages already held and 10 returned gives
                    // count_before 20, size 30 and count 10; the event carries offset 20 and count
                    // 10.
                    int count = inBoxMessages.size() - count_before;
                    InBoxResult ret = new InBoxResult(false, true, "", offset, count, inBoxMessages);
                    getEventBus().post(ret);
                } else {
                    InBoxResult ret = new InBoxResult(false, false, "json is null", 0, 0, null);
                    getEventBus().post(ret);
                }
            }
        });
    }

    public void setInBoxRead(final String inbox_id) {
        HashMap<String, String> params = CommonParams.createParams();
        params.put("inbox_id", inbox_id);

        client.request(BaseActivity.getSocialApi() + "setInBoxRead", params, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // Marks the matching local copy read only after the server succeeds; a failure
                // leaves the list unchanged and nothing is posted.
                for (int i = 0, size = inBoxMessages.size(); i < size; ++i)
                    if (inBoxMessages.get(i).inbox_id.equals(inbox_id))
                        inBoxMessages.get(i).hasread = "1";
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String name, String target, String message) {

            }

        });

    }

    // * Group action * /

    public void joinGroup(final String groupid, final NotificationMessage msg) {
        // On error this posts a failed result plus a MessageEvent with false for msg; on success
        // it updates msg in the IM session first and then posts success. Both outcomes set the
        // second flag true.
        HashMap<String, String> params = CommonParams.createParams();
        params.put(groupIdKey, groupid);
        client.request(BaseActivity.getSocialApi() + "joinGroup", params, new HttpCallback() {
            @Override
            public void onError(String arg0, String arg1, String arg2) {
                GroupActionResult ret = new GroupActionResult(false, true, arg2);
                getEventBus().post(ret);
                getEventBus().post(new ImSessionBase.MessageEvent(msg, false));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String arg0) {
                ForexApplication.getInstance2().getImManager().getSession().updateMessage(msg);
                GroupActionResult ret = new GroupActionResult(true, true, "");
                getEventBus().post(ret);
            }

        });
    }

    /**
     * The user goes under target_userids here, whereas disapproveJoinGroup sends it as userid.
     */
    public void approveJoinGroup(final String groupid, final String userid, final NotificationMessage msg) {
        HashMap<String, String> params = CommonParams.createParams();
        params.put(groupIdKey, groupid);
        params.put(targetUserIdsKey, userid);

        client.request(BaseActivity.getSocialApi() + "approveToJoinGroup", params, new HttpCallback() {
            @Override
            public void onError(String arg0, String arg1, String arg2) {
                GroupActionResult ret = new GroupActionResult(false, true, arg2);
                getEventBus().post(ret);
                getEventBus().post(new ImSessionBase.MessageEvent(msg, false));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String arg0) {
                ForexApplication.getInstance2().getImManager().getSession().updateMessage(msg);
                GroupActionResult ret = new GroupActionResult(true, true, "");
                getEventBus().post(ret);
            }

        });
    }

    /**
     * Both outcomes set the second GroupActionResult flag false, unlike join and approve.
     */
    public void disapproveJoinGroup(final String groupid, final String userid, final NotificationMessage msg) {
        HashMap<String, String> args = CommonParams.createParams();
        args.put(groupIdKey, groupid);
        args.put(userIdKey, userid);
        client.request(BaseActivity.getSocialApi() + "disapproveJoinGroup", args, new HttpCallback() {
            @Override
            public void onError(String arg0, String arg1, String arg2) {
                GroupActionResult ret = new GroupActionResult(false, false, arg2);
                getEventBus().post(ret);
                getEventBus().post(new ImSessionBase.MessageEvent(msg, false));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String arg0) {
                ForexApplication.getInstance2().getImManager().getSession().updateMessage(msg);
                GroupActionResult ret = new GroupActionResult(true, false, "");
                getEventBus().post(ret);
            }

        });
    }

    /**
     * The second flag is true on error and false on success.
     */
    public void declineGroupInvite(final String groupid, final NotificationMessage msg) {
        HashMap<String, String> params = CommonParams.createParams();
        params.put(groupIdKey, groupid);
        client.request(BaseActivity.getSocialApi() + "declineInviteGroup", params, new HttpCallback() {
            @Override
            public void onError(String arg0, String arg1, String arg2) {
                GroupActionResult ret = new GroupActionResult(false, true, arg2);
                getEventBus().post(ret);
                getEventBus().post(new ImSessionBase.MessageEvent(msg, false));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String arg0) {
                ForexApplication.getInstance2().getImManager().getSession().updateMessage(msg);
                GroupActionResult ret = new GroupActionResult(true, false, "");
                getEventBus().post(ret);
            }

        });
    }


    /**
     * Outcome of one group request; each caller decides the second flag per outcome.
     */
    public static class GroupActionResult {
        public boolean success;
        public boolean notifyUser;
        public String  message;

        public GroupActionResult(boolean success, boolean notifyUser, String message) {
            this.success = success;
            this.notifyUser = notifyUser;
            this.message = message;
        }
    }

    public void clearInBoxMessages() {
        inBoxMessages.clear();
    }


    /**
     * The constructor is package-private, so only classes in this package create results;
     * loadInBox fills the count slot with the offset and the total slot with the number of
     * messages.
     */
    public static class InBoxResult {
        public boolean                    success;
        public boolean                    hasMore;
        public String                     message;

        public int                        count;
        public int                        total;

        public ArrayList<InBoxMsg>          messages;

        InBoxResult(boolean success, boolean hasMore, String message, int count, int total, ArrayList<InBoxMsg> messages) {
            this.success = success;
            this.hasMore = hasMore;
            this.message = message;
            this.count = count;
            this.total = total;
            this.messages = messages;
        }
    }
}
