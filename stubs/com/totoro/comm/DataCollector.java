// Stand-in for the analytics SDK's data collector (no analytics service is served): it collects
// and sends nothing and only logs each request.
package com.totoro.comm;

import android.util.Log;

public class DataCollector {
    private static final String TAG = "DataCollector";

    public void collectPackages() {
        Log.i(TAG, "collectPackages");
    }

    public void collectAppInfo() {
        Log.i(TAG, "collectAppInfo");
    }

    public void collectDeviceInfo() {
        Log.i(TAG, "collectDeviceInfo");
    }

    public void collectNetworkInfo() {
        Log.i(TAG, "collectNetworkInfo");
    }

    public void release() {
        Log.i(TAG, "release");
    }
}
