/*
 * Drives MainService under Robolectric by sending the broadcasts it reacts to (package added and
 * removed, power, Wi-Fi state) and checking which activities it starts and which notifications it
 * posts. The open helper records every screen it builds, so tearDown can destroy them along with
 * the service. waitFor idles and polls because the database and the scans finish on background
 * threads. started drains the started-activity queue to find one class. Tests that expect an
 * install or uninstall popup call waitForDatabase before startService, because the popups read the
 * installed-app table.
 */
package com.security.clean.antivirus.master.ui.main;

import static com.security.clean.antivirus.master.FakeApks.EICAR;
import static com.security.clean.antivirus.master.FakeApks.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.module.charge.lock.ChargeActivity;
import com.module.charge.lock.receiver.ChargeStateManager;
import com.module.wifi.ui.WifiScanActivity;
import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.clean.CleanActivity;
import com.security.clean.antivirus.master.manager.AppDataManager;
import com.security.clean.antivirus.master.manager.InstallManager;
import com.security.clean.antivirus.master.manager.WifiChangeManager;
import com.security.clean.antivirus.master.ui.cloudscan.CloudScanActivity;
import com.security.clean.antivirus.master.ui.install.DialogActivity;
import com.security.clean.antivirus.master.util.PrefsHelper;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The work service and what it reacts to while it runs: package installs and removals (popups and
 * real-time scans), power and Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    /**
     * The shared Robolectric application; broadcasts, started activities and system services are
     * all read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until startService runs, and set back to null by a test that destroys the service
     * itself, so tearDown never destroys it twice.
     */
    private ServiceController<MainService> service;
    /**
     * Every activity built through open, kept so tearDown can run each one to destroyed.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Statics (the home-key and Wi-Fi observers, the work timer) outlive a test: release them. */
    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        for (ActivityController<?> screen : screens) {
            // Lifecycle steps run in order, so each screen releases what it registered in its
            // resume and start callbacks.
            screen.pause().stop().destroy();
        }
    }

    private <A extends Activity> A open(Class<A> cls, Intent intent) {
        // setup runs create, start, resume and visible, so the returned activity is fully on
        // screen.
        ActivityController<A> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Butter Knife ignores clicks until the main looper has run after the last one. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startService() {
        // Flags 0 and start id 1; the timer test sends ids 2 and 3 later to the same service
        // instance.
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
    }

    /** Idles the main looper until the value is there (work runs on background threads). */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // At most 400 rounds of idle, check and a 25 ms sleep, so about 10 s of waiting before the
        // test fails.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A null result means "not yet"; any non-null value ends the wait.
            T result = value.get();
            if (result != null) {
                return result;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** The app opens its database on a background thread when it starts; the popups need it. */
    private void waitForDatabase() throws InterruptedException {
        // Looks up the app's own package, which is present only once the table is filled, so a
        // non-null lookup shows the database is ready.
        waitFor(() -> AppDataManager.getInstance(app).findInstalledApp(app.getPackageName()));
    }

    /** The next started activity of that class, skipping others (e.g. the install popup). */
    private Intent started(Class<?> cls) {
        // getNextStartedActivity removes each intent it returns, so skipped intents are gone and a
        // later call for another class cannot see them.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Implicit intents have no component and are skipped rather than dereferenced.
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private void sendPackageBroadcast(String action, String packageName) {
        // Carries the package in a package: URI; the service takes the package name from this
        // data.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
    }

    private Notification notification(int id) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null while nothing is posted under that id, which lets waitFor poll it.
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void packageAddedRebuildsTableAndShowsInstallCard() throws Exception {
        waitForDatabase();
        startService();
        // Installs a fake package with the given content and returns its package name.
        String pkg = install("com.example.added", "plain");

        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, pkg);
        // Waits because the popup follows the table rebuild, which runs off the main thread.
        Intent popup = waitFor(() -> started(DialogActivity.class));

        // The rebuilt table already holds the new package when the popup appears.
        assertNotNull(AppDataManager.getInstance(app).findInstalledApp(pkg));
        // Type 1 is the install card; the removal test expects 2 and the Wi-Fi test 3.
        assertEquals(1, popup.getIntExtra("type", 0));
        DialogActivity dialog = open(DialogActivity.class, popup);
        click(dialog, R.id.install_btn);
        assertNotNull(started(CloudScanActivity.class));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void packageRemovedShowsUninstallCardButAnUpdateDoesNot() throws Exception {
        waitForDatabase();
        String pkg = install("com.example.removed", "plain");
        // Loads the package into the table first, so the removal has a row to report.
        AppDataManager.getInstance(app).refreshInstalledApps();
        startService();
        Intent update = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg));
        // EXTRA_REPLACING marks the removal as half of an update, which must not open a popup.
        app.sendBroadcast(update.putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(DialogActivity.class));
        // The package really leaves the package manager before the plain removal broadcast.
        shadowOf(app.getPackageManager()).removePackage(pkg);

        sendPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED, pkg);
        shadowOf(Looper.getMainLooper()).idle();
        Intent popup = started(DialogActivity.class);

        assertEquals(2, popup.getIntExtra("type", 0));
        DialogActivity dialog = open(DialogActivity.class, popup);
        // The uninstall card names the removed package in its title.
        assertTrue(((TextView) dialog.findViewById(R.id.install_title)).getText().toString().contains(pkg));
        click(dialog, R.id.install_btn);
        assertNotNull(started(CleanActivity.class));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void realTimeScanPostsDangerOrSafeNotificationAndTapsAct() throws Exception {
        // Real-time scanning is turned on before the service starts, so its package observer scans
        // new installs.
        PrefsHelper.setRealTimeScanStarted(app, true);
        startService();
        // The EICAR constant is embedded between other text, so the scan has to find it inside the
        // file, not as the whole content.
        String bad = install("com.example.eicar", "apk " + EICAR + " end");
        String good = install("com.example.clean", "a clean apk");
        ComponentName goodMain = new ComponentName(good, good + ".Main");
        // Gives the clean package a launcher activity, so tapping the safe notification has
        // something to launch.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(goodMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(goodMain, launcher);

        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, bad);
        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, good);
        // Id 100001 is read as the danger notification and 100002 as the safe one.
        Notification danger = waitFor(() -> notification(100001));
        Notification safe = waitFor(() -> notification(100002));
        for (Notification posted : new Notification[] {danger, safe}) {
            // Both tap intents are pinned to this app's package and wrapped in immutable pending
            // intents.
            assertEquals(app.getPackageName(), shadowOf(posted.contentIntent).getSavedIntent().getPackage());
            assertTrue(shadowOf(posted.contentIntent).isImmutable());
        }

        danger.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(started(CloudScanActivity.class));
        safe.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Read directly, not through started, because the launched activity belongs to the clean
        // package's component.
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(goodMain, launched.getComponent());
    }

    @Test
    public void realTimeScanOffPostsNothing() throws Exception {
        PrefsHelper.setRealTimeScanStarted(app, false);
        waitForDatabase();
        startService();
        String bad = install("com.example.eicar", EICAR);

        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, bad);
        // The popup shows the add broadcast was handled; the sleep and idle then give a scan time
        // to post before checking that none did.
        waitFor(() -> started(DialogActivity.class));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(notification(100001));
        assertNull(notification(100002));
    }

    @Test
    public void powerConnectedOpensChargeScreenAndDisconnectedDismissesIt() {
        startService();

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent charge = started(ChargeActivity.class);
        ChargeActivity screen = open(ChargeActivity.class, charge);
        assertFalse(screen.isFinishing());

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wifiEnabledAfterMainScreenShowsWifiPopupSixSecondsLaterOnlyInBackground() {
        // Frames run only as the clock moves, since the pulsing home button would otherwise keep
        // the looper busy.
        ShadowChoreographer.setPaused(true); // the home button pulses for ever
        startService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(main);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network, so the service treats the enabled broadcast as a
        // real connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent wifiOn = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED);

        app.sendBroadcast(wifiOn);
        // While the main screen is in the foreground, no popup appears even after the full 6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(started(DialogActivity.class));

        // Sends the main screen to the background; the next Wi-Fi broadcast must now give a popup.
        main.pause().stop();
        app.sendBroadcast(wifiOn);
        // Nothing at 5 s and the popup after one more second, pinning the delay at 6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(started(DialogActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent popup = started(DialogActivity.class);
        assertEquals(3, popup.getIntExtra("type", 0));

        DialogActivity dialog = open(DialogActivity.class, popup);
        click(dialog, R.id.button_now);
        WifiScanActivity check = open(WifiScanActivity.class, started(WifiScanActivity.class));
        // Frames are paused: each step of the check waits for the next frame.
        for (int frame = 0; frame < 300; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        TextView result = check.findViewById(R.id.result_end_text);
        assertEquals(app.getString(R.string.safe), result.getText().toString());
    }

    @Test
    public void workStartsOnceAndStopsOnRequest() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // An alarm is already scheduled before startService, and the test later expects it
        // cancelled.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        startService();
        Disposable timer = MainService.scanTimer;

        // A second start command keeps the same timer rather than starting another.
        service.startCommand(0, 2);
        assertSame(timer, MainService.scanTimer);
        assertFalse(timer.isDisposed());

        // After stopService, the next start command disposes the timer and cancels the alarm,
        // while the field keeps the same object.
        MainService.stopService();
        service.startCommand(0, 3);
        assertSame(timer, MainService.scanTimer);
        assertTrue(timer.isDisposed());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void destroyReleasesObserversAndReceiversAndALaterStartWorksAgain() {
        startService();
        service.destroy();
        service = null;

        // Destroy leaves no observers on the install, Wi-Fi and charge managers.
        assertEquals(0, InstallManager.getInstance(app).countObservers());
        assertEquals(0, WifiChangeManager.getInstance(app).countObservers());
        assertEquals(0, ChargeStateManager.getInstance(app).countObservers());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // With the service gone, plugging in power opens no charge screen.
        assertNull(started(ChargeActivity.class));

        // A fresh start registers again, and the charge screen opens once more.
        startService();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(started(ChargeActivity.class));
    }
}
