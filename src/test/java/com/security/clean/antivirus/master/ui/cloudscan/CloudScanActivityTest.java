/*
 * Robolectric tests that drive CloudScanActivity through its scan, result and end pages. The
 * inputs are apps planted with FakeApks, the clipboard and PrefsHelper flags. Each test waits on
 * the main looper with MainLooperWait.waitFor, because the scan ends in background work, and then
 * reads views by id. A Listener on the default EventBus records ScanFlag posts and counts
 * MainRefreshEvent posts. tearDown resets the RxJava hooks and unregisters the Listener, so later
 * tests start without them.
 */
package com.security.clean.antivirus.master.ui.cloudscan;

import static com.security.clean.antivirus.master.MainLooperWait.waitFor;
import static com.security.clean.antivirus.master.FakeApks.EICAR;
import static com.security.clean.antivirus.master.FakeApks.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanFlag;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanItem;
import com.security.clean.antivirus.master.ui.cloudscan.viewmodel.CloudScanViewModel;
import com.security.clean.antivirus.master.ui.main.event.MainRefreshEvent;
import com.security.clean.antivirus.master.util.PrefsHelper;
import com.trustlook.sdk.a.b;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

/**
 * The virus scan from CloudScanActivity: the scan page runs the cloud scan of the installed apps'
 * files and the privacy scan, the result page tells what was found, Fix all handles it, and the
 * end page follows.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudScanActivityTest {
    /**
     * Subscriber that records every ScanFlag and counts MainRefreshEvent posts. Tests register it
     * only after the steps whose posts they must not count.
     */
    public static class Listener {
        final List<ScanFlag> flags = new ArrayList<>();
        int refreshes;

        @Subscribe
        public void onFlag(ScanFlag flag) {
            flags.add(flag);
        }

        @Subscribe
        public void onRefresh(MainRefreshEvent event) {
            refreshes++;
        }
    }

    /**
     * JUnit builds a fresh test object for each test method, so every test gets its own empty
     * Listener.
     */
    private final Listener listener = new Listener();

    @After
    public void tearDown() {
        // The hold test installs a schedule handler; resetting drops it so later tests run RxJava
        // work unwrapped.
        RxJavaPlugins.reset();
        // Some tests never register the listener, so the check limits unregistering to a listener
        // that is actually registered.
        if (EventBus.getDefault().isRegistered(listener)) {
            EventBus.getDefault().unregister(listener);
        }
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Launches the scan and waits for the result page. */
    private static CloudScanActivity scanToResult() throws InterruptedException {
        CloudScanActivity activity = Robolectric.setupActivity(CloudScanActivity.class);
        // The result title exists only once the result page is inflated, so its presence marks the
        // end of the scan.
        waitFor(() -> activity.findViewById(R.id.result_title_tv) != null);
        return activity;
    }

    /** The uninstall screen the result page opened next. */
    private static IntentForResult nextUninstall(Activity activity) throws InterruptedException {
        IntentForResult[] started = new IntentForResult[1];
        // The started[0] != null clause stops later polls from overwriting an intent already
        // taken; the assignment inside the condition stores the first one found.
        waitFor(() -> started[0] != null
                || (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(Intent.ACTION_DELETE, started[0].intent.getAction());
        // Masking keeps only the low 16 bits, so a request code that has higher bits added on its
        // way through a fragment still matches 83.
        assertEquals(83, started[0].requestCode & 0xffff);
        return started[0];
    }

    private static String uninstalled(Activity activity, IntentForResult uninstall) {
        // The package to remove is the scheme-specific part of the delete intent's data URI.
        String pkg = uninstall.intent.getData().getSchemeSpecificPart();
        // The package is removed from the shadow package manager before RESULT_OK is delivered, so
        // the activity already sees the app gone when it handles the result.
        shadowOf(activity.getPackageManager()).removePackage(pkg);
        shadowOf(activity).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        return pkg;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void threatIsFoundAndFixAllHandlesEverything() throws Exception {
        // The threat app's file is PK followed by FakeApks.EICAR, which the scan reports as a
        // virus; the other app lacks it.
        install("com.example.threat", "PK" + EICAR);
        install("com.example.clean", "PK clean app");
        // A copied clip counts as a privacy trace, and Fix all must clear it, as the last
        // assertions check.
        clipboard().setPrimaryClip(ClipData.newPlainText("copied", "a password"));
        // Background work started after launch (the threat list, built once the cloud scan ends)
        // is held, as on a busy phone: the scan page must wait for it at 99%.
        AtomicBoolean hold = new AtomicBoolean();
        // Set once a held task has parked at least once, so the test knows the later work is
        // really being held.
        AtomicBoolean held = new AtomicBoolean();
        // Tasks scheduled while hold is off run unwrapped. Tasks scheduled while it is on park in
        // 5 ms steps until hold clears, but only on threads without a Looper, so main-looper work
        // is never held.
        RxJavaPlugins.setScheduleHandler(run -> !hold.get() ? run : () -> {
            while (hold.get() && Looper.myLooper() == null) {
                held.set(true);
                LockSupport.parkNanos(5_000_000L);
            }
            run.run();
        });
        CloudScanActivity activity = Robolectric.setupActivity(CloudScanActivity.class);
        // Set only after setup, so the work started during launch runs freely and only later work
        // is held.
        hold.set(true);
        assertTrue(shown(activity, R.id.scan_fragment));
        assertFalse(shown(activity, R.id.result_fragment));
        // The scan page must reach 99% and stop there while the threat list is held.
        waitFor(() -> held.get() && text(activity, R.id.scan_percent_tv).equals("99%"));
        // One more simulated second shows that the page does not move on to the result on a timer
        // alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shown(activity, R.id.result_fragment));

        // Releasing the hold lets the parked task run and build the threat list, after which the
        // result page appears.
        hold.set(false);
        waitFor(() -> activity.findViewById(R.id.result_title_tv) != null);

        assertEquals(activity.getString(R.string.in_danger), text(activity, R.id.result_title_tv));
        RecyclerView list = activity.findViewById(R.id.result_list_recycle);
        // The first row of the result list shows the virus count, here 1 for the single threat
        // app.
        TextView threatTitle = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv);
        assertEquals(activity.getString(R.string.virus_num, 1), threatTitle.getText().toString());
        // Registered only now, so flags and refreshes posted during the scan are not counted.
        EventBus.getDefault().register(listener);

        activity.findViewById(R.id.result_fix_tv).performClick();
        // Fix all opens an uninstall for the threat; once that uninstall completes, the page must
        // go on to the end page.
        assertEquals("com.example.threat", uninstalled(activity, nextUninstall(activity)));
        waitFor(() -> shown(activity, R.id.end_fragment));

        // After Fix all there are no threats left. Real-time scan is switched on, with one
        // enabling ScanFlag posted. The clip's text is gone, a scan time is stored and the score
        // reads 100.
        assertEquals(0, activity.getScanController().getThreatCount());
        assertTrue(PrefsHelper.isRealTimeScanStarted(activity, false));
        assertEquals(1, listener.flags.size());
        assertTrue(listener.flags.get(0).getEnabled());
        assertNull(clipboard().getPrimaryClip().getItemAt(0).getText());
        assertNotEquals(0L, PrefsHelper.getCloudScanTime(activity));
        assertEquals("100", text(activity, R.id.text_score));
    }

    @Test
    public void safeResultLeadsStraightToEndPage() throws Exception {
        install("com.example.clean", "PK clean app");
        // Real-time scan is already on and the only app is harmless, so the result should be safe.
        PrefsHelper.setRealTimeScanStarted(RuntimeEnvironment.getApplication(), true);
        EventBus.getDefault().register(listener);

        CloudScanActivity activity = scanToResult();

        assertEquals(activity.getString(R.string.in_safe), text(activity, R.id.result_title_tv));
        waitFor(() -> shown(activity, R.id.end_fragment) && activity.findViewById(R.id.text_score) != null);
        assertEquals("100", text(activity, R.id.text_score));
        assertNotEquals(0L, PrefsHelper.getCloudScanTime(activity));
        // A safe result posts exactly one MainRefreshEvent on its way to the end page.
        assertEquals(1, listener.refreshes);
    }

    @Test
    public void backDuringScanShowsTheLoadedAdBeforeLeaving() {
        CloudScanActivity activity = Robolectric.setupActivity(CloudScanActivity.class);
        // Idling lets the work posted at launch run before Back is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back does not finish the activity at once; finishing follows only after the looper runs
        // again, once the ad has been shown.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headerIsRiskyForPrivacyTracesAndDangerWithProtectionOff() throws Exception {
        // First run: protection is on but a clip is on the clipboard, giving one issue, so the
        // header reads risky.
        PrefsHelper.setRealTimeScanStarted(RuntimeEnvironment.getApplication(), true);
        clipboard().setPrimaryClip(ClipData.newPlainText("copied", "a password"));
        CloudScanActivity risky = scanToResult();
        assertEquals(risky.getString(R.string.in_risky), text(risky, R.id.result_title_tv));
        assertEquals(risky.getString(R.string.issues_num, 1), text(risky, R.id.result_des_tv));

        // Second run: the clipboard is cleared but protection is off, again giving one issue, and
        // this time the header reads danger rather than risky.
        PrefsHelper.setRealTimeScanStarted(RuntimeEnvironment.getApplication(), false);
        clipboard().clearPrimaryClip();
        CloudScanActivity danger = scanToResult();
        assertEquals(danger.getString(R.string.in_danger), text(danger, R.id.result_title_tv));
        assertEquals(danger.getString(R.string.issues_num, 1), text(danger, R.id.result_des_tv));
        // Neither result has a threat, yet neither goes on to the end page.
        assertFalse(shown(risky, R.id.end_fragment) || shown(danger, R.id.end_fragment));
    }

    @Test
    public void fixAllOffersTheNextUnhandledThreatAndEndsOnce() throws Exception {
        install("com.example.one", "PK" + EICAR);
        install("com.example.two", "PK" + EICAR);
        PrefsHelper.setRealTimeScanStarted(RuntimeEnvironment.getApplication(), true);
        CloudScanActivity activity = scanToResult();
        EventBus.getDefault().register(listener);

        activity.findViewById(R.id.result_fix_tv).performClick();
        IntentForResult first = nextUninstall(activity);
        // Cancelling the first uninstall leaves that app installed; the page must then offer the
        // other threat, not the same one again.
        shadowOf(activity).receiveResult(first.intent, Activity.RESULT_CANCELED, null);
        String kept = first.intent.getData().getSchemeSpecificPart();
        String removed = uninstalled(activity, nextUninstall(activity));
        assertNotEquals(kept, removed);
        // A null current item means the page has no uninstall in progress.
        waitFor(() -> activity.getScanController().getCurrentItem() == null);
        // One more idle second with no new uninstall started shows that the pass stops rather than
        // coming back to the cancelled threat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The kept threat remains as one open issue.
        assertEquals(activity.getString(R.string.issues_num, 1), text(activity, R.id.result_des_tv));

        // A second Fix all must offer the threat that was kept.
        activity.findViewById(R.id.result_fix_tv).performClick();
        assertEquals(kept, uninstalled(activity, nextUninstall(activity)));
        waitFor(() -> shown(activity, R.id.end_fragment));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Only the pass that empties the list posts MainRefreshEvent, once, even after two more
        // idle seconds.
        assertEquals(1, listener.refreshes);
    }

    /** A score of 8 or more is a threat; 6 or 7 only with "EICAR" in the summary. */
    @Test
    public void threatRuleWeighsScoreAndSummary() throws Exception {
        // Every package name used below is installed with only PK as its content, so the outcome
        // rests on the values passed to buildThreatItems.
        for (String pkg : new String[] {"high", "eicar7", "eicar6", "plain7", "eicar5", "clean"}) {
            install(pkg, "PK");
        }
        // The view model is built on a bare AppCompatActivity, with no scan page around it.
        CloudScanViewModel viewModel = new CloudScanViewModel(Robolectric.buildActivity(AppCompatActivity.class).get());
        // buildThreatItems is private, so reflection calls it directly with prepared results.
        Method build = CloudScanViewModel.class.getDeclaredMethod("buildThreatItems", List.class);
        build.setAccessible(true);

        // By the rule in the test's comment, high passes on score alone, while eicar7 and eicar6
        // pass because their text fields name EICAR. plain7 fails for lack of it, eicar5 fails on
        // score, and clean scores 0.
        build.invoke(viewModel, Arrays.asList(
                new b("high", "", 8, "Trojan", new String[] {"Trojan"}),
                new b("eicar7", "", 7, "EICAR", new String[] {"EICAR antivirus test file"}),
                new b("eicar6", "", 6, "EICAR", new String[] {"EICAR antivirus test file"}),
                new b("plain7", "", 7, "Adware", new String[] {"Adware"}),
                new b("eicar5", "", 5, "EICAR", new String[] {"EICAR antivirus test file"}),
                new b("clean", "", 0, null, new String[0])));
        // buildThreatItems finishes in the background; isScanFinished signals when getThreats is
        // ready to read.
        waitFor(viewModel::isScanFinished);

        List<String> threats = new ArrayList<>();
        for (ScanItem item : viewModel.getThreats()) {
            threats.add(item.getPath());
        }
        // The threats keep the order of the input list.
        assertEquals(Arrays.asList("high", "eicar7", "eicar6"), threats);
    }
}
