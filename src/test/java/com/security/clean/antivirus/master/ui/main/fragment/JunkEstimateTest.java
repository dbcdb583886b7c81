/*
 * Checks the home tab's background junk estimate, which runs only when the last run time saved in
 * PrefsHelper is more than 10 days old. setUp registers the test on the default EventBus and
 * plants a 9000-byte file under the download folder before any activity is built. openHome writes
 * a start time in the past, then builds MainActivity and waits for the MainFragment3 page to
 * resume. Every JunkStats posted on the bus is collected. A count of 2 marks the background
 * estimate, while counts 0 and 1 stand for a clean starting and a finished clean-page scan.
 */
package com.security.clean.antivirus.master.ui.main.fragment;

import static com.security.clean.antivirus.master.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.security.clean.antivirus.master.clean.source.model.JunkStats;
import com.security.clean.antivirus.master.ui.main.MainActivity;
import com.security.clean.antivirus.master.util.PrefsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * J3: the home tab estimates the junk in the background at most every 10 days, on real files (an
 * APK of 9000 B is planted), and each JunkStats result moves the next run 10 days out.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkEstimateTest {
    /**
     * One day in milliseconds, 86,400,000; the trailing L keeps products such as 11 * DAY in long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onJunkStats for every JunkStats posted while the test is registered, including the
     * ones the test posts itself.
     */
    private final List<JunkStats> posted = new ArrayList<>();
    private ActivityController<MainActivity> controller;

    @Subscribe
    public void onJunkStats(JunkStats stats) {
        posted.add(stats);
    }

    @Before
    public void setUp() throws Exception {
        // The home button pulses forever; frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // Registers before any activity is built, so no result posted during startup is missed.
        EventBus.getDefault().register(this);
        // Zero-filled 9000 bytes; the estimate's size has to come from this real file.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[9000]);
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            // Null when a test failed before openHome built the activity.
            controller.destroy();
        }
    }

    /** Opens the home with the last background estimate started daysAgo days ago. */
    private MainFragment3 openHome(int daysAgo) throws InterruptedException {
        // For 11 days the saved time is now minus 950,400,000 ms.
        PrefsHelper.setStartScanCleanTime(app, System.currentTimeMillis() - daysAgo * DAY);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The page must exist and be resumed, since the estimate is decided when the page comes
        // up.
        waitFor(() -> home() != null && home().isResumed());
        return home();
    }

    private MainFragment3 home() {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment3) {
                return (MainFragment3) fragment;
            }
        }
        return null;
    }

    private boolean estimated() {
        for (JunkStats stats : posted) {
            // Only count 2 is taken as the background estimate, so the events posted by the third
            // test cannot satisfy this check.
            if (stats.getCount() == 2) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeEstimatesJunkOnRealFilesAfterTenDays() throws Exception {
        long opened = System.currentTimeMillis();
        openHome(11);

        waitFor(this::estimated);
        // The last result's size equals the planted file alone.
        assertEquals(9000, posted.get(posted.size() - 1).getSize());
        // The saved time moves to the moment of the run, at or after the page was opened.
        assertTrue(PrefsHelper.getStartScanCleanTime(app) >= opened);
    }

    @Test
    public void homeSkipsEstimateWithinTenDays() throws Exception {
        long lastRun = System.currentTimeMillis() - 9 * DAY;
        openHome(9);
        // The real sleep gives a background job time to run before the looper is idled, so a wrong
        // estimate would have shown up.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(posted.isEmpty());
        // Allows 1000 ms, because openHome read the clock on its own a moment after lastRun was
        // computed.
        assertEquals(lastRun, PrefsHelper.getStartScanCleanTime(app), 1000);
    }

    @Test
    public void junkStatsMoveNextEstimateTenDaysOut() throws Exception {
        openHome(9);
        // The saved time is read back exactly, to compare it with what count 0 leaves behind.
        long lastRun = PrefsHelper.getStartScanCleanTime(app);

        // Count 0 is the clean starting; it leaves the time alone.
        JunkStats cleaning = new JunkStats();
        cleaning.setCount(0);
        EventBus.getDefault().post(cleaning);
        assertEquals(lastRun, PrefsHelper.getStartScanCleanTime(app));

        // Count 1 is a finished clean-page scan.
        JunkStats scanned = new JunkStats();
        scanned.setCount(1);
        scanned.setSize(5000);
        EventBus.getDefault().post(scanned);
        // Count 1 sets the time to now, within the last minute, which pushes the next estimate 10
        // days out.
        assertTrue(PrefsHelper.getStartScanCleanTime(app) > System.currentTimeMillis() - 60_000L);
    }
}
