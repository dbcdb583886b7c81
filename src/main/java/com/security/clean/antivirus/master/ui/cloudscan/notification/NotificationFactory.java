/*
 * Builds a fresh spec for a type code and wraps it in a NotificationHelper.
 */
package com.security.clean.antivirus.master.ui.cloudscan.notification;

public class NotificationFactory {

    public static NotificationHelper createNotification(int type) {

        BaseNotification<String> spec = null;

        switch (type) {
            case 100001:
                spec = new VirusDangerNotification();
                break;
            case 100002:
                spec = new VirusSafeNotification();
                break;
            case 100003:
                spec = new CleanNotification();
                break;
            default:
                break;
        }

        // An unrecognised type leaves spec null, and the helper's constructor then throws
        // NullPointerException when it asks the spec for a context.
        return new NotificationHelper(spec);
    }
}
