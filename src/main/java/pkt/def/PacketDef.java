/*
 * Lists each packet as an enum constant holding its pt, code-gen flag, Java package and FieldInfo
 * list. Nothing is built in the constructors: getFields turns the infos into BaseFields on first
 * use and caches them, and getAllFields flattens that tree. getPacketDef lazily builds a
 * pt-to-constant table, and checkDuplicated walks every packet's fields to assert unique pts, key
 * codes and JSON keys. getJavaClass loads the packet class by name, caching the result. The lazy
 * getters are synchronized, so the first build happens once.
 */
package pkt.def;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import pkt.def.fields.ArrayField;
import pkt.def.fields.BaseField;
import pkt.def.fields.ObjectField;
import pkt.def.fields.PtField;

import share.log.FLog;

/**
 * Every packet the app and its gateway exchange: its packet type (pt) and its fields. The Java
 * class is pkts.<name>Packet; def_gen writes those whose needCodeGen is true, the others are
 * written by hand to the same layout. Key code 1 is always pt, the fields follow from 2 in the
 * order given (see FieldInfo).
 */
public enum PacketDef
{

	// ---- session (request numbers chosen here; replies as the code dispatches them)
	Connect(1, true, FieldInfo.i("seq"), FieldInfo.str("appid"), FieldInfo.str("clientid"), FieldInfo.str("ver")),
	/**
	 * Key codes: pt 1, seq 2, r 3.
	 */
	ConnectChallenge(2, true, FieldInfo.i("seq"), FieldInfo.bytes("r")),
	/**
	 * The optional log still takes code 5 whether or not it is sent, so lang_code is 6.
	 */
	ConnectResponse(3, true, FieldInfo.i("seq"), FieldInfo.bytes("r"), FieldInfo.i("snapshot"), FieldInfo.optI("log"), FieldInfo.str("lang_code")),
	/**
	 * seq 2, key 3, tdiff 4, time 5, tzid 6.
	 */
	ConnectStatus(4, true, FieldInfo.i("seq"), FieldInfo.bytes("key"), FieldInfo.i("tdiff"), FieldInfo.str("time"), FieldInfo.str("tzid")),
	/**
	 * Only seq, at 2; hasSeqField is true.
	 */
	Alive(5, true, FieldInfo.i("seq")),
	AliveStatus(6, true, FieldInfo.i("seq"), FieldInfo.str("time")),
	/**
	 * No seq, so hasSeqField is false; err is 2 and msg is 3.
	 */
	DisconnectUpdate(8, true, FieldInfo.str("err"), FieldInfo.str("msg")),
	/**
	 * seq is optional but still present in getFields, so hasSeqField is true.
	 */
	ErrorStatus(9, true, FieldInfo.optI("seq"), FieldInfo.str("err"), FieldInfo.str("msg")),
	/**
	 * No constant here uses pt 7, so getPacketDef(7) returns null.
	 */
	Suspend(10, true, FieldInfo.i("seq"), FieldInfo.i("timeout")),
	Resume(11, true, FieldInfo.i("seq")),
	ResumeStatus(12, true, FieldInfo.i("seq"), FieldInfo.str("time")),
	RefreshToken(13, true, FieldInfo.i("seq")),
	/**
	 * All four fields are optional and numbered 2 to 5.
	 */
	TokenUpdate(309, true, FieldInfo.optI("seq"), FieldInfo.optStr("err"), FieldInfo.optStr("msg"), FieldInfo.optStr("token")),
	// ---- market data
	SubscribeQuote(100, true, FieldInfo.i("seq"), FieldInfo.str("id"), FieldInfo.optI("fs"), FieldInfo.i("ch")),
	SubscribeStatus(101, true, FieldInfo.i("seq"), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	/**
	 * seq 2, id 3, ctype 4, freq 5, count 6, period 7, ltrddate 8, ltdate 9, ltime 10.
	 */
	SubscribeChart(102, true, FieldInfo.i("seq"), FieldInfo.str("id"), FieldInfo.i("ctype"), FieldInfo.optStr("freq"), FieldInfo.optI("count"), FieldInfo.str("period"), FieldInfo.optI("ltrddate"), FieldInfo.optI("ltdate"), FieldInfo.optI("ltime")),
	MarketStatusUpdate(301, true, FieldInfo.str("market"), FieldInfo.str("sesname"), FieldInfo.i("status"), FieldInfo.str("tdat")),
	/**
	 * Top level: seq 2 through session 7, then data 8. Inside each Chart element, codes restart:
	 * tdate 1, time 2 … close 6 … trddate 9.
	 */
	ChartUpdate(303, true, FieldInfo.optI("seq"), FieldInfo.optStr("err"), FieldInfo.optStr("msg"), FieldInfo.str("id"), FieldInfo.str("period"), FieldInfo.optStr("session"), FieldInfo.arr("data", "Data", FieldInfo.elemObj("Chart", FieldInfo.optI("tdate"), FieldInfo.i("time"), FieldInfo.optD("open"), FieldInfo.optD("high"), FieldInfo.optD("low"), FieldInfo.d("close"), FieldInfo.optStr("volstr"), FieldInfo.optD("avgpx"), FieldInfo.optI("trddate")))),
	/**
	 * data is optional; each LTDQuote element has symbol 1 and lprc 2.
	 */
	LastTradeDateQuoteUpdate(312, true, FieldInfo.optStr("market"), FieldInfo.optArr("data", "Data", FieldInfo.elemObj("LTDQuote", FieldInfo.str("symbol"), FieldInfo.d("lprc")))),
	LastTradeDateUpdate(313, true, FieldInfo.optStr("market"), FieldInfo.optI("trddate")),
	/**
	 * data is 9. The Symbols element's 20 fields are numbered 1 (sym) to 20 (section).
	 */
	SymbolListUpdate(316, true, FieldInfo.i("seq"), FieldInfo.optStr("err"), FieldInfo.optStr("msg"), FieldInfo.str("user"), FieldInfo.str("market"), FieldInfo.optStr("group"), FieldInfo.i("type"), FieldInfo.arr("data", "Data", FieldInfo.elemObj("Symbols", FieldInfo.str("sym"), FieldInfo.str("en_name"), FieldInfo.optStr("cn_name"), FieldInfo.optStr("tw_name"), FieldInfo.str("type_name"), FieldInfo.str("st_name"), FieldInfo.optStr("sub_name"), FieldInfo.str("symtype"), FieldInfo.str("sesname"), FieldInfo.optStr("ticktable"), FieldInfo.optI("decimal"), FieldInfo.optI("lotsz"), FieldInfo.optD("ppu"), FieldInfo.optStr("tunit"), FieldInfo.optI("maxlot"), FieldInfo.optI("maxmlot"), FieldInfo.optI("maxhold"), FieldInfo.optD("mrate"), FieldInfo.optStr("trdable"), FieldInfo.optStr("section")))),
	/**
	 * TickTable element: key 1, range1 to range15 at 2 to 16, and delta1 to delta15 at 17 to 31.
	 */
	TickTableUpdate(318, true, FieldInfo.i("seq"), FieldInfo.optStr("err"), FieldInfo.optStr("msg"), FieldInfo.arr("data", "Data", FieldInfo.elemObj("TickTable", FieldInfo.str("key"), FieldInfo.d("range1"), FieldInfo.optD("range2"), FieldInfo.optD("range3"), FieldInfo.optD("range4"), FieldInfo.optD("range5"), FieldInfo.optD("range6"), FieldInfo.optD("range7"), FieldInfo.optD("range8"), FieldInfo.optD("range9"), FieldInfo.optD("range10"), FieldInfo.optD("range11"), FieldInfo.optD("range12"), FieldInfo.optD("range13"), FieldInfo.optD("range14"), FieldInfo.optD("range15"), FieldInfo.d("delta1"), FieldInfo.optD("delta2"), FieldInfo.optD("delta3"), FieldInfo.optD("delta4"), FieldInfo.optD("delta5"), FieldInfo.optD("delta6"), FieldInfo.optD("delta7"), FieldInfo.optD("delta8"), FieldInfo.optD("delta9"), FieldInfo.optD("delta10"), FieldInfo.optD("delta11"), FieldInfo.optD("delta12"), FieldInfo.optD("delta13"), FieldInfo.optD("delta14"), FieldInfo.optD("delta15")))),
	/**
	 * data is 7; SymGroups has grpid 1 and grpname 2.
	 */
	SymbolListGroupsUpdate(328, true, FieldInfo.i("seq"), FieldInfo.optStr("err"), FieldInfo.optStr("msg"), FieldInfo.str("user"), FieldInfo.str("market"), FieldInfo.arr("data", "Data", FieldInfo.elemObj("SymGroups", FieldInfo.str("grpid"), FieldInfo.str("grpname")))),
	SymbolChangedUpdate(329, true, FieldInfo.str("market")),
	// ---- trading
	OrderStatus(206, true, FieldInfo.i("seq"), FieldInfo.optStr("err"), FieldInfo.optStr("msg"), FieldInfo.optStr("txid")),
	/**
	 * Six required fields, 2 to 7.
	 */
	AccountReset(207, true, FieldInfo.i("seq"), FieldInfo.str("txid"), FieldInfo.str("user"), FieldInfo.str("account"), FieldInfo.str("market"), FieldInfo.str("coinid")),
	AccountResetUpdate(320, true, FieldInfo.optStr("txid"), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	AccountStateUpdate(325, true, FieldInfo.str("account"), FieldInfo.i("state")),
	CloseOrderUpdate(310, true, FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	/**
	 * account 2, closedpos 3; the Pos element's fields run from 1 (id) to 7 (acpl).
	 */
	ClosedPositionUpdate(307, true, FieldInfo.str("account"), FieldInfo.arr("closedpos", "ClosedPosition", FieldInfo.elemObj("Pos", FieldInfo.str("id"), FieldInfo.str("sym"), FieldInfo.str("buy"), FieldInfo.str("sell"), FieldInfo.str("time"), FieldInfo.d("qty"), FieldInfo.d("acpl")))),
	/**
	 * The only field is the optional array, at 2.
	 */
	TradeAlertUpdate(314, true, FieldInfo.optArr("data", "Data", FieldInfo.elemObj("TradeAlert", FieldInfo.str("msgid"), FieldInfo.str("datetime"), FieldInfo.str("symbol"), FieldInfo.str("price"), FieldInfo.d("qty"), FieldInfo.str("content"), FieldInfo.optI("reason")))),
	// ---- account, login, coins
	ChangeUserPasswordStatus(210, true, FieldInfo.i("seq"), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	AccountSettingStatus(213, true, FieldInfo.i("seq"), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	UserLogin(214, true, FieldInfo.i("seq"), FieldInfo.str("user"), FieldInfo.str("pwd"), FieldInfo.str("parseid"), FieldInfo.str("country"), FieldInfo.str("lang_code"), FieldInfo.i("login_type")),
	UserLogout(215, true, FieldInfo.i("seq")),
	CreateUser(216, true, FieldInfo.i("seq"), FieldInfo.i("utype"), FieldInfo.str("pwd"), FieldInfo.str("email"), FieldInfo.str("phone"), FieldInfo.str("country"), FieldInfo.str("lang_code"), FieldInfo.i("gen_id")),
	/**
	 * Fourteen fields, 2 (seq) to 15 (is_exist_user).
	 */
	UserCreateLogin(217, true, FieldInfo.i("seq"), FieldInfo.str("user"), FieldInfo.str("pwd"), FieldInfo.str("email"), FieldInfo.str("phone"), FieldInfo.i("utype"), FieldInfo.str("country"), FieldInfo.str("parseid"), FieldInfo.str("lang_code"), FieldInfo.str("market"), FieldInfo.str("org3rdid"), FieldInfo.str("uq3rdid"), FieldInfo.i("gen_id"), FieldInfo.i("is_exist_user")),
	UseCoin(219, true, FieldInfo.i("seq"), FieldInfo.str("txid"), FieldInfo.str("user"), FieldInfo.i("feature"), FieldInfo.str("market"), FieldInfo.i("quantity"), FieldInfo.i("auto_expand")),
	UserMappingStatus(235, true, FieldInfo.i("seq"), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	UserMappingDetach(236, true, FieldInfo.i("seq"), FieldInfo.str("txid"), FieldInfo.str("user"), FieldInfo.str("pwd"), FieldInfo.str("user_3rd"), FieldInfo.str("market"), FieldInfo.str("language"), FieldInfo.i("is_attach"), FieldInfo.i("utype")),
	UserMappingDetachStatus(237, true, FieldInfo.i("seq"), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	UserMappingListStatus(239, true, FieldInfo.i("seq"), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	/**
	 * data is 13, and its Account element has id 1.
	 */
	UserUpdate(306, true, FieldInfo.optI("seq"), FieldInfo.optStr("err"), FieldInfo.optStr("msg"), FieldInfo.i("type"), FieldInfo.optStr("user"), FieldInfo.optI("utype"), FieldInfo.optStr("name"), FieldInfo.optStr("def"), FieldInfo.optStr("ct"), FieldInfo.optStr("lt"), FieldInfo.optStr("token"), FieldInfo.optArr("data", "Data", FieldInfo.elemObj("Account", FieldInfo.str("id")))),
	UserMappingUpdate(322, true, FieldInfo.str("txid"), FieldInfo.str("user"), FieldInfo.i("exist_3rd")),
	UserMappingDetachUpdate(323, true, FieldInfo.str("txid"), FieldInfo.optStr("err"), FieldInfo.optStr("msg"), FieldInfo.str("user"), FieldInfo.str("user_3rd"), FieldInfo.i("utype"), FieldInfo.i("is_attach")),
	/**
	 * data 2; ThirdPartyUser has id 1 and utype 2.
	 */
	UserMappingListUpdate(324, true, FieldInfo.arr("data", "Data", FieldInfo.elemObj("ThirdPartyUser", FieldInfo.str("id"), FieldInfo.i("utype")))),
	PhoneUsageUpdate(326, true, FieldInfo.str("user"), FieldInfo.str("phone"), FieldInfo.i("is_used")),
	/**
	 * txid 2, err 3, msg 4, feature 5, auto_expand 6, date_start 7, date_end 8.
	 */
	UseCoinUpdate(327, true, FieldInfo.optStr("txid"), FieldInfo.optStr("err"), FieldInfo.optStr("msg"), FieldInfo.i("feature"), FieldInfo.i("auto_expand"), FieldInfo.optStr("date_start"), FieldInfo.optStr("date_end")),
	EmailUsageUpdate(332, true, FieldInfo.str("txid"), FieldInfo.str("user"), FieldInfo.str("email"), FieldInfo.i("is_used")),
	// ---- packets written by hand
	AccountSetting(212, false, FieldInfo.i("seq"), FieldInfo.str("user"), FieldInfo.str("account"), FieldInfo.optD("stoploss"), FieldInfo.optD("defq"), FieldInfo.optD("company_sl"), FieldInfo.optD("trailing_stop"), FieldInfo.optI("trading_type"), FieldInfo.optD("daily_sl"), FieldInfo.optD("account_sl"), FieldInfo.optStr("defq2")),
	/**
	 * Twenty-one fields, 2 (user) to 22 (defq2). Because needCodeGen is false, its hand-written
	 * class has to follow this same order.
	 */
	AccountSettingUpdate(308, false, FieldInfo.str("user"), FieldInfo.str("account"), FieldInfo.optD("stoploss"), FieldInfo.optD("defq"), FieldInfo.optD("company_sl"), FieldInfo.optD("leverage"), FieldInfo.optD("commission"), FieldInfo.optD("trailing_stop"), FieldInfo.optI("trading_type"), FieldInfo.optD("daily_sl"), FieldInfo.optD("account_sl"), FieldInfo.optD("max_daily_sl"), FieldInfo.optStr("stop_time_bgn"), FieldInfo.optStr("stop_time_end"), FieldInfo.optD("company_slp"), FieldInfo.optD("max_daily_slp"), FieldInfo.optStr("err"), FieldInfo.optStr("msg"), FieldInfo.optD("margin_rate"), FieldInfo.optD("account_slp"), FieldInfo.optStr("defq2")),
	/**
	 * seq 2, account 3, id 4, price 5, qty 6, strategy_prc1 7, txid 8, user 9.
	 */
	AmendOrder(202, false, FieldInfo.i("seq"), FieldInfo.str("account"), FieldInfo.str("id"), FieldInfo.optD("price"), FieldInfo.optD("qty"), FieldInfo.optD("strategy_prc1"), FieldInfo.str("txid"), FieldInfo.optStr("user")),
	AttachUnionId(223, false, FieldInfo.i("seq"), FieldInfo.str("txid"), FieldInfo.str("openid"), FieldInfo.str("unionid"), FieldInfo.str("market"), FieldInfo.str("language")),
	AttachUnionIdUpdate(333, false, FieldInfo.str("txid"), FieldInfo.str("openid"), FieldInfo.str("unionid"), FieldInfo.str("market"), FieldInfo.str("language"), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	CancelOrder(203, false, FieldInfo.i("seq"), FieldInfo.str("account"), FieldInfo.str("id"), FieldInfo.str("txid"), FieldInfo.optStr("user")),
	ChangeUserPassword(209, false, FieldInfo.i("seq"), FieldInfo.str("user"), FieldInfo.optStr("orgpwd"), FieldInfo.str("pwd"), FieldInfo.optI("is_verified")),
	/**
	 * key(4) skips code 3: user 2, err 4, msg 5.
	 */
	ChangeUserPasswordUpdate(311, false, FieldInfo.str("user"), FieldInfo.optStr("err").key(4), FieldInfo.optStr("msg")),
	/**
	 * seq 2, category 3, market 4, data 5, with Symbols sym at 1.
	 */
	DEVOPSSetSymbolForSearch(115, false, FieldInfo.i("seq"), FieldInfo.i("category"), FieldInfo.str("market"), FieldInfo.arr("data", "Data", FieldInfo.elemObj("Symbols", FieldInfo.str("sym")))),
	/**
	 * t 2 and p 3; p is bytes.
	 */
	Encrypt(901, false, FieldInfo.i("t"), FieldInfo.bytes("p")),
	EnterOrder(205, false, FieldInfo.i("seq"), FieldInfo.str("account"), FieldInfo.str("sym"), FieldInfo.i("side"), FieldInfo.i("otype"), FieldInfo.optD("price"), FieldInfo.d("qty"), FieldInfo.i("strategy"), FieldInfo.optD("strategy_prc1"), FieldInfo.str("txid"), FieldInfo.optStr("user"), FieldInfo.optI("reason")),
	/**
	 * txid 2 to macc 6, masterpl 7, pos 8, err 9, msg 10. masterPL's nine fields run 1 (value) to
	 * 9 (cdeduct), and PL's five fields run 1 to 5.
	 */
	FollowMasterInfoUpdate(319, false, FieldInfo.str("txid"), FieldInfo.optStr("user"), FieldInfo.optStr("acc"), FieldInfo.optStr("master"), FieldInfo.optStr("macc"), FieldInfo.optObj("masterpl", "masterPL", FieldInfo.d("value"), FieldInfo.d("cash"), FieldInfo.d("margin"), FieldInfo.d("dpl"), FieldInfo.d("pl"), FieldInfo.d("urpl"), FieldInfo.str("currency"), FieldInfo.d("cavailabe"), FieldInfo.d("cdeduct")), FieldInfo.optArr("pos", "Position", FieldInfo.elemObj("PL", FieldInfo.str("sym"), FieldInfo.d("urpl"), FieldInfo.d("qty"), FieldInfo.optStr("price"), FieldInfo.optStr("ctime"))), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	/**
	 * mpos is at 4; MPL's seven fields run 1 to 7.
	 */
	FollowMastersPositionUpdate(321, false, FieldInfo.str("txid"), FieldInfo.optStr("user"), FieldInfo.optStr("acc"), FieldInfo.optArr("mpos", "mpos", FieldInfo.elemObj("MPL", FieldInfo.str("master"), FieldInfo.str("macc"), FieldInfo.str("sym"), FieldInfo.d("urpl"), FieldInfo.d("qty"), FieldInfo.str("price"), FieldInfo.str("ctime")))),
	/**
	 * Same order as SubscribeChart, but period is optional here.
	 */
	GetChart(104, false, FieldInfo.i("seq"), FieldInfo.str("id"), FieldInfo.i("ctype"), FieldInfo.optStr("freq"), FieldInfo.optI("count"), FieldInfo.optStr("period"), FieldInfo.optI("ltrddate"), FieldInfo.optI("ltdate"), FieldInfo.optI("ltime")),
	GetFollowMasterInfo(208, false, FieldInfo.i("seq"), FieldInfo.str("txid"), FieldInfo.str("user"), FieldInfo.str("account"), FieldInfo.str("masterid"), FieldInfo.str("market")),
	/**
	 * data is 8; each Masters element has master at 1.
	 */
	GetFollowMastersPosition(211, false, FieldInfo.i("seq"), FieldInfo.str("txid"), FieldInfo.str("user"), FieldInfo.str("acc"), FieldInfo.str("symbol"), FieldInfo.str("market"), FieldInfo.arr("data", "Data", FieldInfo.elemObj("Masters", FieldInfo.str("master")))),
	GetGlobalSetting(105, false, FieldInfo.i("seq"), FieldInfo.str("market")),
	GetLastTradeDate(106, false, FieldInfo.i("seq")),
	/**
	 * seq 2, market 3, data 4, sesname 5. A field after an array continues the top-level count.
	 */
	GetLastTradeDateQuote(107, false, FieldInfo.i("seq"), FieldInfo.str("market"), FieldInfo.optArr("data", "Data", FieldInfo.elemObj("Symbols", FieldInfo.str("sym"))), FieldInfo.optStr("sesname")),
	GetMaxOrderQtyAllow(204, false, FieldInfo.i("seq"), FieldInfo.str("market"), FieldInfo.str("id"), FieldInfo.str("acc"), FieldInfo.str("sym"), FieldInfo.i("side"), FieldInfo.i("otype"), FieldInfo.optD("price"), FieldInfo.str("txid")),
	GetOrder(201, false, FieldInfo.i("seq"), FieldInfo.optStr("account"), FieldInfo.optStr("user")),
	GetPhoneUsage(218, false, FieldInfo.i("seq"), FieldInfo.str("txid"), FieldInfo.str("phone")),
	GetPriceAlert(220, false, FieldInfo.i("seq"), FieldInfo.str("user"), FieldInfo.i("type"), FieldInfo.str("txid")),
	GetQuote(103, false, FieldInfo.i("seq"), FieldInfo.optStr("id"), FieldInfo.optStr("fields")),
	GetSymbolListGroups(110, false, FieldInfo.i("seq"), FieldInfo.str("user"), FieldInfo.str("market"), FieldInfo.str("txid")),
	GetSymbolList(109, false, FieldInfo.i("seq"), FieldInfo.optStr("user"), FieldInfo.str("market"), FieldInfo.optStr("group"), FieldInfo.str("txid"), FieldInfo.optI("qtype"), FieldInfo.optI("allowemp")),
	GetTickTable(108, false, FieldInfo.i("seq")),
	GetTradeAlert(222, false, FieldInfo.i("seq"), FieldInfo.str("user"), FieldInfo.str("txid")),
	GetUserMappingList(238, false, FieldInfo.i("seq"), FieldInfo.str("txid"), FieldInfo.str("user"), FieldInfo.str("market"), FieldInfo.str("language")),
	GetUserMapping(234, false, FieldInfo.i("seq"), FieldInfo.str("txid"), FieldInfo.optStr("user"), FieldInfo.str("user_3rd"), FieldInfo.str("market"), FieldInfo.str("language")),
	/**
	 * market 2, then the five doubles 3 to 7, then appset 8.
	 */
	GlobalSettingUpdate(330, false, FieldInfo.str("market"), FieldInfo.d("initac"), FieldInfo.d("mgntimes"), FieldInfo.d("mgncut"), FieldInfo.d("mgncall"), FieldInfo.d("cdpartial"), FieldInfo.str("appset")),
	/**
	 * pt 14, a session-range number, even though it is in the hand-written group.
	 */
	GuestTokenUpdate(14, false, FieldInfo.str("token")),
	LGWAreaUpdate(502, false, FieldInfo.i("seq"), FieldInfo.optI("action"), FieldInfo.optStr("acode"), FieldInfo.optStr("aname"), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	/**
	 * bullid appears both at top level (4) and inside Bulletins (1). They are at different levels,
	 * so checkDuplicated accepts them. data is 5, err 6, msg 7.
	 */
	LGWBulletinUpdate(504, false, FieldInfo.i("seq"), FieldInfo.optI("action"), FieldInfo.optStr("bullid"), FieldInfo.optArr("data", "BulletinData", FieldInfo.elemObj("Bulletins", FieldInfo.str("bullid"), FieldInfo.str("content"), FieldInfo.str("created"))), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	LGWGetAreaMeta(501, false, FieldInfo.i("seq"), FieldInfo.str("acode")),
	LGWGetBulletin(503, false, FieldInfo.i("seq"), FieldInfo.i("num"), FieldInfo.optStr("bullid")),
	LGWGetLocaleMap(505, false, FieldInfo.i("seq"), FieldInfo.str("locale")),
	LGWGetServerForConnect(507, false, FieldInfo.i("seq"), FieldInfo.optStr("userid"), FieldInfo.str("market")),
	/**
	 * Nine optional fields after seq, 3 to 11.
	 */
	LGWGetServerMeta(509, false, FieldInfo.i("seq"), FieldInfo.optStr("server"), FieldInfo.optStr("market"), FieldInfo.optStr("acode"), FieldInfo.optStr("ip"), FieldInfo.optStr("port"), FieldInfo.optI("ulevel"), FieldInfo.optI("status"), FieldInfo.optStr("bulletid"), FieldInfo.optI("defflag")),
	LGWGetUserToServer(511, false, FieldInfo.i("seq"), FieldInfo.str("userid"), FieldInfo.optStr("market")),
	LGWLocaleMapUpdate(506, false, FieldInfo.i("seq"), FieldInfo.optI("action"), FieldInfo.str("locale"), FieldInfo.optStr("acode"), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	LGWReActivate(513, false, FieldInfo.i("seq")),
	/**
	 * key(6) leaves 3 to 5 unused: seq 2, err 6, msg 7.
	 */
	LGWReActivateUpdate(514, false, FieldInfo.i("seq"), FieldInfo.optStr("err").key(6), FieldInfo.optStr("msg")),
	/**
	 * seq 2, data 3, err 4, msg 5; ForConnect has server 1 to port 4.
	 */
	LGWServerForConnectUpdate(508, false, FieldInfo.i("seq"), FieldInfo.optArr("data", "ServerForConnect", FieldInfo.elemObj("ForConnect", FieldInfo.str("server"), FieldInfo.str("market"), FieldInfo.str("ip"), FieldInfo.str("port"))), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	/**
	 * data is 4; UserWithServer's seven fields run 1 to 7.
	 */
	LGWUserToServerUpdate(512, false, FieldInfo.i("seq"), FieldInfo.optI("action"), FieldInfo.optArr("data", "UserToServer", FieldInfo.elemObj("UserWithServer", FieldInfo.str("userid"), FieldInfo.str("market"), FieldInfo.str("server"), FieldInfo.str("locale"), FieldInfo.str("ip"), FieldInfo.i("ulevel"), FieldInfo.str("created"))), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	/**
	 * seq 2, market 3, txid 4, data 5, qtype 6, extend 7.
	 */
	LookupSymbol(113, false, FieldInfo.i("seq"), FieldInfo.str("market"), FieldInfo.str("txid"), FieldInfo.arr("data", "Data", FieldInfo.elemObj("Symbols", FieldInfo.str("sym"))), FieldInfo.optI("qtype"), FieldInfo.optI("extend")),
	MaxOrderQtyAllowUpdate(331, false, FieldInfo.str("market"), FieldInfo.str("acc"), FieldInfo.str("txid"), FieldInfo.optD("cavailabe"), FieldInfo.optD("qty"), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	/**
	 * account 2, data 3 (Order's sixteen fields 1 to 16), txid 4, user 5.
	 */
	OrderUpdate(304, false, FieldInfo.str("account"), FieldInfo.arr("data", "Data", FieldInfo.elemObj("Order", FieldInfo.str("id"), FieldInfo.i("type"), FieldInfo.optI("ostatus"), FieldInfo.optStr("err"), FieldInfo.optStr("msg"), FieldInfo.optI("side"), FieldInfo.optStr("price"), FieldInfo.optD("qty"), FieldInfo.optD("cumqty"), FieldInfo.optStr("avgprice"), FieldInfo.optStr("sym"), FieldInfo.optI("otype"), FieldInfo.optStr("time"), FieldInfo.optI("strategy"), FieldInfo.optStr("strategy_prc1"), FieldInfo.optI("reason"))), FieldInfo.optStr("txid"), FieldInfo.str("user")),
	/**
	 * user and msgid appear both at top level and in PriceAlert, which is allowed because each
	 * object level has its own numbering.
	 */
	PriceAlertUpdate(315, false, FieldInfo.str("txid"), FieldInfo.str("user"), FieldInfo.i("type"), FieldInfo.optArr("data", "PrcieAlertData", FieldInfo.elemObj("PriceAlert", FieldInfo.str("msgid"), FieldInfo.str("datetime"), FieldInfo.str("user"), FieldInfo.str("symbol"), FieldInfo.str("price"), FieldInfo.str("content"), FieldInfo.optStr("symtype"))), FieldInfo.optStr("msgid"), FieldInfo.optStr("err"), FieldInfo.optStr("msg")),
	/**
	 * account 2, accpl 3 (AccountPL fields 1 to 14), pos 4 (PL fields 1 to 5).
	 */
	ProfitUpdate(305, false, FieldInfo.str("account"), FieldInfo.optObj("accpl", "AccountPL", FieldInfo.d("value"), FieldInfo.d("cash"), FieldInfo.d("margin"), FieldInfo.d("dpl"), FieldInfo.d("pl"), FieldInfo.d("urpl"), FieldInfo.str("currency"), FieldInfo.d("cavailabe"), FieldInfo.d("cdeduct"), FieldInfo.d("start_value"), FieldInfo.d("cashdep"), FieldInfo.d("allpl"), FieldInfo.d("rprc"), FieldInfo.d("uprc")), FieldInfo.optArr("pos", "Position", FieldInfo.elemObj("PL", FieldInfo.str("sym"), FieldInfo.d("urpl"), FieldInfo.d("qty"), FieldInfo.optStr("price"), FieldInfo.d("avalqty")))),
	/**
	 * d is a map at 7 with Integer keys and String values, and it has no child fields. seq is 2
	 * and status is 9.
	 */
	QuoteUpdate(302, false, FieldInfo.optI("seq"), FieldInfo.optStr("err"), FieldInfo.optStr("msg"), FieldInfo.optStr("id"), FieldInfo.optI("tdate"), FieldInfo.optMap("d", "Data", XType.XInteger, XType.XString), FieldInfo.optI("stale"), FieldInfo.optI("status")),
	SearchSymbol(114, false, FieldInfo.i("seq"), FieldInfo.i("type"), FieldInfo.str("market"), FieldInfo.str("keyword"), FieldInfo.i("page"), FieldInfo.i("symppage"), FieldInfo.str("txid"), FieldInfo.optI("category")),
	/**
	 * market 2 through msg 10, data 11, category 12.
	 */
	SearchSymbolUpdate(317, false, FieldInfo.str("market"), FieldInfo.str("txid"), FieldInfo.optStr("keyword"), FieldInfo.i("type"), FieldInfo.optI("page"), FieldInfo.optI("symppage"), FieldInfo.optI("totalpage"), FieldInfo.optStr("err"), FieldInfo.optStr("msg"), FieldInfo.optArr("data", "Data", FieldInfo.elemObj("Symbols", FieldInfo.str("sym"), FieldInfo.str("en_name"), FieldInfo.optStr("cn_name"), FieldInfo.optStr("tw_name"), FieldInfo.optStr("type_name"), FieldInfo.optStr("st_name"), FieldInfo.optStr("sub_name"), FieldInfo.optStr("type_desc"), FieldInfo.optStr("symtype"))), FieldInfo.optI("category")),
	SetPriceAlert(221, false, FieldInfo.i("seq"), FieldInfo.str("user"), FieldInfo.str("sym"), FieldInfo.i("type"), FieldInfo.optD("price"), FieldInfo.str("txid"), FieldInfo.optStr("msgid")),
	SetSymbolListGroups(112, false, FieldInfo.i("seq"), FieldInfo.str("user"), FieldInfo.str("market"), FieldInfo.str("txid"), FieldInfo.arr("data", "Data", FieldInfo.elemObj("SymGroups", FieldInfo.str("grpid"), FieldInfo.str("grpname"), FieldInfo.optI("symcount")))),
	/**
	 * seq 2 to txid 6, data 7, qtype 8, allowemp 9.
	 */
	SetSymbolList(111, false, FieldInfo.i("seq"), FieldInfo.str("user"), FieldInfo.str("market"), FieldInfo.str("group"), FieldInfo.str("txid"), FieldInfo.arr("data", "Data", FieldInfo.elemObj("Symbols", FieldInfo.str("sym"))), FieldInfo.optI("qtype"), FieldInfo.optI("allowemp")),
	// ---- local: a frame that could not be cut or decoded
	CutError(-1, false, "pkt.java");

	/**
	 * Packet type; -1 for the local CutError.
	 */
	int m_nPt;
	boolean m_bCodeGen;
	/**
	 * "pkts" unless a constant names another package.
	 */
	String m_sPackage;
	/**
	 * Kept for getFields to build from; not used after that.
	 */
	FieldInfo[] m_infos;
	/**
	 * Built on first getFields; pt is first.
	 */
	BaseField[] m_fields;
	/**
	 * Built on first getAllFields; parents come before their children.
	 */
	BaseField[] m_allFields;
	Class<?> m_javaClass;

	/**
	 * Built once by getPacketDef under the class lock.
	 */
	static HashMap<Integer, PacketDef> sm_hmPt;

	PacketDef(int nPt, boolean bCodeGen, FieldInfo... infos)
	{
		// Packets default to the "pkts" package.
		this(nPt, bCodeGen, "pkts", infos);
	}

	PacketDef(int nPt, boolean bCodeGen, String sPackage, FieldInfo... infos)
	{
		m_nPt = nPt;
		m_bCodeGen = bCodeGen;
		m_sPackage = sPackage;
		// Only the infos are stored; BaseFields wait for getFields, so enum initialisation creates
		// none.
		m_infos = infos;
	}

	/**
	 * Null when no packet has this type.
	 */
	public static synchronized PacketDef getPacketDef(int nPt)
	{
		// The static synchronized method locks on PacketDef.class. The table is filled in a local
		// and assigned only when complete.
		if (sm_hmPt == null)
		{
			HashMap<Integer, PacketDef> hm = new HashMap<Integer, PacketDef>();
			for (PacketDef p : values())
				hm.put(p.m_nPt, p);
			sm_hmPt = hm;
		}
		// getPacketDef(-1) returns CutError.
		return sm_hmPt.get(nPt);
	}

	/**
	 * Asserts that no two packets share a pt and no two fields of one object share a key code or
	 * a JSON key.
	 */
	public static void checkDuplicated()
	{
		// Calling getFields here also builds every packet's fields as a side effect.
		HashSet<Integer> pts = new HashSet<Integer>();
		for (PacketDef p : values())
		{
			if (!pts.add(p.m_nPt))
				FLog.assertFalse("PacketDef duplicated pt=" + p.m_nPt + " " + p.name());
			checkDuplicated(p, p.getFields());
		}
	}

	static void checkDuplicated(PacketDef p, BaseField[] fields)
	{
		// Codes and keys are tracked per object level, since nested fields count from 1 again.
		HashSet<Integer> codes = new HashSet<Integer>();
		HashSet<String> keys = new HashSet<String>();
		for (BaseField f : fields)
		{
			if (!codes.add(f.getKeyCode()) || !keys.add(f.getJsonKey()))
				FLog.assertFalse("PacketDef duplicated field " + f + " in " + p.name());
			if (f instanceof ObjectField)
				checkDuplicated(p, ((ObjectField) f).getFields());
			else if (f instanceof ArrayField && ((ArrayField) f).getElementField() instanceof ObjectField)
				checkDuplicated(p, ((ObjectField) ((ArrayField) f).getElementField()).getFields());
		}
	}

	public int get_pt()
	{
		return m_nPt;
	}

	/**
	 * The top-level fields, pt first.
	 */
	public synchronized BaseField[] getFields()
	{
		if (m_fields == null)
		{
			// pt is built on its own at code 1 with no parent, ahead of the infos.
			BaseField pt = new PtField();
			pt.setup(this, null, FieldInfo.PT);
			// The infos continue from 2, so the first declared field is 2.
			BaseField[] rest = FieldInfo.createAll(this, null, m_infos, FieldInfo.PT + 1);
			BaseField[] all = new BaseField[rest.length + 1];
			all[0] = pt;
			System.arraycopy(rest, 0, all, 1, rest.length);
			m_fields = all;
		}
		return m_fields;
	}

	/**
	 * All fields, nested ones included, parents before their children.
	 */
	public synchronized BaseField[] getAllFields()
	{
		if (m_allFields == null)
		{
			// Depth-first preorder. For ChartUpdate: pt, seq … session, data, its element, then
			// tdate … trddate.
			ArrayList<BaseField> list = new ArrayList<BaseField>();
			addAll(list, getFields());
			m_allFields = list.toArray(new BaseField[0]);
		}
		return m_allFields;
	}

	static void addAll(ArrayList<BaseField> list, BaseField[] fields)
	{
		for (BaseField f : fields)
		{
			list.add(f);
			if (f instanceof ObjectField)
				addAll(list, ((ObjectField) f).getFields());
			else if (f instanceof ArrayField)
				addAll(list, new BaseField[] { ((ArrayField) f).getElementField() });
		}
	}

	/**
	 * The top-level field with this JSON key, or null.
	 */
	public BaseField getField(String sJsonKey)
	{
		// Searches the top level only: ChartUpdate's nested close isn't found, and the result is
		// null.
		for (BaseField f : getFields())
		{
			if (f.getJsonKey().equals(sJsonKey))
				return f;
		}
		return null;
	}

	public BaseField getField(FieldInfo fi)
	{
		// Matches by JSON key alone, so a FieldInfo from any packet finds this packet's top-level
		// field with the same key.
		return getField(fi.getJsonKey());
	}

	public boolean hasSeqField()
	{
		// Also true when seq is optional, as in ErrorStatus.
		return getField("seq") != null;
	}

	public boolean needCodeGen()
	{
		return m_bCodeGen;
	}

	public String getGenPackageName()
	{
		return m_sPackage;
	}

	public String getGenClassName()
	{
		// For example, QuoteUpdate → QuoteUpdatePacket in "pkts", and CutError → CutErrorPacket in
		// "pkt.java".
		return name() + "Packet";
	}

	public synchronized Class<?> getJavaClass()
	{
		if (m_javaClass == null)
		{
			try
			{
				// If the class can't be found, m_javaClass stays null and the next call tries
				// again. If FLog.assertException returns, this call returns null.
				m_javaClass = Class.forName(getGenPackageName() + "." + getGenClassName());
			}
			catch (ClassNotFoundException e)
			{
				FLog.assertException(e);
			}
		}
		return m_javaClass;
	}

	@Override
	public String toString()
	{
		// For example, "Connect(1)".
		return name() + "(" + m_nPt + ")";
	}
}
