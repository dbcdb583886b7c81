/*
 * Installs click listeners that drop taps following too soon after the last accepted one. Timing
 * uses elapsedRealtime, so changes to the wall clock don't affect it.
 */
package com.totoro.basemodule.helper;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ClickUtils {
    /**
     * Calls onClick for a tap on view, but not for a tap that comes less than intervalMs after the
     * last one it accepted.
     */
    public static <T extends View> void setSingleClick(final T view, final long intervalMs, final Function1<? super T, Unit> onClick) {
        view.setOnClickListener(new View.OnClickListener() {
            // Starting at -intervalMs lets the first tap through. Example with 500 ms: taps at
            // 1000, 1300 and 1600 ms are accepted, dropped (300 < 500) and accepted (600).
            private long lastClick = -intervalMs;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick < intervalMs) {
                    return;
                }
                lastClick = now;
                // The original typed view is passed on, not the View argument v.
                onClick.invoke(view);
            }
        });
    }
}
