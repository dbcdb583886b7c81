/*
 * Connects MainActivity's two view fields to views in the inflated layout and clears them again
 * later. The constructor fills both fields by id, and findRequiredViewAsType fails at once if a
 * view is missing or has another type. unbind nulls the fields and the target, so a second call
 * throws.
 */
package com.security.clean.antivirus.master.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.security.clean.antivirus.master.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_nv, "field 'bottomNavigationBar'", BottomNavigationBar.class);
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationBar = null;
    target.vp_main = null;
  }
}
