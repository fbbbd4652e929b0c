/*
 * Wraps the user-related HTTP endpoints. Most public methods build a parameter map from
 * CommonParams.createParams, send it through the shared HttpClient2, and answer later by posting
 * one of the nested event objects, with an ERROR or SUCCESS status, on the bus from getEventBus.
 * Success handlers pull entries out of the parsed json response and turn them into typed objects
 * by writing them back to JSON with Gson and reading them again. Friends, top traders and popular
 * traders are paged: a reset sets page 0 and allows loading, and each response's page number
 * either moves the stored page on or, when it repeats, ends paging. The random trader lists, the
 * wish list and the loaded profile are kept in fields between calls.
 */
package com.gallerex.core.manager.data.social.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.gallerex.common.log.Logger;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.social.Fuel;
import com.gallerex.core.manager.data.social.SocialFriend;
import com.gallerex.core.manager.data.social.SocialPopularTrader;
import com.gallerex.core.manager.data.social.SocialTopTrader;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.SocialWishTrader;
import com.gallerex.core.manager.data.social.User;
import com.gallerex.core.manager.data.social.Wallet;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.core.manager.data.social.account.UserAccountRequest.CoinRequestType;
import com.gallerex.core.manager.data.social.account.UserProfileManager.AccessMode;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SocialService extends EventBusOwner {
    /**
     * Last random top trader result. loadTopTradersRandom sends it back with the next request and
     * replaces it on each success.
     */
    private ArrayList<SocialTopTrader> topTraders;
    /**
     * Last random popular trader result, used by loadPopularTradersRandom in the same way as
     * topTraders.
     */
    private ArrayList<SocialPopularTrader> popularTraders;
    /**
     * Cached wish list. loadWishTraders fills it and serves it while it is non-empty, and
     * updateWishTraderFollowing edits it in place.
     */
    private ArrayList<SocialWishTrader> wishTraders;
    /**
     * Page numbers to send with the next paged request. Each is set to 0 by its reset method and
     * replaced by the page number a response returns.
     */
    private int friendPage;
    private int popularTraderPage;
    private int topTraderPage;
    /**
     * Set to the profile parsed by a successful loadUserProfileById and cleared by clearUser. Each
     * event posted by that call holds the same object.
     */
    public SocialUser user;

    /**
     * These flags start false, so a paged load only sends a request after a call with true has run
     * its reset method. They turn false when a response repeats the page that was asked for.
     */
    private boolean hasMoreFriends;
    private boolean hasMorePopularTraders;
    private boolean hasMoreTopTraders;

    private HttpClient2 requester;
    /**
     * Starts false and becomes true only when updateWishTraderFollowing removes the last trader
     * from the wish list.
     */
    private boolean wishListEmpty;

    /**
     * Maps the server's two-digit user type codes to badge resources. The value -1 marks a type
     * without a badge color, icon or label.
     */
    public enum UserType {
        NORMAL_USER("01", -1, -1, -1),
        GROUP_MEMBER("02",
                R.color.badge_sys_color,
                R.drawable.icon_usertype_low, R.string.usertype_group_member),
        INCUBATEE("03",
                R.color.badge_green,
                R.drawable.icon_usertype_middle,
                R.string.usertype_incubatee),
        SEED("04", -1, -1, -1),
        RECRUITER("05", -1, -1, -1),
        INVESTOR("06", -1, -1, -1),
        VIP("07", -1, -1, -1),
        FDT_STAFF("08",
                R.color.badge_yellow,
                R.drawable.icon_usertype_high, R.string.usertype_fdt_staff),
        BA("09",
                R.color.badge_green,
                R.drawable.icon_usertype_middle, R.string.usertype_fdt_ba),
        TW_FUTURES_VIP("10",
                R.color.badge_yellow,
                R.drawable.icon_usertype_high,
                R.string.usertype_twfutures_vip),
        PHONE_VERIFIED_USER("21", -1, -1, -1),
        SCHOOL_VERIFIED_USER("22",
                R.color.badge_sys_color,
                R.drawable.icon_usertype_low,
                R.string.usertype_school_verified_user),
        EMAIL_VERIFIED_USER("23", -1, -1, -1),
        SOCIAL_VERIFIED_USER("24", -1, -1, -1),
        TEACHER("31",
                R.color.badge_yellow,
                R.drawable.icon_usertype_high, R.string.usertype_teacher),
        STUDENT("32", -1, -1, -1);

        public String code;
        public boolean hasBadge;
        public int badgeColor;
        public int icon;
        private int labelResource;

        /**
         * hasBadge depends only on badgeColor. For example, NORMAL_USER passes -1 and gets false,
         * while INCUBATEE passes a color and gets true.
         */
        UserType(String code, int badgeColor, int icon, int labelResource) {
            this.code = code;
            this.hasBadge = badgeColor != -1;
            this.badgeColor = badgeColor;
            this.icon = icon;
            this.labelResource = labelResource;
        }

        /**
         * Scans every constant and keeps the last one whose code matches. An unknown or null code
         * keeps the starting NORMAL_USER, so this never returns null. For example, "03" gives
         * INCUBATEE and "99" gives NORMAL_USER.
         */
        public static UserType fromCode(String code) {
            UserType selected = NORMAL_USER;
            for (UserType type : UserType.values()) {
                selected = type.code.equals(code) ? type : selected;
            }
            return selected;
        }

        /**
         * Passes an empty argument, so the two types whose label takes a parameter get an empty
         * value put in its place.
         */
        public String getLabel() {
            return formatLabel("");
        }

        /**
         * Only GROUP_MEMBER and SCHOOL_VERIFIED_USER put param into their string resource. Other
         * types with a label ignore param, and types whose label is -1 return "".
         */
        public String formatLabel(String param) {
            return labelResource != -1 ? (this == GROUP_MEMBER || this == SCHOOL_VERIFIED_USER ?
                    ForexApplication.getInstance2().getString(labelResource, param) :
                    ForexApplication.getInstance2().getString(labelResource)) : "";
        }
    }

    /**
     * The three reset methods reopen paging from page 0. The loaders call them when their boolean
     * argument is true.
     */
    private void resetTopPaging() {
        hasMoreTopTraders = true;
        topTraderPage = 0;
    }

    private void resetPopularPaging() {
        hasMorePopularTraders = true;
        popularTraderPage = 0;
    }

    private void resetFriendPaging() {
        hasMoreFriends = true;
        friendPage = 0;
    }

    private boolean enabled = false;

    /**
     * Keeps the given client for every request this service sends.
     */
    public SocialService(HttpClient2 requester) {
        this.requester = requester;
        wishListEmpty = false;
    }

    public void clearUser() {
        user = null;
    }

    /**
     * Requests the profile with the auth token as target_userid. Either way it posts a
     * UserProfileEvent that carries requestType back unchanged, so a subscriber can tell which
     * request the answer belongs to.
     */
    public void loadUserProfile(final CoinRequestType requestType) {
        HashMap<String, String> param = CommonParams.createParams();
        param.put("target_userid", CommonParams.getAuthToken());

        String url = CommonParams.ApiEndpoint.User.buildUrl("getUserProfile");
        requester.request(url, param, new HttpCallback() {

            @Override
            public void onError(String arg0, String arg1, String arg2) {
                // On failure the event carries a new empty User instead of null.
                getEventBus().post(new UserProfileEvent(
                        ResultStatus.ERROR, new User(), requestType
                ));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String arg0) {
                // Turns the "user" entry back into JSON text so that Gson can read it as a typed
                // User.
                String u = new Gson().toJson(json.get("user"));
                User immutableUser = new Gson().fromJson(u, new TypeToken<User>() {
                }.getType());
                getEventBus().post(new UserProfileEvent(
                        ResultStatus.SUCCESS, immutableUser, requestType
                ));
            }
        });
    }

    /**
     * Loads another user's profile by id through version 1 of the getUserProfile endpoint. A
     * success also stores the result in the user field.
     */
    public void loadUserProfileById(final String userId) {
        HashMap<String, String> param = CommonParams.createParams();
        param.put("target_userid", userId);

        String url = CommonParams.ApiEndpoint.User.buildUrl("getUserProfile", 1);

        requester.request(url, param, new HttpCallback() {

            @Override
            public void onError(String arg0, String arg1, String arg2) {

                // Unless the code starts with "9", the message comes from the response body
                String message;

                // For example, a code of "900" uses arg2 as the message as given, while "401"
                // reads meta.error_msg from the JSON body in arg0. A missing meta or a missing
                // error_msg gives "".
                if (!arg1.startsWith("9")) {
                    json = (new Gson()).fromJson(arg0, HashMap.class);
                    meta = (Map) json.get("meta");
                    if (meta != null) {
                        message = (String) meta.get("error_msg");
                        message = message == null ? "" : message;
                    } else {
                        message = "";
                    }
                } else {
                    message = arg2;
                }

                // Error events carry a null user, so subscribers must check status before they use
                // it.
                getEventBus().post(new SocialUserEvent(ResultStatus.ERROR, null, AccessMode.GETTER, message));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String arg0) {
                Logger.error("jdoe", "get profile return " + arg0);
                // The user, walletData and fuelData entries are each converted on their own, and
                // the wallet and fuel are then attached to the user.
                String u = new Gson().toJson(json.get("user"));
                SocialUser immutableUser = new Gson().fromJson(u, new TypeToken<SocialUser>() {
                }.getType());

                String w = new Gson().toJson(json.get("walletData"));
                Wallet wallet = new Gson().fromJson(w, new TypeToken<Wallet>() {
                }.getType());

                String f = new Gson().toJson(json.get("fuelData"));
                Fuel fuel = new Gson().fromJson(f, new TypeToken<Fuel>() {
                }.getType());

                immutableUser.walletData = wallet;
                immutableUser.fuelData = fuel;
                // Stored before the event is posted, so subscribers that read the user field see
                // the new profile.
                SocialService.this.user = immutableUser;


                getEventBus().post(new SocialUserEvent(ResultStatus.SUCCESS, immutableUser, AccessMode.GETTER, null));
            }
        });
    }

    /**
     * Applies a follow result to the cached wish list. It does nothing if the list is empty or was
     * never loaded, or if userId is empty or matches no trader.
     */
    public void updateWishTraderFollowing(String userId, String result) {
        if (wishTraders == null || wishTraders.isEmpty()) {
            return;
        }

        for (SocialWishTrader w : wishTraders) {
            if (!TextUtils.isEmpty(userId) && userId.equals(w.user_id)) {
                // Results "1" and "2" drop the trader from the wish list
                if ("1".equals(result) || "2".equals(result)) {
                    wishTraders.remove(w);
                    if (wishTraders.size() == 0) {
                        wishListEmpty = true;
                    }
                    break;
                } else {
                    // Any other result is stored as the trader's following state, and its loading
                    // mark is cleared.
                    w.isfollowing = result;
                    w.isLoading = false;
                }
            }
        }
    }

    /**
     * An empty or null list posts ERROR at once without sending a request.
     */
    public void uploadSocialList(ArrayList<String> list) {
        if (list == null || list.isEmpty()) {
            getEventBus().post(new UploadEvent(ResultStatus.ERROR));
            return;
        }

        HashMap<String, String> param = CommonParams.createParams();
        // ArrayList.toString sends the entries in bracket form. For example, the entries a and b
        // are sent as "[a, b]".
        param.put("social", list.toString());
        String url = CommonParams.ApiEndpoint.User.buildUrl("uploadSocialList", 1);

        requester.request(url, param, new HttpCallback() {

            @Override
            public void onError(String arg0, String arg1, String arg2) {
                getEventBus().post(new UploadEvent(ResultStatus.ERROR));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String arg0) {
                getEventBus().post(new UploadEvent(ResultStatus.SUCCESS));
            }
        });
    }

    /**
     * true resets paging to page 0 before the request, while false asks for the stored page and
     * does nothing once hasMoreTopTraders is false.
     */
    public void loadTopTraders(boolean nextPage) {
        if (nextPage){
            resetTopPaging();
        }
        if (!hasMoreTopTraders) return;

        HashMap<String, String> param = CommonParams.createParams();

        param.put("page", String.valueOf(topTraderPage));

        String url = CommonParams.ApiEndpoint.User.buildUrl("getTopTrader", 1);

        requester.request(url, param, new HttpCallback() {

            @Override
            public void onError(String arg0, String arg1, String arg2) {
                // Errors post an empty list and leave the page and paging flag as they were, so
                // the same page can be asked for again.
                getEventBus().post(new TopTradersEvent(ResultStatus.ERROR, new ArrayList<SocialTopTrader>()));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String arg0) {
                String d = new Gson().toJson(json.get("data"));
                ArrayList<SocialTopTrader> topTraders = new Gson().fromJson(d, new TypeToken<ArrayList<SocialTopTrader>>() {
                }.getType());
                // The page entry must be a string that holds an integer. It is cast and parsed
                // here.
                int p = Integer.parseInt((String) json.get("page"));

                // For example, a request for page 0 that returns page 1 stores 1 for the next
                // call. If page 1 is then asked for and 1 comes back, paging ends.
                if (topTraderPage == p) {
                    hasMoreTopTraders = false;
                } else {
                    topTraderPage = p;
                }

                getEventBus().post(new TopTradersEvent(ResultStatus.SUCCESS, topTraders));
            }
        });
    }

    /**
     * Sends the given email as userid. The ResultEvent holds the server's error text and numeric
     * code on failure, or the mail entry with code 200 on success.
     */
    public void resetPassword(String email) {
        HashMap<String, String> param = CommonParams.createParams();

        param.put("userid", email);

        Logger.error("jdoe", "resetPassword " + email);

        String url = CommonParams.ApiEndpoint.User.buildUrl("resetPassword", 1);

        requester.request(url, param, new HttpCallback() {

            @Override
            public void onError(String arg0, String arg1, String arg2) {
                // arg1 must be a decimal code, because Integer.valueOf throws on anything else.
                getEventBus().post(new ResultEvent(ResultStatus.ERROR, arg2, Integer.valueOf(arg1))
                );
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String arg0) {
                // A missing mail entry gives an empty message.
                Object object = json.get("mail");
                String mail = "";
                if (object != null) {
                    mail = object.toString();
                }
                getEventBus().post(new ResultEvent(ResultStatus.SUCCESS, mail, 200));
            }
        });
    }

    /**
     * Sends the phone number and its country code. The outcome depends on the message entry of the
     * response.
     */
    public void setPhoneNumber(final String phoneNumber, String countryCode) {
        HashMap<String, String> param = CommonParams.createParams();

        param.put("phone", phoneNumber);
        param.put("phone_country", countryCode);

        String url = CommonParams.ApiEndpoint.User.buildUrl("setPhoneNumber", 1);

        requester.request(url, param, new HttpCallback() {

            @Override
            public void onError(String arg0, String arg1, String arg2) {
                // The message comes from getMessage with an empty default, and the numeric code
                // comes from arg1.
                String msg = getMessage("");
                getEventBus().post(new CodeEvent(ResultStatus.ERROR, msg, Integer.valueOf(arg1)));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String arg0) {
                Object object = json.get("message");
                String msg = "";
                if (object != null) {
                    msg = object.toString();
                }

                // update_success stores the number in the account data and posts code 200.
                // has_been_used posts ERROR with code 300. Any other message posts no event at
                // all.
                if (msg.equals("update_success")) {
                    ForexApplication.getInstance2().getDataManager().getAccountData().setPhone(phoneNumber);
                    getEventBus().post(new CodeEvent(ResultStatus.SUCCESS, msg, 200));
                } else if (msg.equals("has_been_used")) {
                    getEventBus().post(new CodeEvent(ResultStatus.ERROR, msg, 300));
                }
            }
        });
    }

    /**
     * Same paging rules as loadTopTraders, applied to popularTraderPage and hasMorePopularTraders.
     */
    public void loadPopularTraders(boolean nextPage) {
        if (nextPage) {
            resetPopularPaging();
        }
        if (!hasMorePopularTraders) return;

        HashMap<String, String> param = CommonParams.createParams();

        param.put("page", String.valueOf(popularTraderPage));

        String url = CommonParams.ApiEndpoint.User.buildUrl("getPopularTrader", 1);

        requester.request(url, param, new HttpCallback() {

            @Override
            public void onError(String arg0, String arg1, String arg2) {
                getEventBus().post(new PopularTradersEvent(ResultStatus.ERROR, new ArrayList<SocialPopularTrader>()));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String arg0) {
                String d = new Gson().toJson(json.get("data"));
                ArrayList<SocialPopularTrader> popularTraders = new Gson().fromJson(d, new TypeToken<ArrayList<SocialPopularTrader>>() {
                }.getType());
                // Compares with the page that was asked for. A repeated page ends paging, and a
                // new one is stored for the next request.
                int p = Integer.parseInt((String) json.get("page"));

                if (SocialService.this.popularTraderPage == p) {
                    hasMorePopularTraders = false;
                } else {
                    popularTraderPage = p;
                }

                getEventBus().post(new PopularTradersEvent(ResultStatus.SUCCESS, popularTraders));
            }
        });
    }

    public boolean hasMoreTopTraders() {
        return hasMoreTopTraders;
    }

    public boolean hasMoreFriends() {
        return hasMoreFriends;
    }

    public boolean hasMorePopularTraders() {
        return hasMorePopularTraders;
    }

    /**
     * Unlike setPhoneNumber, any message other than update_success is posted as an ERROR, so every
     * success response produces an event.
     */
    public void setEmailAddress(final String email) {
        HashMap<String, String> param = CommonParams.createParams();

        param.put("email", email);

        String url = CommonParams.ApiEndpoint.User.buildUrl("setEmailAddress", 1);

        requester.request(url, param, new HttpCallback() {

            @Override
            public void onError(String arg0, String arg1, String arg2) {
                String msg = getMessage("");
                getEventBus().post(new StatusMessage(ResultStatus.ERROR, msg));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String arg0) {
                Object object = json.get("message");
                String msg = "";
                if (object != null) {
                    msg = object.toString();
                }

                if (msg.equals("update_success")) {
                    // The account data is updated only after the server confirms the change.
                    ForexApplication.getInstance2().getDataManager().getAccountData().setEmail(email);
                    getEventBus().post(new StatusMessage(ResultStatus.SUCCESS, msg));
                } else {
                    getEventBus().post(new StatusMessage(ResultStatus.ERROR, msg));
                }
            }
        });
    }

    /**
     * Only sets the flag that isEnabled returns. Nothing else in this class reads it.
     */
    public void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Serves the cached list without a request while it holds entries. An empty or missing cache,
     * including one emptied by updateWishTraderFollowing, fetches the list again.
     */
    public void loadWishTraders() {
        if (wishTraders == null || wishTraders.isEmpty()) {
            HashMap<String, String> param = CommonParams.createParams();

            String url = CommonParams.ApiEndpoint.User.buildUrl("getWishFollow", 1);

            requester.request(url, param, new HttpCallback() {

                @Override
                public void onError(String arg0, String arg1, String arg2) {
                    getEventBus().post(new WishTradersEvent(ResultStatus.ERROR, new ArrayList<SocialWishTrader>()));
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String arg0) {
                    String d = new Gson().toJson(json.get("data"));
                    ArrayList<SocialWishTrader> wishTraders = new Gson().fromJson(d, new TypeToken<ArrayList<SocialWishTrader>>() {
                    }.getType());

                    // The field gets its own copy, so later removals through
                    // updateWishTraderFollowing do not change the list this event carries.
                    SocialService.this.wishTraders = new ArrayList<SocialWishTrader>();
                    SocialService.this.wishTraders.addAll(wishTraders);

                    getEventBus().post(new WishTradersEvent(ResultStatus.SUCCESS, wishTraders));
                }
            });
        } else {
            getEventBus().post(new WishTradersEvent(ResultStatus.SUCCESS, wishTraders));
        }
    }

    /**
     * Same paging rules as loadTopTraders. reset set to true starts again from page 0, and false
     * asks for the stored friendPage.
     */
    public void loadFriends(boolean reset) {
        if (reset) {
            resetFriendPaging();
        }

        if (!hasMoreFriends) return;

        HashMap<String, String> param = CommonParams.createParams();

        param.put("page", String.valueOf(friendPage));

        String url = CommonParams.ApiEndpoint.User.buildUrl("getFriendList", 1);

        requester.request(url, param, new HttpCallback() {

            @Override
            public void onError(String arg0, String arg1, String arg2) {
                getEventBus().post(new FriendsEvent(ResultStatus.ERROR, new ArrayList<SocialFriend>()));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String arg0) {
                String d = new Gson().toJson(json.get("data"));
                ArrayList<SocialFriend> friends = new Gson().fromJson(d, new TypeToken<ArrayList<SocialFriend>>() {
                }.getType());
                // Like the other paged loaders, a response whose page equals the one requested
                // ends paging, and otherwise its page is used next time.
                int p = Integer.parseInt((String) json.get("page"));

                if (friendPage == p) {
                    hasMoreFriends = false;
                } else {
                    friendPage = p;
                }

                getEventBus().post(new FriendsEvent(ResultStatus.SUCCESS, friends));
            }
        });
    }

    /**
     * Returns the cached list itself, so callers share it with updateWishTraderFollowing. It is
     * null until a wish list has loaded.
     */
    public ArrayList<SocialWishTrader> getWishTraders() {
        return wishTraders;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isWishListEmpty() {
        return wishListEmpty;
    }


    /**
     * Sends the previous random result as users, joined with ";" as userId:roi pairs. For example,
     * traders a with roi 3 and b with roi 5 give "a:3;b:5". With no previous result it sends "".
     */
    public void loadTopTradersRandom() {
        HashMap<String, String> param = CommonParams.createParams();

        String tp = "";
        if (topTraders != null && !topTraders.isEmpty()){
            ArrayList<String> k = new ArrayList<String>();
            for (SocialTopTrader t : topTraders) {
                k.add(t.user_id + ":" + t.roi);
            }
             tp = TextUtils.join(";", k);
        }
        param.put("users", tp);

        String url = CommonParams.ApiEndpoint.User.buildUrl("getTopTraderRandom", 1);

        requester.request(url, param, new HttpCallback() {

            @Override
            public void onError(String arg0, String arg1, String arg2) {
                // Unlike the paged loaders, errors here post a null list.
                getEventBus().post(new RandomTopTradersEvent(ResultStatus.ERROR, null));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String arg0) {
                String d = new Gson().toJson(json.get("data"));
                ArrayList<SocialTopTrader> topTraders = new Gson().fromJson(d, new TypeToken<ArrayList<SocialTopTrader>>() {
                }.getType());

                // Copies the result into the cache, so the next call reports these traders back to
                // the server.
                SocialService.this.topTraders = new ArrayList<SocialTopTrader>(topTraders);
                getEventBus().post(new RandomTopTradersEvent(ResultStatus.SUCCESS, topTraders));
            }
        });
    }

    /**
     * Same as loadTopTradersRandom, but each pair holds popular_sum in place of roi.
     */
    public void loadPopularTradersRandom() {
        HashMap<String, String> param = CommonParams.createParams();

        String pt = "";
        if (popularTraders != null && !popularTraders.isEmpty()){
            ArrayList<String> k = new ArrayList<String>();
            for (SocialPopularTrader t : popularTraders) {
                k.add(t.user_id + ":" + t.popular_sum);
            }
             pt = TextUtils.join(";", k);
        }
        param.put("users", pt);

        String url = CommonParams.ApiEndpoint.User.buildUrl("getPopularTraderRandom", 1);

        requester.request(url, param, new HttpCallback() {
            @Override
            public void onError(String arg0, String arg1, String arg2) {
                getEventBus().post(new RandomPopularTradersEvent(ResultStatus.ERROR, null));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String arg0) {
                String d = new Gson().toJson(json.get("data"));
                ArrayList<SocialPopularTrader> popularTraders = new Gson().fromJson(d, new TypeToken<ArrayList<SocialPopularTrader>>() {
                }.getType());
                // Copied into the field so that the list the event carries and the cache are
                // separate.
                SocialService.this.popularTraders = new ArrayList<SocialPopularTrader>(popularTraders);
                getEventBus().post(new RandomPopularTradersEvent(ResultStatus.SUCCESS, popularTraders));
            }
        });
    }

    /**
     * Holds three strings in order as first, second and third, with no further logic.
     */
    public static class Params {
        public String first;
        public String second;
        public String third;

        public Params(String f, String s, String t) {
            first = f;
            second = s;
            third = t;
        }
    }

    /**
     * Posted by uploadSocialList. It carries only the status, including for the empty-list case
     * where no request was sent.
     */
    public static class UploadEvent {
        public CommonParams.ResultStatus status;

        public UploadEvent(CommonParams.ResultStatus status) {
            this.status = status;
        }
    }

    /**
     * Posted by loadTopTraders with the page's traders on success or an empty list on error.
     */
    public static class TopTradersEvent {
        public CommonParams.ResultStatus status;
        public ArrayList<SocialTopTrader> topTraders;

        public TopTradersEvent(CommonParams.ResultStatus status, ArrayList<SocialTopTrader> topTraders) {
            this.status = status;
            this.topTraders = topTraders;
        }
    }

    /**
     * Posted by loadFriends with the page's friends on success or an empty list on error.
     */
    public static class FriendsEvent {
        public CommonParams.ResultStatus status;
        public ArrayList<SocialFriend> friends;

        public FriendsEvent(CommonParams.ResultStatus status, ArrayList<SocialFriend> friends) {
            this.status = status;
            this.friends = friends;
        }
    }

    /**
     * Posted by loadWishTraders. On success it holds the freshly parsed list or the cached one.
     */
    public static class WishTradersEvent {
        public CommonParams.ResultStatus status;
        public ArrayList<SocialWishTrader> wishTraders;

        public WishTradersEvent(CommonParams.ResultStatus status, ArrayList<SocialWishTrader> wishTraders) {
            this.status = status;
            this.wishTraders = wishTraders;
        }
    }

    /**
     * Posted by loadPopularTraders with the page's traders on success or an empty list on error.
     */
    public static class PopularTradersEvent {
        public CommonParams.ResultStatus status;
        public ArrayList<SocialPopularTrader> popularTraders;

        public PopularTradersEvent(CommonParams.ResultStatus status, ArrayList<SocialPopularTrader> popularTraders) {
            this.status = status;
            this.popularTraders = popularTraders;
        }
    }

    /**
     * Posted by resetPassword. code is 200 on success or the server's parsed code on error.
     */
    public static class ResultEvent {
        public CommonParams.ResultStatus status;
        public String message;
        public int code;

        public ResultEvent(CommonParams.ResultStatus status, String message, int code) {
            this.status = status;
            this.message = message;
            this.code = code;
        }
    }

    /**
     * Posted by setEmailAddress with the server message, or the getMessage text on request
     * failure.
     */
    public static class StatusMessage {
        public CommonParams.ResultStatus status;
        public String message;

        public StatusMessage(CommonParams.ResultStatus status, String message) {
            this.status = status;
            this.message = message;
        }
    }

    /**
     * Posted by setPhoneNumber. code is 200 for update_success, 300 for has_been_used, or the
     * server code on error.
     */
    public static class CodeEvent {
        public CommonParams.ResultStatus status;
        public String message;
        public int code;

        public CodeEvent(CommonParams.ResultStatus status, String message, int code) {
            this.status = status;
            this.message = message;
            this.code = code;
        }
    }

    /**
     * Posted by loadUserProfileById. On success user is set and message is null. On error user is
     * null and message holds the error text.
     */
    public static class SocialUserEvent {
        public SocialUser user;
        public CommonParams.ResultStatus status;
        public AccessMode source;
        public String message;

        public SocialUserEvent(CommonParams.ResultStatus status, SocialUser user, AccessMode source, String message) {
            this.user = user;
            this.status = status;
            this.source = source;
            this.message = message;
        }
    }

    /**
     * Posted by loadUserProfile. callback is the CoinRequestType the caller passed in.
     */
    public static class UserProfileEvent {
        public User user;
        public CommonParams.ResultStatus status;
        public CoinRequestType callback;

        public UserProfileEvent(CommonParams.ResultStatus status, User user, CoinRequestType callback) {
            this.user = user;
            this.status = status;
            this.callback = callback;
        }
    }

    /**
     * Posted by loadTopTradersRandom. On error topTraders is null, not empty.
     */
    public static class RandomTopTradersEvent {
        public CommonParams.ResultStatus status;
        public ArrayList<SocialTopTrader> topTraders;

        public RandomTopTradersEvent(CommonParams.ResultStatus status, ArrayList<SocialTopTrader> topTraders) {
            this.status = status;
            this.topTraders = topTraders;
        }
    }

    /**
     * Posted by loadPopularTradersRandom. On error popularTraders is null, not empty.
     */
    public static class RandomPopularTradersEvent {
        public CommonParams.ResultStatus status;
        public ArrayList<SocialPopularTrader> popularTraders;

        public RandomPopularTradersEvent(CommonParams.ResultStatus status, ArrayList<SocialPopularTrader> popularTraders) {
            this.status = status;
            this.popularTraders = popularTraders;
        }
    }

}
