/*
 * Updates the signed-in user's profile, fetches user lists, and pages through a post's likers,
 * reporting each outcome as an event on the event bus. A profile update first uploads any chosen
 * photos, one after another, each on its own thread. Only after the last upload succeeds is the
 * setUserProfile request sent, with the upload ids stored in the parameters. Without photos, the
 * request is sent directly. Post likes share one Paginator, whose cursor holds the pending request
 * handle. Clearing the list cancels that request, and a second page is not requested while one is
 * outstanding.
 */
package com.gallerex.core.manager.data.social.account;

import android.net.Uri;
import android.os.Looper;

import com.cloud.storage.sdk.upload.callback.UploadListener;
import com.cloud.storage.sdk.upload.exception.UploadException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.oss.OssUploadTask;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams.ApiEndpoint;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.core.manager.data.social.account.SocialService.SocialUserEvent;
import com.network.http.HttpCallback;
import com.network.http.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserProfileManager extends EventBusOwner {

    /**
     * fetchUserList serves FOLLOWERS, FOLLOWING and FOLLOW, and fetchPostLikes serves LIKES. No
     * method here requests the remaining values.
     */
    public enum UserListType {FOLLOWERS, FOLLOWING, LIKES, FOLLOW, GROUPMEMBER, GROUPINVITE, COMMENTLIKE};

    /**
     * Shared by all fetchPostLikes calls, so only one likes list can be paged at a time.
     */
    private Paginator pager;
    private HttpClient2 httpClient;

    public enum AccessMode {GETTER, SETTER};

    public static class UserListEvent {
        public ArrayList<SocialUser> users;
        public ResultStatus status;
        public UserListType listType;
        /**
         * Always true for fetchUserList; for likes it carries the clear flag, so listeners can
         * tell a reset from an appended page.
         */
        public boolean refresh;

        public UserListEvent(ResultStatus status, ArrayList<SocialUser> _users, UserListType listType, boolean isRefresh){
            users = _users;
            this.status = status;
            this.listType = listType;
            refresh = isRefresh;
        }
    }

    /**
     * Pairs an upload with the request parameters to send once uploads finish. Every task built in
     * this class is given the same parameter map.
     */
    public class UploadTask {
        public OssUploadTask uploader;
        public HashMap<String,String> params;

        public UploadTask(String servingUrl, Uri uri, HashMap<String,String> _params){
            uploader = new OssUploadTask(servingUrl, uri);
            params = _params;
        }
    }

    public UserProfileManager(HttpClient2 httpClient){
        this.httpClient = httpClient;
        pager = new Paginator();
    }

    /**
     * Runs the tasks as a chain and sends the profile update after the final upload succeeds. The
     * first task's parameters are used, which is the shared map holding every upload id.
     */
    private void uploadPhotos(ArrayList<UploadTask> tasks) {
        uploadSequentially(tasks, new UploadListener() {

            @Override
            public void onProgress(String servingUrl, int uploaded, int total) {
            }

            @Override
            public void onSuccess(String servingUrl) {
                // Prepares a Looper on the callback's thread and blocks it in Looper.loop until
                // the UI-thread runnable has sent the update and quit that looper.
                Looper.prepare();
                final Looper looper = Looper.myLooper();
                BaseApplication.getInstance().getSession().runOnUiThread(new Runnable() {
                    public void run() {
                        sendProfileUpdate(tasks.get(0).params);
                        looper.quit();
                    }
                });
                Looper.loop();
            }

            @Override
            public void onFailure(String servingUrl, UploadException e) {
                BaseApplication.getInstance().getSession().runOnUiThread(new Runnable() {
                    public void run() {
                        getEventBus().post(new SocialUserEvent(ResultStatus.ERROR, null, AccessMode.SETTER, "Upload Photo Error"));
                    }
                });
            }
        });
    }

    /**
     * Gives each task except the last a listener that starts the next task on a new thread, and
     * gives the last task the caller's listener. A failure at any step posts an error and stops
     * the chain. With two tasks, the avatar succeeds, the background starts, and its success
     * reaches the caller's listener. An empty list starts nothing.
     */
    private void uploadSequentially(ArrayList<UploadTask> tasks, UploadListener listener){
        for(int j = 0, len = tasks.size(); j < len; j++){
            if (j == tasks.size() - 1)
                tasks.get(j).uploader.setListener(listener);
            else {
                OssUploadTask t = tasks.get(j).uploader;
                final OssUploadTask next = tasks.get(j + 1).uploader;
                t.setListener(new UploadListener() {

                    @Override
                    public void onProgress(String servingUrl, int uploaded, int total) {
                    }

                    @Override
                    public void onSuccess(String servingUrl) {
                        new Thread(next).start();
                    }

                    @Override
                    public void onFailure(String servingUrl, UploadException e) {
                        BaseApplication.getInstance().getSession().runOnUiThread(new Runnable() {
                            public void run() {
                                getEventBus().post(new SocialUserEvent(ResultStatus.ERROR, null, AccessMode.SETTER, "Upload Photo Error"));
                            }
                        });
                    }
                });
            }
        }

        if (tasks != null && tasks.size() > 0){
            new Thread(tasks.get(0).uploader).start();
        }

    }

    /**
     * Posts a SUCCESS SocialUserEvent on success. On error, it posts an ERROR event carrying the
     * server's meta error_msg, or an empty message.
     */
    private  void sendProfileUpdate( HashMap<String,String> params){
        httpClient.request(ApiEndpoint.User.buildUrl("setUserProfile", 1), params, new HttpCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final String statusCode) {
                getEventBus().post(new SocialUserEvent(ResultStatus.SUCCESS,null,AccessMode.SETTER,null));
            }

            @Override
            public void onError(String statusCode, String code, String message) {
                String errorMsg = "";
                // Codes starting with "9" skip body parsing and report an empty message.
                if(!code.startsWith("9")){
                    Gson g = new Gson();
                    // The argument named statusCode is parsed here as the JSON response body.
                    HashMap<String,Object> details = g.fromJson(statusCode, HashMap.class);
                    Map meta = (Map)details.get("meta");
                    if(meta != null){
                        errorMsg = (String)meta.get("error_msg") ;
                        if(errorMsg == null ){
                            errorMsg ="";
                        }
                    }
                }
                getEventBus().post(new SocialUserEvent(ResultStatus.ERROR, null, AccessMode.SETTER, errorMsg));
            }

        });
    }

    /**
     * Sends the profile fields from profileMap, plus a single photo upload when uri is non-null.
     */
    public void updateProfile (Uri uri, Map<String,String> profileMap){
        final HashMap<String,String> params = CommonParams.createParams();

        if (profileMap != null){
            Map<String, String> mm = new HashMap<>();
            mm.putAll(profileMap);
            // These keys are never taken from the caller's map. serving_url is set below only when
            // a new photo is uploaded.
            mm.remove("id");
            mm.remove("serving_url");
            mm.remove("auth_token");
            mm.remove("email");
            params.putAll(mm);
        }

        if (uri != null) {
            final ArrayList<UploadTask> tasks = new ArrayList<> ();
            // The generated id is both the upload's serving URL and the value sent as serving_url,
            // which links the profile to the uploaded file.
            String servingUrl = ConnectManager.newUniqueId();
            params.put("serving_url", servingUrl);
            tasks.add(new UploadTask(servingUrl, uri, params));
            uploadPhotos(tasks);
        } else {
            sendProfileUpdate(params);
        }
    }

    /**
     * Fetches followers, followings or follow users of targetId and posts a UserListEvent with the
     * parsed list, or an ERROR event with a null list.
     */
    public void fetchUserList( String targetId, final UserListType listType) {
        String method = null;
        if (listType == UserListType.FOLLOWERS){
            method = "getUserFollowers";
        } else if (listType == UserListType.FOLLOWING){
            method = "getUserFollowings";
        } else if (listType == UserListType.FOLLOW) {
            method = "getUserFollow";
        } else {
            // Any other list type returns without a request and without posting an event.
            return;
        }

        HashMap<String,String> params = CommonParams.createParams();
        params.put("target_userid", targetId);

        httpClient.request(BaseActivity.getSocialApi () + method, params, new HttpCallback(){
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(final String statusCode) {
                Gson g = new Gson();
                HashMap<String,Object> details = g.fromJson(statusCode, HashMap.class);
                String listData = null;
                // Each list type has its own response key; FOLLOW reads "users".
                if (listType == UserListType.FOLLOWERS)
                    listData = new Gson().toJson(details.get("followers"));
                else if (listType == UserListType.FOLLOWING)
                    listData = new Gson().toJson(details.get("followings"));
                else
                    listData = new Gson().toJson(details.get("users"));

                java.lang.reflect.Type t = new TypeToken<ArrayList<SocialUser>>() {
                }.getType();
                ArrayList<SocialUser> users = (ArrayList<SocialUser>) g.fromJson(listData, t);
                getEventBus().post(new UserListEvent(ResultStatus.SUCCESS, users, listType, true));
            }
            @Override
            public void onError(String statusCode, String message, String data) {
                getEventBus().post(new UserListEvent(ResultStatus.ERROR, null, listType, true));
            }
        });
    }

    /**
     * Same as updateUserProfileFull with every social-account field left null.
     */
    public void updateUserProfile (String username, String firstName, String lastName, String organization, String bio,
                                   String email, String country, String birthday, String gender, Uri servingUri, Uri backgroundUri) {
        updateUserProfileFull(username, firstName, lastName, organization, bio, email, country, birthday, gender, servingUri, backgroundUri,
                null, null, null, null, null, null);
    }

    /**
     * Sends only the non-null arguments. Gender is sent only when it is exactly "M" or "F". Photo
     * uploads run before the request, avatar first, then background.
     */
    public void updateUserProfileFull (String username, String firstName, String lastName, String organization, String bio,
                                   String email, String country, String birthday, String gender, Uri servingUri, Uri backgroundUri,
                                       String openId, String unionId, String city, String province, String wechatPriv,  String qqVip){
        HashMap<String,String> params = CommonParams.createParams();
        if (username != null)
            params.put("username", username);
        if (firstName != null)
            params.put("firstname", firstName);
        if (lastName != null)
            params.put("lastname", lastName);
        if (organization != null)
            params.put("org", organization);
        if (bio != null)
            params.put("bio", bio);
        if (email != null)
            params.put("email", email);
        if (country != null)
            params.put("country", country);
        if (birthday != null)
            params.put("birthday", birthday);

        if (openId != null) {
            params.put("openid", openId);
        }

        if (unionId != null) {
            params.put("unionid", unionId);
        }

        if (city != null) {
            params.put("city", city);
        }

        if (province != null) {
            params.put("province", province);
        }

        if (wechatPriv != null) {
            params.put("wechat_privilege", wechatPriv);
        }

        if (qqVip != null) {
            params.put("qq_vip", qqVip);
        }

        if (gender != null) {
            if (gender.equals("M") || gender.equals("F"))
                params.put("sex", gender);
        }

        // Both tasks receive the same params map. Once both ids are added, the map handed to
        // sendProfileUpdate holds serving_url and background_url together.
        final ArrayList<UploadTask> tasks = new ArrayList<> ();
        if (servingUri != null) {
            String servingUrl = ConnectManager.newUniqueId();
            params.put("serving_url", servingUrl);
            tasks.add(new UploadTask(servingUrl, servingUri, params));
        }

        if (backgroundUri != null) {
            String servingUrl = ConnectManager.newUniqueId();
            params.put("background_url", servingUrl);
            tasks.add(new UploadTask(servingUrl, backgroundUri, params));
        }

        if (tasks == null || tasks.size() == 0)
            sendProfileUpdate(params);
        else {
            uploadPhotos(tasks);
        }
    }

    /**
     * With clear set, cancels any pending likes request and restarts the pager before requesting.
     * Otherwise it returns silently while a request is pending, and posts an error event instead
     * of requesting when pager.isFull() is false.
     */
    public void fetchPostLikes (String postId, final boolean clear) {
        if (clear) {
            if (httpClient.isPending(pager.getCursor()))
                httpClient.cancel(pager.getCursor());
            pager.reset();
        } else {
            // A non-negative cursor means a likes request is still outstanding, so this call is
            // dropped without any event.
            if (pager.getCursor() >= 0)
                return;
            if (!pager.isFull()) {
                getEventBus().post(new UserListEvent(ResultStatus.ERROR, null, UserListType.LIKES, clear));
                return;
            }
        }

        HashMap<String,String> params = CommonParams.createParams();
        params.put("post_id", postId);
        // Offset and page size come from the pager, so each successful page moves the next offset
        // forward.
        params.put("offset", "" + pager.getOffset());
        params.put("hits", "" + pager.getPageSize());

        int cursor = httpClient.request(BaseActivity.getSocialApi () + "getPostLikedUsers", params, new HttpCallback(){
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(final String statusCode) {

                Gson g = new Gson();
                HashMap<String,Object> details = g.fromJson(statusCode, HashMap.class);
                String listData = new Gson().toJson(details.get("users"));

                java.lang.reflect.Type t = new TypeToken<ArrayList<SocialUser>>() {
                }.getType();
                ArrayList<SocialUser> users = (ArrayList<SocialUser>) g.fromJson(listData, t);
                // The pager advances by the number of users actually returned, not by the
                // requested page size.
                pager.advance(users.size());
                pager.clearCursor();
                getEventBus().post(new UserListEvent(ResultStatus.SUCCESS, users, UserListType.LIKES, clear));
            }
            @Override
            public void onError(String statusCode, String message, String data) {
                pager.clearCursor();
                getEventBus().post(new UserListEvent(ResultStatus.ERROR, null, UserListType.LIKES, clear));
            }

        });
        // The request handle becomes the cursor that later calls test and cancel. Both callbacks
        // set it back to empty through clearCursor.
        pager.setCursor(cursor);
    }

}
