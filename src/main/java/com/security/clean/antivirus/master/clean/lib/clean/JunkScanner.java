/*
 * Walks external storage on an RxJava io thread and posts every report to the main thread. The
 * generation counter links the two threads: release and each new scan raise it, and the worker's
 * loops and post compare it with the value the scan began with. A stale scan therefore stops, and
 * its queued reports are dropped. A scan goes through Android/data folder by folder, then walks
 * the storage tree for files, and ends with one summary per listener.
 */
package com.security.clean.antivirus.master.clean.lib.clean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.security.clean.antivirus.master.clean.lib.model.BaseJunk;
import com.security.clean.antivirus.master.clean.lib.utils.AppUtils;
import com.security.clean.antivirus.master.clean.lib.utils.FileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans the app-visible storage for junk, leaving out the packages it is given (CleanActivity passes
 * this app's own package). A scan starts once all three listeners have been set, runs off the main
 * thread and reports on it:
 * ScanListener.onStart when it begins (system caches are out of an app's reach, so that group
 * reports nothing else); the cache folders of installed packages under Android/data through the
 * ProgressListener (a junk's package name is the data folder, whose "cache" folder the cleaner
 * deletes); through the FullListener the folder being scanned, the APK files as the app group, and
 * the residual folders of packages no longer installed with the *.log and *.tmp files as the
 * second group. A listener whose groups are all empty gets onFinish instead.
 */
public class JunkScanner {
    private final Context context;
    private final List<String> ignored;
    private CleanEvents.ScanListener scanListener;
    private CleanEvents.FullListener fullListener;
    private CleanEvents.ProgressListener progressListener;
    /**
     * Bits for the listeners set since the last scan: 1 for scan, 2 for full, 4 for progress.
     */
    private int listenersSet;
    /** Bumped by release(), so a stopped scan neither goes on nor reports. */
    private volatile int generation;

    public JunkScanner(Context context, List<String> ignored) {
        this.context = context;
        // A null list leaves nothing out.
        this.ignored = ignored != null ? ignored : new ArrayList<>();
    }

    public void setScanListener(CleanEvents.ScanListener listener) {
        scanListener = listener;
        onListenerSet(1);
    }

    public void setFullListener(CleanEvents.FullListener listener) {
        fullListener = listener;
        onListenerSet(2);
    }

    public void setProgressListener(CleanEvents.ProgressListener listener) {
        progressListener = listener;
        onListenerSet(4);
    }

    /**
     * Each time all three listeners have been set again, a new scan replaces the running one.
     */
    private void onListenerSet(int flag) {
        listenersSet |= flag;
        // Example: setting scan, full and progress gives 1, 3, 7. At 7 the mask resets, so another
        // scan needs all three set again, even to the same objects.
        if (listenersSet == 7) {
            listenersSet = 0;
            // Raising the generation before reading it makes the running scan stale, so it stops
            // at its next check.
            release();
            final int scan = generation;
            Schedulers.io().scheduleDirect(() -> scan(scan));
        }
    }

    public void release() {
        // Called on its own, it stops the current scan without starting another.
        generation++;
    }

    private void scan(int scan) {
        post(scan, () -> scanListener.onStart());
        PackageManager pm = context.getPackageManager();
        Map<String, PackageInfo> installed = new HashMap<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            installed.put(info.packageName, info);
        }
        List<BaseJunk> caches = new ArrayList<>();
        List<BaseJunk> apks = new ArrayList<>();
        List<BaseJunk> others = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        File[] dataDirs = new File(root, "Android/data").listFiles();
        // listFiles returns null for an unreadable folder, which is treated as empty.
        for (File dir : dataDirs != null ? dataDirs : new File[0]) {
            String pkg = dir.getName();
            // Checked once per folder, so a released scan stops at the next one.
            if (scan != generation) {
                return;
            }
            if (ignored.contains(pkg)) {
                continue;
            }
            post(scan, () -> fullListener.onPath(dir.getPath()));
            PackageInfo info = installed.get(pkg);
            // For an installed package, only its cache subfolder counts, and only if it holds
            // bytes. For a package that isn't installed, the whole folder is residual junk,
            // labelled with its folder name.
            if (info != null) {
                File cache = new File(dir, "cache");
                long size = cache.isDirectory() ? FileUtils.getFolderSize(cache) : 0;
                if (size > 0) {
                    caches.add(junk(cache.getPath(), dir.getPath(), size,
                            AppUtils.getAppLabel(pm, info), AppUtils.getAppIcon(pm, pkg)));
                    post(scan, () -> progressListener.onProgress(size));
                }
            } else {
                long size = FileUtils.getFolderSize(dir);
                others.add(junk(dir.getPath(), dir.getPath(), size, pkg, null));
                post(scan, () -> fullListener.onFileSize(size));
            }
        }
        // Starts at the storage root; walk skips the root's Android folder, which the loop above
        // already covered.
        walk(scan, root, root, pm, apks, others);
        post(scan, () -> {
            // Both summaries run in one posted task, after every item report queued before it.
            if (caches.isEmpty()) {
                progressListener.onFinish();
            } else {
                progressListener.onScanned(caches, sum(caches));
            }
            if (apks.isEmpty() && others.isEmpty()) {
                fullListener.onFinish();
            } else {
                // Both calls run when either group has items; for example, two APKs and no other
                // junk give onGroupDeleted an empty list and 0.
                fullListener.onAppScanned(apks, sum(apks));
                fullListener.onGroupDeleted(others, sum(others));
            }
        });
    }

    /** Collects APK, log and tmp files below dir; the Android folder of the root is left out. */
    private void walk(int scan, File root, File dir, PackageManager pm, List<BaseJunk> apks,
                      List<BaseJunk> others) {
        File[] files = dir.listFiles();
        // An unreadable folder or a stale scan ends this branch of the walk.
        if (files == null || scan != generation) {
            return;
        }
        post(scan, () -> fullListener.onPath(dir.getPath()));
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                // Only the Android folder directly under root is skipped; a deeper one is walked.
                if (!(dir.equals(root) && name.equals("android"))) {
                    walk(scan, root, file, pm, apks, others);
                }
            } else if (name.endsWith(".apk")) {
                PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
                String label = file.getName();
                Drawable icon = null;
                if (info != null && info.applicationInfo != null) {
                    // Pointing both source paths at the archive lets loadLabel and loadIcon read
                    // its resources even though it isn't installed.
                    info.applicationInfo.sourceDir = file.getPath();
                    info.applicationInfo.publicSourceDir = file.getPath();
                    label = info.applicationInfo.loadLabel(pm).toString();
                    icon = info.applicationInfo.loadIcon(pm);
                }
                apks.add(junk(file.getPath(), file.getPath(), file.length(), label, icon));
                post(scan, () -> fullListener.onProgress(file.length()));
            } else if (name.endsWith(".log") || name.endsWith(".tmp")) {
                others.add(junk(file.getPath(), file.getPath(), file.length(), file.getName(), null));
                post(scan, () -> fullListener.onFileSize(file.length()));
            }
        }
    }

    /**
     * target is stored as the junk's package name; every caller passes a path there.
     */
    private static BaseJunk junk(String path, String target, long size, String summary,
                                 Drawable icon) {
        BaseJunk junk = new BaseJunk();
        junk.setPath(path);
        junk.setPackageName(target);
        junk.setSize(size);
        junk.setSummary(summary);
        junk.setIcon(icon);
        return junk;
    }

    private static long sum(List<BaseJunk> junks) {
        long size = 0;
        for (BaseJunk junk : junks) {
            size += junk.getSize();
        }
        return size;
    }

    /**
     * The generation is compared when the report runs on the main thread, not when it is queued,
     * so a release in between still drops it.
     */
    private void post(int scan, Runnable report) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (scan == generation) {
                report.run();
            }
        });
    }
}
