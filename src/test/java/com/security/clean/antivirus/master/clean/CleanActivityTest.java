/*
 * Runs CleanActivity against a real CleanService whose binder is registered for the activity's
 * bind intent, with junk files written before each test. Tests wait through waitFor for the scan
 * to reveal the clean button. They then read sizes from the expandable list and the collapsing
 * header, tap rows, and check the end page, the files left on disk and the stored clean time. The
 * last two tests cover the paths that skip the scan: a recent clean and a missing storage
 * permission.
 */
package com.security.clean.antivirus.master.clean;

import static com.security.clean.antivirus.master.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.clean.lib.clean.CleanService;
import com.security.clean.antivirus.master.clean.lib.utils.JunkTypeCache;
import com.security.clean.antivirus.master.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The junk clean from CleanActivity on files planted in the external storage: an installed app's
 * cache (3000 B), a folder left by an uninstalled app (5000 B), a log (2000 B) and an APK (9000 B);
 * this app's own cache (4000 B) is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<CleanActivity> controller;
    private File cache;
    private File ownCache;
    private File residual;
    private File log;
    private File apk;

    @Before
    public void plantJunk() throws IOException {
        // The completed scan and the preferences are kept for the process; each test starts
        // without a scan or a clean, and with the virus and rate end cards due.
        JunkTypeCache.getInstance().clearJunkTypes();
        PrefsHelper.setStartCleanTime(app, 0);
        PrefsHelper.setFirstScanVirus(app, true);
        PrefsHelper.setClickRate(app, false);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        // Installing com.example.game makes its Android/data folder count as cache, while
        // com.gone.app, never installed, leaves a folder counted as leftover.
        shadowOf(app.getPackageManager()).installPackage(game);
        // Gives the installed app an icon, so a lookup of it returns a drawable.
        shadowOf(app.getPackageManager()).setApplicationIcon(game.packageName, new ColorDrawable());
        cache = plant("Android/data/com.example.game/cache/c.bin", 3000);
        ownCache = plant("Android/data/" + app.getPackageName() + "/cache/own.bin", 4000);
        residual = plant("Android/data/com.gone.app/r.bin", 5000);
        log = plant("logs/a.log", 2000);
        apk = plant("Download/old.apk", 9000);
        Intent bind = new Intent(app, CleanService.class);
        CleanService service = Robolectric.buildService(CleanService.class, bind).create().get();
        // Robolectric does not bind services by itself; this maps the bind intent to the built
        // service's binder, so the activity's bindService reaches it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, CleanService.class), service.onBind(bind));
    }

    @After
    public void close() {
        if (controller != null) {
            // Null when a test built no activity; destroying takes the activity through its
            // teardown before the next test plants its files.
            controller.destroy();
        }
    }

    private static File plant(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes, so the file's length is exactly size.
            out.write(new byte[size]);
        }
        return file;
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private CleanActivity launch() {
        controller = Robolectric.buildActivity(CleanActivity.class).setup();
        return controller.get();
    }

    private static CleanActivity scanned(CleanActivity activity) throws InterruptedException {
        // The clean button's wrapper turning visible marks the end of the scan.
        waitFor(() -> activity.findViewById(R.id.clean_scan_clean_btn_wrapper)
                .getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(CleanActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Title and size of each group row the list shows. */
    private static Map<String, String> shownGroups(CleanActivity activity) {
        ExpandableListView list = activity.findViewById(R.id.clean_scan_recycler);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        Map<String, String> groups = new LinkedHashMap<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // With no view to reuse, each group gets a freshly built row.
            View row = adapter.getGroupView(i, false, null, list);
            // Rows whose item layout is hidden are left out, so groups the adapter holds but does
            // not show are not compared.
            if (row.findViewById(R.id.clean_first_item_layout).getVisibility() == View.VISIBLE) {
                groups.put(((TextView) row.findViewById(R.id.clean_first_title_textview)).getText().toString(),
                        ((TextView) row.findViewById(R.id.clean_first_size_textview)).getText().toString());
            }
        }
        return groups;
    }

    @Test
    public void scanShowsJunkGroupsAndTotal() throws Exception {
        grantStorage();
        CleanActivity activity = scanned(launch());

        Map<String, String> expected = new LinkedHashMap<>();
        // Sizes are shown in KB of 1024 bytes to one decimal: 3000 B is 2.93 and 9000 B is 8.79,
        // and the leftover group adds 5000 and 2000 B to get 6.84.
        expected.put("Cache junk", "2.9 KB");
        expected.put("Obsolete APKs", "8.8 KB");
        expected.put("Leftover and temporary files", "6.8 KB");
        assertEquals(expected, shownGroups(activity));
        // The total is 19000 B, or 18.55 KB shown as 18.6; this app's own 4000 B cache is not part
        // of it.
        assertEquals("18.6", text(activity, R.id.common_collapsing_size_textview));
        assertEquals("KB", text(activity, R.id.common_collapsing_unit_textview));
        assertTrue(activity.findViewById(R.id.clean_scan_clean_btn).isEnabled());
    }

    @Test
    public void cleanDeletesCheckedFilesAndShowsCleanedSize() throws Exception {
        grantStorage();
        CleanActivity activity = scanned(launch());
        ExpandableListView list = activity.findViewById(R.id.clean_scan_recycler);
        // The scan opened the cache group; its one item is unchecked by a tap on its row.
        assertTrue(list.isGroupExpanded(3));
        list.getExpandableListAdapter().getChildView(3, 0, true, null, list).performClick();
        // Unchecking the 3000 B cache leaves 16000 B, which is 15.625 KB, shown as 15.6.
        assertEquals("15.6", text(activity, R.id.common_collapsing_size_textview));

        activity.findViewById(R.id.clean_scan_clean_btn).performClick();

        waitFor(() -> activity.findViewById(R.id.end_top_title) != null
                && text(activity, R.id.end_top_title).length() > 0);
        // The end title reports the checked size only, the same 15.6 KB.
        assertEquals("15.6 KB of junk cleaned", text(activity, R.id.end_top_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.end_fragment).getVisibility());
        // Two cards, made due by the setup resetting the first virus scan and the rate click.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.end_content_recycler)).getAdapter().getItemCount());
        assertFalse(residual.exists());
        assertFalse(log.exists());
        assertFalse(apk.exists());
        // The unchecked cache survives, as does this app's own cache, which was never listed.
        assertTrue(cache.exists());
        assertTrue(ownCache.exists());
        // The clean time is stamped with the current time, so it falls within the last minute.
        assertTrue(PrefsHelper.getStartCleanTime(app) > System.currentTimeMillis() - 60_000L);
    }

    @Test
    public void cleanedWithinIntervalGoesStraightToResultPage() throws Exception {
        grantStorage();
        // A clean one day ago counts as recent: the activity skips the scan, shows the end page
        // with the optimized title and binds no service.
        PrefsHelper.setStartCleanTime(app, System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        CleanActivity activity = launch();
        // idle() runs only what is due now, without moving the clock, which is enough for this
        // path.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.end_fragment).getVisibility());
        assertEquals(activity.getString(R.string.optimized), text(activity, R.id.end_top_title));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void withoutStoragePermissionNothingIsScanned() throws Exception {
        CleanActivity activity = launch();
        // Two seconds of looper time give any scan a chance to start; none should.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        // No adapter means the list was never filled.
        assertNull(((ExpandableListView) activity.findViewById(R.id.clean_scan_recycler)).getExpandableListAdapter());
        assertEquals(View.GONE, activity.findViewById(R.id.end_fragment).getVisibility());
    }
}
