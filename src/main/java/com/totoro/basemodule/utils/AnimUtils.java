/*
 * Builds, configures and starts an int animator in one call. The listener receives each
 * interpolated value, for example 0 to 100 over 300 ms.
 */
package com.totoro.basemodule.utils;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

public final class AnimUtils {
    public static final AnimUtils INSTANCE = new AnimUtils();

    private AnimUtils() {
    }

    /**
     * Builds an int animator from `from` to `to` and starts it.
     */
    public ValueAnimator ofInt(int from, int to, long durationMs, TimeInterpolator interpolator,
                               ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(durationMs);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(listener);
        // The animator is already running when returned. Callers keep it to cancel or end it.
        animator.start();
        return animator;
    }
}
