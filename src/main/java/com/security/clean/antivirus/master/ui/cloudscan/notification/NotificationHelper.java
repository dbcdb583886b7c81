/*
 * Turns a NotificationSpec into a posted notification. The usual order is creation through
 * NotificationFactory, then withData to hand the spec its payload, then showNotification, since
 * the fill methods read that payload while building. Building sets the id on the spec first, then
 * reads both remote layouts, the intents and the flags from it and passes them to a
 * NotificationCompat builder whose channel id is the spec's type.
 */
package com.security.clean.antivirus.master.ui.cloudscan.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.security.clean.antivirus.master.Application;

public class NotificationHelper {

    private NotificationManagerCompat managerCompat;
    private NotificationManager manager;
    private NotificationSpec spec;

    NotificationHelper(NotificationSpec spec) {
        this.spec = spec;
        manager = (NotificationManager) this.spec.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        managerCompat = NotificationManagerCompat.from(this.spec.getContext());
    }

    public static int getOrientation(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation;
    }

    private Notification buildNotification(int notificationId) {
        // Must come before getContentIntent, which uses this id as the pending intent's request
        // code.
        spec.setNotificationId(notificationId);

        RemoteViews collapsedView = new RemoteViews(spec.getContext().getPackageName(),
                spec.getSmallLayout());
        spec.fillCollapsedView(collapsedView);

        RemoteViews expandedView = new RemoteViews(spec.getContext().getPackageName(),
                spec.getBigLayout());
        spec.fillExpandedView(expandedView);

        PendingIntent pendingIntent = spec.getContentIntent();
        PendingIntent deleteIntent = spec.getDeleteIntent();

        Context context = spec.getContext();

        boolean isOngoing = spec.isOngoing();
        int icon = spec.getIcon();
        boolean isAutoCancel = spec.isAutoCancel();
        boolean isShowWhen = spec.isShowWhen();
        boolean isHighPriority = spec.isHighPriority();
        int priority = spec.getPriority();
        int defaults = spec.getDefaults();

        // The channel id is the type as text, matching the channel created in
        // showNotificationById.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(spec.getType()));
        builder
                .setSmallIcon(icon)
                .setContentIntent(pendingIntent)
                .setCustomBigContentView(expandedView)
                .setCustomContentView(collapsedView)
                .setAutoCancel(isAutoCancel)
                .setOngoing(isOngoing)
                .setShowWhen(isShowWhen);

        // Priority and defaults reach the builder only for high-priority specs; otherwise the
        // builder's own defaults apply.
        if (isHighPriority) {
            builder.setPriority(priority).setDefaults(defaults);
        }

        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent);
        }

        return builder.build();
    }

    public void showNotification() {
        showNotificationById(spec.getType());
    }

    public void showNotificationById(int notificationId) {
        // 过滤横屏
        if (Configuration.ORIENTATION_LANDSCAPE == getOrientation(Application.getAppContext())) {
            // Nothing is posted or queued while the app context reports landscape; the call is
            // simply dropped.
            return;
        }
        // On Android O and later the notificationId argument is not used: the type serves as both
        // channel id and notification id, so each type shows at most one notification, and a null
        // manager posts nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null != manager) {
                // 设置渠道
                NotificationChannel channel = new NotificationChannel(String.valueOf(spec.getType()),
                        "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
                // Creating a channel whose id already exists does not add a second one, so
                // repeating this on each show leaves a single channel per type.
                manager.createNotificationChannel(channel);
                manager.notify(spec.getType(), buildNotification(spec.getType()));
            }

        } else {
            // 兼容低版本
            managerCompat.notify(notificationId, buildNotification(notificationId));
        }
    }

    /**
     * Returns this so calls can chain, as in
     * createNotification(type).withData(data).showNotification().
     */
    public NotificationHelper withData(Object data) {
        spec.setData(data);
        return this;
    }
}
