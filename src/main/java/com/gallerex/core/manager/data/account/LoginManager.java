/*
 * Runs the user's session against a packet server. It builds login, registration, third-party
 * mapping, password, coin and account-setting request packets and sends them through the
 * ConnectManager; processPacket2 routes the replies by packet type to handlers that update the
 * shared session fields and post result events on the event bus. A password login runs doLogin,
 * then a type-306 UserUpdatePacket, then processLoginResult. A third-party login runs
 * sendUserMappingQuery, then processUserMappingUpdate, which may attach a union id or call
 * sendCreateLogin before that same login result arrives. Successful logins and registrations store
 * their credentials in PreferenceCache; autoLogin and canAutoLogin read them later and
 * clearLoginData wipes them. pendingTxid ties a reply to the latest login-time mapping request,
 * and loginState changes only through setLoginState, which posts a LoginStateEvent on each call.
 */
package com.gallerex.core.manager.data.account;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.network.http.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.connect.PendingRequests.ResponseCallback;
import com.gallerex.core.manager.data.DataManager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.core.manager.data.position.InstrumentFields;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ToastTask;
import com.gallerex.image2.ExpiredLoginAlert;
import com.gallerex.image2.ToastUtils;
import com.gallerex.thridparty.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import pkt.java.BasePacket;

import pkts.AccountSettingPacket;
import pkts.AccountSettingUpdatePacket;
import pkts.ChangeUserPasswordPacket;
import pkts.ChangeUserPasswordUpdatePacket;
import pkts.CreateUserPacket;
import pkts.EmailUsageUpdatePacket;
import pkts.GetPhoneUsagePacket;
import pkts.GetUserMappingPacket;
import pkts.PhoneUsageUpdatePacket;
import pkts.UseCoinPacket;
import pkts.UseCoinUpdatePacket;
import pkts.UserCreateLoginPacket;
import pkts.UserLoginPacket;
import pkts.UserLogoutPacket;
import pkts.UserMappingDetachPacket;
import pkts.UserMappingDetachStatusPacket;
import pkts.UserMappingDetachUpdatePacket;
import pkts.UserMappingListStatusPacket;
import pkts.UserMappingListUpdatePacket;
import pkts.UserMappingStatusPacket;
import pkts.UserMappingUpdatePacket;
import pkts.UserUpdatePacket;

public class LoginManager extends DataManager {
    /**
     * Result of a mapping-list request, built in one of two forms. The error form comes from a
     * status packet (type 239) and sets isError. The list form comes from an update packet (type
     * 324) and leaves isError false. Subscribers should check isError before reading items.
     */
    public static class UserMappingListEvent {
        public boolean              isError      = false;
        public String               errorCode    = "";
        public String               errorMessage = "";
        public List<MappingItem>    items        = new ArrayList<MappingItem>();

        /**
         * One linked identity of the user. Items built from an update packet always get the Mapped
         * status.
         */
        public static class MappingItem {
            public UserType     userType = UserType.Normal;
            public String       userId   = "";
            public MappingStatus status   = MappingStatus.Mapped;

            public MappingItem(UserType nType, String strUser, MappingStatus enStatus)
            {
                userType = nType;
                userId = strUser;
                status = enStatus;
            }
        }

        public enum MappingStatus {
            Mapped,
            UnderMapping
        }

        /**
         * Error form. The display text is resolved by passing the server's code and message to the
         * common error table, so errorMessage may differ from strErrorMsg.
         */
        public UserMappingListEvent(String strErrorCode, String strErrorMsg)
        {
            isError = true;
            errorCode = strErrorCode;
            errorMessage = DataManager2.getInstance().getCommonData().getErrorMessage(errorCode, strErrorMsg);
        }

        /**
         * Copies every entry in order. An unknown m_utype becomes Normal through
         * UserType.fromCode, and an empty packet gives an empty list that is not an error.
         */
        public UserMappingListEvent(UserMappingListUpdatePacket.Data packetData)
        {
            Logger.debug("css", "[UserMappingList] data.size()=" + packetData.size());

            for (int i = 0; i < packetData.size(); ++i)
            {
                UserMappingListUpdatePacket.ThirdPartyUser thirdPartyData = packetData.get(i);
                items.add(new MappingItem(UserType.fromCode(thirdPartyData.m_utype), thirdPartyData.m_id, MappingStatus.Mapped));
            }
        }
    }

    public static class MappingInfo {
        public enum MappingState {
            Unavailable,
            New,
            NotMapped,
            Mapped,
            UnderMapping
        }

        public MappingState status;
        public boolean      isBound;
        public String       identifier;

    }

    /**
     * Outcome of a mapping attach or detach request sent by sendUserMappingDetach. The error form
     * keeps only the transaction id and the message; the success form carries the user, the
     * third-party id, its type and the direction.
     */
    public static class UserMappingDetachEvent {
        public boolean  isError        = false;
        public String   errorCode      = "";
        public String   errorMessage   = "";

        public String   user           = "";
        public String   user3rd        = "";
        public UserType userType       = UserType.Normal;
        public boolean  isDetach       = true;
        public String   transactionId  = "";

        /**
         * packetTxid is whatever the caller uses as the request key. For a status packet it is the
         * packet's m_seq as text; for an update packet it is m_txid.
         */
        public UserMappingDetachEvent(String packetTxid, String packetErrorCode, String packetErrorMsg)
        {
            isError = true;
            errorCode = packetErrorCode;
            transactionId = packetTxid;
            errorMessage = DataManager2.getInstance().getCommonData().getErrorMessage(errorCode, packetErrorMsg);
        }

        public UserMappingDetachEvent(String strUser, int nUtype, String strUser3rd, int nIsAttach)
        {
            Logger.debug("css", "[UserMappingDetach] " + "user=" + strUser + ";" + "user3rd=" + strUser3rd + ";" + "nUtype=" + nUtype + ";" + "isAttach=" + nIsAttach);

            user = strUser;
            userType = UserType.fromCode(nUtype);
            user3rd = strUser3rd;
            // isDetach is true only when the server reports 0. Any other value, such as 1, counts
            // as an attach.
            isDetach = (nIsAttach == 0);
        }
    }

    /**
     * Server reply to an email-usage query. processEmailUsageUpdate posts it only when the reply
     * does not belong to the pending third-party registration.
     */
    public static class EmailUsageEvent {
        public String  email;

        private int    isUsed;

        public String  user;

        public EmailUsageEvent(String strEmail, int nIsUsed, String strUser)
        {
            email = strEmail;
            isUsed = nIsUsed;
            user = strUser;
        }
    }

    /**
     * Outcome of an account-settings update. On success errorCode is 0 and field tells subscribers
     * which part of account changed; a single update packet can post several of these events, one
     * for each field present.
     */
    public static class AccountSettingEvent {
        public int                 errorCode;
        public String              errorMessage;
        public AccountData         account;
        public AccountSettingField field;

        public enum AccountSettingField {
            enStopLoss,
            enDefQty,
            enTrailingStop,
            enDailyStopLoss,
            enPassiveFields,
            enTradingMode
        }

        public String userId;

        public AccountSettingEvent(int nErrorCode, String strErrorMsg, AccountData account2, AccountSettingField field2)
        {
            errorCode = nErrorCode;
            errorMessage = strErrorMsg;
            field = field2;
            account = account2;
        }

        /**
         * Error form with errorCode fixed at 1. processAccountSettingUpdate passes the packet's
         * error code as strUserId, so userId holds that code and it is also the key for the
         * error-table lookup.
         */
        public AccountSettingEvent(String strUserId, String strErrorMsg)
        {
            errorCode = 1;
            userId = strUserId;
            errorMessage = DataManager2.getInstance().getCommonData().getErrorMessage(strUserId, strErrorMsg);
        }
    }

    /**
     * Result of a coin request: type is 1 for the error form and 0 for the success form. Only the
     * fields of the matching form are set; the others stay null or 0.
     */
    public static class UseCoinEvent {
        public int    type;
        public int    feature;
        public int    autoExpand;
        public String dateStart;
        public String dateEnd;
        public String errorCode;
        public String errorMessage;

        public UseCoinEvent(String strErrorCode, String strErrorMsg)
        {
            type = 1;

            errorCode = strErrorCode;
            errorMessage = DataManager2.getInstance().getCommonData().getErrorMessage(errorCode, strErrorMsg);
        }

        /**
         * Success form. The dates arrive as empty strings when the server left them out, not as
         * null.
         */
        public UseCoinEvent(int nFeature, int nAutoExpand, String strDateStart, String strDateEnd)
        {
            type = 0;

            feature = nFeature;
            autoExpand = nAutoExpand;
            dateStart = strDateStart;
            dateEnd = strDateEnd;
        }
    }

    /**
     * Reply to queryPhoneUsage; the raw flag stays private behind isUsed().
     */
    public static class PhoneUsageEvent {
        public String phone;
        private int   isUsed;
        public String user;

        public PhoneUsageEvent(String strPhone, int nIsUsed, String strUser)
        {
            phone = strPhone;
            isUsed = nIsUsed;
            user = strUser;
        }

        public boolean isUsed()
        {
            // Only the exact value 1 counts as used; 0, 2 or any other value returns false.
            return isUsed == 1;
        }
    }

    /**
     * Posted by setLoginState on every call, even when the new state equals the old one.
     */
    public static class LoginStateEvent {
        public LoginState state;

        LoginStateEvent(LoginState newState)
        {
            state = newState;
        }
    }

    /**
     * Carries no data. clearLoginData posts it last, after the stored login, the state and the
     * token have been cleared.
     */
    public static class LogoutEvent {
        LogoutEvent()
        {}
    }

    /**
     * One result per finished request, posted by processCreate, processLoginResult and
     * processChangePasswordUpdate. action says which request it answers, and isAutoLogin lets
     * subscribers stay silent for background logins.
     */
    public static class LoginResult {
        public boolean     isAutoLogin;
        public LoginAction action;
        public boolean     success;
        public String      errorCode;
        public String      errorMessage;

        /**
         * Used for password-change results, where isAutoLogin is always false.
         */
        public LoginResult(LoginAction action, boolean success, String errorCode, String errorMessage)
        {
            this(false, action, success, errorCode, errorMessage);
        }

        public LoginResult(boolean isAutoLogin, LoginAction action, boolean success, String errorCode, String errorMessage)
        {
            this.isAutoLogin = isAutoLogin;
            this.action = action;
            this.success = success;
            this.errorCode = errorCode;

            // The message is run through the common error table even on success, when the code and
            // message are both empty strings.
            this.errorMessage = DataManager2.getInstance().getCommonData().getErrorMessage(errorCode, errorMessage);
        }

        public boolean isSuccessfulLogin()
        {
            // A successful REGISTER or CHANGE_PASSEORD result returns false here; only the two
            // login actions count.
            return (action == LoginAction.LOGIN || action == LoginAction.CREATELOGIN) && success;
        }
    }

    /**
     * Requested changes for updateAccountSettings. A null string or a tradingType of -1 means
     * leave it unchanged, and each such value becomes an omit flag on the outgoing packet.
     */
    public static class AccountSettings {
        public String stopLoss      = null;
        public String trailingStop  = null;
        public String dailyStopLoss = null;
        public int    tradingType   = -1;
        public InstrumentFields defq = null;
    }

    /**
     * A feature of -1 makes useCoin send nothing.
     */
    public static class UseCoinRequest {
        public int feature      = -1;
        public int autoExpand   = -1;
        public int quantity     = 0;
    }

    /**
     * Session states, each paired with a one-character code. LOGIN_NOT is the starting state and
     * the state after clearLoginData; LOGIN_ING blocks autoLogin from starting a second request.
     */
    public enum LoginState {
        LOGIN_OK('0'), LOGIN_FAIL('1'), LOGIN_ING('2'), LOGIN_NOT('3'), LOGIN_TIMEOUT('4');

        protected char code;

        LoginState(char newCode)
        {
            this.code = newCode;
        }

        public char getCode()
        {
            return code;
        }
    }

    /**
     * Account kinds, keyed by the numeric code exchanged as m_utype and stored under
     * LOGIN_USERTYPE.
     */
    public enum UserType {
        Normal(1), FaceBook(50), QQ(51), WeChat(52), Twitter(53), WeChatUnion(54), FaceBookUnion(55);

        int code;

        UserType(int newCode)
        {
            this.code = newCode;
        }

        /**
         * Any code not listed falls back to Normal; for example, 99 and 0 both give Normal.
         */
        public static UserType fromCode(int code)
        {
            switch (code)
            {
            case 1:
                return Normal;
            case 50:
                return FaceBook;
            case 51:
                return QQ;
            case 52:
                return WeChat;
            case 53:
                return Twitter;
            case 54:
                return WeChatUnion;
            case 55:
                return FaceBookUnion;
            }

            return UserType.Normal;
        }

        public int getCode()
        {
            return code;
        }

        public String getShortName()
        {
            // Normal (code 1) has no short name and gets the empty string.
            switch (code)
            {
            case 50:
                return "FB";
            case 51:
                return "QQ";
            case 52:
                return "WC";
            case 53:
                return "TT";
            case 54:
                return "UN";
            case 55:
                return "FN";
            }

            return "";
        }

        /**
         * buildThirdPartyId adds this prefix to third-party ids and autoLogin strips it off again.
         * Normal's prefix is empty, so a startsWith test against it always succeeds.
         */
        public String getPrefix()
        {
            switch (code)
            {
            case 50:
                return "fb-";
            case 51:
                return "qq-";
            case 52:
                return "wc-";
            case 53:
                return "tt-";
            case 54:
                return "un-";
            case 55:
                return "fn-";
            }

            return "";
        }
    }

    /**
     * code is the value stored under LOGIN_LOGINTYPE and matched by fromCode. The value sent to
     * the server comes from codeOf instead.
     */
    public static enum LoginMethod {
        ID_EMAIL(-1), PHONE(2);

        int code;

        LoginMethod(int code2)
        {
            code = code2;
        }

        public int codeOf(String userId)
        {
            if (this == PHONE)
                return 2;

            if (userId == null)
                return -1;

            return userId.contains("@") ? 1 : 0;
        }

        /**
         * Only -1 and 2 match a constant; any other stored value, such as 0, returns null.
         */
        public static LoginMethod fromCode(int code)
        {
            for (LoginMethod m : values())
            {
                if (m.code == code)
                    return m;
            }

            return null;
        }
    }

    /**
     * Which request a LoginResult answers. processLoginResult picks CREATELOGIN for sub-type 5 and
     * LOGIN otherwise.
     */
    public static enum LoginAction {
        LOGIN, LOGINOUT, REGISTER, FORGOT_PASSWORD, RESET_PASSWORD, CHANGE_PASSEORD, CREATELOGIN
    }

    /**
     * Posted from sendSocialLogin's HTTP callback, true on success and false on error.
     */
    public static class SocialLoginEvent {
        public boolean success;

        public SocialLoginEvent(boolean success)
        {
            this.success = success;
        }
    }

    /**
     * Timeout handler for the requests that wait on a reply. onResponse is empty because the
     * replies themselves reach processPacket2 by packet type.
     */
    private class LoginCallback implements ResponseCallback {
        /**
         * When true, a timeout shows the app's network-unavailable message.
         */
        private boolean showError;
        /**
         * When true, a timeout moves the session to LOGIN_TIMEOUT and posts the state event.
         */
        private boolean notifyTimeout;

        public LoginCallback(boolean showError, boolean notifyTimeout)
        {
            this.showError = showError;
            this.notifyTimeout = notifyTimeout;
        }

        @Override
        public void onTimeout()
        {
            if (notifyTimeout)
            {
                setLoginState(LoginState.LOGIN_TIMEOUT);
            }

            if (showError)
            {
                BaseApplication.getInstance().showNetworkUnavailable();
            }
        }

        @Override
        public void onResponse(BasePacket response)
        {
        }
    }

    /**
     * Shared by the send and reply paths. loginByPassword and loginByPhone clear it, autoLogin
     * sets it, and sendUserMappingQuery copies its argument. Reply handlers read it to choose
     * between silent handling and user-facing messages, so it must be set before a request goes
     * out.
     */
    protected boolean        isAutoLogin = false;
    /**
     * Lower-cased form of the login id, kept in step with lowerUserId. It is volatile so that
     * reads from other threads see the latest value.
     */
    protected volatile String userId;
    protected volatile String lowerUserId;
    protected volatile String phone;
    protected volatile String email;
    protected volatile String thirdPartyUserId;
    /**
     * The login id with its original case, as typed by the user or returned by the server.
     */
    protected String          loginName;
    protected String          password;
    /**
     * Third-party id without the type prefix. thirdPartyUserId holds the prefixed, lower-cased
     * form built from it.
     */
    private String            thirdPartyOriginalId;
    protected UserType        userType;
    private LoginMethod       loginMethod;
    protected String          versionName;
    protected volatile LoginState loginState = LoginState.LOGIN_NOT;

    protected String          deviceId     = AppUtils.getDeviceId();
    /**
     * Read once when the object is built; getCountry2 falls back to the device locale when it is
     * empty.
     */
    protected String          country      = PreferenceCache.getInstance().getPrefString("DOWNLOAD_COUNTRY", "BundleFile", "");
    protected String customerType;
    protected String licenseType;

    /**
     * Transaction id of the latest mapping query, or of a mapping request sent with isLogin true.
     * Mapping replies that carry this id continue the login chain; other replies are handled as
     * stand-alone events.
     */
    private String           pendingTxid;
    /**
     * Set only by loginBy3rdParty for union types, from its second argument.
     * processUserMappingUpdate and processLoginResult use it as the fallback and detach id.
     */
    private String           socialOpenId;
    /**
     * Set only by loginBy3rdParty for union types, from its first argument. It is sent as the
     * third-party id when a union identity is attached or created.
     */
    private String           socialId;

    /**
     * Reads the app's version name through the current session activity. If the package lookup
     * fails, versionName stays null and getVersionName returns an empty string.
     */
    public LoginManager()
    {
        try
        {
            Activity activity = BaseApplication.getInstance().getSession();
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    // Formats a ratio as a percentage string with two decimals
    private String formatPercent(double value, int pct)
    {
        // Works on the percentage. For example, a value of 0.025 becomes 2.5, so v is 2 and the
        // fraction is 0.5, which rounds to 50 and gives "2.50".
        value = value * 100;
        int v = (int) value;
        double fractionPart = value - v;

        String str;
        if (fractionPart != 0)
        {
            long fraction = Math.round(fractionPart * pct);

            // Rounding can carry the fraction into the next whole number. For example, 12.999 has
            // fraction 0.999, which rounds to 100, so v becomes 13 and the result is "13.00".
            if (fraction >= 100)
            {
                v++;
                str = ".00";
            }
            else if (fraction >= 10)
            {
                str = "." + fraction;
            }
            else
            {
                // A single-digit fraction is zero-padded. For example, 12.05 has fraction 0.05,
                // which rounds to 5 and gives "12.05".
                str = ".0" + fraction;
            }
        }
        else
        {
            str = ".00";
        }

        return (String.valueOf(v) + str);
    }

    /**
     * Sends a UserMappingDetachPacket with m_is_attach fixed at 1; the type-323 reply is handled
     * by processUserMappingDetachUpdate. Returns the request's transaction id so that callers can
     * match the UserMappingDetachEvent.
     */
    private String sendUserMappingDetach(String user2, UserType userType2, String user3rd2, boolean isLogin)
    {
        Logger.error("UserMapping",
                     new Object[] {
                             "userid: " + user2 + " UType: " + userType2
                                     + " user3rd: " + user3rd2 + " login: " + isLogin });

        String txid = ConnectManager.newUniqueId();
        // Only login-time requests take over pendingTxid, so that their reply continues the login
        // instead of being posted as an event.
        if (isLogin)
        {
            pendingTxid = txid;
        }

        final UserMappingDetachPacket outPacket = new UserMappingDetachPacket();

        outPacket.m_seq = ConnectManager.nextSessionId();
        outPacket.m_txid = txid;
        outPacket.m_user = user2;
        outPacket.m_pwd = password;
        // The third-party id is normalised to its prefixed, lower-case form; for example, a
        // WeChatUnion id "AbC" is sent as "un-abc".
        outPacket.m_user_3rd = LoginManager.buildThirdPartyId(userType2, user3rd2);
        outPacket.m_market = DataManager2.getInstance().getTradeData().getCurrentMarketName();
        outPacket.m_language = AppConfig.getLanguage().getCode();
        outPacket.m_is_attach = 1;
        outPacket.m_utype = userType2.getCode();

        ConnectManager connectMan = ForexApplication.getInstance2().getConnectManager();
        // Login-time requests report timeouts and show the network message; stand-alone requests
        // time out silently.
        connectMan.writeAndWait(outPacket, 323, new LoginCallback(isLogin,
                                                                  isLogin));
        return String.valueOf(outPacket.m_txid);
    }

    /**
     * The only place loginState changes after construction. The field is written before the event
     * is posted, so subscribers that call getLoginState see the new value.
     */
    private void setLoginState(LoginState state)
    {
        loginState = state;
        getEventBus().post(new LoginStateEvent(loginState));
    }

    /**
     * Records the identity before sending, because processLoginResult persists these fields when
     * the reply arrives. For a phone login userId2 is empty, so userId and lowerUserId become "".
     * userId2 must not be null, since it is lower-cased.
     */
    private void doLogin(final LoginMethod loginType, final String userId2, final String password2, String phone2)
    {
        userType = UserType.Normal;
        loginMethod = loginType;
        loginName = userId2;
        lowerUserId = userId2.toLowerCase();
        password = password2;
        userId = lowerUserId;
        phone = phone2;

        // Send login packet to server
        UserLoginPacket outPacket = new UserLoginPacket();
        outPacket.m_seq = ConnectManager.nextSessionId();
        // A phone login sends the phone number as the user; every other method sends the
        // lower-cased id.
        outPacket.m_user = (loginType == LoginMethod.PHONE) ? phone : lowerUserId;
        outPacket.m_pwd = password;
        outPacket.m_parseid = "";
        outPacket.m_country = country;
        outPacket.m_lang_code = AppConfig.getLanguage().getCode();
        Logger.error("sambow", new Object[] { "LoginType - Value = " + loginType.codeOf(userId2) });
        outPacket.m_login_type = loginType.codeOf(userId2);

        ConnectManager connectManager = ForexApplication.getInstance2().getConnectManager();

        // writeEncryptAndWait returns false when the packet could not be sent, and nothing else
        // changes in that case. Otherwise the state becomes LOGIN_ING and the reply or the timeout
        // finishes the request.
        if (connectManager.writeEncryptAndWait(outPacket, 306, new ResponseCallback() {
            @Override
            public void onTimeout()
            {
                setLoginState(LoginState.LOGIN_TIMEOUT);

                // A background login retries after one second. autoLogin is not blocked by
                // LOGIN_ING here because the state was just set to LOGIN_TIMEOUT, so the retry
                // re-reads the stored credentials and sends again, and it repeats on each timeout
                // for as long as isAutoLogin stays true.
                if (isAutoLogin)
                {
                    try
                    {
                        // The sleep blocks whichever thread delivered the timeout.
                        Thread.sleep(1000);
                        autoLogin();
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // A manual login instead shows the localized "login_timeout" message as a
                    // toast.
                    BaseApplication context = BaseApplication.getInstance();
                    String text = context.getResources().getString(ResourceUtil.getStringId(BaseApplication.getInstance(),
                                                                                            "login_timeout"));
                    new ToastTask().execute(text);
                }
            }

            @Override
            public void onResponse(BasePacket inPacket)
            {
            }
        }))
        {
            setLoginState(LoginState.LOGIN_ING);
        }
        else
        {
            BaseApplication.getInstance().showNetworkUnavailable();
        }
    }

    /**
     * Asks the server to log in, or create, the account tied to a third-party id. The password is
     * cleared because these sessions have none, so hasPassword returns false afterwards. userId
     * names an existing account to link to; user3rd may be null when the id is already known in
     * prefixed form. The reply arrives as a type-306 UserUpdatePacket.
     */
    private void sendCreateLogin(UserType usertype, String userId, String user3rd, boolean gen)
    {
        Logger.error("ding",
                     new Object[] { "createlogin: " + usertype + " fdtId: " + userId + " thirdId: " + user3rd
                             + " isGenid: " + gen });

        password = "";

        userType = usertype;

        thirdPartyOriginalId = user3rd;
        // With a null user3rd, thirdPartyUserId keeps the value set by the earlier mapping query.
        if (user3rd != null)
        {
            thirdPartyUserId = buildThirdPartyId(usertype, user3rd);
        }

        UserCreateLoginPacket outPacket = new UserCreateLoginPacket();

        outPacket.m_gen_id = 1;
        outPacket.m_org3rdid = user3rd;
        outPacket.m_uq3rdid = (user3rd == null ? null : buildThirdPartyId(usertype, user3rd));

        outPacket.m_seq = ConnectManager.nextSeq();
        outPacket.m_email = "";
        outPacket.m_utype = usertype.getCode();
        outPacket.m_country = getCountry2();
        outPacket.m_parseid = "";
        outPacket.m_lang_code = AppConfig.getLanguage().getCode();
        outPacket.m_market = DataManager2.getInstance().getTradeData().getCurrentMarketName();
        outPacket.m_phone = "";
        outPacket.m_pwd = "";
        // This overrides the m_gen_id of 1 set above, so gen alone decides the value sent.
        outPacket.m_gen_id = (gen ? 1 : 0);

        // A non-empty userId marks the request as linking to an existing account; an empty one or
        // null sends an empty user with the flag set to 0.
        if (userId != null && userId.length() > 0)
        {
            outPacket.m_user = userId;
            outPacket.m_is_exist_user = 1;
        }
        else
        {
            outPacket.m_user = "";
            outPacket.m_is_exist_user = 0;
        }

        ConnectManager connectMan = ForexApplication.getInstance2().getConnectManager();
        // Timeouts always move the state to LOGIN_TIMEOUT, but they show the network message only
        // for manual logins.
        if (!connectMan.writeEncryptAndWait(outPacket, 306, new LoginCallback(!isAutoLogin, true)))
        {
            BaseApplication.getInstance().showNetworkUnavailable();
        }
    }

    /**
     * Asks whether a third-party id already maps to an account. It records the type and ids, sets
     * isAutoLogin and creates a fresh pendingTxid before sending, so that processUserMappingUpdate
     * can recognise the type-322 reply. user3rd must not be null, because buildThirdPartyId calls
     * startsWith on it. Returns false when the packet could not be sent, and leaves the state
     * unchanged in that case.
     */
    private boolean sendUserMappingQuery(UserType usertype, String user3rd, boolean autoLogin)
    {
        userType = usertype;
        thirdPartyOriginalId = user3rd;
        thirdPartyUserId = LoginManager.buildThirdPartyId(usertype, user3rd);

        isAutoLogin = autoLogin;

        pendingTxid = ConnectManager.newUniqueId();

        final GetUserMappingPacket outPacket = new GetUserMappingPacket();
        outPacket.m_seq = ConnectManager.nextSessionId();
        outPacket.m_txid = pendingTxid;
        outPacket.m_user = "";
        outPacket.m_user_3rd = LoginManager.buildThirdPartyId(usertype, user3rd);
        outPacket.m_market = DataManager2.getInstance().getTradeData().getCurrentMarketName();
        outPacket.m_language = AppConfig.getLanguage().getCode();
        final ConnectManager connectManager = ForexApplication.getInstance2().getConnectManager();

        if (connectManager.writeAndWait(outPacket, 322, new LoginCallback(!autoLogin,
                                                                          true)))
        {
            setLoginState(LoginState.LOGIN_ING);
            return true;
        }

        return false;
    }

    /**
     * Adds the type prefix unless the id already has it, then lower-cases the whole id. For
     * example, WeChat with "AbC" gives "wc-abc", and "wc-AbC" also gives "wc-abc" without doubling
     * the prefix. Normal's empty prefix just lower-cases the id.
     */
    private static String buildThirdPartyId(UserType usertype, String user3rd)
    {
        String prefix = usertype.getPrefix();
        if (user3rd.startsWith(prefix))
        {
            return user3rd.toLowerCase();
        }
        else
        {
            return (prefix + user3rd).toLowerCase();
        }
    }


    /**
     * Decides from stored preferences alone whether autoLogin can run without user input. An empty
     * or non-numeric LOGIN_USERTYPE makes Integer.valueOf throw, which yields false; this is the
     * situation after clearLoginData.
     */
    public boolean canAutoLogin()
    {
        int landType = 0;
        try
        {
            landType = Integer.valueOf(PreferenceCache.getInstance().getPrefString("LOGIN_USERTYPE", StorageConstants.appTag, ""));
        }
        catch (NumberFormatException e)
        {
            return false;
        }

        final UserType utype = UserType.fromCode(landType);
        Logger.error("sambow", new Object[] { "[canAutoLogin] - [UType] = " + utype });
        // An ordinary account needs both a stored id and a stored password.
        if (utype == UserType.Normal)
        {
            String password = PreferenceCache.getInstance().getPrefString("LOGIN_PASSWD", StorageConstants.appTag, "");
            String userId = PreferenceCache.getInstance().getPrefString("LOGIN_USER_ID", StorageConstants.appTag, "");

            if (password.equals("") || userId.equals(""))
            {
                return false;
            }
        }
        else
        {
            // For third-party types the mapping status stored by processUserMappingUpdate decides
            // the check. Statuses 0, 2 and 3 need a stored user id; status 1 needs a stored
            // third-party id or a stored user id; any other status returns false.
            switch (PreferenceCache.getInstance().getPrefInt("LOGIN_3RD_LOGIN_STATUS", StorageConstants.appTag, 0))
            {
            case 3:
            case 0:
                if (TextUtils.isEmpty(PreferenceCache.getInstance().getPrefString("LOGIN_USER_ID", StorageConstants.appTag, "")))
                {
                    return false;
                }

                break;
            case 1:
                String user3rd = PreferenceCache.getInstance().getPrefString("LOGIN_3RD_USER_ID", StorageConstants.appTag, "");
                String user = PreferenceCache.getInstance().getPrefString("LOGIN_USER_ID", StorageConstants.appTag, "");
                if (TextUtils.isEmpty(user3rd) && user.equals(""))
                {
                    return false;
                }

                break;
            case 2:
                if (TextUtils.isEmpty(PreferenceCache.getInstance().getPrefString("LOGIN_USER_ID", StorageConstants.appTag, "")))
                {
                    return false;
                }

                break;
            default:
                return false;
            }

            // WeChat (52) and FaceBook (50) always return false even when their stored data passes
            // the checks, which matches autoLogin, where those two types send nothing.
            if (utype == UserType.WeChat || utype == UserType.FaceBook)
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Falls back to the device locale's country code and caches it in the field. A value set
     * through setCountry wins whenever it is not empty.
     */
    public String getCountry2()
    {
        if (!AppUtils.isNotEmpty(country))
        {
            country = Locale.getDefault().getCountry();
        }

        return country;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getPassword()
    {
        return password;
    }

    public String getUserId()
    {
        // Returns "" instead of null before any login; after a phone login it is also "", because
        // doLogin stores the empty id.
        return userId != null ? userId : "";
    }

    public String getLoginId()
    {
        return loginName != null ? loginName : "";
    }

    public UserType getUserType()
    {
        return userType;
    }

    public LoginMethod getLoginMethod()
    {
        return loginMethod;
    }

    public String getVersionName()
    {
        return versionName != null ? versionName : "";
    }

    public boolean hasPassword()
    {
        // False for third-party sessions, since sendCreateLogin sets the password to "".
        return !TextUtils.isEmpty(password);
    }

    public boolean isLoggedIn()
    {
        return loginState == LoginState.LOGIN_OK;
    }

    public LoginState getLoginState()
    {
        return loginState;
    }

    public boolean needsManualLogin()
    {
        // Uses the same stored-preference checks as canAutoLogin, with the result inverted.
        return !canAutoLogin();
    }

    @Override
    public void onLoginHook()
    {

    }

    // Dispatches incoming packets by packet type
    @Override
    public void processPacket2(BasePacket inPacket)
    {
        // The packet type selects both the handler and the cast, so each code must arrive with the
        // matching packet class. Types not listed are ignored.
        switch (inPacket.get_pt())
        {
        case 235:
            processUserMappingStatus((UserMappingStatusPacket) inPacket);
            break;
        case 237:
            processUserMappingDetachStatus((UserMappingDetachStatusPacket) inPacket);
            break;
        case 239:
            processUserMappingListStatus((UserMappingListStatusPacket) inPacket);
            break;
        case 306:
            dispatchUserUpdate((UserUpdatePacket) inPacket);
            break;
        case 308:
            processAccountSettingUpdate((AccountSettingUpdatePacket) inPacket);
            break;
        case 311:
            processChangePasswordUpdate((ChangeUserPasswordUpdatePacket) inPacket);
            break;
        case 322:
            processUserMappingUpdate((UserMappingUpdatePacket) inPacket);
            break;
        case 323:
            processUserMappingDetachUpdate((UserMappingDetachUpdatePacket) inPacket);
            break;
        case 324:
            processUserMappingListUpdate((UserMappingListUpdatePacket) inPacket);
            break;
        case 326:
            processPhoneUsageUpdate((PhoneUsageUpdatePacket) inPacket);
            break;
        case 327:
            processUseCoinUpdate((UseCoinUpdatePacket) inPacket);
            break;
        case 332:
            processEmailUsageUpdate((EmailUsageUpdatePacket) inPacket);
            break;
        }
    }

    /**
     * Applies a type-308 reply to the matching cached account and posts one event for each changed
     * field. The parameter is the incoming packet, despite its name.
     */
    protected void processAccountSettingUpdate(AccountSettingUpdatePacket outPacket)
    {
        // The error is present when m_omit_err is false, and then only the single error event is
        // posted.
        if (!outPacket.m_omit_err)
        {
            AccountSettingEvent event = new AccountSettingEvent(outPacket.m_err, outPacket.m_msg);
            getEventBus().post(event);
        }
        else
        {
            boolean isFieldsUpdated = false;

            // An account id not in the market data's cache drops the whole update without any
            // event.
            AccountData account = DataManager2.getInstance().getMarketData().getAccount(outPacket.m_account);

            if (account != null)
            {
                if (!outPacket.m_omit_stoploss)
                {
                    // The stop loss is kept as truncated integer text; for example, 150.7 is
                    // stored as "150".
                    account.displayName = String.valueOf((int) outPacket.m_stoploss);
                    AccountSettingEvent settingEvent = new AccountSettingEvent(0, "", account,
                                                                               AccountSettingEvent.AccountSettingField.enStopLoss);
                    getEventBus().post(settingEvent);
                }

                // The plain default quantity is used only when the JSON form below is absent or
                // empty.
                String strDefq2 = "";

                if (!outPacket.m_omit_defq)
                {
                    strDefq2 = String.valueOf((long) outPacket.m_defq);
                }

                // The JSON form takes precedence. Only non-empty codes overwrite the current
                // defaults, so blank fields keep their old values. If parsing throws, the
                // exception is printed and no default-quantity event is posted.
                if (!outPacket.m_omit_defq2 && outPacket.m_defq2 != null && !outPacket.m_defq2.equals(""))
                {
                    try
                    {
                        Gson gson = new Gson();
                        InstrumentFields instrField = gson.fromJson(outPacket.m_defq2,
                                                                    new TypeToken<InstrumentFields>() {
                                                                    }.getType());

                        if (instrField != null)
                        {
                            String sc = instrField.getCode();
                            if (sc != null && !sc.equals(""))
                            {
                                account.defaultQty.setCode(sc);
                            }

                            String fc = instrField.getForexOrFuturesCode();
                            if (fc != null && !fc.equals(""))
                            {
                                account.defaultQty.setForexOrFuturesCode(fc);
                            }

                            String cc = instrField.getCommonCode();
                            if (cc != null && !cc.equals(""))
                            {
                                account.defaultQty.setCommonCode(cc);
                            }
                        }

                        AccountSettingEvent settingEvent = new AccountSettingEvent(0, "", account,
                                                                                   AccountSettingEvent.AccountSettingField.enDefQty);
                        getEventBus().post(settingEvent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Without JSON, the plain value goes to the slot of the current market: SC
                    // writes the code, FX and FC write the forex-or-futures code, and other
                    // markets change nothing. The enDefQty event below is posted even when both
                    // forms were omitted.
                    if (!outPacket.m_omit_defq)
                    {
                        AppConfig.Market mk = AppConfig.Market.fromCode(DataManager2.getInstance().getTradeData().getCurrentMarketName());

                        switch (mk)
                        {
                        case SC:
                            account.defaultQty.setCode(strDefq2);
                            break;
                        case FX:
                            account.defaultQty.setForexOrFuturesCode(strDefq2);
                            break;
                        case FC:
                            account.defaultQty.setForexOrFuturesCode(strDefq2);
                            break;
                        default:
                            break;
                        }
                    }

                    AccountSettingEvent settingEvent = new AccountSettingEvent(0, "", account,
                                                                               AccountSettingEvent.AccountSettingField.enDefQty);
                    getEventBus().post(settingEvent);
                }

                if (!outPacket.m_omit_trailing_stop)
                {
                    // The server's ratio becomes two-decimal percentage text. For example, 0.025
                    // becomes "2.50"; updateAccountSettings does the reverse division by 100.
                    account.accountTitle = formatPercent(outPacket.m_trailing_stop, 100);
                    AccountSettingEvent settingEvent = new AccountSettingEvent(0, "", account,
                                                                               AccountSettingEvent.AccountSettingField.enTrailingStop);
                    getEventBus().post(settingEvent);
                }

                if (!outPacket.m_omit_daily_sl)
                {
                    // The daily stop loss is kept as truncated integer text, like the stop loss
                    // above.
                    account.accountNote = String.valueOf((int) outPacket.m_daily_sl);
                    AccountSettingEvent settingEvent = new AccountSettingEvent(0, "", account,
                                                                               AccountSettingEvent.AccountSettingField.enDailyStopLoss);
                    getEventBus().post(settingEvent);
                }

                // Logs the trading type held before this packet is applied.
                Logger.debug("css", "[20150608][LoginCenter][AccountSettingUpdate] m_nTradingType=" + account.sortIndex);

                // A trading-type change posts its own event and also marks the passive fields as
                // updated.
                if (!outPacket.m_omit_trading_type)
                {
                    account.sortIndex = outPacket.m_trading_type;
                    AccountSettingEvent settingEvent = new AccountSettingEvent(0, "", account,
                                                                               AccountSettingEvent.AccountSettingField.enTradingMode);
                    getEventBus().post(settingEvent);
                    isFieldsUpdated = true;
                }

                // Leverage, commission and margin rate are stored without an event of their own.
                // They are announced only when the trading type or the limit block below also sets
                // isFieldsUpdated.
                if (!outPacket.m_omit_leverage)
                {
                    account.futuresCap = outPacket.m_leverage;
                }

                if (!outPacket.m_omit_commission)
                {
                    account.futuresFloor = outPacket.m_commission;
                }

                if (!outPacket.m_omit_margin_rate)
                {
                    account.marginCall = outPacket.m_margin_rate;
                }

                // If any of the six limit fields is present, all six are rewritten and the omitted
                // ones become 0. applyLimits then runs once on the complete set.
                if (!(outPacket.m_omit_account_sl && outPacket.m_omit_account_slp && outPacket.m_omit_company_sl
                        && outPacket.m_omit_company_slp && outPacket.m_omit_max_daily_sl && outPacket.m_omit_max_daily_slp))
                {
                    account.cashDepositLimit = (outPacket.m_omit_account_sl == true ? 0 : outPacket.m_account_sl);
                    account.cashDepositRatio = (outPacket.m_omit_account_slp == true ? 0 : outPacket.m_account_slp);
                    account.futuresCapValue = (outPacket.m_omit_company_sl == true ? 0 : outPacket.m_company_sl);
                    account.futuresCapRatio = (outPacket.m_omit_company_slp == true ? 0 : outPacket.m_company_slp);
                    account.stockCapValue = (outPacket.m_omit_max_daily_sl == true ? 0 : outPacket.m_max_daily_sl);
                    account.stockCapRatio = (outPacket.m_omit_max_daily_slp == true ? 0 : outPacket.m_max_daily_slp);

                    account.applyLimits();

                    isFieldsUpdated = true;
                }

                if (isFieldsUpdated)
                {
                    AccountSettingEvent settingEvent = new AccountSettingEvent(0, "", account,
                                                                               AccountSettingEvent.AccountSettingField.enPassiveFields);
                    getEventBus().post(settingEvent);
                }
            }
        }
    }

    /**
     * A reply without an error is a success with empty code and message; otherwise the server's
     * code and message go into the result.
     */
    protected void processChangePasswordUpdate(ChangeUserPasswordUpdatePacket outPacket)
    {
        LoginResult result = outPacket.m_omit_err ? new LoginResult(LoginAction.CHANGE_PASSEORD, true,
                                                                    "", "") : new LoginResult(LoginAction.CHANGE_PASSEORD, false, outPacket.m_err,
                                                                                              outPacket.m_msg);
        getEventBus().post(result);
    }

    /**
     * When this reply answers the pending mapping transaction and a third-party id is held, it
     * continues the third-party registration with a generated id instead of being posted. A null
     * pendingTxid never matches.
     */
    protected void processEmailUsageUpdate(EmailUsageUpdatePacket outPacket)
    {
        String newTp3UserId = thirdPartyOriginalId;

        if (outPacket.m_txid.equals(pendingTxid) && !TextUtils.isEmpty(newTp3UserId))
        {
            sendCreateLogin(userType, null, thirdPartyOriginalId, true);
        }
        else
        {
            EmailUsageEvent event = new EmailUsageEvent(outPacket.m_email, outPacket.m_is_used, outPacket.m_user);
            getEventBus().post(event);
        }
    }

    protected void processPhoneUsageUpdate(PhoneUsageUpdatePacket outPacket)
    {
        Logger.debug("css", "[processPacket(PhoneUsageUpdatePacket)]");

        // Posted as-is for whichever screen issued queryPhoneUsage.
        PhoneUsageEvent event = new PhoneUsageEvent(outPacket.m_phone, outPacket.m_is_used, outPacket.m_user);
        getEventBus().post(event);
    }

    /**
     * An error reply posts the error form of UseCoinEvent. Otherwise the feature, the auto-expand
     * flag and the dates are posted, with a missing date sent as "".
     */
    protected void processUseCoinUpdate(UseCoinUpdatePacket outPacket)
    {
        if (!outPacket.m_omit_err)
        {
            UseCoinEvent event = new UseCoinEvent(outPacket.m_err, outPacket.m_msg);
            getEventBus().post(event);
        }
        else
        {
            String strDateStart = "";
            String strDateEnd = "";

            if (!outPacket.m_omit_date_start)
            {
                strDateStart = outPacket.m_date_start;
            }

            if (!outPacket.m_omit_date_end)
            {
                strDateEnd = outPacket.m_date_end;
            }

            UseCoinEvent event = new UseCoinEvent(outPacket.m_feature, outPacket.m_auto_expand, strDateStart,
                                                  strDateEnd);
            getEventBus().post(event);
        }
    }

    /**
     * Only error statuses produce an event, keyed by the packet's sequence number as text; a
     * status without an error is only logged.
     */
    protected void processUserMappingDetachStatus(UserMappingDetachStatusPacket outPacket)
    {
        Logger.debug("css", "[processPacket(UserMappingDetachStatusPacket)] packet.m_omit_err="
                + outPacket.m_omit_err);

        if (outPacket.m_omit_err == false)
        {
            UserMappingDetachEvent event = new UserMappingDetachEvent(String.valueOf(outPacket.m_seq), outPacket.m_err,
                                                                      outPacket.m_omit_msg ? "" : outPacket.m_msg);

            getEventBus().post(event);
        }
    }

    /**
     * Handles a type-323 reply. When it answers the login-time request in pendingTxid, the login
     * continues only for a union m_utype, by creating the login for the server's m_user with
     * socialId and no generated id. A pending reply of any other type does nothing. Replies with
     * other ids are posted as events.
     */
    protected void processUserMappingDetachUpdate(UserMappingDetachUpdatePacket outPacket)
    {
        Logger.debug("css", "[processPacket(UserMappingDetachUpdatePacket)]");

        if (outPacket.m_txid.equals(pendingTxid))
        {
            UserType newUType = UserType.fromCode(outPacket.m_utype);
            if (newUType == UserType.FaceBookUnion || newUType == UserType.WeChatUnion)
            {
                Logger.error("UserMappingDetach", new Object[] { "UType: " + newUType + " id: " + socialOpenId });
                sendCreateLogin(newUType, outPacket.m_user, socialId, false);
            }
        }
        else
        {
            if (outPacket.m_omit_err)
            {
                // A successful attach of the session's own type replaces the stored third-party id
                // in both the field and the preferences.
                if (outPacket.m_is_attach == 1 && UserType.fromCode(outPacket.m_utype) == getUserType())
                {
                    thirdPartyUserId = outPacket.m_user_3rd;
                    PreferenceCache.getInstance().putPref("LOGIN_3RD_USER_ID", thirdPartyUserId, StorageConstants.appTag);
                }
                UserMappingDetachEvent event = new UserMappingDetachEvent(outPacket.m_user, outPacket.m_utype,
                                                                          outPacket.m_user_3rd, outPacket.m_is_attach);
                getEventBus().post(event);
            }
            else
            {
                UserMappingDetachEvent event = new UserMappingDetachEvent(String.valueOf(outPacket.m_txid),
                                                                          outPacket.m_err, outPacket.m_omit_msg ? "" : outPacket.m_msg);
                getEventBus().post(event);
            }
        }
    }

    /**
     * Only an error status produces an event, with a missing message passed as "".
     */
    protected void processUserMappingListStatus(UserMappingListStatusPacket outPacket)
    {
        Logger.debug("css", "[processPacket(UserMappingListStatusPacket)] packet.m_omit_err=" + outPacket.m_omit_err);

        if (outPacket.m_omit_err == false)
        {
            getEventBus().post(new UserMappingListEvent(outPacket.m_err, outPacket.m_omit_msg ? "" : outPacket.m_msg));
        }
    }

    protected void processUserMappingListUpdate(UserMappingListUpdatePacket outPacket)
    {
        Logger.debug("css", "[processPacket(UserMappingListUpdatePacket)]");

        // The list reply always produces a non-error event, even when it holds no entries.
        getEventBus().post(new UserMappingListEvent(outPacket.m_data));
    }

    protected void processUserMappingStatus(UserMappingStatusPacket outPacket)
    {
        Logger.debug("css", "[processPacket(UserMappingStatusPacket)] packet.m_omit_err=" + outPacket.m_omit_err);

        if (outPacket.m_omit_err)
        {
        }
    }

    /**
     * Picks the next login step from the type-322 reply to the pending mapping query; replies to
     * any other transaction, or those arriving when pendingTxid is null, are dropped. thirdExist
     * is stored as the third-party login status that canAutoLogin later reads.
     */
    protected void processUserMappingUpdate(UserMappingUpdatePacket outPacket)
    {

        if (!outPacket.m_txid.equals(pendingTxid))
        {
            return;
        }

        int thirdExist = outPacket.m_exist_3rd;

        PreferenceCache.getInstance().putPref("LOGIN_3RD_LOGIN_STATUS", thirdExist + "", StorageConstants.appTag);

        Logger.error("sambow", new Object[] { "getUserMapping - thirdExist=" + thirdExist });

        // A manual WeChat or FaceBook login whose open id is already mapped (status 1 or 2) first
        // attaches the matching union id (socialId) to the server's m_user as a login-time
        // request. That reply continues in processUserMappingDetachUpdate, which sends the
        // create-login.
        if (!isAutoLogin && getUserType() == UserType.WeChat && (thirdExist == 1 || thirdExist == 2))
        {
            Logger.error("login", new Object[] { "UserMappingUpdate bind: " + UserType.WeChat + " id: " + socialId });
            sendUserMappingDetach(outPacket.m_user, UserType.WeChatUnion, socialId, true);
        }
        else if (!isAutoLogin && getUserType() == UserType.FaceBook && (thirdExist == 1 || thirdExist == 2))
        {
            Logger.error("login",
                         new Object[] { "UserMappingUpdate bind: " + UserType.FaceBookUnion + " id: " + socialId });
            sendUserMappingDetach(outPacket.m_user, UserType.FaceBookUnion, socialId, true);
        }

        else if (thirdExist == 1)
        {
            sendCreateLogin(userType, null, thirdPartyOriginalId, false);
        }
        else if (thirdExist == 2)
        {
            sendCreateLogin(userType, thirdPartyUserId, null, false);
        }
        else if (isAutoLogin)
        {
            sendCreateLogin(userType, null, thirdPartyOriginalId, false);
        }
        else
        {
            // For an unmapped manual login, a union id with a known open id retries the query
            // under the plain type. For example, loginBy3rdParty(WeChatUnion, "U1", "O1") queries
            // "U1"; status 0 then queries WeChat "O1"; status 1 leads to attaching "U1"; and the
            // attach reply creates the WeChatUnion login.
            if (!TextUtils.isEmpty(socialOpenId) && getUserType() == UserType.FaceBookUnion)
            {
                Logger.error("ding", new Object[] { "fb user mapping failed than find openid: " + socialOpenId });
                sendUserMappingQuery(UserType.FaceBook, socialOpenId, false);
            }
            else if (getUserType() == UserType.FaceBook)
            {
                sendCreateLogin(UserType.FaceBookUnion, null, socialId, true);
            }
            else if (!TextUtils.isEmpty(socialOpenId) && getUserType() == UserType.WeChatUnion)
            {
                Logger.error("ding",
                             new Object[] { "wechat union id mapping failed than find openid: " + socialOpenId });
                sendUserMappingQuery(UserType.WeChat, socialOpenId, false);
            }
            else if (getUserType() == UserType.WeChat)
            {
                sendCreateLogin(UserType.WeChatUnion, null, socialId, true);
            }
            else
            {
                sendCreateLogin(userType, null, thirdPartyOriginalId, true);
            }
        }
    }

    public void onTokenUpdate(String fcm) { }

    /**
     * Handles the registration reply (sub-type 1). On success it stores the server's type, and for
     * ordinary accounts the server's id, then persists the credentials and immediately starts
     * autoLogin from them, so a successful registration goes straight on to a login. The result is
     * built before autoLogin runs, so it carries the previous isAutoLogin flag.
     */
    protected void processCreate(UserUpdatePacket outPacket)
    {
        Logger.error("tony", new Object[] { "[processCreate] " + outPacket.m_msg });

        LoginResult result;

        if (outPacket.m_omit_err)
        {
            Logger.debug("css", "[processCreate/m_omit_err]" + " m_enUtype=" + userType.name() + "; m_utype=" + outPacket.m_utype + "; packet.m_user=" + outPacket.m_user);

            result = new LoginResult(isAutoLogin, LoginAction.REGISTER, true, "", "");

            userType = UserType.fromCode(outPacket.m_utype);

            // Only ordinary accounts take the id returned by the server; third-party ones keep the
            // ids set by the request.
            if (userType == UserType.Normal)
            {
                lowerUserId = outPacket.m_user.toLowerCase();
                userId = lowerUserId;
                loginName = outPacket.m_user;
            }

            PreferenceCache.getInstance().putPref("LOGIN_USERTYPE", "" + userType.getCode(), StorageConstants.appTag);
            // loginMethod is dereferenced here; registerByPhone sets it to PHONE before sending.
            PreferenceCache.getInstance().putPref("LOGIN_LOGINTYPE", "" + loginMethod.code, StorageConstants.appTag);
            PreferenceCache.getInstance().putPref("LOGIN_USER_ID", lowerUserId, StorageConstants.appTag);
            // The password is stored through encodeBase64, and autoLogin reads it back through
            // decodeBase64.
            PreferenceCache.getInstance().putPref("LOGIN_PASSWD", PreferenceCache.encodeBase64(password), StorageConstants.appTag);
            PreferenceCache.getInstance().putPref("LOGIN_3RD_USER_ID", thirdPartyUserId, StorageConstants.appTag);
            PreferenceCache.getInstance().putPref("LOGIN_3RD_ORIGINAL", thirdPartyOriginalId, StorageConstants.appTag);
            PreferenceCache.getInstance().putPref("LOGIN_PHONE", phone, StorageConstants.appTag);

            trackRegisterEvent();

            autoLogin();
        }
        else
        {
            result = new LoginResult(isAutoLogin, LoginAction.REGISTER, false, outPacket.m_err, outPacket.m_msg);
        }

        getEventBus().post(result);
    }

    protected void processEmptyUpdate(UserUpdatePacket outPacket)
    {
        if (outPacket.m_omit_err)
        {
            // do nothing
        }
    }

    /**
     * Handles both login replies: sub-type 5 answers a third-party create-login and sub-type 2 a
     * normal login. On success it persists the session, rebuilds the account list, stores the
     * token and starts the social and chat logins. On failure it clears the in-memory credentials
     * and reports by login mode.
     */
    protected void processLoginResult(UserUpdatePacket outPacket)
    {
        LoginAction action;
        if (outPacket.m_type == 5)
        {
            action = LoginAction.CREATELOGIN;
        }
        else
        {
            action = LoginAction.LOGIN;
        }

        LoginResult result;

        if (outPacket.m_omit_err)
        {
            Logger.debug("css", "[processLogin/m_omit_err]" + " m_enUtype=" + this.userType.name() + "; m_utype="
                    + outPacket.m_utype + "; packet.m_user=" + outPacket.m_user + "; packet.m_name="
                    + outPacket.m_name + "; packet.m_def=" + outPacket.m_def);

            UserType currentType = this.userType;
            Logger.debug("css", "[processLogin/m_omit_err]" + " m_enUtype=" + this.userType.name());

            lowerUserId = outPacket.m_user.toLowerCase();
            userId = lowerUserId;
            loginName = outPacket.m_user;
            customerType = outPacket.m_ct;
            licenseType = outPacket.m_lt;

            // The stored type is the one set by the request (Normal by doLogin, or the type given
            // to sendCreateLogin), not the packet's m_utype.
            PreferenceCache.getInstance().putPref("LOGIN_USERTYPE", "" + (currentType != null ? currentType.getCode() : this.userType.getCode()),
                                                  StorageConstants.appTag);
            PreferenceCache.getInstance().putPref("LOGIN_LOGINTYPE", "" + (loginMethod != null ? loginMethod.code : LoginMethod.ID_EMAIL),
                                                  StorageConstants.appTag);
            PreferenceCache.getInstance().putPref("LOGIN_USER_ID", lowerUserId, StorageConstants.appTag);
            PreferenceCache.getInstance().putPref("LOGIN_PASSWD", PreferenceCache.encodeBase64(password), StorageConstants.appTag);
            PreferenceCache.getInstance().putPref("LOGIN_3RD_USER_ID", thirdPartyUserId, StorageConstants.appTag);
            PreferenceCache.getInstance().putPref("LOGIN_3RD_ORIGINAL", thirdPartyOriginalId, StorageConstants.appTag);
            PreferenceCache.getInstance().putPref("LOGIN_PHONE", phone, StorageConstants.appTag);

            // After a union create-login, the older plain-type mapping of socialOpenId is detached
            // as a stand-alone request, so its reply arrives as a UserMappingDetachEvent.
            if (action == LoginAction.CREATELOGIN)
            {
                trackRegisterEvent();

                if (currentType == UserType.FaceBookUnion)
                {
                    detachUserMapping(UserType.FaceBook, socialOpenId);
                }
                else if (currentType == UserType.WeChatUnion)
                {
                    detachUserMapping(UserType.WeChat, socialOpenId);
                }
            }

            // The cached account map is emptied and refilled from the reply. Only an entry whose
            // id equals m_def becomes the current account; if none matches, the current account is
            // left as it was.
            HashMap<String, AccountData> accounts = DataManager2.getInstance().getMarketData().getAccounts();
            accounts.clear();

            for (UserUpdatePacket.Account temp : outPacket.m_data)
            {
                AccountData account = new AccountData(temp.m_id);
                if (outPacket.m_def != null && outPacket.m_def.equals(temp.m_id))
                {
                    DataManager2.getInstance().getMarketData().setCurrentAccount(account);
                }

                accounts.put(temp.m_id, account);
            }

            ConnectManager connectMan = ForexApplication.getInstance2().getConnectManager();
            // The token is stored before LOGIN_OK is posted, so state subscribers can already make
            // authorised requests.
            connectMan.getTokenManager().setToken(outPacket.m_token);

            setLoginState(LoginState.LOGIN_OK);

            DataManager2.getInstance().getTradeData().requestLastTradeDates();

            result = new LoginResult(isAutoLogin, action, true, "", "");

            // The social login's callback then logs the user into the chat client with the current
            // id and password.
            sendSocialLogin();
        }
        else
        {
            // userId itself keeps its value here; only the other credential fields are blanked.
            loginName = "";
            lowerUserId = "";
            password = "";
            thirdPartyUserId = "";
            thirdPartyOriginalId = "";
            phone = "";

            if (isAutoLogin == false)
            {
                ToastUtils.showToast(BaseApplication.getInstance().getSession(),
                                     DataManager2.getInstance().getCommonData().getErrorMessage(outPacket.m_err, outPacket.m_msg),
                                     false);
                setLoginState(LoginState.LOGIN_FAIL);
            }
            else
            {
                // In a background login, the error code LGW504 wipes all stored login data, which
                // sets LOGIN_NOT instead of LOGIN_FAIL, and shows the expired-login alert. Other
                // errors show the message as a toast and set LOGIN_FAIL.
                if ("LGW504".equals(outPacket.m_err))
                {
                    clearLoginData();

                    ExpiredLoginAlert.showExpiredLoginAlert(BaseApplication.getInstance().getSession());
                }
                else
                {
                    ToastUtils.showToast(BaseApplication.getInstance().getSession(),
                                         DataManager2.getInstance().getCommonData().getErrorMessage(outPacket.m_err, outPacket.m_msg),
                                         false);
                    setLoginState(LoginState.LOGIN_FAIL);
                }
            }

            result = new LoginResult(isAutoLogin, action, false, outPacket.m_err, outPacket.m_msg);
        }

        getEventBus().post(result);
    }

    /**
     * Only a successful logout reply clears the stored login; an error reply is ignored.
     */
    protected void processLogoutUpdate(UserUpdatePacket outPacket)
    {
        if (outPacket.m_omit_err)
        {
            clearLoginData();
        }
    }

    public void setCountry(String newCountry)

    {
        country = newCountry;
    }

    public void setPhone(String newPhone)
    {
        phone = newPhone;
    }

    public void setEmail(String newEmail)
    {
        email = newEmail;
    }

    /**
     * The new password is persisted at once in the same encoded form that the login handlers use.
     */
    public void setPassword(String newPassword)
    {
        password = newPassword;
        PreferenceCache.getInstance().putPref("LOGIN_PASSWD", PreferenceCache.encodeBase64(password), StorageConstants.appTag);
    }

    /**
     * Stand-alone request for the current user; its reply is posted as a UserMappingDetachEvent
     * and does not touch the login chain.
     */
    public String detachUserMapping(UserType newUType, String user3rd)
    {
        return sendUserMappingDetach(userId, newUType, user3rd, false);
    }

    /**
     * Sends the changed settings of the current account only, with no reply callback; the server's
     * answer comes back as a type-308 packet. The plain default-quantity field is always omitted,
     * so only the JSON form is sent. Double.valueOf throws NumberFormatException for non-numeric
     * text. With no current account, no packet is sent.
     */
    public void updateAccountSettings(AccountSettings settings)
    {
        AccountData account = DataManager2.getInstance().getMarketData().getCurrentAccount();
        if (account != null)
        {
            AccountSettingPacket outPacket = new AccountSettingPacket();
            outPacket.m_seq = ConnectManager.nextSeq();
            outPacket.m_user = userId;
            outPacket.m_account = account.getAccountId();
            outPacket.m_omit_defq = true;

            if (settings.stopLoss != null)
            {
                outPacket.m_stoploss = Double.valueOf(settings.stopLoss);
            }
            else
            {
                outPacket.m_omit_stoploss = true;
            }

            if (settings.defq != null)
            {
                outPacket.m_defq2 = new Gson().toJson(settings.defq);
            }
            else
            {
                outPacket.m_omit_defq2 = true;
            }

            if (settings.trailingStop != null)
            {
                // The user enters a percentage and the server expects a ratio; for example, "2.5"
                // is sent as 0.025.
                outPacket.m_trailing_stop = Double.valueOf(settings.trailingStop) / 100.0;
            }
            else
            {
                outPacket.m_omit_trailing_stop = true;
            }

            if (settings.dailyStopLoss != null)
            {
                outPacket.m_daily_sl = Double.valueOf(settings.dailyStopLoss);
            }
            else
            {
                outPacket.m_omit_daily_sl = true;
            }

            // With no requested trading type, the account's current one is resent when known (not
            // -1), and omitted otherwise.
            if (settings.tradingType != -1)
            {
                Logger.debug("css", "[20150608][LoginCenter][AccountSetting] m_nTradingType=" + settings.tradingType);
                outPacket.m_trading_type = settings.tradingType;
            }
            else if (account != null && account.sortIndex != -1)
            {
                outPacket.m_trading_type = account.sortIndex;
            }
            else
            {
                outPacket.m_omit_trading_type = true;
            }

            // Account and company stop-loss limits are never sent from here.
            outPacket.m_omit_account_sl = true;
            outPacket.m_omit_company_sl = true;

            ForexApplication.getInstance2().getConnectManager().writePacket(outPacket);
        }
        else
        {
            HashMap<String, AccountData> accountDatas = DataManager2.getInstance().getMarketData().getAccounts();

            String accountids = "";

            for (AccountData temp : accountDatas.values())
            {
                accountids += temp.getAccountId() + "-";
            }
        }
    }

    /**
     * Leading and trailing spaces are trimmed from the id but not from the password; a null id
     * throws on trim.
     */
    public void loginByPassword(LoginMethod loginType, String userId, String password)
    {

        isAutoLogin = false;
        doLogin(loginType, userId.trim(), password, "");
    }

    /**
     * The id passed on is empty, so the session's userId becomes "" and the phone number is sent
     * as the user.
     */
    public void loginByPhone(LoginMethod loginType, String phone, String password)
    {
        isAutoLogin = false;
        doLogin(loginType, "", password, phone);

    }

    /**
     * For union types the first argument is stored as socialId and the second as socialOpenId, and
     * the second must not be null. The query always uses the trimmed first argument, and failure
     * to send shows the network message.
     */
    public void loginBy3rdParty(UserType usertype, String opeinid, String id)
    {
        if (usertype == UserType.WeChatUnion || usertype == UserType.FaceBookUnion)
        {
            socialId = opeinid.trim();
            socialOpenId = id.trim();
        }

        Logger.error("login", new Object[] { "type: " + usertype + " id: " + opeinid + " openid: " + id });

        boolean sendSuccess = sendUserMappingQuery(usertype, opeinid.trim(), false);

        if (!sendSuccess)
        {
            BaseApplication.getInstance().showNetworkUnavailable();
        }
    }

    /**
     * Registers a new ordinary account by phone number. The reply is a type-306 packet of sub-type
     * 1, handled by processCreate, which persists the password and phone stored here. A timeout
     * shows the network message but leaves loginState unchanged.
     */
    public void registerByPhone(String phone, String password, String email)
    {
        CreateUserPacket outPacket = new CreateUserPacket();
        userType = UserType.Normal;
        loginMethod = LoginMethod.PHONE;

        outPacket.m_seq = ConnectManager.nextSessionId();
        outPacket.m_utype = userType.getCode();
        outPacket.m_pwd = password;
        outPacket.m_email = email;
        outPacket.m_phone = phone;
        outPacket.m_country = getCountry2();
        outPacket.m_lang_code = AppConfig.getLanguage().getCode();
        outPacket.m_gen_id = 1;

        this.password = password;
        this.phone = phone;

        ForexApplication.getInstance2().getConnectManager().writeEncryptAndWait(outPacket,
                                                                                306, new LoginCallback(true,
                                                                                                       false));
    }

    public void useCoin(UseCoinRequest request)
    {
        // A feature of -1 means nothing was chosen, and no packet is sent.
        if (request.feature != -1)
        {
            UseCoinPacket outPacket = new UseCoinPacket();
            outPacket.m_seq = ConnectManager.nextSeq();
            outPacket.m_txid = ConnectManager.newUniqueId();
            outPacket.m_user = this.userId;
            outPacket.m_feature = request.feature;
            outPacket.m_market = DataManager2.getInstance().getTradeData().getCurrentMarketName();
            outPacket.m_quantity = request.quantity;
            outPacket.m_auto_expand = request.autoExpand;

            ForexApplication.getInstance2().getConnectManager().writePacket(outPacket);
        }
    }

    /**
     * Sets a new password for the given user with an empty original password. A failed write shows
     * the network message; the type-311 reply posts a CHANGE_PASSEORD result.
     */
    public void changePassword(String userid, String newPassword, boolean shouldSendEmail)
    {
        ChangeUserPasswordPacket outPacket = new ChangeUserPasswordPacket();

        outPacket.m_seq = ConnectManager.nextSeq();
        outPacket.m_user = userid;
        outPacket.m_orgpwd = "";
        outPacket.m_pwd = newPassword;
        outPacket.m_is_verified = (shouldSendEmail ? 1 : 0);

        if (!ForexApplication.getInstance2().getConnectManager().writeEncrypt(outPacket))
        {
            BaseApplication.getInstance().showNetworkUnavailable();
        }
    }

    /**
     * Changes the logged-in user's password, checked against the original, using the lower-cased
     * id; the write result is not checked.
     */
    public void changeCurrentPassword(String orgPassword, String newPassword, boolean shouldSendEmail)
    {
        ChangeUserPasswordPacket outPacket = new ChangeUserPasswordPacket();

        outPacket.m_seq = ConnectManager.nextSeq();
        outPacket.m_user = lowerUserId;
        outPacket.m_orgpwd = orgPassword;
        outPacket.m_pwd = newPassword;
        outPacket.m_is_verified = shouldSendEmail ? 1 : 0;

        ForexApplication.getInstance2().getConnectManager().writeEncrypt(outPacket);
    }

    /**
     * The type-326 reply is posted as a PhoneUsageEvent.
     */
    public void queryPhoneUsage(String phone)
    {
        GetPhoneUsagePacket outPacket = new GetPhoneUsagePacket();

        outPacket.m_seq = ConnectManager.nextSessionId();
        outPacket.m_txid = ConnectManager.newUniqueId();
        outPacket.m_phone = phone;

        ForexApplication.getInstance2().getConnectManager().writePacket(outPacket);
    }

    // Dispatches a user update by its sub type
    protected void dispatchUserUpdate(UserUpdatePacket outPacket)
    {
        Logger.debug("css", "[processPacket] type=" + outPacket.m_type);

        // Sub-types 2 and 5 share processLoginResult, which tells them apart by m_type; unknown
        // sub-types are ignored.
        switch (outPacket.m_type)
        {
        case 1:
            processCreate(outPacket);
            break;
        case 2:
            processLoginResult(outPacket);
            break;
        case 3:
            processLogoutUpdate(outPacket);
            break;
        case 4:
            processEmptyUpdate(outPacket);
            break;
        case 5:
            processLoginResult(outPacket);
            break;
        }
    }

    public void loginIm()
    {
        Logger.error("logincenter", new Object[] { "imlogin: " + lowerUserId });
        // Uses the lower-cased id and the password currently held in memory; for third-party
        // sessions the password is "".
        ForexApplication.getInstance2().getImManager().getClient().login(lowerUserId, password);
    }

    /**
     * The in-memory identity is blanked before the logout packet is sent. The stored login is then
     * cleared without waiting for the reply, and a successful reply of sub-type 3 runs
     * clearLoginData again.
     */
    public void logout()
    {
        userId = "";
        lowerUserId = "";
        phone = "";
        password = "";
        thirdPartyUserId = "";
        thirdPartyOriginalId = "";

        UserLogoutPacket outPacket = new UserLogoutPacket();

        outPacket.m_seq = ConnectManager.nextSeq();

        ForexApplication.getInstance2().getConnectManager().writeEncryptAndWait(outPacket, 306,
                                                                                new LoginCallback(false, false));

        ForexApplication.getInstance2().getSocialManager().clearSocialCaches();

        clearLoginData();
    }

    /**
     * Restarts the last session from stored preferences. It does nothing while a request is in
     * flight, because LOGIN_ING would otherwise lead to two overlapping logins.
     */
    public void autoLogin()
    {
        Logger.error("sambow", new Object[] {"[autoLogin]"});

        if (loginState == LoginState.LOGIN_ING)
        {
            return;
        }

        isAutoLogin = true;
        int landType = 0;
        try
        {
            // An empty LOGIN_USERTYPE, as left by clearLoginData, throws here and ends the
            // attempt.
            landType = Integer.valueOf(PreferenceCache.getInstance().getPrefString("LOGIN_USERTYPE", StorageConstants.appTag, ""));
        }
        catch (NumberFormatException e)
        {
            Logger.debug("css", "[autoLogin] NumberFormatException");
            return;
        }

        final UserType utype = UserType.fromCode(landType);

        Logger.debug("css", "[autoLogin] utype=" + utype.name());

        // This local value shadows the userId field and is the id given to the chat client at the
        // end.
        String userId = PreferenceCache.getInstance().getPrefString("LOGIN_USER_ID", StorageConstants.appTag, "");

        if (utype == UserType.Normal)
        {
            int loginType = -1;
            try
            {
                loginType = Integer.valueOf(PreferenceCache.getInstance().getPrefString("LOGIN_LOGINTYPE",
                                                                                        StorageConstants.appTag,
                                                                                        "-1"));
            }
            catch (NumberFormatException e)
            {
                Logger.debug("css", "[autoLogin] NumberFormatException");
                return;
            }

            // Only the stored codes -1 and 2 map to a method; fromCode returns null for any other
            // value.
            LoginMethod loginMethod = LoginMethod.fromCode(loginType);
            String password = PreferenceCache.getInstance().getPrefString("LOGIN_PASSWD", StorageConstants.appTag, "");
            String phone = PreferenceCache.getInstance().getPrefString("LOGIN_PHONE", StorageConstants.appTag, "");

            if (userId.equals("") || password.equals(""))
            {
                return;
            }

            // The stored password is decoded before doLogin sends it.
            doLogin(loginMethod, userId, PreferenceCache.decodeBase64(password), phone);
        }
        else if (utype == UserType.WeChat || utype == UserType.FaceBook)
        {
            return;
        }
        else
        {
            String user3rd = PreferenceCache.getInstance().getPrefString("LOGIN_3RD_ORIGINAL", StorageConstants.appTag, "");
            // Fall back to the stored prefixed id when the original id is missing
            if (TextUtils.isEmpty(user3rd))
            {
                user3rd = PreferenceCache.getInstance().getPrefString("LOGIN_3RD_USER_ID", StorageConstants.appTag, "");

                String prefix = utype.getPrefix();
                if (user3rd.startsWith(prefix))
                {
                    user3rd = user3rd.substring(prefix.length());
                    PreferenceCache.getInstance().putPref("LOGIN_3RD_ORIGINAL", user3rd, StorageConstants.appTag);
                }
            }

            if (user3rd.length() == 0)
            {
                return;
            }

            // A background mapping query; its reply follows the isAutoLogin branches in
            // processUserMappingUpdate.
            sendUserMappingQuery(utype, user3rd, true);
        }

        // Reached only after a login request was attempted; every early return above skips it.
        ForexApplication.getInstance2().getImManager().getClient().prepareLogin(userId, null);
    }

    /**
     * True only when the stored type is WeChat (52) or FaceBook (50); an empty or invalid stored
     * type gives false.
     */
    public boolean isSocialUser()
    {
        int landType = 0;
        try
        {
            landType = Integer.valueOf(PreferenceCache.getInstance().getPrefString("LOGIN_USERTYPE", StorageConstants.appTag, ""));
        }
        catch (NumberFormatException e)
        {
            return false;
        }

        final UserType utype = UserType.fromCode(landType);

        return (utype == UserType.WeChat || utype == UserType.FaceBook);
    }

    public void resetLoginState()
    {
        setLoginState(LoginState.LOGIN_NOT);
    }

    /**
     * Logs into the social HTTP service on the UI thread of the current session activity. Both
     * outcomes post a SocialLoginEvent and then log into the chat client, reading lowerUserId and
     * password when the callback runs.
     */
    public void sendSocialLogin()
    {
        BaseApplication.getInstance().getSession().runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
                HashMap<String, String> cached = CommonParams.createParams();
                cached.put("lan", AppConfig.getLanguage().getCode());
                // The country comes from the shared account data, which falls back to the device
                // locale when no country is set.
                cached.put("location", DataManager2.getInstance().getAccountData().getCountry2());

                HttpCallback httpCallback = new HttpCallback() {

                    @Override
                    public void onError(String errorCode, String errorMsg, String rawResp)
                    {
                        Logger.error("tony", new Object[] { "sendSocilLogin result:" + errorCode });
                        getEventBus().post(new SocialLoginEvent(false));

                        ForexApplication.getInstance2().getImManager().getClient().login(lowerUserId, password);
                    }

                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onSuccess(String result)
                    {
                        Logger.error("tony", new Object[] { "sendSocilLogin result:" + result });
                        getEventBus().post(new SocialLoginEvent(true));

                        ForexApplication.getInstance2().getImManager().getClient().login(lowerUserId, password);
                    }
                };

                DataManager2.getInstance().getCache().request(BaseActivity.getSocialApi() +
                                                                          "login", cached, httpCallback);
            }
        });
    }

    /**
     * Wipes every stored credential so that canAutoLogin and autoLogin give up, and also resets
     * the quick buy/sell mode to "false". LOGIN_NOT is posted before the token is cleared, and the
     * LogoutEvent comes last.
     */
    protected void clearLoginData()
    {
        ForexApplication.getInstance2().getImManager().clearSession();
        PreferenceCache.getInstance().putPref("LOGIN_USERTYPE", "", StorageConstants.appTag);
        PreferenceCache.getInstance().putPref("LOGIN_LOGINTYPE", "", StorageConstants.appTag);
        PreferenceCache.getInstance().putPref("LOGIN_USER_ID", "", StorageConstants.appTag);
        PreferenceCache.getInstance().putPref("LOGIN_PASSWD", "", StorageConstants.appTag);
        PreferenceCache.getInstance().putPref("LOGIN_3RD_USER_ID", "", StorageConstants.appTag);
        PreferenceCache.getInstance().putPref("DetailQuickBuySellMode", "false", StorageConstants.appTag);
        PreferenceCache.getInstance().putPref("LOGIN_3RD_ORIGINAL", "", StorageConstants.appTag);
        PreferenceCache.getInstance().putPref("LOGIN_PHONE", "", StorageConstants.appTag);
        PreferenceCache.getInstance().putPref("LOGIN_IM_USERID", "", StorageConstants.appTag);
        PreferenceCache.getInstance().putPref("LOGIN_IM_TOKEN", "", StorageConstants.appTag);
        customerType = "";
        licenseType = "";

        setLoginState(LoginState.LOGIN_NOT);

        ConnectManager connectMan = ForexApplication.getInstance2().getConnectManager();
        connectMan.getTokenManager().clearToken();

        getEventBus().post(new LogoutEvent());
    }

    /**
     * Records a registration event only when the tracker exists. It is called after a successful
     * registration and after a successful third-party create-login.
     */
    private void trackRegisterEvent()
    {
        AnalyticsTracker tracker = ForexApplication.getInstance2().getAppsFlyerTracker();
        if (tracker != null)
        {
            tracker.trackEvent(AnalyticsTracker.EventType.REGISTER.getValue(), null);
        }
    }
}
