/*
 * Shared base for the notification specs that NotificationHelper turns into system notifications.
 * Subclasses keep their payload in content, set through setData, and read notificationId, which
 * the helper sets before building, when making their tap intent. The view helpers write a text or
 * image into the remote layout and reveal the matching view only when there is something to show.
 * Defaults cover layouts, icon and flags: auto-cancel, not ongoing, no timestamp and not high
 * priority.
 */
package com.security.clean.antivirus.master.ui.cloudscan.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.security.clean.antivirus.master.Application;
import com.security.clean.antivirus.master.R;

import java.util.Calendar;

public abstract class BaseNotification<T> implements NotificationSpec {

    T content;
    int notificationId;

    // 晚上
    public static boolean isNightTime() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // Uses the device's local hour, so night covers 22:00 through 07:59; for example hour 7
        // counts as night and hour 8 does not.
        return (hour >= 22 || hour <= 7);
    }

    @Override
    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public Context getContext() {
        return Application.getAppContext();
    }

    @Override
    public void setData(Object data) {
    }

    protected void showTitle(RemoteViews views) {
        views.setViewVisibility(R.id.notify_title_txt, View.VISIBLE);
    }

    protected void showDescription(RemoteViews views) {
        views.setViewVisibility(R.id.notify_description_txt, View.VISIBLE);
    }

    protected void showOpenText(RemoteViews views) {
        views.setViewVisibility(R.id.notify_open_txt, View.VISIBLE);
    }

    protected void showCornerIcon(RemoteViews views) {
        views.setViewVisibility(R.id.notify_corner_img, View.VISIBLE);
    }

    /**
     * A null bitmap leaves the image view as the layout defines it.
     */
    protected void setLargeIcon(RemoteViews view, Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageViewBitmap(R.id.notify_img, bitmap);
        }
    }

    protected void setTitle(RemoteViews view, CharSequence title) {
        // Empty or null text leaves the view untouched, so it keeps whatever visibility the layout
        // gives it; the description and open-text setters follow the same rule.
        if (!TextUtils.isEmpty(title)) {
            view.setTextViewText(R.id.notify_title_txt, title);
            showTitle(view);
        }
    }

    protected void setDescription(RemoteViews view, CharSequence description) {
        if (!TextUtils.isEmpty(description)) {
            view.setTextViewText(R.id.notify_description_txt, description);
            showDescription(view);
        }
    }

    protected void setOpenText(RemoteViews view, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            view.setTextViewText(R.id.notify_open_txt, text);
            showOpenText(view);
        }
    }

    protected void setCornerIcon(RemoteViews view, int resId) {
        // -1 means no corner icon; any other id is set as the view's background and the icon is
        // revealed.
        if (resId != -1) {
            view.setInt(R.id.notify_corner_img, "setBackgroundResource", resId);
            showCornerIcon(view);
        }
    }

    // 消息RemoteViews
    @Override
    public int getSmallLayout() {
        return R.layout.notify_remind_small_layout;
    }

    @Override
    public int getBigLayout() {
        return R.layout.notify_remind_big_layout;
    }
    
    @Override
    public PendingIntent getDeleteIntent() {
        return null;
    }

    @Override
    public int getIcon() {
        return R.mipmap.icon;
    }

    @Override
    public boolean isAutoCancel() {
        return true;
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public boolean isShowWhen() {
        return false;
    }

    @Override
    public boolean isHighPriority() {
        return false;
    }

    @Override
    public int getPriority() {
        return Notification.PRIORITY_MAX;
    }

    /**
     * NotificationHelper applies these defaults and getPriority only when isHighPriority returns
     * true, which this class answers with false.
     */
    @Override
    public int getDefaults() {
        // 夜间不响铃
        if (isNightTime()) {
            return Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        }
        return Notification.DEFAULT_ALL;
    }
}
