/*
 * Contract that NotificationHelper reads to build a notification: context, payload, two remote
 * layouts and their fillers, tap and delete intents, icon, flags, priority, defaults and a type
 * code that doubles as channel id.
 */
package com.security.clean.antivirus.master.ui.cloudscan.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

interface NotificationSpec {

    Context getContext();

    void setNotificationId(int notificationId);

    void setData(Object data);

    // 消息RemoteViews
    void fillCollapsedView(RemoteViews collapsedView);

    void fillExpandedView(RemoteViews expandedView);

    int getSmallLayout();

    int getBigLayout();

    // 点击跳转页面
    PendingIntent getContentIntent();

    PendingIntent getDeleteIntent();

    // 小图标
    int getIcon();

    // 属性
    boolean isAutoCancel();

    boolean isOngoing();

    boolean isShowWhen();

    boolean isHighPriority();

    int getPriority();

    int getDefaults();

    int getType();

}
