/*
 * Binds the activity's four container and toolbar fields by id from a root view, then clears them
 * again on unbind. The constructor does all lookups at once. unbind may run only once per binding.
 */
package com.security.clean.antivirus.master.ui.cloudscan;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;

public class CloudScanActivity_ViewBinding implements Unbinder {
    private CloudScanActivity target;

    @UiThread
    public CloudScanActivity_ViewBinding(CloudScanActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view is not the requested type. The quoted
        // field name goes into that error message.
        target.mScanLayout = Utils.findRequiredViewAsType(source, R.id.scan_fragment, "field 'mScanLayout'", FrameLayout.class);
        target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.result_fragment, "field 'mResultLayout'", FrameLayout.class);
        target.mEndLayout = Utils.findRequiredViewAsType(source, R.id.end_fragment, "field 'mEndLayout'", FrameLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.scan_toolbar, "field 'mToolBar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudScanActivity target = this.target;
        // target is nulled below, so a second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScanLayout = null;
        target.mResultLayout = null;
        target.mEndLayout = null;
        target.mToolBar = null;
    }
}
