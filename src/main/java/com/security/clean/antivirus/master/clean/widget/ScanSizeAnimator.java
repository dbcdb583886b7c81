/*
 * Counts a displayed size toward each new total with a 500 ms animation and feeds every frame to
 * the listener. start must come first, because animateTo does nothing until then. finishAt or
 * release ends the run.
 */
package com.security.clean.antivirus.master.clean.widget;

import android.animation.ValueAnimator;

/**
 * Counts the scanned junk size up towards the latest total while the scan runs.
 */
public class ScanSizeAnimator {
    private final CounterListener listener;
    private ValueAnimator animator;
    /**
     * The value last sent to the listener; each new count starts from it, so a fresh total
     * continues from where the display stands.
     */
    private float size;
    private boolean running;

    public interface CounterListener {
        void update(float size);
    }

    public ScanSizeAnimator(CounterListener listener) {
        this.listener = listener;
    }

    public void start() {
        running = true;
        listener.update(size);
    }

    public void animateTo(long total) {
        if (!running) {
            return;
        }
        // Example: counting 0 to 1000 and at 400 when 3000 arrives, the old animator stops and a
        // new one runs from 400 to 3000.
        cancel();
        animator = ValueAnimator.ofFloat(size, total).setDuration(500);
        animator.addUpdateListener(animation -> {
            size = (float) animation.getAnimatedValue();
            listener.update(size);
        });
        animator.start();
    }

    /**
     * Shows the final size at once and stops counting.
     */
    public void finishAt(long total) {
        cancel();
        size = total;
        // Before start or after release the size is stored but not shown.
        if (running) {
            listener.update(size);
        }
        running = false;
    }

    public void release() {
        cancel();
        running = false;
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
