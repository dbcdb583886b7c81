/*
 * Follows the app start from the launcher: the application's process setup, then SplashActivity
 * with FirstStartFragment on a first start or SplashFragment on later starts, each ending in
 * MainActivity. launch resolves the launcher intent through the package manager, so the manifest
 * itself must point at SplashActivity. Frames are paused in @Before and each test moves the main
 * looper's clock with idleFor, so animations and delayed starts happen at known times. startedMain
 * drains the started-activity queue, skipping the permission request.
 */
package com.security.clean.antivirus.master.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.manager.AppDataManager;
import com.security.clean.antivirus.master.ui.main.MainActivity;
import com.security.clean.antivirus.master.ui.main.MainService;
import com.security.clean.antivirus.master.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;

/**
 * The app start from the launcher: the process setup, the first-start page and the splash page,
 * each leading to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The application is created before each test, so its startup work has already run when a test
     * body starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The home button pulses for ever: frames run only as the tests move the clock. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Starts the activity the launcher intent resolves to. */
    private SplashActivity launch() {
        // Limited to this app's package, so the resolved activity comes from this manifest alone.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        // Fails early if the launcher entry points anywhere but SplashActivity.
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);
        // Gives the intent an explicit class, like the one the launcher sends.
        launcher.setClassName(app, info.activityInfo.name);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The next started MainActivity, skipping other intents (the permission request). */
    private Intent startedMain() {
        // Each call removes the intents it returns, so a second call sees only starts that came
        // after the first.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void applicationSetsUpTheProcess() throws InterruptedException {
        // Application startup has already started MainService before any test code runs.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), service.getComponent().getClassName());
        // Polls up to 100 times with 50 ms sleeps, about 5 s, for the background table load to
        // reach the app's own package.
        for (int i = 0; i < 100 && AppDataManager.getInstance(app).findInstalledApp(app.getPackageName()) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(AppDataManager.getInstance(app).findInstalledApp(app.getPackageName()));
    }

    @Test
    public void firstLaunchShowsTheFirstStartPageAndStartOpensMainWithTabsInStep() {
        // Forces the first-start path whatever the preferences held before.
        PrefsHelper.setFirstStart(app, true);
        SplashActivity splash = launch();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.common_fragment) instanceof FirstStartFragment);
        // The first-start page asks for storage read permission.
        assertTrue(Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));

        View start = splash.findViewById(R.id.splash_start_btn);
        // Records the button's starting offset; the loop ends as soon as the offset changes, after
        // at most 40 steps of 100 ms, 4 s in all.
        float below = start.getTranslationY();
        for (int i = 0; i < 40 && start.getTranslationY() == below; i++) {
            idleFor(100); // the progress bar fills, then Start slides in
        }
        start.performClick();
        idleFor(100);
        // One tap on Start opens the main screen and finishes the splash.
        Intent main = startedMain();
        assertNotNull(main);
        assertTrue(splash.isFinishing());
        idleFor(2000); // the slide-in ends: no second start
        assertNull(startedMain());

        // Built from the started intent, so the main screen sees the extras the splash passed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.vp_main);
        BottomNavigationBar bar = activity.findViewById(R.id.bottom_nv);
        // Three pages in the pager and three tabs in the bar must match for the two to stay in
        // step.
        assertEquals(3, pager.getAdapter().getCount());
        ViewGroup tabs = bar.findViewById(R.id.bottom_navigation_bar_item_container);
        assertEquals(3, tabs.getChildCount());
        // Tapping the third tab moves the pager to page 2.
        tabs.getChildAt(2).performClick();
        idleFor(100);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1); // a swipe
        idleFor(100);
        // A pager change moves the bar's selection as well.
        assertEquals(1, bar.getCurrentSelectedPosition());
        controller.pause().stop().destroy();
    }

    @Test
    public void laterLaunchGoesThroughTheSplashPageToMain() {
        // A later start shows SplashFragment instead of the first-start page.
        PrefsHelper.setFirstStart(app, false);
        SplashActivity splash = launch();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.common_fragment) instanceof SplashFragment);

        idleFor(4900);
        // At 4.9 s nothing has been started yet.
        assertNull(startedMain());
        idleFor(200); // the page's start request at 5 s
        assertNotNull(startedMain());
        // The splash finishes once it has started the main screen.
        assertTrue(splash.isFinishing());
    }
}
