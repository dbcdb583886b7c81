/*
 * Binds the three header views of CleanActivity.HeadViewHolder, looked up by id in the source
 * view, into the holder's fields, and clears them again on unbind. The constructor must run before
 * unbind, and unbind may run only once.
 */
package com.security.clean.antivirus.master.clean;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;

public class CleanActivity$HeadViewHolder_ViewBinding implements Unbinder {
  private CleanActivity.HeadViewHolder target;

  @UiThread
  public CleanActivity$HeadViewHolder_ViewBinding(CleanActivity.HeadViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that failure.
    target.mScanSizeView = Utils.findRequiredViewAsType(source, R.id.common_collapsing_size_textview, "field 'mScanSizeView'", TextView.class);
    target.mScanUnitView = Utils.findRequiredViewAsType(source, R.id.common_collapsing_unit_textview, "field 'mScanUnitView'", TextView.class);
    target.mScanTopView = Utils.findRequiredViewAsType(source, R.id.clean_scan_top_layout, "field 'mScanTopView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanActivity.HeadViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanSizeView = null;
    target.mScanUnitView = null;
    target.mScanTopView = null;
  }
}
