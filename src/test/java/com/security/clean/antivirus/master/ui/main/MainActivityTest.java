/*
 * Robolectric tests for MainActivity. They cover the home grade read from PrefsHelper's real-time
 * flag and scan time, the home cards and tools tiles that start other screens, the me tab rows,
 * the RemoteConfig update dialog, and Back through FinishActivity. Frames are paused and time
 * moves only through idleFor. Each tap gets 100 ms of looper time, and the intent it starts is
 * read from the application shadow. Every controller goes into screens so tearDown can destroy it,
 * and tearDown also clears the RemoteConfig instance that offerUpdate sets.
 */
package com.security.clean.antivirus.master.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.module.applockmodule.ui.main.AppLockMainActivity;
import com.module.applockmodule.ui.main.GestureUnlockActivity;
import com.module.browsermodule.ui.main.BrowserSafeActivity;
import com.module.cpu.ui.main.CpuScanActivity;
import com.module.memoryscan.ui.main.MemoryScanActivity;
import com.module.notifymodule.ui.setting.NotifySettingActivity;
import com.module.wifi.ui.WifiScanActivity;
import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.clean.CleanActivity;
import com.security.clean.antivirus.master.ui.FinishActivity;
import com.security.clean.antivirus.master.ui.cloudscan.CloudScanActivity;
import com.security.clean.antivirus.master.ui.main.event.MainRefreshEvent;
import com.security.clean.antivirus.master.ui.setting.set.SettingNewActivity;
import com.security.clean.antivirus.master.util.PrefsHelper;
import com.totoro.basemodule.util.EventBusUtils;
import com.totoro.batterymodule.BatteryScanActivity;
import com.totoro.comm.config.RemoteConfig;
import com.totoro.photomodule.PrivacyAlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the home grade and cards, the tools tiles, the me rows, the update prompt and
 * the exit through the quit ad.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One day in milliseconds, kept as a long so that 3 * DAY and the subtractions from the clock
     * stay long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity controller a test creates, kept so tearDown can take each one down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The home button pulses for ever: frames run only as the tests move the clock. */
    @Before
    public void pauseFrames() {
        // With frames paused, the endless pulse cannot keep the looper busy, so idle calls end.
        ShadowChoreographer.setPaused(true);
        // Each test starts with real-time scan off, which the home grade reads as danger.
        PrefsHelper.setRealTimeScanStarted(app, false);
    }

    @After
    public void tearDown() {
        // offerUpdate plants a RemoteConfig instance by reflection; setting it to null keeps the
        // update dialog out of later tests.
        ReflectionHelpers.setStaticField(RemoteConfig.class, "instance", null);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private MainActivity launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(controller);
        // Lets launch-time work run, then drops the intents it started, so tests see only what
        // their own taps start.
        idleFor(100);
        shadowOf(app).clearNextStartedActivities();
        return controller.get();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a view and lets a frame pass, so the debounced listeners take the next tap. */
    private Intent tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idleFor(100);
        // Null when the tap started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void selectTab(MainActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(position);
        idleFor(100);
    }

    @Test
    public void homeGradeFollowsTheLastScan() {
        MainActivity activity = launch();
        ImageView button = activity.findViewById(R.id.main_button);
        // Never scanned with protection off gives the danger hint and the danger image.
        assertEquals(app.getString(R.string.status_danger_never_scan), text(activity, R.id.text_hint));
        assertEquals(R.drawable.virus_state_danger, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Protection on and a scan just now give the scan-details hint, the safe grade and the
        // safe image. The MainRefreshEvent is what makes the page re-read the prefs.
        PrefsHelper.setRealTimeScanStarted(app, true);
        PrefsHelper.setCloudScanTime(app, System.currentTimeMillis());
        EventBusUtils.post(new MainRefreshEvent());
        assertEquals(app.getString(R.string.status_scan_details), text(activity, R.id.text_hint));
        assertEquals(app.getString(R.string.in_safe), text(activity, R.id.text_hint_virus));
        assertEquals(R.drawable.virus_state_safe, shadowOf(button.getDrawable()).getCreatedFromResId());

        // A scan 3 days old turns the grade risky, and the hint counts the days.
        PrefsHelper.setCloudScanTime(app, System.currentTimeMillis() - 3 * DAY);
        EventBusUtils.post(new MainRefreshEvent());
        assertEquals("Last scanned 3 days ago", text(activity, R.id.text_hint));
        assertEquals(app.getString(R.string.in_risky), text(activity, R.id.text_hint_virus));
        assertEquals(app.getColor(R.color.risk_color), ((TextView) activity.findViewById(R.id.tv_maingrade)).getCurrentTextColor());
    }

    @Test
    public void homeCardsOpenTheirScreensAndCleanAsksForStorageFirst() {
        MainActivity activity = launch();
        assertEquals(MemoryScanActivity.class.getName(), screen(tap(activity, R.id.main_boost)));
        assertEquals(BatteryScanActivity.class.getName(), screen(tap(activity, R.id.main_battery)));
        assertEquals(CpuScanActivity.class.getName(), screen(tap(activity, R.id.main_cpu)));
        assertEquals(CloudScanActivity.class.getName(), screen(tap(activity, R.id.main_virus)));

        // Without storage permission the clean card starts an intent with no component instead of
        // CleanActivity, and the last permission request asks first for READ_EXTERNAL_STORAGE.
        assertNull(tap(activity, R.id.main_clean).getComponent());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The longer idle lets the page run its work after the grant before the next tap.
        idleFor(800);
        assertEquals(CleanActivity.class.getName(), screen(tap(activity, R.id.main_clean)));
    }

    @Test
    public void toolsTilesOpenTheirScreensAndTheBannerShows() {
        MainActivity activity = launch();
        selectTab(activity, 1);
        // With the tools tab selected, the second attached fragment's ad container must hold at
        // least one child.
        ViewGroup banner = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.ad_container);
        assertTrue(banner.getChildCount() > 0);

        Intent wifi = tap(activity, R.id.img_wifi);
        assertEquals(WifiScanActivity.class.getName(), screen(wifi));
        // The default here is true, so reading false means the page put the extra as false.
        assertFalse(wifi.getBooleanExtra("IS_WIFI_CONNECTED", true));
        assertEquals(AppLockMainActivity.class.getName(), screen(tap(activity, R.id.img_lock)));
        assertEquals(PrivacyAlbumActivity.class.getName(), screen(tap(activity, R.id.img_photo)));
        assertEquals(BrowserSafeActivity.class.getName(), screen(tap(activity, R.id.img_browser)));
        assertEquals(NotifySettingActivity.class.getName(), screen(tap(activity, R.id.img_notify)));

        // commit writes synchronously, so the very next tap already sees app_lock_state on and
        // goes to GestureUnlockActivity with EXTRA_OPEN_LOCK_MAIN set.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("app_lock_state", true).commit();
        Intent unlock = tap(activity, R.id.img_lock);
        assertEquals(GestureUnlockActivity.class.getName(), screen(unlock));
        assertTrue(unlock.getBooleanExtra(GestureUnlockActivity.EXTRA_OPEN_LOCK_MAIN, false));
    }

    @Test
    public void meRowsOpenTheirScreensAndDaysCount() {
        // An install time of just now reads as 1 day, so the count is whole days elapsed plus one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime = System.currentTimeMillis();
        MainActivity activity = launch();
        selectTab(activity, 2);
        assertEquals("Protected for 1 day", text(activity, R.id.textDays));
        // 3 days and 1 s back is 3 whole days, plus one gives 4. Leaving for tab 0 and coming back
        // makes the me tab recompute.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime = System.currentTimeMillis() - 3 * DAY - 1000;
        selectTab(activity, 0);
        selectTab(activity, 2);
        assertEquals("Protected for 4 days", text(activity, R.id.textDays));

        // The update row opens this package's store page through a market URI.
        assertEquals("market://details?id=" + app.getPackageName(), tap(activity, R.id.update_layout).getDataString());
        assertEquals(SettingNewActivity.class.getName(), screen(tap(activity, R.id.about_layout)));
        // Feedback starts ACTION_SENDTO with a fixed mailto address.
        Intent mail = tap(activity, R.id.feedback_layout);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
    }

    private static void offerUpdate(String versionKey) {
        // Gson builds a RemoteConfig from JSON and it is set as the static instance, so the
        // activity reads this offer at launch. versionKey makes the offer forced or optional.
        ReflectionHelpers.setStaticField(RemoteConfig.class, "instance", new Gson().fromJson("{\"updateInfo\": {\""
                + versionKey + "\": \"7\", \"title\": \"New version\", \"url\": \"https://example.org/security.apk\"}}",
                RemoteConfig.class));
    }

    @Test
    public void forcedUpdateCannotBeSkipped() {
        offerUpdate("forceVersion");
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New version", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());

        // Confirming opens the download URL while the forced dialog stays up. Cancel is the only
        // other way out, and it finishes the activity.
        dialog.findViewById(R.id.update_confirm).performClick();
        assertEquals("https://example.org/security.apk", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.update_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionalUpdateCanBeDeclinedOrTaken() {
        offerUpdate("version");
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The version value 7 is shown as V7.
        assertEquals("V7", ((TextView) dialog.findViewById(R.id.update_version)).getText().toString());

        dialog.findViewById(R.id.update_confirm).performClick();
        assertEquals("https://example.org/security.apk", shadowOf(app).getNextStartedActivity().getDataString());
        // Once taken, an optional update dismisses its dialog and leaves the activity running.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backWithTheQuitAdLoadedOpensFinishAndTheAppFinishesAfterTheAd() throws InterruptedException {
        MainActivity activity = launch();
        // Only ACTION_DOWN is sent: Back acts on the down event, starting FinishActivity and
        // finishing the main screen at once.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent finish = shadowOf(app).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), screen(finish));
        assertTrue(activity.isFinishing());

        ActivityController<FinishActivity> controller = Robolectric.buildActivity(FinishActivity.class, finish).setup();
        screens.add(controller);
        idleFor(100); // the ad shows and closes; the finish follows 1 s later on an RxJava thread
        // The finish runs on an RxJava thread rather than the looper, so real time must pass. Up
        // to 40 polls 50 ms apart give 2 s against the 1 s delay.
        for (int i = 0; i < 40 && !controller.get().isFinishing(); i++) {
            Thread.sleep(50);
        }
        assertTrue(controller.get().isFinishing());
    }
}
