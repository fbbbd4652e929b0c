/*
 * Each test first calls DiscoverScreens.start() and then works on the school table through
 * SchoolCache. The first test reads schools by region and by key. The second asks the web manager
 * to sync the school update, waits for the new row to appear, and waits for the update's time to
 * be stored in preferences. The third hands a two-statement script to SchoolCache and checks that
 * the statement that succeeded leaves no row behind.
 */
package com.gallerex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.forex.AppHarness;
import com.gallerex.fragments.DiscoverScreens;
import com.gallerex.web.manager.cache.SchoolCache;
import com.gallerex.web.manager.school.model.SchoolRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The school table the app copies from assets/db/school.db at start, its queries and its updates. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDatabaseTest {

    @Test
    public void aRegionsSchoolsComeInNameOrderAndItsCodeIsOnlyAValue() throws Exception {
        DiscoverScreens.start();
        // The region lookup returns SchoolRecords, and names() reduces them to English names, so
        // this checks both which schools are in CN and their order.
        assertEquals(List.of("Peking University", "Tsinghua University"), names(SchoolCache.getSchoolsByRegion("CN")));
        assertEquals("TW", SchoolCache.getSchoolByKey("ntu").region);
        // Each string is shaped to widen the query if it were pasted into SQL text, but it comes
        // back with no match, so the region and the key are compared as plain values.
        assertTrue(SchoolCache.getSchoolsByRegion("CN' OR '1'='1").isEmpty());
        assertNull(SchoolCache.getSchoolByKey("x' OR school_key<>'"));
    }

    @Test
    public void theSchoolApisUpdateIsAppliedOnceAndRemembered() throws Exception {
        DiscoverScreens.start();
        // The key is absent before the sync, which shows that the row checked afterwards comes
        // from the update.
        assertNull(SchoolCache.getSchoolByKey("nus"));
        DiscoverScreens.socialManager().getWebManager().syncSchoolUpdate();
        // The update is applied off the test thread, so waitFor polls for the new row for up to 10
        // seconds.
        assertTrue("update applied", AppHarness.waitFor(() -> SchoolCache.getSchoolByKey("nus") != null, 10000));
        assertEquals("SG", SchoolCache.getSchoolByKey("nus").region);
        // Once the update is applied, its time is kept under "School.db" for the app tag.
        assertTrue(AppHarness.waitFor(() -> "2016-06-01 00:00:00".equals(
                PreferenceCache.getInstance().getPrefString("School.db", StorageConstants.appTag, "")), 5000));
    }

    @Test
    public void anUpdateThatFailsPartWayLeavesTheTableAsItWas() throws Exception {
        DiscoverScreens.start();
        // The first INSERT is valid and the second names a table that does not exist, so the
        // script fails after one statement has already run.
        String sql = "INSERT INTO school (school_key, en_name, region, is_del) VALUES ('zzz', 'Z University', 'US', '0');"
                + "INSERT INTO no_such_table VALUES (1)";
        assertFalse(SchoolCache.isSchoolKnown(sql));
        // The row from the first INSERT is gone, so the whole script was undone.
        assertNull(SchoolCache.getSchoolByKey("zzz"));
    }

    /**
     * Maps records to their English names, keeping the order the query returned.
     */
    private static List<String> names(List<SchoolRecord> schools) {
        List<String> names = new ArrayList<>();
        for (SchoolRecord s : schools)
            names.add(s.getEnName());
        return names;
    }
}
