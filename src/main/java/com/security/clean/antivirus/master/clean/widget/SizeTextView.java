/*
 * A text view that animates to each byte size over 300 ms, starting from the value it last showed,
 * and formats every frame with SizeFormatter.
 */
package com.security.clean.antivirus.master.clean.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.security.clean.antivirus.master.clean.lib.utils.SizeFormatter;

/**
 * Shows a byte size, counting up from the size shown before.
 */
public class SizeTextView extends AppCompatTextView {
    private ValueAnimator animator;
    private long shown;
    /**
     * -1 means no count toward any size, so after reset even the same size starts a new count.
     */
    private long target = -1;

    public SizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(long bytes) {
        // A repeated size is ignored while its count runs or after it has finished, so the text
        // stays as it is.
        if (bytes == target) {
            return;
        }
        reset();
        target = bytes;
        animator = ValueAnimator.ofFloat(shown, bytes).setDuration(300);
        animator.addUpdateListener(animation -> {
            shown = (long) (float) animation.getAnimatedValue();
            setText(SizeFormatter.formatSize(shown));
        });
        animator.start();
    }

    /**
     * Stops the count, so text set afterwards stays.
     */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        target = -1;
    }
}
