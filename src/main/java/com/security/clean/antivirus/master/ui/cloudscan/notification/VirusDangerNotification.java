/*
 * Warning notification about one app, whose payload string goes into a package: URI and to
 * AppUninstaller to look up that app's icon and label. Collapsed and expanded views are filled the
 * same way: compressed icon, danger corner badge, a title containing the label, a fixed
 * description and an open-text prompt. Tapping it fires the danger-click broadcast built by
 * createIntent.
 */
package com.security.clean.antivirus.master.ui.cloudscan.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.util.AppUninstaller;
import com.security.clean.antivirus.master.util.DrawableCompressor;

public class VirusDangerNotification extends BaseNotification<String> {

    /**
     * Builds the click intent: a custom action, data set to the path prefixed with package:, and
     * the same path under the ActionData extra, so a receiver can read it either way.
     */
    public static Intent createIntent(String path) {
        Intent intent = new Intent("com.security.clean.antivirus.master.ACTION_VIRUS_DANGER_CLICK", android.net.Uri.parse("package:" + path));
        intent.putExtra("ActionData", path);
        return intent;
    }

    @Override
    public void fillCollapsedView(RemoteViews collapsedView) {
        setLargeIcon(collapsedView, DrawableCompressor.compress(AppUninstaller.getAppIcon(getContext(), content)));
        setCornerIcon(collapsedView, R.mipmap.virus_danger);
        setTitle(collapsedView, getContext().getString(R.string.virus_notify_danger_title, AppUninstaller.getAppLabel(getContext(), content)));
        setDescription(collapsedView, getContext().getString(R.string.virus_notify_danger_des));
        setOpenText(collapsedView, getContext().getString(R.string.scan_big));
    }

    @Override
    public void fillExpandedView(RemoteViews expandedView) {
        setLargeIcon(expandedView, DrawableCompressor.compress(AppUninstaller.getAppIcon(getContext(), content)));

        setCornerIcon(expandedView, R.mipmap.virus_danger);

        setTitle(expandedView, getContext().getString(R.string.virus_notify_danger_title,
                AppUninstaller.getAppLabel(getContext(), content)));
        setDescription(expandedView, getContext().getString(R.string.virus_notify_danger_des));
        setOpenText(expandedView, getContext().getString(R.string.scan_big));
    }

    /**
     * Sends a broadcast rather than starting an activity. The request code is the notification id,
     * and FLAG_CANCEL_CURRENT replaces an earlier intent with the same code. The broadcast goes to
     * this app alone and cannot be filled in by another.
     */
    @Override
    public PendingIntent getContentIntent() {
        return PendingIntent.getBroadcast(getContext(), notificationId, createIntent(content).setPackage(getContext().getPackageName()),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The cast throws ClassCastException for anything but a String; null is accepted and stored as
     * is.
     */
    @Override
    public void setData(Object data) {
        content = (String) data;
    }

    /**
     * Key used by NotificationFactory, and through NotificationHelper also the channel id and, on
     * Android O and later, the notification id.
     */
    @Override
    public int getType() {
        return 100001;
    }

}
