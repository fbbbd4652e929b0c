/*
 * Tests what the app does around start-up against the stubs: fetching the splash ad, showing an
 * announcement, and checking for and downloading an update. Tests call the managers directly and
 * read their replies through a DiscoverScreens.Events registered on each manager's bus, or look at
 * the files, preferences, dialogs and started intents that the calls leave behind. The update test
 * goes on from the reply to the offer dialog, runs DownloadService by hand, and compares the
 * installed file with the served one.
 */
package com.gallerex.fragments;

import static com.gallerex.fragments.DiscoverScreens.socialManager;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.manager.data.social.account.AnnouncementRequest;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.core.manager.data.social.account.UpdateManager;
import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;
import com.gallerex.update.DownloadService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** At start: the splash ad, a one-time announcement, and the update check and its download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverStartTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty
     * collector; await removes what it returns, so two replies of one type are taken in order.
     */
    private final DiscoverScreens.Events events = new DiscoverScreens.Events();

    @Test
    public void theSplashAdIsFetchedForTheNextStart() throws Exception {
        DiscoverScreens.start();
        socialManager().getWebSettings().fetchSplashScreen();
        File ad = new File(BaseApplication.getInstance().getFilesDir(), "Advertising.jpg");
        // Both the saved image and a SplashScreen preference holding a contests link must be
        // present; they are polled together for up to 15 seconds.
        assertTrue("splash saved", AppHarness.waitFor(() -> ad.length() > 0 && PreferenceCache.getInstance()
                .getPrefString("SplashScreen", StorageConstants.appTag, "").contains("://fdt/contests"), 15000));
    }

    @Test
    public void aNewUserIsShownTheAnnouncementOnceTheGuideCloses() throws Exception {
        DiscoverScreens.start();
        // shown over the portfolio, and answered (Later) by the new user at the start
        Dialog announcement = null;
        // The announcement is picked out of every dialog shown so far by its title text, because
        // other dialogs may also appear at start.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.findViewById(R.id.tv_title) != null
                    && "Winter Forex Cup".equals(((TextView) d.findViewById(R.id.tv_title)).getText().toString()))
                announcement = d;
        assertNotNull("the announcement shown", announcement);
        // The dialog was shown but is no longer showing, so it was answered and closed during
        // start.
        assertFalse(announcement.isShowing());
    }

    @Test
    public void aOneTimeAnnouncementIsShownOnce() throws Exception {
        DiscoverScreens.start();
        AnnouncementRequest announcements = socialManager().getSocialRequest();
        announcements.getEventBus().register(events);
        // Resetting the stored sequence number to -1 makes the next announcement count as unseen.
        PreferenceCache.getInstance().putPref("AnnouncementSeqNo", "-1", StorageConstants.appTag);
        announcements.requestAnnouncement();
        AnnouncementRequest.AnnouncementEvent first = events.await(AnnouncementRequest.AnnouncementEvent.class);
        assertEquals(ResultStatus.SUCCESS, first.type);
        assertEquals("Winter Forex Cup", first.announcement.msg_title);

        announcements.requestAnnouncement();
        // The repeat request comes back as ERROR, which is how the one-time announcement is
        // refused the second time.
        assertEquals(ResultStatus.ERROR, events.await(AnnouncementRequest.AnnouncementEvent.class).type);
    }

    @Test
    public void anUpdateIsOfferedOnlyWhereItIsRolledOut() throws Exception {
        MainActivity activity = DiscoverScreens.start();
        UpdateManager updates = socialManager().getSocialLts();
        updates.getEventBus().register(events);
        updates.checkUpdate();
        // none turns the looper for about one second and then checks that no VersionInfo arrived;
        // without a school key, no update is offered.
        assertTrue(events.none(UpdateManager.VersionInfo.class));

        // With user_school_key set to beta, the same check now gets version 9.9.9.
        PreferenceCache.getInstance().putPref("user_school_key", "beta", StorageConstants.appTag);
        updates.checkUpdate();
        UpdateManager.VersionInfo update = events.await(UpdateManager.VersionInfo.class);
        assertEquals("9.9.9", update.version);
        assertTrue(update.address, update.address.endsWith("/download/app-9.9.9.apk"));

        // the app's dialog offers it; install downloads the whole file and hands it to the package installer
        AccountScreens.waitForDialogText(AccountScreens.string(R.string.update_get_new_version));
        Dialog offer = ShadowDialog.getLatestDialog();
        AppHarness.screenshot(offer.getWindow().getDecorView(), "update_offered");
        AppHarness.tap(offer.findViewById(R.id.tv_confirm));
        // Confirming starts DownloadService; the test takes that started intent and runs the
        // service's handleIntent itself, because Robolectric only records started services.
        Robolectric.buildIntentService(DownloadService.class, shadowOf(activity).getNextStartedService()).create().handleIntent();
        AccountScreens.settle(100);
        // The install prompt is the next activity started after the download, and it is typed as
        // an APK.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no install prompt", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream whole = new URL(update.address).openStream()) {
            // The file the intent points at is compared byte for byte with a fresh read of the
            // update URL.
            assertArrayEquals(whole.readAllBytes(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        }
    }
}
