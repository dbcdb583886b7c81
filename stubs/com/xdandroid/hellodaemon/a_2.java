// Stand-in for the keep-alive daemon library (not served); the callers' short names are kept. It
// starts the work service and starts it again every interval with a repeating alarm, until
// AbsWorkService.i() cancels the alarm.
package com.xdandroid.hellodaemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class a_2 {
    static Context context;
    static Class<? extends Service> serviceClass;
    static int interval;

    /** Stores the service to keep alive and its restart interval in milliseconds. */
    public static void a(Context ctx, Class<? extends Service> cls, int intervalMs) {
        context = ctx.getApplicationContext();
        serviceClass = cls;
        interval = intervalMs;
    }

    /** Starts the service and schedules its restarts. */
    public static void a(Class<? extends Service> cls) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // From Android O an app in the background may not start a service; the alarm retries.
            Log.w("hellodaemon", "service not started: " + e.getMessage());
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // HelloDaemon also binds the service and leaves restarts to its watchdog service; the stub
        // restarts it with this one repeating alarm.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + interval, interval, restartIntent(cls));
    }

    static PendingIntent restartIntent(Class<? extends Service> cls) {
        return PendingIntent.getService(context, 0, new Intent(context, cls),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
