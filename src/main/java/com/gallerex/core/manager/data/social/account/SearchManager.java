/*
 * Runs paged user and group searches against the social API and posts each outcome on the event
 * bus. Each kind has its own Paginator of 20 results, whose cursor holds the id of the request in
 * flight. A refresh cancels any pending request and starts again from offset 0. A follow-up call
 * is dropped while a request is pending, and answers at once with an empty success event once a
 * short page has shown the results are used up. Responses advance the paginator before the event
 * is posted.
 */
package com.gallerex.core.manager.data.social.account;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchManager extends EventBusOwner {
    private HttpClient2                 client;

    private Paginator                   userPaginator;
    private Paginator                   groupPaginator;

    public SearchManager(HttpClient2 client) {
        this.client = client;
        userPaginator = new Paginator(20);
        groupPaginator = new Paginator(20);
    }

    /**
     * Calls without refresh have to follow a refresh: a new paginator has full false, so such a
     * call posts an empty result without sending a request.
     */
    public void searchUser(final String query, final boolean refresh) {
        if (refresh) {
            if (this.client.isPending(userPaginator.getCursor()))
                this.client.cancel(userPaginator.getCursor());
            userPaginator.reset();
        } else {
            if (userPaginator.getCursor() >= 0)
                return;

            if (!userPaginator.isFull()) {
                // The refresh field is posted as false here, with the query echoed back in the
                // event.
                getEventBus().post(new UserSearchEvent(CommonParams.ResultStatus.SUCCESS, new ArrayList<SocialUser>(), query, false));
                return;
            }
        }

        // Built as a plain map, so no auth_token is sent, unlike requests started from
        // CommonParams.createParams.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("query", query);
        params.put("hits", userPaginator.getPageSize() + "");
        params.put("offset", userPaginator.getOffset() + "");

        int requestId = this.client.request(BaseActivity.getSocialApi() + "searchUser", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                String userJson = gson.toJson(json.get("users"));
                ArrayList<SocialUser> users = (ArrayList<SocialUser>) gson.fromJson(userJson, new TypeToken<ArrayList<SocialUser>>() {
                }.getType());
                // Advances by the number returned, so a page of exactly 20 keeps paging open and a
                // shorter one ends it.
                userPaginator.advance(users.size());
                // Clearing the cursor lets the next non-refresh call go through.
                userPaginator.clearCursor();
                getEventBus().post(new UserSearchEvent(CommonParams.ResultStatus.SUCCESS, users, query, refresh));
            }

            @Override
            public void onError(String arg1, String arg2, String arg3) {
                userPaginator.clearCursor();
                getEventBus().post(new UserSearchEvent(CommonParams.ResultStatus.ERROR, null, query, refresh));
            }
        });

        // The cursor is set after request returns and marks the search as pending until a callback
        // clears it.
        userPaginator.setCursor(requestId);
    }

    public static class UserSearchEvent {
        public CommonParams.ResultStatus status;
        public ArrayList<SocialUser> users;
        public String             query;
        public boolean            refresh;

        public UserSearchEvent(CommonParams.ResultStatus status, ArrayList<SocialUser> users, String query, boolean refresh) {
            this.query = query;
            this.status = status;
            this.users = users;
            this.refresh = refresh;
        }
    }

    /**
     * Same flow as searchUser, using its own paginator and the searchGroup action.
     */
    public void searchGroup(final String query, final boolean refresh) {
        if (refresh) {
            if (this.client.isPending(groupPaginator.getCursor()))
                this.client.cancel(groupPaginator.getCursor());
            groupPaginator.reset();
        } else {
            if (groupPaginator.getCursor() >= 0)
                return;

            if (!groupPaginator.isFull()) {
                getEventBus().post(new GroupSearchEvent(CommonParams.ResultStatus.SUCCESS, new ArrayList<SocialGroup>(), query, refresh));
                return;
            }
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("query", query);
        params.put("hits", groupPaginator.getPageSize() + "");
        params.put("offset", groupPaginator.getOffset() + "");

        int requestId = this.client.request(BaseActivity.getSocialApi() + "searchGroup", params, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                String groupJson = gson.toJson(json.get("groups"));
                ArrayList<SocialGroup> groups = (ArrayList<SocialGroup>) gson.fromJson(groupJson, new TypeToken<ArrayList<SocialGroup>>() {
                }.getType());
                groupPaginator.advance(groups.size());
                groupPaginator.clearCursor();
                getEventBus().post(new GroupSearchEvent(CommonParams.ResultStatus.SUCCESS, groups, query, refresh));
            }

            @Override
            public void onError(String arg1, String arg2, String arg3) {
                groupPaginator.clearCursor();
                getEventBus().post(new GroupSearchEvent(CommonParams.ResultStatus.ERROR, null, query, refresh));
            }
        });

        groupPaginator.setCursor(requestId);
    }

    public static class GroupSearchEvent {
        public CommonParams.ResultStatus status;
        public List<SocialGroup> groups;
        public String           query;
        public boolean          refresh;

        public GroupSearchEvent(CommonParams.ResultStatus status, List<SocialGroup> groups, String query, boolean refresh) {
            this.query = query;
            this.status = status;
            this.groups = groups;
            this.refresh = refresh;
        }
    }
}
