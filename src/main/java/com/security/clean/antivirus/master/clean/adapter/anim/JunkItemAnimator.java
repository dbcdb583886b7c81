/*
 * Replaces DefaultItemAnimator's removal with a slide to the left by the row's full width plus a
 * fade over the remove duration. It reports start and finish to RecyclerView from the animation
 * listener. Moves, adds and changes keep the default behaviour.
 */
package com.security.clean.antivirus.master.clean.adapter.anim;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.security.clean.antivirus.master.ui.cloudscan.viewreset.ViewResetHelper;

/**
 * Slides a removed row out to the left while it fades; the rows below move up as usual. Serves
 * the junk clean list and the cloud scan results.
 */
public class JunkItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        ViewCompat.animate(view).translationX(-view.getWidth()).alpha(0f)
                .setDuration(getRemoveDuration())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View v) {
                        dispatchRemoveStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View v) {
                        // Clears the listener so a later animation on this recycled view doesn't
                        // call back into this holder.
                        ViewCompat.animate(v).setListener(null);
                        // A recycled row must come back without the slide.
                        ViewResetHelper.resetViewState(v);
                        dispatchRemoveFinished(holder);
                    }
                }).start();
        // Returns false because the animation is started here rather than in runPendingAnimations,
        // so no later pass is requested.
        return false;
    }
}
