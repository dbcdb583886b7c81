/*
 * Connects VirusResultFragment's five view fields and its fix button to the layout. The
 * constructor finds each view by id and wires clicks on result_fix_tv to onFixAllClick, and unbind
 * clears the fields and detaches that listener. The button is kept in fixView only so that unbind
 * can reach it.
 */
package com.security.clean.antivirus.master.ui.cloudscan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;

public class VirusResultFragment_ViewBinding implements Unbinder {
  private VirusResultFragment target;

  private View fixView;

  @UiThread
  public VirusResultFragment_ViewBinding(final VirusResultFragment target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.result_title_tv, "field 'mTitleTv'", TextView.class);
    target.mDesTv = Utils.findRequiredViewAsType(source, R.id.result_des_tv, "field 'mDesTv'", TextView.class);
    target.mListRecycle = Utils.findRequiredViewAsType(source, R.id.result_list_recycle, "field 'mListRecycle'", RecyclerView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", LinearLayout.class);
    target.adFramelayout = Utils.findRequiredViewAsType(source, R.id.ad_framelayout, "field 'adFramelayout'", FrameLayout.class);
    // The button is required even though the fragment has no field for it. Its clicks go through a
    // DebouncingOnClickListener, which ignores clicks that follow another too closely, so rapid
    // taps do not start the fix flow twice at once.
    View view = Utils.findRequiredView(source, R.id.result_fix_tv, "method 'onFixAllClick'");
    fixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFixAllClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VirusResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mDesTv = null;
    target.mListRecycle = null;
    target.mTitleLayout = null;
    target.adFramelayout = null;

    // Removing the listener keeps a late click from calling onFixAllClick on a fragment whose view
    // fields are already null.
    fixView.setOnClickListener(null);
    fixView = null;
  }
}
