/*
 * Sends asynchronous REST calls for the school profile, concentrations, school list updates and
 * contests, and reports each outcome by posting an event object on the inherited event bus instead
 * of returning it. Each public method builds a new Retrofit client through buildRetrofit, creates
 * the matching API interface, enqueues one call and, in its callback, parses the JSON body with
 * Gson. Success and failure are each turned into the same event type, marked SUCCESS or ERROR, so
 * subscribers must check status before reading the payload fields. syncSchoolUpdate posts no
 * event: it passes the fetched data to SchoolCache and records the server date in preferences.
 */
package com.gallerex.web.manager;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.ForexApplication;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.data.ConcentrationItems;
import com.gallerex.web.manager.data.ContestRule;
import com.gallerex.web.manager.data.FDTResponse;
import com.gallerex.web.manager.data.JoinResponse;
import com.gallerex.web.manager.data.SchoolProfile;
import com.gallerex.web.manager.data.request.AddConcentrationItem;
import com.gallerex.web.manager.data.request.JoinContes;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Retrofit;

public class SchoolWebManager extends EventBusOwner {

    /**
     * Result of loadSchoolProfile: the error constructor leaves profile null and the success
     * constructor leaves error null.
     */
    public static class SchoolProfileEvent {

        public SchoolProfileEvent(String error) {
            status = CommonParams.ResultStatus.ERROR;
            this.error = error;
        }

        public SchoolProfileEvent(SchoolProfile profile) {
            status = CommonParams.ResultStatus.SUCCESS;
            this.profile = profile;
        }

        public CommonParams.ResultStatus status;

        public SchoolProfile profile;

        public String error;
    }

    /**
     * Result of saveSchoolProfile; both flags are the caller's arguments, carried back unchanged
     * whether the save succeeded or failed.
     */
    public static class SetSchoolProfileEvent {

        public SetSchoolProfileEvent(String error, boolean firstFlag, boolean secondFlag) {
            status = CommonParams.ResultStatus.ERROR;
            this.error = error;
            this.firstFlag = firstFlag;
            this.secondFlag = secondFlag;
        }
        public SetSchoolProfileEvent(boolean firstFlag, boolean secondFlag) {
            status = CommonParams.ResultStatus.SUCCESS;
            this.firstFlag = firstFlag;
            this.secondFlag = secondFlag;
        }

        public CommonParams.ResultStatus status;

        public String error;

        public boolean firstFlag;

        public boolean secondFlag;

    }

    /**
     * Result of addConcentration; unlike the other events, the status is passed in by the caller
     * rather than fixed by the constructor.
     */
    public static class AddConcentrationEvent {

        public AddConcentrationEvent(CommonParams.ResultStatus status, String errorMessage) {
            this.status = status;
            this.errorMessage = errorMessage;
        }

        public AddConcentrationEvent(CommonParams.ResultStatus status, String concentrationKey,
                String concentrationName) {
            this.status = status;
            this.concentrationKey = concentrationKey;
            this.concentrationName = concentrationName;
        }

        public CommonParams.ResultStatus status;

        public String errorMessage;

        public String concentrationKey;

        public String concentrationName;
    }

    /**
     * Result of loadConcentrations; on success message holds the concentration key the caller
     * asked for, on error it holds the exception message.
     */
    public static class ConcentrationItemsEvent {

        public ConcentrationItemsEvent(ConcentrationItems items, String message, boolean flag) {
            status = CommonParams.ResultStatus.SUCCESS;
            this.items = items;
            this.message = message;
            this.flag = flag;
        }

        public ConcentrationItemsEvent(String message) {
            status = CommonParams.ResultStatus.ERROR;
            this.message = message;
        }

        public CommonParams.ResultStatus status;

        public ConcentrationItems items;

        public String message;

        public boolean flag;
    }

    /**
     * Result of joinContest; error is "err" when the response parsed but had no data, otherwise
     * the exception message.
     */
    public static class JoinContestEvent {
        public JoinContestEvent(JoinResponse joinResponse) {
            status = CommonParams.ResultStatus.SUCCESS;
            this.joinResponse = joinResponse;
        }

        public JoinContestEvent(String error) {
            status = CommonParams.ResultStatus.ERROR;
            this.error = error;
        }

        public CommonParams.ResultStatus status;
        public JoinResponse joinResponse;
        public String error;
    }

    /**
     * Result of loadContestRule, built the same way as JoinContestEvent.
     */
    public static class ContestRuleEvent {
        public ContestRuleEvent(ContestRule rule) {
            status = CommonParams.ResultStatus.SUCCESS;
            this.contestRule = rule;
        }

        public ContestRuleEvent(String error) {
            status = CommonParams.ResultStatus.ERROR;
            this.error = error;
        }

        public CommonParams.ResultStatus status;
        public ContestRule contestRule;
        public String error;
    }

    /**
     * Maps only the empty string to null: null stays null, "" becomes null, and " " is returned
     * unchanged because its length is 1.
     */
    private String nullIfEmpty(String s) {
        if (s != null && s.length() == 0) {
            return null;
        } else {
            return s;
        }
    }

    /**
     * A new client and interceptor are built on every call, so header values such as language and
     * country are read when each request runs.
     */
    private Retrofit buildRetrofit() {
        // String.replace swaps every "/apis/" for "/", so a social API base whose path ends in
        // /apis/ ends in / here.
        String baseUrl = BaseActivity.getSocialApi().replace("/apis/", "/");
        OkHttpClient httpClient = new OkHttpClient();
        // Adds the common headers to every request and logs it
        httpClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();

                // header() replaces any header of the same name already on the request, and
                // method() keeps the original verb and body; the empty token keeps x-token present
                // when no app id is set.
                Request request = original.newBuilder()
                    .header("Content-Type", "application/json")
                    .header("Accept", "application/json")
                    .header("User-Agent", CommonParams.userAgent)
                    .header("x-token", BaseApplication.getInstance().getAppId() == null ? "" :
                            BaseApplication.getInstance().getAppId())
                    .header("x-language", AppConfig.getLanguage().getCode())
                    .header("x-country", ForexApplication.getInstance2().getDataManager().getAccountData().getCountry2())
                    .method(original.method(), original.body())
                    .build();
                Logger.debug("REST-API",
                        "[onStart] [" + original.method() + "] url = " + original.uri().getScheme() +
                                "://" + original.uri().getHost() + original.uri().getPath());
                // The token value itself is never logged, only "***" or "null".
                Logger.debug("REST-API",
                        "[params] token = " + (BaseApplication.getInstance().getAppId() == null ? "null" : "***"));
                Logger.debug("REST-API", "[params] language = " + AppConfig.getLanguage().getCode());
                Logger.debug("REST-API",
                        "[params] country = " + ForexApplication.getInstance2().getDataManager()
                                .getAccountData().getCountry2());

                // Only GET query strings are logged; each pair is split on "=", so "a=b" logs "a =
                // b" while "flag" or "a=b=c" (1 and 3 parts) is skipped.
                if (original.method().equalsIgnoreCase("get") && original.uri().getQuery() != null) {
                    String[] params = original.uri().getQuery().split("&");
                    for (String param : params) {
                        String[] args = param.split("=");
                        if (args.length == 2) {
                            Logger.debug("REST-API", "[params] " + args[0] + " = " + args[1]);
                        }
                    }
                }
                return chain.proceed(request);
            }
        });

        // JsonConverterFactory determines how bodies are encoded and decoded; the API methods used
        // below all return Call<String> and parse the text themselves.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JsonConverterFactory.create())
                .client(httpClient)
                .build();
    }

    public void loadSchoolProfile() {
        Retrofit retrofit = buildRetrofit();
        SchoolProfileApi profileApi = retrofit.create(SchoolProfileApi.class);

        Call<String> call = profileApi.getSchoolProfile(CommonParams.getAuthToken());

        call.enqueue(new ApiCallback<String>("getSchoolProfile") {
            @Override
            public void onSuccess(String body) {
                // The profile sits under a "data" key, so that value is written back to JSON and
                // read again as a SchoolProfile; if "data" is missing, toJson gives "null" and the
                // event carries a null profile with SUCCESS.
                Map result =
                        new Gson().fromJson(body, HashMap.class);
                body = new Gson().toJson(result.get("data"));
                SchoolProfile profile = new Gson().fromJson(body, SchoolProfile.class);
                getEventBus().post(new SchoolProfileEvent(profile));
            }

            @Override
            public void onError(Throwable e) {
                getEventBus().post(new SchoolProfileEvent(e.getMessage()));
            }
        });
    }

    public void saveSchoolProfile(SchoolProfile profileParameter, final boolean firstFlag,
            final boolean secondFlag) {
        // The edits below are made on the object built by the SchoolProfile copy constructor, not
        // on profileParameter itself.
        SchoolProfile profile = new SchoolProfile(profileParameter);
        // Fields that AppUtils.isNotEmpty rejects are sent as null.
        profile.school_key = AppUtils.isNotEmpty(profile.school_key) ? profile.school_key : null;
        profile.school_name = AppUtils.isNotEmpty(profile.school_name) ? profile.school_name :
                null;
        profile.concentration_key =
                AppUtils.isNotEmpty(profile.concentration_key) ? profile.concentration_key : null;
        profile.concentration_name =
                AppUtils.isNotEmpty(profile.concentration_name) ? profile.concentration_name :
                        null;
        // Only the last path segment of each URL is sent
        profile.url1 = AppUtils.isNotEmpty(profile.url1) ? profile.url1
                .split("/")[profile.url1.split("/").length - 1] : null;
        // Example: "a/b/c.jpg" splits into 3 parts and index 2 gives "c.jpg"; "a/b/" splits into
        // [a, b] because trailing empty strings are dropped, giving "b"; a value with no "/" is
        // sent unchanged.
        profile.url2 = AppUtils.isNotEmpty(profile.url2) ? profile.url2
                .split("/")[profile.url2.split("/").length - 1] : null;

        Retrofit retrofit = buildRetrofit();
        SchoolProfileApi profileApi = retrofit.create(SchoolProfileApi.class);

        Call<String> call =
                profileApi.updateSchoolProfile(CommonParams.getAuthToken(), profile);

        call.enqueue(new ApiCallback<String>("setSchoolProfile") {
            @Override
            public void onSuccess(String body) {
                getEventBus().post(new SetSchoolProfileEvent(firstFlag, secondFlag));
            }

            @Override
            public void onError(Throwable e) {
                getEventBus()
                        .post(new SetSchoolProfileEvent(e.getMessage(), firstFlag, secondFlag));
            }
        });
    }

    public void addConcentration(String name) {
        AddConcentrationItem item = new AddConcentrationItem();
        item.name = name;

        Retrofit retrofit = buildRetrofit();
        ConcentrationApi concentrationApi = retrofit.create(ConcentrationApi.class);

        Call<String> call = concentrationApi.addConcentration(item);

        // A final copy is needed for the anonymous callback to capture; the event reports this
        // name, not a name from the server.
        final String finalName = name;
        call.enqueue(new ApiCallback<String>("addConcentration") {
            @Override
            public void onSuccess(String body) {
                Map result =
                        new Gson().fromJson(body, HashMap.class);
                // The response "data" is read as a list and the key comes from its first element.
                Map tempItem = (Map) ((List) result.get("data")).get(0);
                // Gson reads untyped numbers as Double, so a numeric key 12 would become the text
                // "12.0".
                String key = tempItem.get("concentration_key").toString();

                getEventBus().post(new AddConcentrationEvent(CommonParams.ResultStatus.SUCCESS, key,
                        finalName));
            }

            @Override
            public void onError(Throwable e) {
                getEventBus().post(
                        new AddConcentrationEvent(CommonParams.ResultStatus.ERROR, e.getMessage()));
            }
        });
    }

    public void loadConcentrations(String concentrationKey, String concentrationName, boolean flag) {
        // Empty strings are sent as null; the unconverted key is what the event carries back.
        String keyParameter = nullIfEmpty(concentrationKey);
        String nameParameter = nullIfEmpty(concentrationName);

        Retrofit retrofit = buildRetrofit();
        ConcentrationApi concentrationApi = retrofit.create(ConcentrationApi.class);

        Call<String> call =
                concentrationApi.getConcentration(keyParameter, nameParameter);

        final String finalConcentrationKey = concentrationKey;
        final boolean finalFlag = flag;
        call.enqueue(new ApiCallback<String>("getConcentrations") {
            @Override
            public void onSuccess(String body) {
                ConcentrationItems items = new Gson().fromJson(body, ConcentrationItems.class);
                getEventBus().post(new ConcentrationItemsEvent(items, finalConcentrationKey,
                        finalFlag));
            }

            @Override
            public void onError(Throwable e) {
                getEventBus().post(new ConcentrationItemsEvent(e.getMessage()));
            }
        });
    }

    public void syncSchoolUpdate() {
        // Defaults to "" when no update has been stored yet, so the first request sends an empty
        // date.
        String lastUpdate = PreferenceCache.getInstance()
                .getPrefString("School.db", StorageConstants.appTag, "");
        Retrofit retrofit = buildRetrofit();
        SchoolApi concentrationApi = retrofit.create(SchoolApi.class);

        Call<String> call =
                concentrationApi.getSchools("sqlite", lastUpdate);

        // onError is empty, so a failed request leaves the stored date as it was and the next call
        // sends the same date again.
        call.enqueue(new ApiCallback<String>("getSchoolUpdate") {
            @Override
            public void onSuccess(String body) {
                Map result =
                        new Gson().fromJson(body, Map.class);
                if (result.containsKey("data") && AppUtils
                        .isNotEmpty(result.get("data").toString())) {
                    String sql = result.get("data").toString();
                    // Concatenation turns whatever Gson produced into text, so an absent date
                    // becomes "null".
                    String date = result.get("date") + "";
                    // The update date is stored only when the update was applied
                    if (SchoolCache.isSchoolKnown(sql)) {
                        PreferenceCache.getInstance()
                                .putPref("School.db", date, StorageConstants.appTag);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }


    public void joinContest(JoinContes joinContes) {
        Retrofit retrofit = buildRetrofit();
        ContestApi contestApi = retrofit.create(ContestApi.class);
        Call<String> call = contestApi.joinContest(joinContes);

        call.enqueue(new ApiCallback<String>("JoinContes") {
            @Override
            public void onSuccess(String body) {
                // The TypeToken subclass keeps the generic type, so Gson fills data as a
                // JoinResponse rather than a map; result is null when the body holds no JSON
                // value.
                FDTResponse<JoinResponse> result =
                        new Gson().fromJson(body, new TypeToken<FDTResponse<JoinResponse>>() {
                        }.getType());

                if (result != null && result.data != null) {
                    getEventBus().post(new JoinContestEvent(result.data));
                } else {
                    getEventBus().post(new JoinContestEvent("err"));
                }

            }

            @Override
            public void onError(Throwable e) {
                getEventBus().post(new JoinContestEvent(e.getMessage()));
            }
        });
    }

    public void loadContestRule(String contestKey) {
        Retrofit retrofit = buildRetrofit();
        ContestApi contestApi = retrofit.create(ContestApi.class);
        Call<String> call = contestApi.getContestRule(contestKey);

        call.enqueue(new ApiCallback<String>("getContestRule") {
            @Override
            public void onSuccess(String body) {
                // Same parsing as joinContest, with ContestRule as the payload type.
                FDTResponse<ContestRule> result =
                        new Gson().fromJson(body, new TypeToken<FDTResponse<ContestRule>>() {
                        }.getType());

                if (result != null && result.data != null) {
                    getEventBus().post(new ContestRuleEvent(result.data));
                } else {
                    getEventBus().post(new ContestRuleEvent("err"));
                }
            }

            @Override
            public void onError(Throwable e) {
                getEventBus().post(new ContestRuleEvent(e.getMessage()));
            }
        });
    }
}
