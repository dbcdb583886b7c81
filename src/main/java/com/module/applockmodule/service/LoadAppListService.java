/*
 * Runs AppLockManager.init with the application context on the IntentService worker thread, once
 * per start intent, so the launcher query stays off the main thread.
 */
package com.module.applockmodule.service;

import android.app.IntentService;
import android.content.Intent;

import com.module.applockmodule.mvp.model.AppLockManager;

/**
 * Reloads the list of apps the lock can guard, off the main thread, e.g. after a package change.
 */
public class LoadAppListService extends IntentService {

    public LoadAppListService() {
        super("LoadAppListService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppLockManager.init(getApplicationContext());
    }
}
