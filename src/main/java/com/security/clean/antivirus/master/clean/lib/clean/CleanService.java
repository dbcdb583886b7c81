/*
 * Bound Android service that owns a JunkScanner and a JunkCleaner for clients that reach it
 * through LocalBinder. startScan and startClean each create their worker lazily and reuse it on
 * later calls. onDestroy releases both workers and then notifies the registered destroy listener.
 */
package com.security.clean.antivirus.master.clean.lib.clean;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.security.clean.antivirus.master.clean.lib.model.JunkGroup;

import java.util.List;

public class CleanService extends Service {
    /**
     * Returned from every onBind, so bound clients call the service's methods directly in-process.
     */
    private LocalBinder binder = new LocalBinder();
    private JunkScanner scanner;
    private JunkCleaner cleaner;
    private static final String TAG = "CleanService";
    private DestroyListener callback;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public class LocalBinder extends Binder {
        public CleanService getService() {
            return CleanService.this;
        }
    }

    /**
     * Releases the scanner and disposes the cleaner's pending work before telling the listener, so
     * the listener sees both workers already cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A null listener leaves any listener set earlier in place. The path list is only used when
     * the scanner is first created.
     */
    public void startScan(List<String> list,
                          CleanEvents.ScanListener scanListener,
                          CleanEvents.FullListener fullListener,
                          CleanEvents.ProgressListener progressListener) {
        if (scanner == null) {
            scanner = new JunkScanner(this, list);
        }
        if (scanListener != null) {
            scanner.setScanListener(scanListener);
        }
        if (fullListener != null) {
            scanner.setFullListener(fullListener);
        }
        if (progressListener != null) {
            scanner.setProgressListener(progressListener);
        }
    }

    /**
     * Each call adds a new deletion run to the same cleaner, so runs are cancelled together when
     * the service is destroyed.
     */
    public void startClean(List<JunkGroup> list,
                           CleanCallbacks.ProgressCallback callback) {
        if (cleaner == null) {
            cleaner = new JunkCleaner();
        }
        cleaner.clean(list, callback);
    }

    /**
     * A single listener; setting a new one replaces the previous one.
     */
    public void setCallback(DestroyListener callback) {
        this.callback = callback;
    }

    public interface DestroyListener {
        public void onDestroy();
    }

    public interface SizeListener {
        public void onBytes(long bytes);
    }
}
