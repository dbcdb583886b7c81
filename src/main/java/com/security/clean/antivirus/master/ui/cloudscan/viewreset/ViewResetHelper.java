/*
 * Returns a view to its untransformed state so it does not keep alpha, scale, translation,
 * rotation or pivot values left by an earlier animation.
 */
package com.security.clean.antivirus.master.ui.cloudscan.viewreset;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewResetHelper {

    public static void resetViewState(View view) {
        ViewCompat.setAlpha(view, 1f);
        ViewCompat.setScaleY(view, 1f);
        ViewCompat.setScaleX(view, 1f);
        ViewCompat.setTranslationY(view, 0f);
        ViewCompat.setTranslationX(view, 0f);
        ViewCompat.setRotation(view, 0f);
        ViewCompat.setRotationY(view, 0f);
        ViewCompat.setRotationX(view, 0f);
        // Pivots go to the measured centre by integer division, so width 101 gives 50; a view not
        // yet measured gets 0.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        // Also clears the interpolator and start delay on the view's animator so the next
        // animation does not inherit them.
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0L);
    }
}
