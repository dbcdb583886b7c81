/*
 * Keeps the app lock's service running. On Android O and above, each start creates a
 * low-importance channel and puts the service in the foreground with a notification. Every start
 * asks the system to restart the service if it is killed, and the service offers no binding.
 */
package com.module.applockmodule.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.security.clean.antivirus.master.R;

/**
 * The app lock's service. From Android O on it is started with startForegroundService, so it
 * goes to the foreground there with a notification on its own channel.
 */
public class LockService extends Service {
    private static final String CHANNEL_ID = "app_lock_service";
    private static final int NOTIFICATION_ID = 4;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Creating a channel that already exists only updates its name, so this can run on
            // every start.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.module_app_lock), NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.lock_service_running))
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        // START_STICKY makes the system recreate the service after killing it, with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
