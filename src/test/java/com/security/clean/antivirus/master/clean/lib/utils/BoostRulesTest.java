/*
 * Robolectric tests for two boost helpers. The item filter must keep only items whose type marks
 * them launchable. The ignored-packages loader must hand its callback, on the main thread, a list
 * that holds just the app's own package.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Looper;

import com.security.clean.antivirus.master.clean.source.boost.BoostItem;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BoostRulesTest {
    @Test
    public void filterKeepsOnlyLaunchableApps() {
        BoostItem launchable = new BoostItem("com.example.game");
        // Type 2 is the kind the filter keeps and type 3 the kind it drops, as the expected list
        // shows.
        launchable.setType(2);
        BoostItem service = new BoostItem("com.example.sync");
        service.setType(3);

        List<BoostItem> kept = BoostItemFilter.filterSafeItems(Arrays.asList(launchable, service));

        assertEquals(Arrays.asList(launchable), kept);
    }

    @Test
    public void ignoredPackagesHoldTheAppItselfOnTheMainThread() throws Exception {
        // AtomicReference lets the callback, which may run on another thread, publish the list and
        // its thread back to the test.
        AtomicReference<List<String>> got = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        IgnoredPackagesLoader.loadIgnoredPackages(RuntimeEnvironment.getApplication(), ignored -> {
            got.set(ignored);
            thread.set(Thread.currentThread());
        });
        // Polls up to 100 times, 20 ms apart, about 2 s in all. Each pass drains the paused main
        // looper so a callback posted there can run, and the loop ends early once the list
        // arrives.
        for (int i = 0; i < 100 && got.get() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(got.get());
        assertEquals(Arrays.asList(RuntimeEnvironment.getApplication().getPackageName()), got.get());
        // The callback must have run on the main looper's thread, not on the worker that loaded
        // the list.
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
    }
}
