/*
 * Exposes the school table of School.db as a content provider under the fdtschooldb authority, the
 * same one SchoolContract's URI uses, with the shared SchoolDatabaseHelper supplying connections.
 * It also lazily builds a country list from the CountryISO.yaml asset, kept both in file order and
 * indexed by key. A batch of semicolon-separated SQL statements can be run as one transaction.
 */
package com.gallerex.web.manager.school.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.database.base.BaseContentProvider;
import com.gallerex.core.lookup.YamlParser;
import com.gallerex.web.manager.school.model.CountryEntry;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolRepository extends BaseContentProvider {

	private ArrayList<CountryEntry> countries;
	private Map<String, CountryEntry> countriesByKey;

	@Override
	protected SQLiteOpenHelper getDatabaseHelper() {
		return SchoolDatabaseHelper.getInstance();
	}

	public SchoolRepository() {
		super("fdtschooldb", tableNames);
	}

	/**
	 * Static, so it is already set when either constructor hands it to the superclass, even though
	 * it is declared after the first constructor.
	 */
	private static final String[] tableNames = new String[] {
		"school"
	};

	public SchoolRepository(Context context) {
		super(context, "fdtschooldb", tableNames);
	}

	/**
	 * Parses the asset at most once per instance when it succeeds; if opening or loading it throws
	 * IOException, both collections stay null and the next call tries again.
	 */
	private void loadCountries() {
		if (countries == null) {
			YamlParser countriesIso = new YamlParser();
			try {
				countriesIso.load(new InputStreamReader(BaseApplication.getInstance().getSession().getAssets().open( "CountryISO.yaml")));
				countries = new ArrayList<CountryEntry>();
				countriesByKey = new HashMap<String, CountryEntry>();
				Object[] countryKeys = countriesIso.keys("");
				for (Object key : countryKeys) {
					// Each top-level key maps to a list holding the English name, the simplified
					// name and an optional traditional name; a missing third entry becomes an
					// empty string.
					ArrayList<Object> entries = (ArrayList<Object>) countriesIso.get(key);
					String enName = entries.get(0).toString();
					String scName = entries.get(1).toString();
					String tcName ="";
					
					if(entries.size()>2){
						tcName = entries.get(2).toString();
					}
					
					CountryEntry country = new CountryEntry(key.toString(), enName, scName, tcName);
					
					countries.add(country);
					
					countriesByKey.put(key.toString(), country);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public CountryEntry getCountry(String key) {
		loadCountries();
		return countriesByKey.get(key);
	}

	public boolean executeSql(String sql) {
		SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
		// Statements are split on semicolons and each gets its semicolon back; split drops
		// trailing empty pieces, so "A;B;" runs "A;" and "B;".
		String[] sqlArrays = sql.split(";");

		boolean success = false;

		// All statements share one transaction: if any of them throws, nothing is committed and
		// the method returns false.
		try {
			db.beginTransaction();
			for (String s : sqlArrays) {
				s = s + ";";
				db.execSQL(s);
			}
			db.setTransactionSuccessful();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return success;
	}

	public List<CountryEntry> getCountries() {
		loadCountries();
		return countries;
	}
}
