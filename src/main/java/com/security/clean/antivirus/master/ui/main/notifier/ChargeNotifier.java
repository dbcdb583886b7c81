/*
 * Listens to two sources. JunkStats events on the event bus update a shared MB value, and
 * charge-state changes from ChargeStateManager may post a notification that carries it. The
 * constructor joins both sources and release leaves both, so every instance needs its release.
 */
package com.security.clean.antivirus.master.ui.main.notifier;

import android.content.Context;

import com.module.charge.lock.receiver.ChargeStateManager;
import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.clean.source.model.JunkStats;
import com.security.clean.antivirus.master.ui.cloudscan.notification.NotificationFactory;
import com.totoro.basemodule.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.Observable;
import java.util.Observer;

/**
 * Keeps the last junk size found (junkMb, read by the home tab) from the JunkStats events, and
 * when power is connected posts the clean notification with that size. The work service creates
 * it and releases it on destroy.
 */
public class ChargeNotifier implements Observer {
    /** The junk found by the last scan, in MB; 0 before any scan and after a clean. */
    public static long junkMb;

    private final Context context;

    public ChargeNotifier(Context context) {
        this.context = context;
        EventBusUtils.register(this);
        ChargeStateManager.getInstance(context).addObserver(this);
    }

    /** Count 0 is posted when a clean starts; counts 1 and 2 carry a scan's total in bytes. */
    @Subscribe
    public void onJunkStats(JunkStats stats) {
        // Integer division drops the remainder: 5,500,000 bytes gives 5 MB, and anything under 1
        // MB gives 0, which the notification check then skips.
        junkMb = stats.getCount() == 0 ? 0 : stats.getSize() / (1024 * 1024);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only an argument equal to Boolean.TRUE counts. Null, false or any other value posts
        // nothing, and so does a junk size of 0.
        if (Boolean.TRUE.equals(arg) && junkMb > 0) {
            NotificationFactory.createNotification(100003)
                    .withData(context.getString(R.string.charge_junk_notify, junkMb))
                    .showNotification();
        }
    }

    public void release() {
        ChargeStateManager.getInstance(context).deleteObserver(this);
        EventBusUtils.unregister(this);
    }
}
