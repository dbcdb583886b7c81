// Stand-in for the keep-alive daemon library's work service (not served); the callers' short
// hook names are kept. Each start runs the hooks in order: stop the work when the subclass asks
// to stop, otherwise start it unless it is already running.
package com.xdandroid.hellodaemon;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class AbsWorkService extends Service {

    /** Whether the work is done and should stop instead of (re)starting. */
    public abstract Boolean a(Intent intent, int flags, int startId);

    /** The service is going away: destroyed, or its task removed. */
    public abstract void a(Intent intent);

    /** Whether the work is running. */
    public abstract Boolean d(Intent intent, int flags, int startId);

    /** Binds the service. */
    public abstract IBinder a(Intent intent, Void unused);

    /** Starts the work. */
    public abstract void b(Intent intent, int flags, int startId);

    /** Stops the work. */
    public abstract void c(Intent intent, int flags, int startId);

    /**
     * Unlike HelloDaemon, which on each start also starts its watchdog service, the stub only runs
     * the hooks.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Boolean.TRUE.equals(a(intent, flags, startId))) {
            c(intent, flags, startId);
        } else if (!Boolean.TRUE.equals(d(intent, flags, startId))) {
            b(intent, flags, startId);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return a(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        a(rootIntent);
    }

    @Override
    public void onDestroy() {
        // HelloDaemon starts the service again after this hook; the stub lets it stay down.
        a((Intent) null);
        super.onDestroy();
    }

    /** Cancels the restart alarm that a_2 scheduled. */
    public static void i() {
        if (a_2.context == null) {
            return;
        }
        AlarmManager alarmManager =
                (AlarmManager) a_2.context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(a_2.restartIntent(a_2.serviceClass));
    }
}
