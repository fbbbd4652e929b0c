package com.gallerex.fragments;

import static com.gallerex.fragments.DiscoverScreens.socialManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.manager.data.social.account.AnnouncementRequest;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.core.manager.data.social.account.UpdateManager;
import com.gallerex.forex.AppHarness;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1, 40 and 41 at start: the splash ad, a one-time announcement, and the update check. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverStartTest {
    private final DiscoverScreens.Events events = new DiscoverScreens.Events();

    @Test
    public void theSplashAdIsFetchedForTheNextStart() throws Exception {
        DiscoverScreens.start();
        socialManager().getWebSettings().fetchSplashScreen();
        File ad = new File(BaseApplication.getInstance().getFilesDir(), "Advertising.jpg");
        assertTrue("splash saved", AppHarness.waitFor(() -> ad.length() > 0 && PreferenceCache.getInstance()
                .getPrefString("SplashScreen", StorageConstants.appTag, "").contains("://fdt/contests"), 15000));
    }

    @Test
    public void aOneTimeAnnouncementIsShownOnce() throws Exception {
        DiscoverScreens.start();
        AnnouncementRequest announcements = socialManager().getSocialRequest();
        announcements.getEventBus().register(events);
        PreferenceCache.getInstance().putPref("AnnouncementSeqNo", "-1", StorageConstants.appTag);
        announcements.requestAnnouncement();
        AnnouncementRequest.AnnouncementEvent first = events.await(AnnouncementRequest.AnnouncementEvent.class);
        assertEquals(ResultStatus.SUCCESS, first.type);
        assertEquals("Winter Forex Cup", first.announcement.msg_title);

        announcements.requestAnnouncement();
        assertEquals(ResultStatus.ERROR, events.await(AnnouncementRequest.AnnouncementEvent.class).type);
    }

    @Test
    public void anUpdateIsOfferedOnlyWhereItIsRolledOut() throws Exception {
        DiscoverScreens.start();
        UpdateManager updates = socialManager().getSocialLts();
        updates.getEventBus().register(events);
        updates.checkUpdate();
        assertTrue(events.none(UpdateManager.VersionInfo.class));

        PreferenceCache.getInstance().putPref("user_school_key", "beta", StorageConstants.appTag);
        updates.checkUpdate();
        UpdateManager.VersionInfo update = events.await(UpdateManager.VersionInfo.class);
        assertEquals("9.9.9", update.version);
        assertTrue(update.address, update.address.endsWith("/download/app-9.9.9.apk"));
    }
}
