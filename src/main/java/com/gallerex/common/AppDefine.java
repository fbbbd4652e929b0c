/*
 * Defines shared constants and enums used across the app: analytics screen and event labels, codes
 * for symbol status, staleness and query periods, section and type codes with lookup tables, quote
 * subscription field sets, merge and update modes, theme colors and connection environments. Most
 * coded enums offer a reverse lookup that falls back to a default constant on unmatched input
 * instead of failing.
 */
package com.gallerex.common;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.gallerex.app.BaseApplication;

import java.util.HashMap;

public class AppDefine {

	/**
	 * Public and not final, so any code can change this shared value for every reader.
	 */
	public static int defaultCount = 20;

	public enum AnalyticsClass {

		/**
		 * Each constant carries the label reported to analytics. Labels repeat: Fragment_Login_New
		 * and Fragment_Login_NNew both give "Login", and Fragment_Me_Profile and
		 * Fragment_Me_Profile_Fuel both give "Me_Main", so a label does not identify one constant
		 * and there is no reverse lookup.
		 */
		Non("Non"), Fragment_Login_New("Login"), Fragment_SignUP("Register"), Fragment_Search_School("School"), Fragment_Portfolio("Porfolio_Main"), Fragment_Quote_Detail(
				"Porfolio_Detail"), OrientSub("Porfolio_Horizontal"), Fragment_Quote_Views("Porfolio_Vote"), Fragment_Portfolio_AddContract(
				"Porfolio_AddContract"), Future_Fragment_Portfolio_AddContract("Porfolio_AddContract"), Fragment_Portfolio_CreateAlert("Porfolio_Alert"), Fragment_Timelines_Posts(
				"Timeline_Main"), Fragment_Timelines_Groups("Timeline_Group"), Fragment_Timelines_Post_New("Timeline_Post"), Fragment_Timelines_Post_Detail(
				"Timeline_PostDetail"), Fragment_Discover("Discover_Main"), Fragment_Discover_Leaderboard_User("Discover_Ranking"), Fragment_Discover_Group(
				"Discover_Group"), Fragment_Discover_School("Discover_School"), Fragment_Discover_Search("Discover_Search"), Fragment_Discover_Contests(
				"Discover_Contest"), Fragment_Me_Account("Me_Account"), Fragment_Me_Configuration("Me_TradingAssistant"), Fragment_Me_Performance("Me_Preformance"), Fragment_Me_Profile(
				"Me_Main"), Fragment_Me_Profile_Fuel("Me_Main"), Fragment_ReferralCode("Me_Referal"), Fragment_Me_Settings("Me_Settings"), Fragment_Me_MyTimeline("Me_MyPost"), Fragment_Me_EditProfile(
				"Me_Profile"), Popup_User_Guide("UserGuide"),

		Fragment_Login_NNew("Login"), Fragment_Register("Register"), Fragment_Me_Coins("Wallet"), Fragment_Select_School("School"), Fragment_Me_Social_Connections("Me_Social"), Fragment_IM(
				"IM_Main"), Fragment_IM_Message("Normal_Session"), Fragment_IM_Social("Social_Center");
		private String name;

		AnalyticsClass(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}
	}

	public enum AnalyticsEventClass {

		/**
		 * Event labels are the constant name plus "View", except IM, which is just "IM".
		 */
		Register("RegisterView"), UserRegister("UserRegisterView"), School("SchoolView"), PhoneLogin("PhoneLoginView"), FDTidLogin("FDTidLoginView"), ThirdPartyLogin(
				"ThirdPartyLoginView"), PhoneResetPassword("PhoneResetPasswordView"), FDTidResetPassword("FDTidResetPasswordView"), IM("IM");
		private String name;

		AnalyticsEventClass(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}
	}

	public enum AnalyticsActionClass {

		/**
		 * Action labels equal the constant names.
		 */
		Register("Register"), School("School"), Login("Login"), ResetPassword("ResetPassword");
		private String name;

		AnalyticsActionClass(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}
	}

	public enum SymbolStatus {
		GENERAL(0x00), HALT_BUT_CANCEL(0x08), HALT(0x09), NOT_READY(0x63);

		protected int value;

		SymbolStatus(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}

		/**
		 * Maps a raw status value back to its constant; any value other than 0x08, 0x09 or 0x63
		 * gives GENERAL, so 0x09 gives HALT and 0x05 gives GENERAL.
		 */
		public static SymbolStatus getStatus(int x) {
			SymbolStatus r = SymbolStatus.GENERAL;
			switch (x) {
			case 0x08:
				r = SymbolStatus.HALT_BUT_CANCEL;
				break;
			case 0x09:
				r = SymbolStatus.HALT;
				break;
			case 0x63:
				r = SymbolStatus.NOT_READY;
				break;
			default:
				r = SymbolStatus.GENERAL;
			}
			return r;
		}
	};

	public enum SymbolStale {
		OPEN(0x00), CLOSE(0x01);

		protected int value;

		SymbolStale(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}

		/**
		 * Only 0x01 gives CLOSE; every other value, such as 0x02, gives OPEN.
		 */
		public static SymbolStale getStale(int x) {
			SymbolStale o = SymbolStale.OPEN;
			switch (x) {
			case 0x01:
				o = SymbolStale.CLOSE;
				break;
			default:
				o = SymbolStale.OPEN;
			}
			return o;
		}
	};

	public enum Quote_SnapShot {
		/**
		 * Unlike the enums around it, this has no reverse lookup from value to constant.
		 */
		REALTIME(0), NORMAL(1), SAVING(2);

		protected int value;

		Quote_SnapShot(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum EnableLog {

		Off(0), On(1);

		int value;

		EnableLog(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}

	public enum SymSection {

		NA(""), FI("FI"), FC("FC");

		protected String value;

		SymSection(String name) {
			this.value = name;
		}

		public String getValue() {
			return this.value;
		}

		private static HashMap<String, SymSection> lookup = new HashMap<String, SymSection>();

		static {
			for (SymSection s : SymSection.values()) {
				lookup.put(s.getValue(), s);
			}
		}

		/**
		 * The lookup is built from each constant's value when the enum loads. Null or unmatched
		 * codes give NA: "FI" gives FI, but "fi" gives NA because matching is case-sensitive.
		 */
		public static SymSection getSection(String code) {
			SymSection result = SymSection.NA;
			if ( code != null ) {
				result = lookup.get(code);
				result = ( result != null ? result : SymSection.NA );
			}
			return result;
		}
	}

	public enum SymType {

		NA(""), FX("FX"), F("F"), S("S"), I("I");

		protected String value;

		SymType(String name) {
			this.value = name;
		}

		public String getValue() {
			return this.value;
		}

		private static HashMap<String, SymType> lookup = new HashMap<String, SymType>();

		static {
			for (SymType s : SymType.values()) {
				lookup.put(s.getValue(), s);
			}
		}

		/**
		 * Same scheme as SymSection: exact match on value, NA for null or unknown, so "FX" gives
		 * FX but "X" gives NA.
		 */
		public static SymType getSymType(String code) {
			SymType result = SymType.NA;
			if ( code != null ) {
				result = lookup.get(code);
				result = ( result != null ? result : SymType.NA );
			}
			return result;
		}
	}

	public enum QueryPeroid {
		QRY_1W('0'), QRY_1M('1'), QRY_3M('2'), QRY_6M('3'), QRY_1Y('4'), QUR_ALL('5');

		protected char code;

		QueryPeroid(char value) {
			code = value;
		}

		/**
		 * Codes '0' to '5' map in order from one week to all; any other char gives QRY_1W.
		 */
		public static QueryPeroid getQueryPeroid(char x) {
			QueryPeroid q = QueryPeroid.QRY_1W;
			switch (x) {
			case '0':
				q = QRY_1W;
				break;
			case '1':
				q = QRY_1M;
				break;
			case '2':
				q = QRY_3M;
				break;
			case '3':
				q = QRY_6M;
				break;
			case '4':
				q = QRY_1Y;
				break;
			case '5':
				q = QUR_ALL;
				break;
			default:
				q = QRY_1W;
			}
			return q;
		}

		/**
		 * Distinct from toString, which still returns the constant name: QRY_6M.ToString() gives
		 * "3", while toString() gives "QRY_6M".
		 */
		public String ToString() {
			return String.valueOf(code);
		}

		public char getValue() {
			return this.code;
		}
	}

	/*
	 * Subcribe Quote Type
	 */

	public enum SubscribeQuoteType {

		/**
		 * Each constant is a key followed by a list of numeric field ids. ORDER uses key 1 with 18
		 * ids; ORDER_BOOK_LV1 uses key 2 with 4 ids; ORDER_BOOK_LV5 also uses key 2 with 20 ids,
		 * odd ones listed before even ones, so the key alone cannot tell the two order-book types
		 * apart.
		 */
		ORDER(1, 14, 31, 746, 140, 1020, 1025, 1148, 1149, 20002, 20003, 20004, 20005, 20011, 20014, 20015, 332, 333, 20029), ORDER_BOOK_LV1(2, 132, 133, 134, 135), ORDER_BOOK_LV5(
				2, 20101, 20103, 20105, 20107, 20109, 20111, 20113, 20115, 20117, 20119, 20102, 20104, 20106, 20108, 20110, 20112, 20114, 20116, 20118, 20120);

		private int key;
		private int[] value;

		SubscribeQuoteType(int key, int... value) {
			this.key = key;
			this.value = value;
		}

		public int getKey() {
			return key;
		}

		/**
		 * Returns the constant's own array, so writes to it change the ids seen by every caller.
		 */
		public int[] getValue() {
			return value;
		}

	}

	public enum MergeMode {
		INSERT, DELETE, UPDATE, APPEND, IGNORE
	}

	public enum UpdateMode {
		REFRESH, INSERT, DELETE, UPDATE, REPLACE, IGNORE, CLEAR
	}

	/*
	 * 
	 * Color Definition ***************************/
	public enum ColorDef {

		/**
		 * SerializedName ties each constant to its name for Gson. Colors are resolved once, when
		 * the enum class loads, through BaseApplication.getInstance, so the application must exist
		 * before ColorDef is first used. NONE has no resource and gets Integer.MAX_VALUE;
		 * UP_LIMIT, EVEN and DOWN_LIMIT share sys_even, and CLOSE and HALT_BG share sys_grey.
		 */
		@SerializedName("NONE")
		NONE(""),
		@SerializedName("UP")
		UP("sys_up"),
		@SerializedName("UP_LIMIT")
		UP_LIMIT("sys_even"),
		@SerializedName("EVEN")
		EVEN("sys_even"),
		@SerializedName("DOWN")
		DOWN("sys_down"),
		@SerializedName("DOWN_LIMIT")
		DOWN_LIMIT("sys_even"),
		@SerializedName("CLOSE")
		CLOSE("sys_grey"),
		@SerializedName("VOLUME")
		VOLUME("sys_volume"),
		@SerializedName("HALT")
		HALT("sys_halt"),
		@SerializedName("HALT_BG")
		HALT_BG("sys_grey");

		private int color;

		ColorDef(String resourceName) {
			if (TextUtils.isEmpty(resourceName)) {
				color = Integer.MAX_VALUE;
			} else {
				color = com.gallerex.core.manager.resource.ResourceUtil.getColor(BaseApplication.getInstance(), resourceName);
			}
		}

		public int getColor() {
			return color;
		}
	}

	public enum APP_Environment {
		DEV, TEST, UAT, PROD
	};

	public static enum ConnectEnv {
		/**
		 * Each environment has a one-letter code, an env name taken from APP_Environment and a
		 * display label; AUTO uses "AUTO" for both strings.
		 */
		AUTO('A', "AUTO", "AUTO"), DEVELOP('D', APP_Environment.DEV.toString(), "DEV"), TEST('T', APP_Environment.TEST.toString(), "TEST"), UAT('C', APP_Environment.UAT.toString(),
				"UAT"), PROD('P', APP_Environment.PROD.toString(), "PROD");

		protected char code;
		protected String env;
		protected String display;

		ConnectEnv(char code, String env, String display) {
			this.code = code;
			this.env = env;
			this.display = display;
		}

		/**
		 * Matches the name against APP_Environment names, so "UAT" gives UAT; any other name,
		 * including "AUTO", gives AUTO, and a null name throws NullPointerException.
		 */
		public static ConnectEnv getConnectEnv(String name) {
			ConnectEnv c = ConnectEnv.AUTO;
			if ( name.equals(APP_Environment.DEV.toString()) ) {
				c = ConnectEnv.DEVELOP;
			} else if ( name.equals(APP_Environment.TEST.toString()) ) {
				c = ConnectEnv.TEST;
			} else if ( name.equals(APP_Environment.UAT.toString()) ) {
				c = ConnectEnv.UAT;
			} else if ( name.equals(APP_Environment.PROD.toString()) ) {
				c = ConnectEnv.PROD;
			}

			return c;
		}

		public String getDisplay() {
			return display;
		}

		public String getEnv() {
			return env;
		}

		public char getValue() {
			return code;
		}

		public boolean isProd() {
			// Of the declared constants only PROD, with code 'P', returns true.
			return ( code == 'P' || code == 'Q' );
		}
	}

	public static enum BundleEnv {
		AUTO, DEV, TEST, UAT, PROD
	}
}
