/*
 * Binds MineFragment's day-count text and ad container from source, and wires the update, about
 * and feedback rows to its handlers through debouncing listeners. The three row views are kept so
 * unbind can detach their listeners. unbind also nulls both fields and can run only once.
 */
package com.security.clean.antivirus.master.ui.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View viewUpdate;

  private View viewAbout;

  private View viewFeedback;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.textDays = Utils.findRequiredViewAsType(source, R.id.textDays, "field 'textDays'", TextView.class);
    // The container is required to be a FrameLayout. A different view type under ad_container
    // fails at bind time.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.update_layout, "method 'clickUpdate'");
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'clickAbout'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'clickFeedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDays = null;
    // Nulling mContainer is what MineFragment's onAdLoaded check relies on to skip a banner that
    // finishes loading after the view is gone.
    target.mContainer = null;

    // Each anonymous listener captures target, so it is removed before the view reference is
    // dropped.
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}
