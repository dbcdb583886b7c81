/*
 * Binds EndFragment's eight view fields to views found by id under the given root, each cast to
 * its field's type and required to exist, with the quoted strings naming the field in any lookup
 * error. No click handlers are attached here. unbind() may run once: it forgets the target, then
 * nulls every field so the fragment no longer holds its views, and a second call throws.
 */
package com.security.clean.antivirus.master.clean;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;

public class EndFragment_ViewBinding implements Unbinder {
  private EndFragment target;

  @UiThread
  public EndFragment_ViewBinding(EndFragment target, View source) {
    this.target = target;

    target.mGifImg = Utils.findRequiredViewAsType(source, R.id.end_gif_img, "field 'mGifImg'", ImageView.class);
    target.mGifTv = Utils.findRequiredViewAsType(source, R.id.end_gif_tv, "field 'mGifTv'", TextView.class);
    target.mGifLayout = Utils.findRequiredViewAsType(source, R.id.end_gif_layout, "field 'mGifLayout'", LinearLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.end_content_layout, "field 'mContentLayout'", FrameLayout.class);
    target.mContentRecycler = Utils.findRequiredViewAsType(source, R.id.end_content_recycler, "field 'mContentRecycler'", RecyclerView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.native_container, "field 'mContainer'", FrameLayout.class);
    target.textMain = Utils.findRequiredViewAsType(source, R.id.end_top_title, "field 'textMain'", TextView.class);
    target.textBottom = Utils.findRequiredViewAsType(source, R.id.textBottom, "field 'textBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndFragment target = this.target;
    // A cleared target means unbind() already ran; failing here makes a double unbind visible
    // instead of silent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGifImg = null;
    target.mGifTv = null;
    target.mGifLayout = null;
    target.mContentLayout = null;
    target.mContentRecycler = null;
    target.mContainer = null;
    target.textMain = null;
    target.textBottom = null;
  }
}
