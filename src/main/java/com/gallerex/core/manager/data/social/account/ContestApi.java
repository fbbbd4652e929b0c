/*
 * Wraps the social server's contest endpoints: each public method builds a parameter map from
 * CommonParams.createParams(), sends it through the shared client to a path appended to
 * BaseActivity.getSocialApi(), and answers only by posting an event on the event bus. Callers
 * therefore subscribe to ContestListEvent, ContestInfoEvent, JoinContestEvent, StatusEvent or
 * InviteListEvent instead of reading return values. Success handlers take one entry from json,
 * re-serialize it and parse it into model objects with Gson, and the contest handlers also fill
 * each contest's display time range. Every error callback also posts an event with ERROR status,
 * so a subscriber gets an answer on both paths.
 */
package com.gallerex.core.manager.data.social.account;

import android.text.TextUtils;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.common.AppConfig;
import com.gallerex.common.log.Logger;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.social.ContestInviteUnit;
import com.gallerex.core.manager.data.social.SocialContest;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ContestApi extends EventBusOwner {

    /**
     * type echoes the value passed to fetchContestList (1 upcoming, 2 past, anything else
     * current), so a subscriber showing several lists can tell which request this one answers;
     * contests is empty, not null, both on error and when the server sends no entry.
     */
    public static class ContestListEvent {
        public ResultStatus status;
        public List<SocialContest> contests;
        public int type;

        public ContestListEvent(ResultStatus status, List<SocialContest> contests, int type) {
            this.status = status;
            this.contests = contests;
            this.type = type;
        }
    }

    /**
     * On success contest is the first returned entry and message stays null; on error contest is
     * null and message holds either a fixed text for an empty result or the raw error body passed
     * to onError.
     */
    public static class ContestInfoEvent {
        public ResultStatus status;
        public SocialContest contest;
        public String message;

        public ContestInfoEvent(ResultStatus status, SocialContest contest) {
            this.status = status;
            this.contest = contest;
        }

        public ContestInfoEvent(ResultStatus status, SocialContest contest, String message) {
            this(status, contest);
            this.message = message;
        }
    }

    /**
     * contestId echoes the id given to joinContest so subscribers can match replies when several
     * joins are pending; unlike StatusEvent, no server text is carried.
     */
    public static class JoinContestEvent {
        public ResultStatus status;
        public String contestId;

        public JoinContestEvent(ResultStatus status, String contestId) {
            this.status = status;
            this.contestId = contestId;
        }
    }

    public static class InviteListEvent {
        public ResultStatus status;
        public List<ContestInviteUnit> units;

        public InviteListEvent(ResultStatus status, List<ContestInviteUnit> units) {
            this.status = status;
            this.units = units;
        }
    }

    /**
     * Posted by inviteJoinContest; message is null on success and on failure holds either the
     * server's error_msg or the raw error body.
     */
    public static class StatusEvent {
        public ResultStatus status;
        public String message;

        public StatusEvent(ResultStatus status) {
            this.status = status;
        }

        public StatusEvent(ResultStatus status, String message) {
            this(status);
            this.message = message;
        }
    }

    /**
     * Used for every request this class sends; it is set once by the constructor and not replaced
     * here.
     */
    protected HttpClient2 client;

    public ContestApi(HttpClient2 client) {
        this.client = client;
    }

    /**
     * Maps type to an endpoint: 1 asks for upcoming contests, 2 for past ones, and any other
     * value, for example 0 or -1, for current contests, which alone also sends version=3. The
     * language code and user id go with every variant, and type is returned unchanged in the
     * event.
     */
    public void fetchContestList(final String userId, final int type) {
        HashMap<String, String> params = CommonParams.createParams();
        String url = "";
        params.put("language", AppConfig.getLanguage().getCode());
        switch (type) {
            case 1:
                // future
                url = "getReadyContestList";
                break;
            case 2:
                // past
                url = "getPastContestList";
                break;
            default:
                // current
                url = "getGoingContestList";
                params.put("version", "3");
                break;
        }
        params.put("userid", userId);
        client.request(BaseActivity.getSocialApi() + url, params, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // A missing or null 'contest' entry serializes to "null", which Gson parses back
                // to null; that case is replaced by an empty list below so subscribers never get
                // null on success.
                String data = new Gson().toJson(json.get("contest"));
                ArrayList<SocialContest> contests = new Gson().fromJson(data,
                        new TypeToken<ArrayList<SocialContest>>() {
                        }.getType());
                if (contests == null) {
                    contests = new ArrayList<SocialContest>();
                }
                // Each contest gets m_strTimeRange built from its StartDate and EndDate: values in
                // yyyy-MM-dd HH:mm:ss become a three-letter month and two-digit day for each end,
                // joined with ' to '.
                for (SocialContest contest : contests) {
                    String startDate = contest.StartDate;
                    String endDate = contest.EndDate;
                    try {
                        // Both formatters use Locale.US, so month names come out in English
                        // whatever the device language, and parsing does not depend on the device
                        // locale either.
                        SimpleDateFormat sdfMain = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.US);
                        Date dateStart = sdfMain.parse(startDate);
                        Date dateEnd = sdfMain.parse(endDate);
                        contest.m_strTimeRange = sdf.format(dateStart) + " to " + sdf.format(dateEnd);
                    } catch (Exception e) {
                        e.printStackTrace();
                        contest.m_strTimeRange = startDate + " to " + endDate;
                    }
                }

                getEventBus().post(new ContestListEvent(ResultStatus.SUCCESS, contests, type));
            }

            @Override
            public void onError(String statusCode, String error, String json) {
                getEventBus().post(new ContestListEvent(ResultStatus.ERROR, new ArrayList<SocialContest>(), type));
            }
        });
    }

    /**
     * Requests one contest by id together with the language code; the reply is still parsed as a
     * list and only its first element is used.
     */
    public void fetchContestInfo(final String contestId) {
        HashMap<String, String> params = CommonParams.createParams();
        params.put("contest_id", contestId);
        params.put("language", AppConfig.getLanguage().getCode());
        this.client.request(BaseActivity.getSocialApi() + "getContestInfo", params, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String data = new Gson().toJson(json.get("contest"));
                ArrayList<SocialContest> contest = new Gson().fromJson(data,
                        new TypeToken<ArrayList<SocialContest>>() {
                        }.getType());
                if (contest != null && contest.size() != 0) {
                    SocialContest info = contest.get(0);
                    // The id sent in the request is written onto the result, so the event's
                    // contest carries the id the caller asked for whatever the response held.
                    info.ContestID = contestId;
                    // To format the duration
                    String startDate = info.StartDate;
                    String endDate = info.EndDate;
                    try {
                        SimpleDateFormat sdfMain = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.US);
                        Date dateStart = sdfMain.parse(startDate);
                        Date dateEnd = sdfMain.parse(endDate);
                        info.m_strTimeRange = sdf.format(dateStart) + " to " + sdf.format(dateEnd);
                    } catch (Exception e) {
                        e.printStackTrace();
                        info.m_strTimeRange = startDate + " to " + endDate;
                    }
                    getEventBus().post(new ContestInfoEvent(ResultStatus.SUCCESS, info));
                } else {
                    // An absent or empty list is reported as ERROR with a fixed message rather
                    // than server text.
                    Logger.debug("css", "[queryContest] Got empty result.");
                    getEventBus().post(new ContestInfoEvent(ResultStatus.ERROR, null,
                            "Not able to obtain contest information"));
                }
            }

            @Override
            public void onError(String statusCode, String error, String json) {
                // The raw error body becomes the event message, so subscribers may show or log it.
                getEventBus().post(new ContestInfoEvent(ResultStatus.ERROR, null, json));
            }
        });
    }

    /**
     * Asks the server to add userId to contestId; success is decided from the error_msg in the
     * response meta, not from reaching onSuccess alone.
     */
    public void joinContest(final String contestId, String userId) {
        HashMap<String, String> params = CommonParams.createParams();
        params.put("userid", userId);
        params.put("contest_id", contestId);
        client.request(BaseActivity.getSocialApi() + "joinContest", params, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String error_msg = (String) meta.get("error_msg");
                // A null, empty or 'done' error_msg, in any letter case, counts as success; any
                // other text, for example 'closed', posts ERROR and the text is dropped.
                if (error_msg == null || error_msg.equals("") || error_msg.toLowerCase().equals("done")) {

                    getEventBus().post(new JoinContestEvent(ResultStatus.SUCCESS, contestId));
                } else {
                    getEventBus().post(new JoinContestEvent(ResultStatus.ERROR, contestId));
                }
            }

            @Override
            public void onError(String statusCode, String error, String json) {
                getEventBus().post(new JoinContestEvent(ResultStatus.ERROR, contestId));
            }
        });
    }

    /**
     * Sends group and user ids as comma-joined strings, for example groups [a, b] become
     * group_id=a,b; a null or empty list leaves its key out of the request entirely.
     */
    public void inviteJoinContest(String contestId, List<String> groupIds, List<String> userIds) {
        HashMap<String, String> params = CommonParams.createParams();
        params.put("contest_id", contestId);
        StringBuilder listIds = new StringBuilder();
        if (groupIds != null && groupIds.size() > 0) {
            for (String id : groupIds)
                listIds.append(id).append(",");
            // substring drops the trailing comma the loop leaves after the last id.
            params.put("group_id", listIds.substring(0, listIds.length() - 1));
        }
        // The builder is reused for user ids, so it must be cleared here or the group ids would be
        // prefixed to the userid value.
        listIds.setLength(0);
        if (userIds != null && userIds.size() > 0) {
            for (String id : userIds)
                listIds.append(id).append(",");
            params.put("userid", listIds.substring(0, listIds.length() - 1));
        }

        client.request(BaseActivity.getSocialApi() + "inviteJoinContest", params, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String error_msg = (String) meta.get("error_msg");
                // Same success rule as joinContest, but on failure the server's error_msg is
                // carried in the StatusEvent.
                if (error_msg == null || error_msg.equals("") || error_msg.toLowerCase().equals("done")) {
                    getEventBus().post(new StatusEvent(ResultStatus.SUCCESS));
                } else {
                    getEventBus().post(new StatusEvent(ResultStatus.ERROR, error_msg));
                }
            }

            @Override
            public void onError(String statusCode, String error, String json) {
                getEventBus().post(new StatusEvent(ResultStatus.ERROR, json));
            }
        });
    }

    /**
     * Pages through invite candidates: rowStart is the offset and maxCount the page size, both
     * sent as decimal strings; keyword is added only when queryName is non-empty, so null and ""
     * both mean no filter.
     */
    public void fetchInviteList(int rowStart, int maxCount, String queryName) {
        HashMap<String, String> params = CommonParams.createParams();
        params.put("rowStart", String.valueOf(rowStart));
        params.put("maxGetCount", String.valueOf(maxCount));
        if (!TextUtils.isEmpty((queryName)))
            params.put("keyword", queryName);
        client.request(BaseActivity.getSocialApi() + "getInviteList", params, new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                String data = new Gson().toJson(json.get("data"));
                ArrayList<ContestInviteUnit> m_ContestInviteUnits = new Gson().fromJson(data,
                        new TypeToken<ArrayList<ContestInviteUnit>>() {
                        }.getType());
                // Unlike the contest lists, a missing 'data' entry reaches subscribers as a null
                // list with SUCCESS status.
                getEventBus().post(new InviteListEvent(ResultStatus.SUCCESS, m_ContestInviteUnits));
            }

            @Override
            public void onError(String statusCode, String error, String json) {
                // Error reports carry a null list, not an empty one.
                getEventBus().post(new InviteListEvent(ResultStatus.ERROR, null));
            }
        });
    }
}
