/*
 * Holds app-wide configuration read from manifest meta-data and string resources, plus enums that
 * map config codes to markets, trading statuses, languages, product types and platforms.
 * getMetaData is the shared reader: it checks metaCache, then the application's meta-data bundle,
 * and caches only values it finds. Market name, app name and language are kept in static strings,
 * with the empty string meaning not yet loaded. getAppKey combines app name and language into one
 * key.
 */
package com.gallerex.common;

import android.content.pm.PackageManager;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.MarketProduct;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.ForexApplication;

import java.util.HashMap;

public class AppConfig {

	private static String marketName = "";
	private static String appName = "";
	private static String language = "";
	/**
	 * Meta-data values found so far, keyed by meta-data key; absent keys are not cached, so they
	 * are looked up again on each call.
	 */
	private static HashMap<String, String> metaCache = new HashMap<>();

	/*
	 * Market enum Type as config
	 */
	public enum Market {
		/**
		 * Each market builds its MarketProduct from its product type when the enum class loads;
		 * only FX is tradable.
		 */
		FX("", ProductType.Forex, true), FC("", ProductType.Futures, false), SC("", ProductType.Stock, false), FT("", ProductType.Futures, false);

		String label;
		ProductType type;
		MarketProduct dataConfig;
		boolean tradable;

		Market(String label, ProductType type, boolean tradable) {
			this.label = label;
			this.type = type;
			this.dataConfig = new MarketProduct(this.type);
			this.tradable = tradable;
		}

		/**
		 * Needs a code of at least two characters. Unmatched codes fall back to FX: "FT" gives FT,
		 * "FC" gives FC, "SC" gives SC, while "SX" or "FZ" give FX.
		 */
		public static Market fromCode(String code) {
			Market result = FX;
			char firstLetter = code.charAt(0);
			char secondLetter = code.charAt(1);
			if ( code.equals("FX") ) {
				result = FX;
			} else if ( firstLetter == 'F' ) {
				switch (secondLetter) {
				case 'C':
					result = FC;
					break;
				case 'T':
					result = FT;
					break;
				default:
					break;
				}
			} else if ( firstLetter == 'S' ) {
				switch (secondLetter) {
				case 'C':
					result = SC;
					break;
				default:
					break;
				}
			}

			return result;
		}

		public static Market current() {
			return Market.fromCode(DataManager2.getInstance().getTradeData().getCurrentMarketName());
		}

		public String getLabel() {
			return label;
		}

		public ProductType getType() {
			return type;
		}

		public boolean isTradable() {
			return tradable;
		}

		public MarketProduct getDataConfig() {
			return dataConfig;
		}
	};

	public enum TradingStatus {
		Open(2), PreOpen(1), Close(0), PreMarket(7), Break(8), Suspend(9);
		int code;

		TradingStatus(int code) {
			this.code = code;
		}

		/**
		 * Any code not listed, including 2, maps to Open; for example 5 gives Open.
		 */
		public static TradingStatus fromCode(int code) {
			switch (code) {
			case 0:
				return Close;
			case 1:
				return PreOpen;
			case 7:
				return PreMarket;
			case 8:
				return Break;
			case 9:
				return Suspend;
			default:
				return Open;

			}
		}
	}

	/**
	 * fetch market name from config
	 **/
	public static String getMarket() {
		// Loads once and keeps the result; with no Market entry the default is the name of
		// Market.FX.
		if ( marketName.equals("") )
			marketName = getMetaData("Market", Market.FX.toString());
		return marketName == null ? "" : marketName;
	}

	/**
	 * Returns the cached value if present, else reads the key from the application's manifest
	 * meta-data and caches it when non-null. If the package cannot be found, the stack trace is
	 * printed and defaultValue is returned; defaultValue is also returned when the key is absent.
	 */
	public static String getMetaData(String metaKey, String defaultValue) {
		try {
			String value = metaCache.get(metaKey);
			if ( null != value )
				defaultValue = value;
			else {
				value = (String) ForexApplication.getInstance2().getPackageManager()
						.getApplicationInfo(ForexApplication.getInstance2().getPackageName(), PackageManager.GET_META_DATA).metaData.get(metaKey);
				if ( value != null ) {
					metaCache.put(metaKey, value);
					defaultValue = value;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	/**
	 * fetch app name from config
	 **/
	public static String getAppName() {
		if ( appName.equals("") )
			appName = getMetaData("AppName", "ForexMaster");
		return appName == null ? "" : appName;
	}

	/**
	 * fetch language from config
	 **/
	public static Language getLanguage() {
		if ( language.equals("") )
			language = ForexApplication.getInstance2().getString(ResourceUtil.getStringId(BaseApplication.getInstance(), "version_language"));
		return AppConfig.Language.fromCode(language);
	}

	/**
	 * fetch app key form appName and lauguage
	 **/
	public static String getAppKey() {
		// Worked example: app name StockMaster with TW gives "stockmasterlt" plus "tw", so
		// "stockmasterlttw"; with CN it gives "stockmastercn"; with EN the suffix is empty, giving
		// "stockmaster".
		AppConfig.Language lan = AppConfig.getLanguage();
		String appName = AppConfig.getAppName().toLowerCase();
		if ( "stockmaster".equals(appName) && lan == Language.TW ) {
			appName = "stockmasterlt";
		}
		String appKey = appName + (lan == Language.EN ? "" : lan.getCode().toLowerCase());
		return appKey;
	}

	/**
	 * Language enum type
	 **/
	public enum Language {
		/**
		 * CN and TW share rank 2, so rank alone does not tell them apart.
		 */
		EN("EN", 1), CN("CN", 2), TW("TW", 2);

		protected String code;

		protected int rank;

		Language(String code, int order) {
			this.code = code;
			this.rank = order;
		}

		public String getCode() {
			return this.code;
		}

		public int getRank() {
			return this.rank;
		}

		public boolean isChinese() {
			return code.equals(CN.getCode());
		}

		public boolean isTraditional() {
			return code.equals(TW.getCode());
		}

		/**
		 * Built once when the enum loads, keyed by code; fromCode returns EN for a null or unknown
		 * code such as "JP".
		 */
		private static HashMap<String, Language> lookup = new HashMap<String, Language>();
		static {
			for (Language v : Language.values()) {
				lookup.put(v.getCode(), v);
			}
		}

		public static Language fromCode(String code) {
			Language result = lookup.get(code);
			return result == null ? EN : result;
		}

	}

	public enum ProductType {
		Forex, Futures, Stock
	}

	public enum Platform {
		GENERAL("Android"), LIVE("AndroidLive"), Incubatee("AndroidInc");
		private String platformName;

		private Platform(String name) {
			platformName = name;
		}

		/**
		 * Exact, case-sensitive match on platform name; anything else, including null, gives
		 * GENERAL.
		 */
		public static Platform fromName(String name) {
			if ( LIVE.getPlatformName().equals(name) )
				return LIVE;
			if ( Incubatee.getPlatformName().equals(name) )
				return Incubatee;
			return GENERAL;
		}

		public static Platform current() {
			// Reads the Platform meta-data key, which getMetaData caches after the first hit.
			String name = getMetaData("Platform", GENERAL.getPlatformName());
			return fromName(name);
		}

		public static boolean isLive() {
			return current() == LIVE;
		}

		public static boolean isLiveOrIncubatee() {
			return (current() == LIVE || current() == Incubatee);
		}

		public String getPlatformName() {
			return platformName;
		}
	};

}
