/*
 * Connects ToolFragment to its inflated layout. The constructor looks up the ad container and five
 * tap targets in source, stores the container into the fragment's field, and gives each target a
 * debouncing click listener that calls the matching fragment handler. The five views are kept so
 * that unbind can detach their listeners and drop the references. unbind also nulls the fragment's
 * container, which ToolFragment's ad callback checks before touching it.
 */
package com.security.clean.antivirus.master.ui.main.tool;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;

public class ToolFragment_ViewBinding implements Unbinder {
  private ToolFragment target;

  private View viewWifi;

  private View viewLock;

  private View viewPhoto;

  private View viewBrowser;

  private View viewNotify;

  @UiThread
  public ToolFragment_ViewBinding(final ToolFragment target, View source) {
    this.target = target;

    View view;
    // The description string is the field name ButterKnife reports if the id is missing from the
    // layout or the view has the wrong type.
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_wifi, "method 'onWifi'");
    viewWifi = view;
    // The debouncing listener drops a second tap that arrives while the first is still being
    // handled, so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_lock, "method 'onLock'");
    viewLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "method 'onPhoto'");
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_browser, "method 'onBrowser'");
    viewBrowser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBrowser();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_notify, "method 'onNotification'");
    viewNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotification();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolFragment target = this.target;
    // unbind works only once. The first call clears target, so a second call throws instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdContainer = null;

    // Removing each listener matters because every anonymous listener captures target, so a view
    // that outlives the fragment would otherwise keep the fragment reachable.
    viewWifi.setOnClickListener(null);
    viewWifi = null;
    viewLock.setOnClickListener(null);
    viewLock = null;
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewBrowser.setOnClickListener(null);
    viewBrowser = null;
    viewNotify.setOnClickListener(null);
    viewNotify = null;
  }
}
