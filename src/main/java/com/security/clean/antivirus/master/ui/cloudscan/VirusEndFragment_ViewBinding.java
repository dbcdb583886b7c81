/*
 * Connects VirusEndFragment's nine view fields to views in its layout. The constructor looks each
 * one up by id in the given root view and assigns it, and unbind sets them back to null. Binding
 * must happen before the fragment touches those fields, and unbind may run only once per binding.
 */
package com.security.clean.antivirus.master.ui.cloudscan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;
import com.totoro.base.widget.CircleFrameLayout;
import com.totoro.comm.widget.RightView;
import com.totoro.comm.widget.RippleAnimationView;

public class VirusEndFragment_ViewBinding implements Unbinder {
  private VirusEndFragment target;

  @UiThread
  public VirusEndFragment_ViewBinding(VirusEndFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout without any of these ids fails at binding time rather than later with a null field.
    // The quoted text only names the field in that error.
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", FrameLayout.class);
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.ripple_view, "field 'mAnimationView'", RippleAnimationView.class);
    target.mCenter = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'mCenter'", CircleFrameLayout.class);
    target.textScore = Utils.findRequiredViewAsType(source, R.id.text_score, "field 'textScore'", TextView.class);
    target.btnAgain = Utils.findRequiredViewAsType(source, R.id.btn_again, "field 'btnAgain'", TextView.class);
    target.groupLeft = Utils.findRequiredViewAsType(source, R.id.group_left, "field 'groupLeft'", Group.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", RightView.class);
    target.imgAnimTop = Utils.findRequiredViewAsType(source, R.id.img_anim_top, "field 'imgAnimTop'", ImageView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VirusEndFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references into the view tree, so it no longer holds
    // those views after unbinding.
    target.mAdContainer = null;
    target.mAnimationView = null;
    target.mCenter = null;
    target.textScore = null;
    target.btnAgain = null;
    target.groupLeft = null;
    target.rightView = null;
    target.imgAnimTop = null;
    target.mRight = null;
  }
}
