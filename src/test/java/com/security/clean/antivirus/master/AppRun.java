/*
 * Plays the launch flow step by step. launch() builds whichever activity the package's launcher
 * intent resolves to, and step() moves the main looper on 100 ms at a time. startedMain() watches
 * the activities the app asked to start until MainActivity appears. Robolectric starts nothing by
 * itself, so MainActivity is then built from that captured intent. shot() lays out the window at
 * the configured screen size and writes its pixels to a PNG.
 */
package com.security.clean.antivirus.master;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.security.clean.antivirus.master.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Runs the app from its launcher intent, twice (the first launch and a later one), and writes a
 * PNG of each screen it reaches under target/screens. Not a test: `mvn -B test -Dtest=AppRun`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {
    private static final File DIR = new File("target/screens");
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws IOException, ClassNotFoundException {
        ShadowChoreographer.setPaused(true); // the home button pulses for ever
        DIR.mkdirs();
        // The me tab counts the days from the install, which Robolectric leaves at 0 (1970).
        PackageInfo self = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        self.firstInstallTime = self.lastUpdateTime = System.currentTimeMillis();

        Activity splash = launch();
        Intent main = null;
        // Allows up to 60 steps, six seconds of looper time, for the first-start page to ask for
        // MainActivity.
        for (int i = 0; i < 60 && main == null; i++) {
            step(); // the first-start page plays until it asks to start
            main = startedMain();
        }
        // Taken before the assertion, so the first-start screen is saved even when MainActivity
        // never starts.
        shot(splash, "1-first-start");
        assertNotNull(main);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        String[] tabs = {"2-home", "3-tools", "4-me"};
        for (int tab = 0; tab < tabs.length; tab++) {
            ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(tab);
            step();
            shot(activity, tabs[tab]);
        }
        activity.finish();

        splash = launch(); // a later launch shows the splash page
        // Three seconds of steps come before the splash shot, then up to four more, seven in all,
        // to pass the five-second start.
        for (int i = 0; i < 30; i++) {
            step();
        }
        shot(splash, "5-splash");
        main = null;
        for (int i = 0; i < 40 && main == null; i++) {
            step(); // the page asks to start at 5 s
            main = startedMain();
        }
        assertNotNull(main);
    }

    @SuppressWarnings("unchecked")
    private Activity launch() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        // Naming the resolved class on the intent gives the built activity the same component a
        // real launch would.
        launcher.setClassName(app, info.activityInfo.name);
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.activityInfo.name), launcher)
                .setup().get();
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Intent startedMain() {
        // Each call removes one intent from the queue of started activities, so other activities'
        // intents are dropped while searching, and a MainActivity intent is returned only once.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static void shot(Activity activity, String name) throws IOException {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at exact screen pixels, 720 by 1280 for
        // 360 by 640 dp at xhdpi, then drawn into a bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(DIR, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
