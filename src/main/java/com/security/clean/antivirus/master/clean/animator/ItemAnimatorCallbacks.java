/*
 * Declares the add and remove animation hooks for a RecyclerView item, each offered with and
 * without a ViewPropertyAnimatorListener.
 */
package com.security.clean.antivirus.master.clean.animator;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

public interface ItemAnimatorCallbacks {

    void animateRemove(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    void animateRemove(RecyclerView.ViewHolder holder);

    void animateAdd(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    void animateAdd(RecyclerView.ViewHolder holder);
}
