// Stand-in for the comm layer's statistics recorder (no statistics service is served): records
// are written to the log.
package com.totoro.comm.utils;

import android.content.Context;
import android.util.Log;

public class CommUtils {
    public static final String TYPE_END = "end";

    public static void record(Context context, String type) {
        Log.i("CommUtils", "record " + type);
    }
}
