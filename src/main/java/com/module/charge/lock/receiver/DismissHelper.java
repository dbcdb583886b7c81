/*
 * Broadcasts ACTION_DISMISS within this app's package; an open ChargeActivity finishes when it
 * receives it.
 */
package com.module.charge.lock.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * Closes the charge screen if it is open: ChargeActivity finishes on ACTION_DISMISS.
 */
public class DismissHelper {
    public static final String ACTION_DISMISS = "com.module.charge.lock.action.DISMISS";

    public static void dismiss(Context context) {
        context.sendBroadcast(new Intent(ACTION_DISMISS).setPackage(context.getPackageName()));
    }
}
