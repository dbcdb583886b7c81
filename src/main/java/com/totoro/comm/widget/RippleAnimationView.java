/*
 * Draws three rings spaced a third of a cycle apart. startRipple runs an endless, linear 1.5 s
 * animator whose value, stored in progress, triggers a redraw. stopRipple cancels it, after which
 * onDraw paints nothing.
 */
package com.totoro.comm.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.security.clean.antivirus.master.R;

/**
 * Rings that grow from the centre and fade out, while started.
 */
public class RippleAnimationView extends View {
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public RippleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.base_ripple_color));
    }

    public void startRipple() {
        // Cancels any running animator first, so repeated starts never leave two animators driving
        // progress.
        stopRipple();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Stops the rings; safe to call when they are not running. */
    public void stopRipple() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // Each ring is offset by i/3 and wraps at 1, then grows and fades as its fraction
            // rises. At progress 0.5 the fractions are 0.5, 0.83 and 0.17, giving alphas 127, 42
            // and 212.
            float fraction = (progress + (float) i / RINGS) % 1f;
            paint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the endless animator, which would otherwise keep redrawing a detached view.
        stopRipple();
        super.onDetachedFromWindow();
    }
}
