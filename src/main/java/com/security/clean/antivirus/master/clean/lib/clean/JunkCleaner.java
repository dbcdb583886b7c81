/*
 * Deletes the selected junk entries of each group on the RxJava io scheduler and reports each
 * deleted item's size through a ProgressCallback. Subscriptions are kept in a composite so dispose
 * can cancel runs still in progress.
 */
package com.security.clean.antivirus.master.clean.lib.clean;

import com.security.clean.antivirus.master.clean.lib.model.BaseJunk;
import com.security.clean.antivirus.master.clean.lib.model.JunkGroup;
import com.security.clean.antivirus.master.clean.lib.utils.FileUtils;

import io.reactivex.Flowable;

import java.io.File;
import java.util.List;

public class JunkCleaner implements CleanCallbacks {
    /**
     * Holds every run started by clean; clear cancels them while still accepting new ones.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    public void clean(List<JunkGroup> groups, final ProgressCallback callback) {
        // Deletion runs inside map, before observeOn, so onFinish is called on the io thread.
        // Completion and errors are delivered on the main thread, and callback::onStart is the
        // completion action, so it runs after every group is processed.
        io.reactivex.disposables.Disposable disposable = Flowable.fromIterable(groups)
                .map(group -> deleteJunk(callback, group))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(group -> onCleaned(group), err -> onError(callback, err), callback::onStart);
        disposables.add(disposable);
    }

    private static JunkGroup deleteJunk(ProgressCallback callback, JunkGroup junkGroup) throws Exception {
        // groups of type 3 are cleaned in their "cache" subfolder
        boolean isCache = junkGroup.getType() == 3;
        for (BaseJunk junk : junkGroup.getJunks()) {
            // The package name is used as the file path. Unselected entries and paths ending in
            // ".txt" are skipped and report nothing.
            if (junk.isSelected() && !junk.getPackageName().endsWith(".txt")) {
                String path = junk.getPackageName();
                if (isCache) {
                    path += File.separator;
                    path += "cache";
                }
                FileUtils.deleteRecursively(path);
                // Reported once per deleted entry with that entry's size.
                callback.onFinish(junk.getSize());
            }
        }
        return junkGroup;
    }

    private static void onCleaned(JunkGroup group) throws Exception {
    }

    /**
     * The throwable is not passed on; the callback only learns that an error happened.
     */
    private static void onError(ProgressCallback callback,final Throwable err) throws Exception {
        callback.onError();
    }
}
