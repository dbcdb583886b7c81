// Stand-in for the setup of the ad and analytics SDKs (none is served): the stand-ins need no
// setup, so it only logs.
package com.totoro.comm.init;

import android.content.Context;
import android.util.Log;

public class SdkInitializer {

    public void init(Context context) {
        Log.i("SdkInitializer", "SDK setup for " + context.getPackageName());
    }
}
