package com.security.clean.antivirus.master.clean.lib.clean;

import com.security.clean.antivirus.master.Application;
import com.security.clean.antivirus.master.clean.lib.model.BaseJunk;
import com.security.clean.antivirus.master.clean.lib.utils.BaseBoostScanner;
import com.security.clean.antivirus.master.clean.lib.utils.BoostItemFilter;
import com.security.clean.antivirus.master.clean.source.JunkCleanerImpl;
import com.security.clean.antivirus.master.clean.source.boost.BoostItem;
import com.security.clean.antivirus.master.clean.source.model.JunkStats;
import com.totoro.basemodule.event.EventBusUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class CleanIntentService {
    /**
     * Holds every boost item from the latest boost scan, unfiltered. It is static, so it is shared
     * by all instances and replaced by each scan.
     */
    public static List<BoostItem> junks = new ArrayList<>();
    /**
     * Static sum from the latest computeSize call: the sizes of filtered boost items other than
     * type 3.
     */
    public static long totalSize = 0;
    private static final String TAG = CleanService.class.getSimpleName();
    private JunkScanner scanner;
    private com.security.clean.antivirus.master.clean.source.JunkCleaner boostSource;
    private CleanService.DestroyListener callback;
    /**
     * These four flags gate notifyIfDone. startClean clears them, but clean itself does not reset
     * them.
     */
    private boolean cacheDone;
    private boolean systemDone;
    private boolean residualDone;
    private boolean apkDone;
    /**
     * Counts reported results toward the five that clean expects. It is reset at the start of each
     * clean.
     */
    private AtomicInteger finishedCount = new AtomicInteger(0);
    /**
     * Running byte total from all sources. It is reset by clean and passed to the size listener.
     */
    private AtomicLong totalBytes = new AtomicLong(0);
    private long sizeSum;
    private JunkCleaner cleaner;

    /**
     * Releases the scanner and nulls it so the next clean builds a fresh one. It also disposes the
     * cleaner if one is held, then notifies the destroy listener if one is set.
     */
    public void stop() {
        if (scanner != null) {
            scanner.release();
            scanner = null;
        }
        if (cleaner != null) {
            cleaner.dispose();
            cleaner = null;
        }
        if (callback != null) {
            callback.onDestroy();
        }
    }

    /**
     * Clears the four source flags before calling clean so notifyIfDone waits for fresh reports,
     * and scans with an empty path list. The total arrives wrapped in a JunkStats posted on the
     * event bus.
     */
    public void startClean() {
        sizeSum = 0;
        cacheDone = false;
        apkDone = false;
        systemDone = false;
        residualDone = false;
        clean(new ArrayList<>(), new CleanService.SizeListener() {
            @Override
            public void onBytes(long bytes) {
                JunkStats stats = new JunkStats();
                stats.setSize(bytes);
                stats.setCount(2);
                EventBusUtils.post(stats);
            }
        });
    }

    // The three scanner listeners and the boost scan report five results in total;
    // the size listener is notified once all of them have arrived.
    public void clean(List<String> list, CleanService.SizeListener sizeListener) {
        // Reset per run so results from an earlier clean do not count toward five.
        finishedCount.set(0);
        totalBytes.set(0);
        // The path list only takes effect when the scanner is first created; while a scanner is
        // held, a later list is ignored.
        if (scanner == null) {
            scanner = new JunkScanner(Application.getContext(), list);
        }
        if (boostSource == null) {
            boostSource = new JunkCleanerImpl(Application.getContext());
        }
        scanner.setScanListener(new CleanEvents.ScanListener() {
            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onStart() {
                // Start counts as one of the five results and marks the cache source done without
                // adding bytes.
                finishedCount.getAndAdd(1);
                cacheDone = true;
                // Compared with exactly five. For example, group scanned, app scanned, group
                // deleted, scanned and boost loaded bring the count from 1 to 5, and the fifth
                // calls notifyIfDone. Once the count passes five, no later callback notifies.
                if (finishedCount.get() == 5) {
                    notifyIfDone(sizeListener);
                }
            }

            @Override
            public void onGroupScanned(List<BaseJunk> junks, long progress) {
                totalBytes.getAndAdd(progress);
                finishedCount.getAndAdd(1);
                cacheDone = true;
                if (finishedCount.get() == 5) {
                    notifyIfDone(sizeListener);
                }
            }
        });

        scanner.setFullListener(new CleanEvents.FullListener() {
            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onPath(String path) {

            }

            @Override
            public void onAppScanned(List<BaseJunk> junks, long progress) {
                totalBytes.getAndAdd(progress);
                finishedCount.getAndAdd(1);
                sizeSum += progress;
                systemDone = true;
                if (finishedCount.get() == 5) {
                    notifyIfDone(sizeListener);
                }
            }

            @Override
            public void onFileSize(long fileSize) {

            }

            @Override
            public void onGroupDeleted(List<BaseJunk> junks, long progress) {
                totalBytes.getAndAdd(progress);
                finishedCount.getAndAdd(1);
                sizeSum = sizeSum + progress;
                residualDone = true;
                if (finishedCount.get() == 5) {
                    notifyIfDone(sizeListener);
                }
            }

            @Override
            public void onFinish() {
                systemDone = true;
                residualDone = true;
                // Finish stands in for both the system and the residual result, so it adds two to
                // the count.
                finishedCount.getAndAdd(2);
                if (finishedCount.get() == 5) {
                    notifyIfDone(sizeListener);
                }
            }
        });

        scanner.setProgressListener(new CleanEvents.ProgressListener() {
            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onScanned(List<BaseJunk> junks, long progress) {
                totalBytes.getAndAdd(progress);
                finishedCount.getAndAdd(1);
                sizeSum = sizeSum + progress;
                apkDone = true;
                if (finishedCount.get() == 5) {
                    notifyIfDone(sizeListener);
                }
            }

            @Override
            public void onFinish() {
                finishedCount.getAndAdd(1);
                apkDone = true;
                if (finishedCount.get() == 5) {
                    notifyIfDone(sizeListener);
                }
            }
        });

        // The boost scan is the fifth result. It sets no flag and only adds its filtered size and
        // one to the count.
        boostSource.cleanItems(true, new BaseBoostScanner.ScanCallback() {
            @Override
            public void onItemsLoaded(List<BoostItem> items) {
                totalBytes.getAndAdd(computeSize(items));
                finishedCount.getAndAdd(1);
                if (finishedCount.get() == 5) {
                    notifyIfDone(sizeListener);
                }
            }

            @Override
            public void onSizeCalculated(long size) {
            }
        });
    }


    /**
     * Replaces the shared junks list with all items, then sums only the items that pass the
     * safe-item filter and are not type 3. For example, filtered items of 100 bytes (type 1) and
     * 40 bytes (type 3) give 100.
     */
    private long computeSize(List<BoostItem> items) {
        junks.clear();
        junks.addAll(items);
        List<BoostItem> filteredItems = BoostItemFilter.filterSafeItems(items);
        totalSize = 0;
        for (BoostItem item : filteredItems) {
            if (item.getType() != 3) {
                totalSize += item.getSize();
            }
        }
        return totalSize;
    }

    /**
     * Reports only when all four scanner flags are set; the boost result is covered by the count
     * check at the call site. A null listener skips the report.
     */
    private void notifyIfDone(CleanService.SizeListener sizeListener) {
        if (cacheDone && apkDone && systemDone && residualDone) {
            if (sizeListener != null) {
                sizeListener.onBytes(totalBytes.get());
            }
        }
    }

}
