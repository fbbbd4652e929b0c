/*
 * Static helpers that read school and country data through one SchoolRepository, which the code
 * queries as a ContentProvider on SchoolContract.CONTENT_URI. The repository is created lazily on
 * first use, under a lock on this class, and every method shares it. Query rows are turned into
 * SchoolRecord objects one by one and the cursor is closed afterwards. isSchoolKnown hands its
 * argument to the repository's executeSql, which is how SchoolWebManager applies fetched school
 * data.
 */
package com.gallerex.web.manager.cache;

import android.content.ContentProvider;
import android.database.Cursor;

import com.gallerex.common.database.base.BaseContentProvider;
import com.gallerex.forex.ForexApplication;
import com.gallerex.web.manager.school.database.SchoolRepository;
import com.gallerex.web.manager.school.model.CountryEntry;
import com.gallerex.web.manager.school.model.SchoolContract;
import com.gallerex.web.manager.school.model.SchoolRecord;

import java.util.ArrayList;
import java.util.List;

public class SchoolCache extends BaseContentProvider {
    private static SchoolRepository instance;

    public static List<CountryEntry> getAllSchools() {
        return getDatabase().getCountries();
    }

    /**
     * Returns the schools of one region, sorted by en_name; rows with an empty display name are
     * skipped, and the list is empty when no rows match.
     */
    public static List<SchoolRecord> getSchoolsByRegion(String code){
        List<SchoolRecord> schools = new ArrayList<>();
        ContentProvider provider = getDatabase();
        if(provider != null){
            Cursor cursor = provider.query(SchoolContract.CONTENT_URI, null,
                    "region=?", new String[] { code }, "en_name");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SchoolRecord row = new SchoolRecord(cursor);
                        if(row.getDisplayName().length() > 0) schools.add(row);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return schools;
    }

    /**
     * Every matching row is read and each overwrites the last, so with duplicate keys the final
     * row wins; returns null when none match.
     */
    public static SchoolRecord getSchoolByKey(String key){
        ContentProvider provider = getDatabase();
        SchoolRecord school = null;
        if(provider != null){
            Cursor cursor = provider.query(SchoolContract.CONTENT_URI, null,
                    "school_key=?", new String[] { key }, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        school = new SchoolRecord(cursor);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return school;
    }


    private static SchoolRepository getDatabase(){
        ForexApplication application = ForexApplication.getInstance2();
        // The lock ensures concurrent first calls create only one repository.
        synchronized (SchoolCache.class) {
            if (instance == null) {
                instance = new SchoolRepository(application);
            }
        }
        return instance;
    }

    public static boolean isSchoolKnown(String schoolKey) {
        return getDatabase().executeSql(schoolKey);
    }


    public static CountryEntry findConcentration(String countryCode) {
        return getDatabase().getCountry(countryCode);
    }
}
