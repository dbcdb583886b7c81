/*
 * Connects CleanActivity's view fields to views of the layout passed in, and sends clicks on the
 * clean button to the activity's onCleanClick. The constructor looks each view up by id under
 * source and casts it to its field's type, failing at once when a required view is absent or of
 * another type; the quoted strings name the field in that error. unbind() undoes all of it once:
 * it nulls every field, detaches the click listener and forgets the target, so the activity's
 * views are no longer held.
 */
package com.security.clean.antivirus.master.clean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.clean.widget.FloatTitleExpandableListView;

public class CleanActivity_ViewBinding implements Unbinder {
  private CleanActivity target;

  private View cleanButtonView;

  @UiThread
  public CleanActivity_ViewBinding(CleanActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.clean_scan_recycler, "field 'mRecyclerView'", FloatTitleExpandableListView.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.clean_scan_clean_btn, "field 'mCleanButton' and method 'onCleanClick'");
    target.mCleanButton = Utils.castView(view, R.id.clean_scan_clean_btn, "field 'mCleanButton'", Button.class);
    // Kept apart from the activity's field so unbind() can still reach the button to detach its
    // listener after that field is nulled.
    cleanButtonView = view;
    // A debouncing listener drops rapid repeat taps, so a quick double tap doesn't run
    // onCleanClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCleanClick();
      }
    });
    target.mCleanBtnWrapper = Utils.findRequiredViewAsType(source, R.id.clean_scan_clean_btn_wrapper, "field 'mCleanBtnWrapper'", ViewGroup.class);
    target.mCleanLayout = Utils.findRequiredView(source, R.id.clean_cleanning_layout, "field 'mCleanLayout'");
    target.mCleanRecyclerView = Utils.findRequiredViewAsType(source, R.id.clean_clean_recycler, "field 'mCleanRecyclerView'", RecyclerView.class);
    target.mEndLayout = Utils.findRequiredViewAsType(source, R.id.end_fragment, "field 'mEndLayout'", FrameLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.clean_layout, "field 'layout'", ConstraintLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.clean_toolbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanActivity target = this.target;
    // The target is nulled just below, so a second unbind() lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCleanButton = null;
    target.mCleanBtnWrapper = null;
    target.mCleanLayout = null;
    target.mCleanRecyclerView = null;
    target.mEndLayout = null;
    target.layout = null;
    target.mToolBar = null;

    cleanButtonView.setOnClickListener(null);
    cleanButtonView = null;
  }
}
