/*
 * Binds the language label and the switch into SettingFragment's fields. It attaches debounced
 * click listeners that call onAbout and onLanguage. unbind clears both fields and detaches both
 * listeners, and it may run only once. Each lookup fails when its id is missing from source, and
 * each typed lookup also fails on a type mismatch.
 */
package com.security.clean.antivirus.master.ui.setting.set;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View aboutView;

  private View languageView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the type check in one call.
    target.mLanguageName = Utils.findRequiredViewAsType(source, R.id.language_name, "field 'mLanguageName'", TextView.class);
    target.mCharge = Utils.findRequiredViewAsType(source, R.id.real_switch, "field 'mCharge'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.setting_about, "method 'onAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_language, "method 'onLanguage'");
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLanguage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // The target is nulled first, so a repeated unbind throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLanguageName = null;
    target.mCharge = null;

    aboutView.setOnClickListener(null);
    aboutView = null;
    languageView.setOnClickListener(null);
    languageView = null;
  }
}
