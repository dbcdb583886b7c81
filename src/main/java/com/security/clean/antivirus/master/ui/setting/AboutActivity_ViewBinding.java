/*
 * Binds AboutActivity's fields to views in source and wires four tap targets to its handlers
 * through debouncing listeners. For the privacy row and the agreement text, a single lookup both
 * fills the field and receives the listener. unbind nulls the five fields, removes the four
 * listeners, and can run only once.
 */
package com.security.clean.antivirus.master.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewSupport;

  private View viewPrivacy;

  private View viewUserAgreement;

  private View viewAboutRight;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'mTxtVersion'", TextView.class);
    // The view is found once, checked as a RelativeLayout when cast into the field, and also kept
    // as viewPrivacy, so unbind can remove its listener separately from nulling the field.
    view = Utils.findRequiredView(source, R.id.ly_about_privacy, "field 'mAboutPrivacy' and method 'goPrivacy'");
    target.mAboutPrivacy = Utils.castView(view, R.id.ly_about_privacy, "field 'mAboutPrivacy'", RelativeLayout.class);
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPrivacy();
      }
    });
    target.mPrivacyContent = Utils.findRequiredViewAsType(source, R.id.tv_privacy_content, "field 'mPrivacyContent'", TextView.class);
    // The same one-lookup pattern as the privacy row: the agreement text is both the
    // mUserAgreement field and the target of goUserAgreemment.
    view = Utils.findRequiredView(source, R.id.tv_uesr_agreement_content, "field 'mUserAgreement' and method 'goUserAgreemment'");
    target.mUserAgreement = Utils.castView(view, R.id.tv_uesr_agreement_content, "field 'mUserAgreement'", TextView.class);
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goUserAgreemment();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_support, "method 'onClickSupport'");
    viewSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickSupport is the only handler here that receives the tapped view, which matches its
        // View parameter.
        target.onClickSupport(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_right, "method 'onTest'");
    viewAboutRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtVersion = null;
    target.mAboutPrivacy = null;
    target.mPrivacyContent = null;
    target.mUserAgreement = null;

    // The listeners capture target, so removing them keeps the views from holding on to the
    // finished activity.
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewSupport.setOnClickListener(null);
    viewSupport = null;
    viewAboutRight.setOnClickListener(null);
    viewAboutRight = null;
  }
}
