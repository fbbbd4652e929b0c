/*
 * Wraps the IM server's user and group endpoints. Each request method builds a parameter map from
 * CommonParams and sends it through httpClient to the IM API base URL plus an endpoint name. The
 * result comes back only as an event posted on the BaseIMManager event bus, and successfully
 * parsed users or groups are often written to IMUserStore. setHttpClient must be called before any
 * request. Group requests share GroupActionEvent, with a GroupAction telling them apart, and most
 * of them judge success by parseResultCode returning 200. getDisplayName swaps in resource names
 * for the four system user types.
 */
package com.gallerex.thridparty.im;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.common.oss.OssUploadTask;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image2.ErrorCodeUtils;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.db.IMUserStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request methods return at once and never return data. Callers subscribe to the nested event
 * types instead. Most methods post exactly one event on both the success and the error path.
 * approveFriend only logs, and uploadFile reports through UploadEvent from its upload listener.
 */
public class IMGroupManager extends BaseIMManager {
    /**
     * Assigned only by setHttpClient. Every request method calls request on it without a null
     * check, so a request made before setHttpClient throws a NullPointerException.
     */
    private com.network.http.HttpClient2 httpClient;
    /**
     * These in-memory maps are emptied by clearCache. The constructor also replaces users with a
     * fresh map. Lookups through getCachedUser read IMUserStore, not these maps.
     */
    private Map<String,IMUser> users = new HashMap<String, IMUser>();
    private Map<String,IMUser>groups = new HashMap<String, IMUser>();
    /**
     * Set back to null by clearCache.
     */
    private IMUser currentUser = null;
    /**
     * Loaded on the first getDisplayName call and kept for later calls. Indexes 0 to 3 are read,
     * one per system user type, so the resource array needs at least four entries.
     */
    private String[] systemUserNames;

    /**
     * the type of user list to load
     * @see #loadUserList(FriendListType, String, String)
     */
    public enum FriendListType {
        /**
         * code is the number that fromCode maps back to a constant. value is the string
         * loadUserList sends as the type parameter, so Followers sends "follow", not "followers".
         */
        Following(0,"following"),Followers(1,"follow"), Friends(2,"friend");
        private int code;
        private String value;
        private FriendListType(int code,String value){
            this.code = code;
            this.value = value;
        }

        /**
         * obtian the enum by a specail code
         * @param code the specail code
         * @return the related type
         */
        public static FriendListType fromCode(int code){
            // Codes 0, 1 and 2 map to Following, Followers and Friends. Any other code falls back
            // to Friends instead of failing, so fromCode(7) and fromCode(-1) both return Friends.
            FriendListType type ;
            switch(code){
                case 0:
                    type = Following;
                    break;
                case 1:
                    type = Followers;
                    break;
                case 2:
                    type = Friends;
                    break;
                default:
                    type = Friends;
                    break;
            }
            return type;
        }

        /**
         * obtain the value of the type
         * @return  value of the current type
         */
        public String getValue() {
            return value;
        }

        /**
         * obtian the code of the type
         * @return code of the current type
         */
        public int getCode() {
            return code;
        }
    }

    /**
     * Carried in GroupActionEvent so that one listener can tell which group request finished.
     * exitGroup reports ExitGroup, updateGroup UpdateGroupInfo, addUserToGroup AddGroupMember,
     * changeGroupAdmin MakeAsAdmin and kickGroupUser DeleteFromGroup.
     */
    public enum GroupAction {
        ExitGroup(0,"exitgroup"),UpdateGroupInfo(1,"updategroupinfo"),
        AddGroupMember(2,"addgroupmember"),MakeAsAdmin(3,"makeasadmin"),
        MuteUser(4,"muteuser"),DeleteFromGroup(5,"deletefromgroup");
        private int code;
        private String value;
        private GroupAction(int code,String value){
            this.code = code;
            this.value = value;
        }
    }

    /**
     * Posted once for each loadUserList response. type echoes the requested list, so listeners for
     * several lists can sort events apart.
     */
    public static class UserListEvent{
        public List<IMUser>users;
        /**
         * The page value to pass back as next for the following page. It is "-1" when the response
         * had no next field, when data was not a map, or when the request failed. An empty users
         * list with "-1" therefore looks the same for an empty result and for a failure.
         */
        public String next;
        public FriendListType type;
        UserListEvent(List<IMUser>users,String next,FriendListType type){
            this.users = users;
            this.next = next;
            this.type = type;
        }
    }

    /**
     * Posted by loadUserInfoList. users holds the decoded list, or null when the response had no
     * data map or the request failed.
     */
    public static class UserInfoListEvent{
        public List<IMUser>users;
        UserInfoListEvent(List<IMUser>users){
            this.users = users;
        }
    }

    /**
     * Posted by loadUserInfo. user is the first user from the response, or null whenever none
     * could be taken from it.
     */
    public static class UserInfoEvent{
        public IMUser user;
        UserInfoEvent(IMUser user){
            this.user = user;
        }
    }

    /**
     * BlockUserEvent
     */
    public static class BlockUserEvent{
        /**
         * success says whether the server call returned without an error. blocked echoes the
         * requested operation and is not read back from the server, so check success before
         * trusting it.
         */
        public boolean success;
        public String userId;
        public boolean blocked;
        BlockUserEvent(boolean success, String userId, boolean blocked){
            this.success = success;
            this.userId = userId;
            this.blocked = blocked;
        }
    }

    /**
     * MuteUserEvent
     */
    public static class MuteUserEvent{
        /**
         * muted echoes the operation that was asked for. Only when success is true has muteUser
         * also updated and stored the user's isMute flag.
         */
        public boolean success;
        public String userId;
        public boolean muted;
        MuteUserEvent(boolean success,String userId, boolean muted){
            this.success = success;
            this.userId = userId;
            this.muted = muted;
        }
    }

    /**
     * AbuseUserEvent
     */
    public static class AbuseUserEvent{
        /**
         * comment echoes the text that reportUser sent, on both success and failure.
         */
        public boolean success;
        public String userId;
        public String comment;
        AbuseUserEvent(boolean success,String userId,String comment){
            this.success = success;
            this.userId = userId;
            this.comment = comment;
        }
    }

    /**
     * CreateGroupEvent
     */
    public static class CreateGroupEvent{
        /**
         * success is true only for meta.code 200. message is set only by the failure constructor,
         * from the exception or network error message.
         */
        public boolean success;
        public IMUser user;
        public String message;
        /**
         * success depends only on meta.code being 200, but data.group is parsed whatever the code
         * is. A body missing meta, data or group throws, and createGroup then posts a failed
         * event instead.
         */
        CreateGroupEvent(String response) throws JSONException {
            JSONObject json = new JSONObject(response);
            int code = json.getJSONObject("meta").getInt("code");
            success = code == 200 ;
            JSONObject data = json.getJSONObject("data");
            JSONObject a = data.getJSONObject("group");
            user = new IMUser(a,true);
        }

        /**
         * Failure constructor. It builds a placeholder group from userId, and createGroup passes
         * "" here, so listeners get a non-null user with an empty id on failure.
         */
        CreateGroupEvent(boolean success,String userId,String message){
            this.success = success;
            user = new IMUser(userId,true);
            this.message = message;
        }
    }

    /**
     * GroupUsersEvent
     */
    public static class GroupUsersEvent{
        /**
         * A mixed list in display order: the String section headers "Admin" and "Members" sit
         * between the IMUser rows, which is why it is typed ArrayList<Object>. It is null on a
         * network error and may hold a partial list on a parse failure.
         */
        public boolean success;
        public ArrayList<Object> users;
        /**
         * meta.code on success (0 when absent), -100 when the data sections fail to parse, or the
         * ErrorCodeUtils value taken from the error message on a network failure.
         */
        public int code;
        GroupUsersEvent(boolean success,ArrayList<Object> users,int code){
            this.success = success;
            this.users = users;
            this.code = code;
        }
    }

    /**
     * GroupListEvent
     */
    public static class GroupListEvent{
        public boolean success;
        public int code;
        /**
         * Null on every failure path, so listeners must check success before iterating.
         */
        public List<IMUser> groups;
        GroupListEvent(boolean b, int i, List<IMUser> groups) {
            this.success = b;
            this.code = i;
            this.groups = groups;
        }
    }

    /**
     * GroupInfoEvent
     */
    public static class GroupInfoEvent{
        public boolean success;
        public int code;
        /**
         * On failure this is a placeholder group built from the requested gid, so listeners still
         * know which group was asked for.
         */
        public IMUser user;
        GroupInfoEvent(boolean b, int i, IMUser user) {
            this.success = b;
            this.code = i;
            this.user = user;
        }
    }

    /**
     * GroupActionEvent
     */
    public static class GroupActionEvent{
        public boolean success;
        public int code;
        public GroupAction action;
        public String groupId;
        /**
         * The raw uids string for addUserToGroup and changeGroupAdmin, the single uid for
         * kickGroupUser, and "" for exitGroup and updateGroup.
         */
        public String userId;
        /**
         * Set only by updateGroup, from data.group in the response. It stays null when that object
         * cannot be read, even if success is true.
         */
        public IMUser group;
        GroupActionEvent(boolean b, int i, GroupAction exitgroup,
                         String groupId, String userId) {
            this.success = b;
            this.code = i;
            this.action = exitgroup;
            this.groupId = groupId;
            this.userId = userId;
        }
    }


    /**
     * UploadEvent
     */
    public static class UploadEvent{
        /**
         * The string the upload listener passes to onSuccess or onFailure, which is forwarded
         * unchanged in both cases.
         */
        public boolean success;
        public String content;
        UploadEvent(boolean success,String content){
            this.success = success;
            this.content = content;
        }
    }

    public IMGroupManager(){
        super();
        // Replaces the map the field initializer already created.
        users = new HashMap<String, IMUser>();
    }

    private void resetState() {

    }

    private void resetCache() {

    }

    /**
     * upload the file of the uri in a background thread
     * @param uri the uri of the file
     * @param dir the dir of the file
     */
    public void uploadFile(Uri uri, String dir) {
        // Both final outcomes post an UploadEvent. onProgress is empty, so listeners see no
        // progress, only success or failure.
        com.cloud.storage.sdk.upload.callback.UploadListener listener = new com.cloud.storage.sdk.upload.callback.UploadListener() {

            @Override
            public void onSuccess(String content) {
                UploadEvent e = new UploadEvent(true,content);
                getEventBus().post(e);
            }


            @Override
            public void onProgress(String content, int ratio, int id) {

            }

            @Override
            public void onFailure(String content, com.cloud.storage.sdk.upload.exception.UploadException e) {
                UploadEvent ev = new UploadEvent(false,content);
                getEventBus().post(ev);
            }
        };

        OssUploadTask task = new OssUploadTask(dir, uri);
        task.setListener(listener);
        // Each call starts a new thread running the task, so uploadFile returns without waiting.
        // The result arrives only through the listener's event.
        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * set the http client used for the requests
     * @param c the http client
     */
    public void setHttpClient(com.network.http.HttpClient2 c){
        this.httpClient = c;
    }

    /**
     * Report the user
     * @param user user information
     * @param comment comment
     */
    public void reportUser(final IMUser user, final String comment) {
        HashMap<String, String> params = CommonParams.createParams();

        params.put("userid", user.userid);
        // Tells manipulateUser whether userid names a group ("1") or a person ("0"). muteUser and
        // blockUser send the same fields to the same endpoint and differ only in operation and
        // comment.
        params.put("type", user.isGroup ? "1" : "0");
        params.put("comment", comment);
        params.put("operation", "abuse");

        // Nothing is stored locally. Both outcomes post an AbuseUserEvent echoing the user id and
        // comment.
        httpClient.request(BaseActivity.getImApiUrl() + "manipulateUser", params,
                new com.network.http.HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        Logger.error("sambow", "abuseUser - success - " + json);
                        AbuseUserEvent e = new AbuseUserEvent(true, user.userid,comment);
                        getEventBus().post(e);
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        Logger.error("sambow", "abuseUser - error - " + code);
                        AbuseUserEvent e = new AbuseUserEvent(false, user.userid,comment);
                        getEventBus().post(e);
                    }
                });
    }

    /**
     * called after the user was muted or unmuted
     * @param user the user
     * @param muted whether the user is muted
     */
    protected void applyMute(IMUser user,boolean muted){

    }



    /**
     * load the user list by pages
     * @param type user list type
     * @param next next to load
     * @param key the group id
     */
    public void loadUserList(final FriendListType type,String next,String key) {
        final HashMap<String, String> params = CommonParams.createParams();
        // The enum's value string becomes the list type, for example Friends sends "friend".
        params.put("type", type.getValue());
        // The group id is optional. A blank or null key leaves gid out of the request.
        if(!AppUtils.StringUtils.isBlankOrNullText(key))
            params.put("gid",key);
        // A null or empty next asks for the first page. Any other string, such as the next from an
        // earlier UserListEvent, is sent as page. "-1" is non-empty and would be sent too, so
        // callers stop paging when they receive it.
        if (next != null && next.length() > 0) {
            params.put("page", next);
        }

        httpClient.request(BaseActivity.getImApiUrl() + "getUserList", params,
                new com.network.http.HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        Logger.error("sambow", "UserList - success - " + response);
                        // json is the parsed response held by the callback
                        Object data = json.get("data");
                        if(data != null && data instanceof Map<?,?>){
                            // The users entry of the parsed map is turned back into JSON text and
                            // decoded again as List<IMUser>, so the field mapping follows IMUser's
                            // Gson mapping, not the org.json constructors used elsewhere.
                            String stringusers = new Gson().toJson(((Map<?, ?>) data).get("users"));
                            List<IMUser> users = new Gson().fromJson(stringusers, new TypeToken<List<IMUser>>() {
                            }.getType());
                            Object n = ((Map<?, ?>) data).get("next");
                            // A missing next gives "-1". Otherwise its toString form is passed on
                            // unchanged.
                            String nxt = n == null ? "-1" : n.toString();
                            UserListEvent e = new UserListEvent(users,nxt,type);
                            getEventBus().post(e);
                            // Users are stored as guests only on this path. An empty or failed
                            // result writes nothing to IMUserStore.
                            IMUserStore.saveGuests(users);
                        }else{
                            getEventBus().post(new UserListEvent(new ArrayList<IMUser>(),"-1",type));
                        }
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        Logger.error("sambow", "UserList - error - " + code);
                        getEventBus().post(new UserListEvent(new ArrayList<IMUser>(),"-1",type));
                    }
                });
    }

    /**
     * load the info of the user
     * @param userId user id
     */
    public void loadUserInfo(String userId){
        final HashMap<String, String> params = CommonParams.createParams();
        // A single id goes out as userid. loadUserInfoList calls the same getUserInfo endpoint
        // with a JSON array under userids.
        params.put("userid", userId);

        httpClient.request(BaseActivity.getImApiUrl() + "getUserInfo", params,
                new com.network.http.HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        Logger.error("sambow", "UserInfo - success - " + response);
                        Object data = json.get("data");

                        if(data != null && data instanceof Map<?,?>){
                            String stringusers = new Gson().toJson(((Map<?, ?>) data).get("users"));
                            List<IMUser> users = new Gson().fromJson(stringusers, new TypeToken<List<IMUser>>() {
                            }.getType());
                            // Only the first returned user is used. A data map whose users list is
                            // empty posts a UserInfoEvent with a null user.
                            if(users.size() > 0){
                                UserInfoEvent e = new UserInfoEvent(users.get(0));
                                getEventBus().post(e);
                                // Only the first user is stored, as a guest, while
                                // loadUserInfoList stores its results with saveUsers.
                                IMUserStore.saveGuest(users.get(0));
                            }else{
                                getEventBus().post(new UserInfoEvent(null));
                            }
                        }else{
                            getEventBus().post(new UserInfoEvent(null));
                        }
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        Logger.error("sambow", "UserInfo - error - " + code);
                        getEventBus().post(new UserInfoEvent(null));
                    }
                });
    }

    @Override
    public void onNetworkChanged(boolean isNetworkConnected) {

    }

    /**
     * obtain the name to show for the user, system users use the names from the resources
     * @param user the user
     * @return the name to show
     */
    public String getDisplayName(IMUser user) {
        // An empty or null username falls back to the user id, so a normal user named "" shows its
        // id.
        String name = user.username;
        if (TextUtils.isEmpty(name)) {
            name = user.userid;
        }
        // Read from the application resources once and reused on later calls.
        if (systemUserNames == null) {
            systemUserNames = BaseApplication.getInstance()
                    .getResources()
                    .getStringArray(AppResources.StringRes.im_system_users);
        }

        IMUser.IMUserType userType = user.getUserType();
        // Social, Trade, Price and Contest map to entries 0 to 3, so a Trade user shows
        // systemUserNames[1] whatever its username. Normal users, and any type not in that chain,
        // keep the name chosen above.
        if (userType != IMUser.IMUserType.Normal) {
            if (userType == IMUser.IMUserType.Social) {
                name = systemUserNames[0];
            } else if (userType == IMUser.IMUserType.Trade) {
                name = systemUserNames[1];
            } else if (userType == IMUser.IMUserType.Price) {
                name = systemUserNames[2];
            } else if (userType == IMUser.IMUserType.Contest) {
                name = systemUserNames[3];
            }
        }
        return name;
    }



    /**
     * load the group by group id
     * @param gid group id
     */
    public void loadGroupInfo(String gid){
        final HashMap<String, String> params = CommonParams.createParams();
        // Asks the myGroups endpoint, which loadMyGroups also calls, with a gid. Only the first
        // element of the returned groups array is used.
        params.put("gid", gid);

        httpClient.request(BaseActivity.getImApiUrl() + "myGroups", params,
                new com.network.http.HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        Logger.error("[tony]", "获取群信息的返回值" + json);
                        try {
                            // A body without a readable meta.code gives 0 and takes the else
                            // branch, posting a failure with code 0.
                            int code = parseResultCode(json);
                            if (code == 200) {
                                JSONObject obj = new JSONObject(json);
                                obj = obj.getJSONObject("data");
                                JSONArray groups = obj.getJSONArray("groups");
                                // An empty groups array makes getJSONObject(0) throw. The catch
                                // below then reports it with code -1 and a placeholder group.
                                IMUser g = new IMUser(groups.getJSONObject(0), true);
                                getEventBus().post(new GroupInfoEvent(true, code, g));
                                // The group is stored only after the event is posted, and only on
                                // the 200 path.
                                IMUserStore.saveUser(g);
                            } else {
                                getEventBus().post(new GroupInfoEvent(false, code, new IMUser(gid, true)));
                            }
                        }catch (JSONException e){
                            getEventBus().post(new GroupInfoEvent(false, -1, new IMUser(gid, true)));
                        }
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        Logger.error("[tony]", code);
                        // The event's code comes from ErrorCodeUtils applied to the message, not
                        // from the code string given to onError.
                        getEventBus().post(new GroupInfoEvent(false, ErrorCodeUtils.getErrorCode(message), new IMUser(gid, true)));
                    }
                });
    }

    /**
     * create the group
     * @param uids the user id list
     */
    public void createGroup(String uids){
        final HashMap<String, String> params = CommonParams.createParams();
        // uids is passed through as given. The format of the member list is up to the caller and
        // the server.
        params.put("uids", uids);

        httpClient.request(BaseActivity.getImApiUrl() + "createGroup", params,
                new com.network.http.HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        Logger.error("[tony]", json);
                        // Only a JSONException is caught here. In that case nothing is saved and
                        // a failed CreateGroupEvent with a placeholder group is posted.
                        try {
                            CreateGroupEvent e = new CreateGroupEvent(json);
                            // The parsing constructor always sets user, so the group is stored
                            // whenever parsing succeeds, even when meta.code is not 200 and
                            // success is false.
                            if (e.user != null)
                                IMUserStore.saveUser(e.user);
                            getEventBus().post(e);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getEventBus().post(new CreateGroupEvent(false,"",e.getMessage()));
                        }
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        // A network failure carries the server message, while the JSON failure
                        // path above carries the exception message.
                        getEventBus().post(new CreateGroupEvent(false,"",message));
                        Logger.error("[tony]", code );
                    }
                });
    }


    /**
     * load all groups 
     */
    public void loadMyGroups() {
        // Only the common parameters are sent. The same endpoint with a gid is what loadGroupInfo
        // uses for one group.
        final HashMap<String, String> params = CommonParams.createParams();
        httpClient.request(BaseActivity.getImApiUrl() + "myGroups", params,
                new com.network.http.HttpCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        try {
                            int code = parseResultCode(json);
                            if (code == 200) {
                                JSONObject obj = new JSONObject(json);
                                obj = obj.getJSONObject("data");
                                JSONArray groups = obj.getJSONArray("groups");
                                int length = groups.length();
                                List<IMUser> list = new ArrayList<IMUser>();
                                // Each array entry becomes a group IMUser. One malformed entry
                                // throws and drops the whole list, so the catch posts -1 and
                                // stores nothing.
                                for (int i = 0; i < length; ++i) {
                                    JSONObject g = groups.getJSONObject(i);
                                    IMUser group = new IMUser(g, true);
                                    list.add(group);
                                }
                                // The whole list is stored before the event is posted, unlike
                                // loadGroupInfo, which posts first.
                                IMUserStore.saveUsers(list);
                                getEventBus().post(new GroupListEvent(true, code, list));
                            } else {
                                getEventBus().post(new GroupListEvent(false, code, null));
                            }

                        } catch (JSONException e) {
                            getEventBus().post(new GroupListEvent(false, -1, null));
                        }
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        getEventBus().post(new GroupListEvent(false, ErrorCodeUtils.getErrorCode(message), null));
                    }
                });
    }

    /**
     * mute or unmute the user
     * @param user the user
     * @param isMuted whether to mute
     */
    public void muteUser(final IMUser user, final boolean isMuted) {
        HashMap<String, String> params = CommonParams.createParams();

        params.put("userid", user.userid);
        params.put("type", user.isGroup ? "1" : "0");
        params.put("comment", "aaa");
        // The same endpoint and fields as reportUser, with operation picking mute or unmute.
        params.put("operation", isMuted ? "mute" : "unmute");

        httpClient.request(BaseActivity.getImApiUrl() + "manipulateUser", params,
                new com.network.http.HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        Logger.error("sambow", "muteUser - success - " + json);
                        // The applyMute hook runs first. Then the user's isMute string becomes "1"
                        // or "0", the event is posted, and the changed user is stored. The error
                        // path changes nothing locally.
                        applyMute(user,isMuted);
                        user.isMute = isMuted ? "1" : "0";
                        MuteUserEvent ev = new MuteUserEvent(true, user.userid,isMuted);
                        getEventBus().post(ev);
                        IMUserStore.saveUser(user);
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        Logger.error("sambow", "muteUser - error - " + code);
                        MuteUserEvent ev = new MuteUserEvent(false, user.userid,isMuted);
                        getEventBus().post(ev);
                    }
                });
    }



    /**
     * Returns meta.code from the body, or 0 when the body is not JSON or has no meta object or
     * code. Every exception is caught. For example {"meta":{"code":200}} gives 200, while "{}" or
     * plain text gives 0. Callers treat only 200 as success, so 0 always counts as failure.
     */
    private static int parseResultCode(String str){
        int code = 0;

        try {
            JSONObject json = new JSONObject(str);
            JSONObject meta = json.getJSONObject("meta");
            code = meta.getInt("code");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * exit the group
     * @param gid group id
     */
    public void exitGroup(String gid){
        final HashMap<String, String> params = CommonParams.createParams();
        params.put("gid", gid);
        final String groupId = gid;
        httpClient.request(BaseActivity.getImApiUrl() + "exitGroup", params,
                new com.network.http.HttpCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        int code = parseResultCode(json);
                        // success is true only for meta.code 200. userId is "" because the action
                        // is the current user leaving.
                        getEventBus().post(new GroupActionEvent(code == 200, code, GroupAction.ExitGroup, groupId, ""));
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        getEventBus().post(new GroupActionEvent(false, ErrorCodeUtils.getErrorCode(message), GroupAction.ExitGroup, groupId, ""));
                    }
                });
    }

    /**
     * add friends to group
     * @param gid  group id
     * @param uids friends id list
     */
    public void addUserToGroup(String gid,String uids){
        final HashMap<String, String> params = CommonParams.createParams();
        // This endpoint takes the ids under userids, while createGroup and changeGroupAdmin use
        // uids.
        params.put("userids", uids);
        params.put("gid", gid);
        final String groupId = gid;
        final String userIds = uids;
        httpClient.request(BaseActivity.getImApiUrl() + "addUserToGroup", params,
                new com.network.http.HttpCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        Logger.error("tony", "add friends to group result :" + json);
                        int code = parseResultCode(json);
                        getEventBus().post(new GroupActionEvent(code == 200, code, GroupAction.AddGroupMember, groupId, userIds));
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        Logger.error("tony", "add friends to group result :" + code);
                        getEventBus().post(new GroupActionEvent(false, ErrorCodeUtils.getErrorCode(message), GroupAction.AddGroupMember, groupId, userIds));
                    }
                });
    }

    /**
     * update the group info
     * @param name name
     * @param pic  pic
     * @param gid  gid
     */
    public void updateGroup(String name,String pic,String gid){
        final HashMap<String, String> params = CommonParams.createParams();

        // gid is always sent.
        params.put("gid", gid);
        final String groupId = gid;
        // A blank title or picture is left out, so only the fields supplied are sent.
        if(!AppUtils.StringUtils.isBlankOrNullText(name))
            params.put("title", name);
        if(!AppUtils.StringUtils.isBlankOrNullText(pic))
            params.put("group_pic", pic);
        httpClient.request(BaseActivity.getImApiUrl() + "updateGroup", params,
                new com.network.http.HttpCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        int code = parseResultCode(json);

                        // success comes from meta.code before the body is parsed. A failed parse
                        // only leaves event.group null, and the event is still posted.
                        GroupActionEvent event = new GroupActionEvent(code == 200, code, GroupAction.UpdateGroupInfo, groupId, "");
                        try {
                            JSONObject obj = new JSONObject(json);
                            obj = obj.getJSONObject("data");
                            event.group = new IMUser(obj.getJSONObject("group"),true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getEventBus().post(event);
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        getEventBus().post(new GroupActionEvent(false, ErrorCodeUtils.getErrorCode(message), GroupAction.UpdateGroupInfo, groupId, ""));
                    }
                });
    }

    /**
     * initiate the data
     */
    public void initData() {
        // Both reset methods are empty in this class, so initData only starts the two loads below.
        resetState();
        resetCache();
        // The application's channel value is used as the id of the user to load.
        String userId = BaseApplication.getInstance().getChannel();
        loadUserInfo(userId);
        // All system user ids go out in one getUserInfo batch, and the result arrives as a
        // UserInfoListEvent.
        loadUserInfoList(IMUser.IMUserType.getSystemUserIds());
    }

    /**
     * block user
     * @param user     user
     * @param isBlock  is block
     */
    public void blockUser(final IMUser user, final boolean isBlock) {
        HashMap<String, String> params = CommonParams.createParams();

        params.put("userid", user.userid);
        params.put("type", user.isGroup ? "1" : "0");
        params.put("comment", "aaa");
        params.put("operation", isBlock ? "block" : "unblock");

        httpClient.request(BaseActivity.getImApiUrl() + "manipulateUser", params,
                new com.network.http.HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        Logger.error("sambow", "manipulateUser - success - " + json);
                        // On success the matching conversation in the IM session is muted or
                        // unmuted through the application-wide IM manager before the event is
                        // posted. The error path leaves the session unchanged.
                        ForexApplication.getInstance2().getImManager().getSession().setConversationMuted(user, isBlock);
                        getEventBus().post(new BlockUserEvent(true, user.userid,isBlock));
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        Logger.error("sambow", "manipulateUser - error - " + code);
                        getEventBus().post(new BlockUserEvent(false, user.userid,isBlock));
                    }
                });
    }

    /**
     * load all group users of the group
     * @param groupId group id
     */
    public void loadAllGroupUsers(String groupId){
        HashMap<String, String> params = CommonParams.createParams();
        params.put("gid", groupId);
        // "all" asks for every member at once, while loadGroupUserPages asks for "pages".
        params.put("type", "all");
        loadGroupUsers(params);
    }

    /**
     * load the first page of the group users
     * @param groupId group id
     */
    public void loadGroupUserPages(String groupId){
        HashMap<String, String> params = CommonParams.createParams();
        params.put("gid", groupId);
        params.put("type", "pages");
        // Always the first page. Neither public loader takes a page number.
        params.put("page", "1");
        loadGroupUsers(params);
    }

    private void loadGroupUsers(HashMap<String,String> params){
        httpClient.request(BaseActivity.getImApiUrl() + "groupUserList", params,
                new com.network.http.HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        List<IMUser>guests = new ArrayList<IMUser>();
                        ArrayList<Object> users = new ArrayList<Object>();
                        // json is the parsed response held by the callback
                        Object data = json.get("data");
                        try {
                            // Null data, or data that is not a map, skips every section, so an
                            // empty list is posted with success true.
                            if(data != null){
                                if (data instanceof Map<?, ?>) {

                                    // The "Admin" header is added before the master rows even when
                                    // there are no master or admin rows.
                                    users.add("Admin");
                                    // The master entry is serialized back to JSON text. If the key
                                    // is absent, Gson writes "null", which the JSONArray
                                    // constructor rejects, and the catch below posts -100.
                                    String arr = new Gson().toJson(((Map<?, ?>) data).get("master"));
                                    JSONArray array = new JSONArray(arr);
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject objs = array.getJSONObject(i);
                                        // The second constructor argument marks the section a row
                                        // came from: 0 for master rows, 1 for admin rows, 2 for
                                        // ordinary users.
                                        IMUser user = new IMUser(objs,0);
                                        users.add(user);
                                        guests.add(user);
                                    }
                                    arr = new Gson().toJson(((Map<?, ?>) data).get("admin"));
                                    array = new JSONArray(arr);
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject objs = array.getJSONObject(i);
                                        IMUser user = new IMUser(objs,1);
                                        users.add(user);
                                        guests.add(user);
                                    }
                                    arr = new Gson().toJson(((Map<?, ?>) data).get("users"));
                                    array = new JSONArray(arr);
                                    // The "Members" header is added only when there is at least
                                    // one ordinary user. For example, one master, no admins and
                                    // two users give ["Admin", master, "Members", user1, user2].
                                    if(array.length() > 0)
                                        users.add("Members");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject objs = array.getJSONObject(i);
                                        IMUser user = new IMUser(objs,2);
                                        users.add(user);
                                        guests.add(user);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A JSONException ends the method here. Listeners get only this failed
                            // -100 event, and no rows are saved as guests.
                            getEventBus().post(new GroupUsersEvent(false, users,-100));
                            return;
                        }
                        // success is true for any response whose data parses. Listeners must
                        // check code, which is 0 when the body has no readable meta.code.
                        int code = parseResultCode(response);
                        getEventBus().post(new GroupUsersEvent(true, users,code));
                        Logger.error("tony",response);
                        IMUserStore.saveGuests(guests);
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        // A network error posts a null list, not an empty one.
                        getEventBus().post(new GroupUsersEvent(false, null,ErrorCodeUtils.getErrorCode(message)));
                        Logger.error("tony", code);
                    }
                });
    }

    /**
     * Posts no event. Both outcomes are only logged, so callers get no notice of the result.
     */
    public void approveFriend(String userId,String comment){
        HashMap<String, String> params = CommonParams.createParams();
        // The id is sent as friendid and the text as message.
        params.put("friendid", userId);
        params.put("message", comment);

        httpClient.request(BaseActivity.getImApiUrl() + "approveFriend", params, new com.network.http.HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                Logger.error("sambow", "approveFriend - success - " + json);
            }

            @Override
            public void onError(String code, String message, String description) {
                Logger.error("sambow", "approveFriend - error - " + code);
            }
        });
    }

    /**
     * remove the user from the group
     * @param gid group id
     * @param uid user id
     */
    public void kickGroupUser(String gid, String uid) {
        final HashMap<String, String> params = CommonParams.createParams();
        params.put("gid", gid);
        params.put("userid", uid);
        final String groupId = gid;
        final String userId = uid;
        httpClient.request(BaseActivity.getImApiUrl() + "kickGroupUser", params,
                new com.network.http.HttpCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        int code = parseResultCode(json);
                        getEventBus().post(new GroupActionEvent(code == 200, code, GroupAction.DeleteFromGroup, groupId, userId));
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        getEventBus().post(new GroupActionEvent(false, ErrorCodeUtils.getErrorCode(message), GroupAction.DeleteFromGroup, groupId, userId));
                    }
                });
    }

    /**
     * load the info of the users
     * @param uid user ids
     */
    public void loadUserInfoList(Collection<String> uid){
        List<IMUser>users = new ArrayList<IMUser>();

        JSONArray array = new JSONArray();
        // The ids are collected into a JSON array, so {"a","b"} is sent as the userids string
        // ["a","b"]. An empty collection sends [].
        for(String s : uid){
            array.put(s);
        }
        if(users.size() > 0)
            getEventBus().post(new UserInfoListEvent(users));

        final HashMap<String, String> params = CommonParams.createParams();
        params.put("userids", array.toString());

        httpClient.request(BaseActivity.getImApiUrl() + "getUserInfo", params,
                new com.network.http.HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        Logger.error("sambow", "UserInfoList - success - " + response);
                        Object data = json.get("data");

                        if(data != null && data instanceof Map<?,?>){
                            String stringusers = new Gson().toJson(((Map<?, ?>) data).get("users"));
                            List<IMUser> users = new Gson().fromJson(stringusers, new TypeToken<List<IMUser>>() {
                            }.getType());

                            // The decoded list is posted and then stored with saveUsers, unlike
                            // loadUserList, which stores guests.
                            getEventBus().post(new UserInfoListEvent(users));
                            IMUserStore.saveUsers(users);
                        }else{
                            getEventBus().post(new UserInfoListEvent(null));
                        }
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        Logger.error("sambow", "UserInfoList - error - " + code);
                        getEventBus().post(new UserInfoListEvent(null));
                    }
                });
    }


    /**
     * change the admins of the group
     * @param gid group id
     * @param uid user ids
     * @param op operation type
     */
    public void changeGroupAdmin(String gid, String uid, String op) {
        final HashMap<String, String> params = CommonParams.createParams();
        params.put("gid", gid);
        // op is passed through unchecked as type. What values the server accepts is not checked
        // here.
        params.put("type", op);
        params.put("uids", uid);
        final String groupId = gid;
        final String userId = uid;
        httpClient.request(BaseActivity.getImApiUrl() + "changeAdmin", params,
                new com.network.http.HttpCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        int code = parseResultCode(json);
                        // The action is always MakeAsAdmin, whatever op was, so listeners need
                        // their own record of op to know what changed.
                        getEventBus().post(new GroupActionEvent(code == 200, code, GroupAction.MakeAsAdmin, groupId, userId));
                    }

                    @Override
                    public void onError(String code, String message, String description) {
                        getEventBus().post(new GroupActionEvent(false, ErrorCodeUtils.getErrorCode(message), GroupAction.MakeAsAdmin, groupId, userId));
                    }
                });
    }


    /**
     * obtain the stored user
     * @param id user id
     * @return the stored user
     */
    public IMUser getCachedUser(String id) {
        // Reads IMUserStore, which the load methods fill, not the users or groups maps.
        return IMUserStore.getUser(id);
    }

    /**
     * clear the cache of imgroupmanager
     */
    public void clearCache() {
        // Clears only the in-memory fields. IMUserStore keeps its entries, so getCachedUser still
        // returns stored users after this call.
        this.users.clear();
        this.groups.clear();
        this.currentUser = null;
    }
}
