// Part of the stand-in trading gateway (see GatewayServer): the users. A session starts as a guest;
// log in with id, e-mail or phone and password, sign up, third-party sign-in through user mappings,
// log out, change password, phone usage. Kept in memory while the gateway runs, with one demo user
// (id "demo", password "demo1234", phone 8613800000000 as the app sends a China mobile number with
// its dial code, e-mail demo@example.com; the social stub's Store knows it by the same id).
package gateway;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import pkts.ChangeUserPasswordPacket;
import pkts.ChangeUserPasswordUpdatePacket;
import pkts.CreateUserPacket;
import pkts.GetPhoneUsagePacket;
import pkts.GetUserMappingListPacket;
import pkts.GetUserMappingPacket;
import pkts.GuestTokenUpdatePacket;
import pkts.PhoneUsageUpdatePacket;
import pkts.UserCreateLoginPacket;
import pkts.UserLoginPacket;
import pkts.UserLogoutPacket;
import pkts.UserMappingDetachPacket;
import pkts.UserMappingDetachUpdatePacket;
import pkts.UserMappingListUpdatePacket;
import pkts.UserMappingUpdatePacket;
import pkts.UserUpdatePacket;

public class AccountHandlers {
    /** UserUpdate sub-types the app switches on */
    static final int CREATED = 1, LOGGED_IN = 2, LOGGED_OUT = 3, CREATED_LOGGED_IN = 5;
    /** login_type: 0 id, 1 e-mail, 2 phone */
    static final int BY_EMAIL = 1, BY_PHONE = 2;
    static final int NORMAL = 1;

    static class User {
        final String id;
        String password, phone, email, name;
        int utype = NORMAL;
        /** third-party ids ("wc-...", "qq-...") -> their user type */
        final Map<String, Integer> mappings = new LinkedHashMap<>();

        User(String id) {
            this.id = id;
            this.name = id;
        }
    }

    static final Map<String, User> USERS = new ConcurrentHashMap<>();
    static final AtomicInteger NEXT_ID = new AtomicInteger(100001);

    static {
        User demo = new User("demo");
        demo.password = "demo1234";
        demo.phone = "8613800000000";
        demo.email = "demo@example.com";
        USERS.put(demo.id, demo);
    }

    static User byId(String id) {
        return id == null ? null : USERS.get(id.toLowerCase(Locale.ROOT));
    }

    static User byPhone(String phone) {
        for (User u : USERS.values())
            if (phone != null && !phone.isEmpty() && phone.equals(u.phone))
                return u;
        return null;
    }

    static User byEmail(String email) {
        for (User u : USERS.values())
            if (email != null && !email.isEmpty() && email.equalsIgnoreCase(u.email))
                return u;
        return null;
    }

    static User byMapping(String id3rd) {
        for (User u : USERS.values())
            if (id3rd != null && u.mappings.containsKey(id3rd.toLowerCase(Locale.ROOT)))
                return u;
        return null;
    }

    /** The user an id, e-mail or phone names. */
    static User find(String key) {
        User u = byId(key);
        if (u == null)
            u = byEmail(key);
        if (u == null)
            u = byPhone(key);
        return u;
    }

    static synchronized User create(String password, String phone, String email, int utype) {
        User u = new User("fx" + NEXT_ID.getAndIncrement());
        u.password = password == null ? "" : password;
        u.phone = phone;
        u.email = email;
        u.utype = utype;
        USERS.put(u.id, u);
        return u;
    }

    public static void register(GatewayServer server) {
        server.on(UserLoginPacket.class, (s, req) -> {
            User u = req.m_login_type == BY_PHONE ? byPhone(req.m_user)
                    : req.m_login_type == BY_EMAIL ? byEmail(req.m_user) : find(req.m_user);
            if (u == null) {
                s.reply(error(req.m_seq, LOGGED_IN, "LGW002", "no such user"));
            } else if (!u.password.equals(req.m_pwd)) {
                s.reply(error(req.m_seq, LOGGED_IN, "LGW001", "wrong password"));
            } else {
                login(s, u, req.m_seq, LOGGED_IN);
            }
        });

        server.on(UserLogoutPacket.class, (s, req) -> {
            String user = s.user;
            s.user = null;
            UserUpdatePacket p = blank(req.m_seq, LOGGED_OUT);
            p.m_user = user;
            s.reply(QuoteHandlers.omitNulls(p));
            GuestTokenUpdatePacket g = new GuestTokenUpdatePacket();
            g.m_token = server.newToken(null);
            s.token = g.m_token;
            s.reply(g);
        });

        // sign up with phone (or e-mail) and password; the app then logs in by phone
        server.on(CreateUserPacket.class, (s, req) -> {
            if (byPhone(req.m_phone) != null) {
                s.reply(error(req.m_seq, CREATED, "LGW503", "the phone number is already used"));
                return;
            }
            if (byEmail(req.m_email) != null) {
                s.reply(error(req.m_seq, CREATED, "LGW502", "the e-mail address is already used"));
                return;
            }
            if (req.m_pwd == null || req.m_pwd.length() < 6) {
                s.reply(error(req.m_seq, CREATED, "REG003", "the password is too short"));
                return;
            }
            User u = create(req.m_pwd, req.m_phone, req.m_email, req.m_utype);
            // the user's social profile (-Dgateway.social) holds the phone and mail it signed up with
            if (u.phone != null && !u.phone.isEmpty())
                OrderHandlers.postSocial(server, "/user/v1/setPhoneNumber", "the phone", "auth_token", u.id, "phone", u.phone);
            if (u.email != null && !u.email.isEmpty())
                OrderHandlers.postSocial(server, "/user/v1/setEmailAddress", "the mail", "auth_token", u.id, "email", u.email);
            UserUpdatePacket p = blank(req.m_seq, CREATED);
            p.m_user = u.id;
            p.m_utype = u.utype;
            p.m_omit_utype = false;
            s.reply(QuoteHandlers.omitNulls(p));
        });

        // third-party sign-in: the user mapped to the third-party id, the existing user named, or
        // a new user mapped to it
        server.on(UserCreateLoginPacket.class, (s, req) -> {
            User u = byMapping(req.m_uq3rdid);
            if (u == null && req.m_is_exist_user == 1)
                u = byId(req.m_user);
            if (u == null && req.m_is_exist_user == 1)
                u = byMapping(req.m_user);
            if (u == null) {
                u = create(req.m_pwd, req.m_phone, req.m_email, req.m_utype);
                if (req.m_org3rdid != null && !req.m_org3rdid.isEmpty())
                    u.name = req.m_org3rdid;
            }
            if (req.m_uq3rdid != null && !req.m_uq3rdid.isEmpty())
                u.mappings.put(req.m_uq3rdid.toLowerCase(Locale.ROOT), req.m_utype);
            login(s, u, req.m_seq, CREATED_LOGGED_IN);
        });

        // exist_3rd: 1 when the third-party id is mapped to a user, 0 when it is new
        server.on(GetUserMappingPacket.class, (s, req) -> {
            User u = byMapping(req.m_user_3rd);
            UserMappingUpdatePacket p = new UserMappingUpdatePacket();
            p.m_txid = req.m_txid;
            p.m_user = u == null ? "" : u.id;
            p.m_exist_3rd = u == null ? 0 : 1;
            s.reply(p);
        });

        // is_attach 1 maps the third-party id to the user, 0 removes the mapping
        server.on(UserMappingDetachPacket.class, (s, req) -> {
            UserMappingDetachUpdatePacket p = new UserMappingDetachUpdatePacket();
            p.m_txid = req.m_txid;
            p.m_user = req.m_user;
            p.m_user_3rd = req.m_user_3rd;
            p.m_utype = req.m_utype;
            p.m_is_attach = req.m_is_attach;
            User u = byId(req.m_user);
            User other = byMapping(req.m_user_3rd);
            String id3rd = req.m_user_3rd == null ? "" : req.m_user_3rd.toLowerCase(Locale.ROOT);
            if (u == null) {
                p.m_err = "MAP001";
                p.m_msg = "no such user";
            } else if (req.m_is_attach == 1 && other != null && other != u) {
                p.m_err = "MAP002";
                p.m_msg = "the account is already bound to another user";
            } else {
                if (req.m_is_attach == 1)
                    u.mappings.put(id3rd, req.m_utype);
                else
                    u.mappings.remove(id3rd);
                p.m_omit_err = true;
                p.m_omit_msg = true;
            }
            s.reply(QuoteHandlers.omitNulls(p));
        });

        server.on(GetUserMappingListPacket.class, (s, req) -> {
            UserMappingListUpdatePacket p = new UserMappingListUpdatePacket();
            User u = byId(req.m_user);
            if (u != null) {
                for (Map.Entry<String, Integer> m : u.mappings.entrySet()) {
                    UserMappingListUpdatePacket.ThirdPartyUser t = new UserMappingListUpdatePacket.ThirdPartyUser();
                    t.m_id = m.getKey();
                    t.m_utype = m.getValue();
                    p.m_data.add(t);
                }
            }
            s.reply(p);
        });

        server.on(GetPhoneUsagePacket.class, (s, req) -> {
            User u = byPhone(req.m_phone);
            PhoneUsageUpdatePacket p = new PhoneUsageUpdatePacket();
            p.m_phone = req.m_phone;
            p.m_user = u == null ? "" : u.id;
            p.m_is_used = u == null ? 0 : 1;
            s.reply(p);
        });

        // with the old password, or without it after the app verified the user (is_verified 1)
        server.on(ChangeUserPasswordPacket.class, (s, req) -> {
            ChangeUserPasswordUpdatePacket p = new ChangeUserPasswordUpdatePacket();
            p.m_user = req.m_user;
            User u = find(req.m_user);
            boolean verified = !req.m_omit_is_verified && req.m_is_verified == 1;
            boolean hasOld = !req.m_omit_orgpwd && req.m_orgpwd != null && !req.m_orgpwd.isEmpty();
            if (u == null) {
                p.m_err = "PWD001";
                p.m_msg = "no such user";
            } else if (hasOld ? !u.password.equals(req.m_orgpwd) : !verified) {
                p.m_err = "PWD002";
                p.m_msg = "the old password is wrong";
            } else if (req.m_pwd == null || req.m_pwd.length() < 6) {
                p.m_err = "PWD003";
                p.m_msg = "the password is too short";
            } else {
                u.password = req.m_pwd;
                p.m_omit_err = true;
                p.m_omit_msg = true;
            }
            s.reply(p);
        });
    }

    /** The session becomes the user's: a token of its own and the user's demo account. */
    static void login(Session s, User u, int seq, int type) throws IOException {
        s.user = u.id;
        s.token = s.getServer().newToken(u.id);
        OrderHandlers.Account a = OrderHandlers.accountOf(u.id);
        UserUpdatePacket p = blank(seq, type);
        p.m_user = u.id;
        p.m_utype = u.utype;
        p.m_omit_utype = false;
        p.m_name = u.name;
        p.m_def = a.id;
        p.m_ct = "demo";
        p.m_lt = "demo";
        p.m_token = s.token;
        UserUpdatePacket.Account acc = new UserUpdatePacket.Account();
        acc.m_id = a.id;
        p.m_data.add(acc);
        p.m_omit_data = false;
        s.reply(QuoteHandlers.omitNulls(p));
    }

    static UserUpdatePacket blank(int seq, int type) {
        UserUpdatePacket p = new UserUpdatePacket();
        p.m_seq = seq;
        p.m_type = type;
        p.m_omit_err = true;
        p.m_omit_msg = true;
        p.m_omit_utype = true;
        p.m_omit_data = true;
        return p;
    }

    static UserUpdatePacket error(int seq, int type, String err, String msg) {
        UserUpdatePacket p = new UserUpdatePacket();
        p.m_seq = seq;
        p.m_type = type;
        p.m_err = err;
        p.m_msg = msg;
        p.m_omit_utype = true;
        p.m_omit_data = true;
        return QuoteHandlers.omitNulls(p);
    }
}
