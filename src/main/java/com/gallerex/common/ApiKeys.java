/*
 * Keeps static tables of string pairs and one lookup, getKey, which picks a single string from the
 * private three-level fallback table. Each level's index comes from a different source: the
 * language from getLanguage(), reached through the AppConfig superclass; the environment from the
 * caller's argument; and the platform from Platform.current(). getKey reads only fallbackKeys, and
 * the public pair tables are exposed as static fields.
 */
package com.gallerex.common;

/***
 * stored api keys for different languages, environments and platforms
 */
public class ApiKeys extends AppConfig {

	/**
	 * Three groups of key/secret pairs holding four, four and eight pairs, where each inner array
	 * has exactly two entries.
	 */
	public static final String[][][] liveKeys =
	{
		{
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" }
		},
		
		{
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" }
		},
		
		{
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" }
		}
	};
	
	/**
	 * Same pair layout as liveKeys, but the groups hold four, eight and four pairs.
	 */
	public static final String[][][] testKeys =
	{
		{
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" }
		}, 
		
		{
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" }
		},
		
		{
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" }
		}
	};
	
	/**
	 * Three groups of four pairs each.
	 */
	public static final String[][][] stagingKeys =
	{
		{
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER" }
		}, 
		
		{
			{ "", "" },
			{ "", "" },
			{ "", "" },
			{ "", "" }
		},
		
		{
			{ "", "" },
			{ "", "" },
			{ "", "" },
			{ "", "" }
		}
	};
	
	
	// indexed by [language][environment][platform]
	private static String[][][] fallbackKeys = 
	{
		{
			// dev, test, live
			{ "API_KEY_PLACEHOLDER", "API_KEY_PLACEHOLDER", "API_KEY_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_KEY_PLACEHOLDER", "API_KEY_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_KEY_PLACEHOLDER", "API_KEY_PLACEHOLDER" },
		}, 
		
		{
			// dev, test, live
			{ "API_KEY_PLACEHOLDER", "API_KEY_PLACEHOLDER", "API_KEY_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_KEY_PLACEHOLDER", "API_KEY_PLACEHOLDER" },
			{ "API_KEY_PLACEHOLDER", "API_KEY_PLACEHOLDER", "API_KEY_PLACEHOLDER" },
		}
	};
	
	/**
	 * Returns fallbackKeys[language][env][platform]. Every computed index stays inside the 2 × 3 ×
	 * 3 table, so no lookup goes out of bounds. Example: a non-CN language, TEST and the Incubatee
	 * platform give fallbackKeys[1][1][1].
	 */
	public static String getKey(AppDefine.APP_Environment environment)
	{
		// All three indexes start at 0 and are overwritten below; platform becomes 2 for LIVE, 1
		// for Incubatee and 0 for any other platform.
		int language = 0;
		int env = 0;
		int platform = 0;
		
		// get language: 0 for CN, 1 for any other
		language = getLanguage() != Language.CN ? 1 : 0;
		
		// TEST maps to 1 and DEV to 0, while every other value, null included, falls through to 2.
		env = environment == AppDefine.APP_Environment.TEST ? 1 : (
				environment == AppDefine.APP_Environment.DEV ? 0 : 2);
		
		// get specific platform
		platform = Platform.current() != Platform.LIVE ? (Platform.current() == Platform.Incubatee ? 1 : 0) : 2;
		
		return fallbackKeys[language][env][platform];
	}

}
