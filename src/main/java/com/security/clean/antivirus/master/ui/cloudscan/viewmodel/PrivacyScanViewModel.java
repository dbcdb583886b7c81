/*
 * Scans and clears three privacy sources: browser history, browser searches and the clipboard.
 * startScan subscribes to one Flowable per source on an io thread, delivers each found ScanInfo on
 * the main thread into results, and sets that source's scanned flag on either completion or error;
 * isScanFinished is true once all three are set. startClean follows the same pattern with the
 * clear flowables and the cleared flags. cancel sets all six flags and disposes every running
 * subscription, so both finished checks report true afterwards.
 */
package com.security.clean.antivirus.master.ui.cloudscan.viewmodel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanInfo;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class PrivacyScanViewModel extends ViewModel {
    /**
     * Taken from the activity once in the constructor; the sources read and write through these.
     */
    private ContentResolver contentResolver;
    private ClipboardManager clipboardManager;
    private PackageManager packageManager;

    /**
     * One flag per source for scanning and one for cleaning; each is set from a terminal callback
     * delivered on the main thread, or by cancel.
     */
    private boolean bookmarksScanned = false;
    private boolean searchesScanned = false;
    private boolean clipboardScanned = false;
    private boolean bookmarksCleared = false;
    private boolean searchesCleared = false;
    private boolean clipboardCleared = false;
    /**
     * Holds every scan and clean subscription so cancel can dispose them together.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Filled in arrival order from three sources that run at the same time, so entries from
     * different sources can interleave; startScan does not empty it, so a second scan appends to
     * the first one's results.
     */
    private List<ScanInfo> results = new ArrayList<>();
    private AppCompatActivity activity;
    public PrivacyScanViewModel(AppCompatActivity activity) {
        this.activity = activity;
        this.contentResolver = activity.getContentResolver();
        this.clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        this.packageManager = activity.getPackageManager();
    }

    /**
     * A source that fails counts as ended, because its error handler sets the same flag as
     * completion.
     */
    public boolean isScanFinished() {
        return bookmarksScanned && searchesScanned && clipboardScanned;
    }

    public boolean isCleanFinished() {
        return bookmarksCleared && searchesCleared && clipboardCleared;
    }

    /**
     * Flags are set because disposed streams send no further terminal events, so nothing else
     * would set them.
     */
    public void cancel() {
        bookmarksScanned = true;
        searchesScanned = true;
        clipboardScanned = true;
        bookmarksCleared = true;
        searchesCleared = true;
        clipboardCleared = true;
        disposables.clear();
    }

    public List<ScanInfo> getResults() {
        return results;
    }

    public int getResultCount() {
        return results.size();
    }

    /**
     * The three scans run independently, so one failing does not stop the others. observeOn keeps
     * every results.add on the main thread rather than on the io threads.
     */
    public void startScan() {
        io.reactivex.disposables.Disposable scanInternetHistory = bookmarksSource()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ScanInfo>() {
                    @Override
                    public void accept(ScanInfo info) throws Exception {
                        results.add(info);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The error itself is dropped; only the flag is set, exactly as on
                        // completion.
                        bookmarksScanned = true;
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        bookmarksScanned = true;
                    }
                });
        disposables.add(scanInternetHistory);

        io.reactivex.disposables.Disposable scanSearchHistory = searchesSource()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ScanInfo>() {
                    @Override
                    public void accept(ScanInfo info) throws Exception {
                        results.add(info);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        searchesScanned = true;
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        searchesScanned = true;
                    }
                });
        disposables.add(scanSearchHistory);

        io.reactivex.disposables.Disposable scanClipContent= clipboardSource()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ScanInfo>() {
                    @Override
                    public void accept(ScanInfo info) throws Exception {
                        results.add(info);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        clipboardScanned = true;
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        clipboardScanned = true;
                    }
                });
        disposables.add(scanClipContent);
    }

    /**
     * Scans the browser history entries (rows that are not bookmarks).
     */
    private Flowable<ScanInfo> bookmarksSource() {
        // The browser content provider was removed from the public platform API in Android 6.0
        // (M). From API 23 on, no query is made and Flowable.empty() is returned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return Flowable.empty();
        } else {
            return Flowable.create(new FlowableOnSubscribe<ScanInfo>() {
                @Override
                public void subscribe(FlowableEmitter<ScanInfo> emitter) throws Exception {
                    try {
                        Uri BOOKMARKS_URI = Uri.parse("content://browser/bookmarks");
                        Cursor scanInternetHistory = contentResolver.query(BOOKMARKS_URI,
                                new String[] {"url", "title"
                                }, "bookmark = 0",
                                null, null);
                        // A null cursor is reported as an error, which the subscriber turns into
                        // bookmarksScanned = true, the same end state as an empty history.
                        if (scanInternetHistory != null) {
                            while (scanInternetHistory.moveToNext()) {
                                ScanInfo info = new ScanInfo();
                                // Columns are looked up by name with getColumnIndex, so their
                                // order in the projection does not matter here.
                                info.setUrl(scanInternetHistory.getString(scanInternetHistory.getColumnIndex("url")));
                                info.setTitle(scanInternetHistory.getString(scanInternetHistory.getColumnIndex("title")));
                                emitter.onNext(info);
                            }
                            // The cursor is closed after every row has been emitted and before
                            // onComplete.
                            scanInternetHistory.close();
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Throwable("scanInternetHistory is null"));
                        }
                    } catch (Exception e) {
                        // Any exception from the provider reaches the subscriber as onError
                        // instead of escaping subscribe.
                        emitter.onError(e);
                    }
                }
            }, io.reactivex.BackpressureStrategy.BUFFER);
        }
    }

    /**
     * Same version cut-off as bookmarksSource: from API 23 on it completes at once with no items.
     */
    private Flowable<ScanInfo> searchesSource() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return Flowable.empty();
        } else {
            return Flowable.create(new FlowableOnSubscribe<ScanInfo>() {
                @Override
                public void subscribe(FlowableEmitter<ScanInfo> emitter) throws Exception {
                    try {
                        Uri content = Uri.parse("content://browser/searches");
                        Cursor scanSearchHistory = contentResolver.query(content,
                                new String[]{"_id", "search", "date"},
                                null,
                                null,
                                null);
                        if (scanSearchHistory != null) {
                            while (scanSearchHistory.moveToNext()) {
                                ScanInfo info = new ScanInfo();
                                // Every search becomes a ScanInfo with the fixed title Privacy and
                                // the search text as url.
                                info.setTitle("Privacy");
                                // Index 1 is the second projected column, search, because the
                                // projection is _id, search, date.
                                info.setUrl(scanSearchHistory.getString(1));
                                emitter.onNext(info);
                            }
                            scanSearchHistory.close();
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Throwable("scanSearchHistory is null"));
                        }
                    } catch (Exception e) {
                        emitter .onError(e);
                    }
                }
            }, io.reactivex.BackpressureStrategy.BUFFER);
        }
    }

    /**
     * Runs on every API level; each clip item with non-empty text becomes a ScanInfo titled with
     * that text and carrying the fixed url clip url.
     */
    private Flowable<ScanInfo> clipboardSource() {
        return Flowable.create(new FlowableOnSubscribe<ScanInfo>() {
            @Override
            public void subscribe(FlowableEmitter<ScanInfo> emitter) throws Exception {
                try {
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    if (clipData != null) {
                        int count = clipData.getItemCount();
                        for (int i = 0; i < count; i++) {
                            CharSequence text = clipData.getItemAt(i).getText();
                            // Items whose getText is null or empty, such as items holding only a
                            // URI or an intent, are skipped.
                            if (!TextUtils.isEmpty(text)) {
                                ScanInfo info = new ScanInfo();
                                info.setTitle(text.toString());
                                info.setUrl("clip url");
                                emitter.onNext(info);
                            }
                        }
                        // Completion depends on the item count, not on how many were emitted: a
                        // clip of two items where only one has text emits one ScanInfo and
                        // completes, while an empty clip or no clip at all is an error, which the
                        // subscriber also treats as finished.
                        if (count > 0) {
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Throwable("scanClipContent is null"));
                        }
                    } else {
                        emitter.onError(new Throwable("scanClipContent is null"));
                    }
                } catch (Exception e) {
                    emitter .onError(e);
                }
            }
        }, io.reactivex.BackpressureStrategy.BUFFER);
    }

    /**
     * The emitted ScanInfo values are ignored; only completion or error matters, and either sets
     * the matching cleared flag. The three clear jobs run concurrently and do not touch results.
     */
    public void startClean() {
        io.reactivex.disposables.Disposable clearInternetHistory = clearBookmarks()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ScanInfo>() {
                    @Override
                    public void accept(ScanInfo info) throws Exception {
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        bookmarksCleared = true;
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        bookmarksCleared = true;
                    }
                });
        disposables.add(clearInternetHistory);

        io.reactivex.disposables.Disposable clearSearchHistory = clearSearches()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ScanInfo>() {
                    @Override
                    public void accept(ScanInfo info) throws Exception {
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        searchesCleared = true;
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        searchesCleared = true;
                    }
                });
        disposables.add(clearSearchHistory);

        io.reactivex.disposables.Disposable clearClipContent = clearClipboard()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ScanInfo>() {
                    @Override
                    public void accept(ScanInfo info) throws Exception {
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        clipboardCleared = true;
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        clipboardCleared = true;
                    }
                });
        disposables.add(clearClipContent);
    }

    /**
     * Below API 23 deletes the same bookmark = 0 rows the scan reads; from API 23 on it skips the
     * delete but still emits and completes, so bookmarksCleared is set either way.
     */
    private Flowable<ScanInfo> clearBookmarks() {
        return Flowable.create(new FlowableOnSubscribe<ScanInfo>() {
            @Override
            public void subscribe(FlowableEmitter<ScanInfo> emitter) throws Exception {
                try {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                        Uri BOOKMARKS_URI = Uri.parse("content://browser/bookmarks");
                        contentResolver.delete(BOOKMARKS_URI, "bookmark = 0", null);
                    }
                    // The placeholder ScanInfo only gives the subscriber one item; its fields stay
                    // unset.
                    emitter.onNext(new ScanInfo());
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter .onError(e);
                }
            }
        }, io.reactivex.BackpressureStrategy.BUFFER);
    }

    /**
     * Below API 23 deletes every row of the searches provider, since the selection is null;
     * otherwise it only emits and completes.
     */
    private Flowable<ScanInfo> clearSearches() {
        return Flowable.create(new FlowableOnSubscribe<ScanInfo>() {
            @Override
            public void subscribe(FlowableEmitter<ScanInfo> emitter) throws Exception {
                try {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                        Uri SEARCHES_URI = Uri.parse("content://browser/searches");
                        contentResolver.delete(SEARCHES_URI, null, null);
                    }
                    emitter.onNext(new ScanInfo());
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter .onError(e);
                }
            }
        }, io.reactivex.BackpressureStrategy.BUFFER);
    }

    /**
     * Runs on every API level, unlike the browser clears, and replaces the primary clip with a
     * plain-text clip whose label and text are null; an exception from setPrimaryClip becomes
     * onError, which also sets clipboardCleared.
     */
    private Flowable<ScanInfo> clearClipboard() {
        return Flowable.create(new FlowableOnSubscribe<ScanInfo>() {
            @Override
            public void subscribe(FlowableEmitter<ScanInfo> emitter) throws Exception {
                try {
                    ClipData clip = ClipData.newPlainText(null,null);
                    clipboardManager.setPrimaryClip(clip);
                    emitter.onNext(new ScanInfo());
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter .onError(e);
                }
            }
        }, io.reactivex.BackpressureStrategy.BUFFER);
    }
}
