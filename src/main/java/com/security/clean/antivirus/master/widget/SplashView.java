/*
 * A horizontal progress bar from 0 to 100. An ObjectAnimator drives it through the "progress"
 * property, which it sets by calling setProgress.
 */
package com.security.clean.antivirus.master.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The "preparing" bar of the first launch: startAnim fills it over 2 s and then tells the
 * listener, which may be set after the start.
 */
public class SplashView extends ProgressBar {
    private OnAnimatorEndListener onAnimatorEndListener;

    public SplashView(Context context, AttributeSet attrs) {
        // The style attribute makes the bar horizontal rather than the default spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void startAnim() {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", 0, 100);
        animator.setDuration(2000);
        // The listener field is read at the end, not at the start, so a listener set during the
        // run is still called. Each startAnim call runs its own animator and calls the listener
        // once.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onAnimatorEndListener != null) {
                    onAnimatorEndListener.onAnimatorEnd();
                }
            }
        });
        animator.start();
    }

    public void setOnAnimatorEndListener(OnAnimatorEndListener listener) {
        onAnimatorEndListener = listener;
    }

    public interface OnAnimatorEndListener {
        void onAnimatorEnd();
    }
}
