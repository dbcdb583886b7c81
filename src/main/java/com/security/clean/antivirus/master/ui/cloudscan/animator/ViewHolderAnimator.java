/*
 * Declares the animations run for removed and added RecyclerView holders, each in a plain form and
 * in a form that takes a ViewPropertyAnimatorListener for animation callbacks.
 */
package com.security.clean.antivirus.master.ui.cloudscan.animator;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderAnimator {
    public void animateRemove(RecyclerView.ViewHolder holder);

    public void animateRemoveWithListener(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    public void animateAdd(RecyclerView.ViewHolder holder);

    public void animateAddWithListener(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}
