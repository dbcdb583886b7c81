/*
 * Stores itself in a static field when the process creates it. All three accessors return that
 * same object, which is null until onCreate has run.
 */
package com.totoro.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base class. It keeps the process-wide instance, which the static accessors return.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
