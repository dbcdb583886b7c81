/*
 * Notification spec whose payload is an HTML string, shown as formatted text in one layout used
 * for both the collapsed and expanded views. Tapping it opens CleanActivity, with the notification
 * id as request code so FLAG_CANCEL_CURRENT replaces an earlier pending intent under the same id.
 */
package com.security.clean.antivirus.master.ui.cloudscan.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.Html;
import android.widget.RemoteViews;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.clean.CleanActivity;

public class CleanNotification extends BaseNotification<String> {

    @Override
    public void fillCollapsedView(RemoteViews collapsedView) {
        collapsedView.setTextViewText(R.id.notification_text, Html.fromHtml(content));
    }

    @Override
    public void fillExpandedView(RemoteViews expandedView) {
        expandedView.setTextViewText(R.id.notification_text, Html.fromHtml(content));
    }

    @Override
    public PendingIntent getContentIntent() {
        Intent intent = new Intent(getContext(), CleanActivity.class);
        return PendingIntent.getActivity(getContext(), notificationId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void setData(Object data) {
        content = (String) data;
    }

    /**
     * Must match the factory's case for this class; it also names the channel and, on Android O
     * and later, serves as the notification id.
     */
    @Override
    public int getType() {
        return 100003;
    }

    @Override
    public int getSmallLayout() {
        return R.layout.layout_notification;
    }

    @Override
    public int getBigLayout() {
        return R.layout.layout_notification;
    }
}
