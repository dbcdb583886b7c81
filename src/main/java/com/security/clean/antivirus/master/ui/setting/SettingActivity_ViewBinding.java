/*
 * Connects a SettingActivity to the views of its layout. The constructor looks up each required
 * view by id in source, stores the switch and the GDPR layout in the activity's fields, and
 * attaches listeners that forward to the activity's handler methods. Checked changes on the switch
 * go to clickReal, and clicks on the seven layouts go to their click methods. unbind reverses this
 * by clearing the fields and detaching every listener. It may run only once per binding, because a
 * second call throws.
 */
package com.security.clean.antivirus.master.ui.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private SettingActivity target;

  /**
   * These view references exist so that unbind can detach the listeners. Five of them back no
   * field of the activity.
   */
  private View realSwitchView;

  private View gdprLayoutView;

  private View updateLayoutView;

  private View rateLayoutView;

  private View feedbackLayoutView;

  private View privacyLayoutView;

  private View userLayoutView;

  private View aboutLayoutView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is absent from source, and the description text names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.real_switch, "field 'mRealSwitch' and method 'clickReal'");
    // Checks that the found view really is a SwitchCompat before assigning it to the typed field.
    target.mRealSwitch = Utils.castView(view, R.id.real_switch, "field 'mRealSwitch'", SwitchCompat.class);
    realSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.clickReal(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gdpr_layout, "field 'mGdprLayout' and method 'clickGdpr'");
    target.mGdprLayout = Utils.castView(view, R.id.gdpr_layout, "field 'mGdprLayout'", RelativeLayout.class);
    gdprLayoutView = view;
    // The debouncing listener drops a click that lands right after another, so a quick double tap
    // reaches clickGdpr once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGdpr();
      }
    });
    // Only a handler is bound for this layout; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.update_layout, "method 'clickUpdate'");
    updateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_layout, "method 'clickRate'");
    rateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'clickFeedback'");
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_layout, "method 'clickPrivacy'");
    privacyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_layout, "method 'clickUser'");
    userLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'clickAbout'");
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAbout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field into a local and then nulling the field makes a repeated unbind hit the
    // exception instead of clearing things twice.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRealSwitch = null;
    target.mGdprLayout = null;

    ((CompoundButton) realSwitchView).setOnCheckedChangeListener(null);
    realSwitchView = null;
    gdprLayoutView.setOnClickListener(null);
    gdprLayoutView = null;
    updateLayoutView.setOnClickListener(null);
    updateLayoutView = null;
    rateLayoutView.setOnClickListener(null);
    rateLayoutView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
    privacyLayoutView.setOnClickListener(null);
    privacyLayoutView = null;
    userLayoutView.setOnClickListener(null);
    userLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
  }
}
