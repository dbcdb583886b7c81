/*
 * Binds UnInstallFragment's six views (description, icon, the three size labels and the title) and
 * sends install button clicks to onClick. unbind clears each reference and the listener, and
 * throws if called again.
 */
package com.security.clean.antivirus.master.ui.install;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;

public class UnInstallFragment_ViewBinding implements Unbinder {
    private UnInstallFragment target;

    private View installButton;

    @UiThread
    public UnInstallFragment_ViewBinding(final UnInstallFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the field name if source lacks the id or the view is
        // not of the expected type. onViewCreated writes to these fields, so binding has to happen
        // first.
        target.desc = Utils.findRequiredViewAsType(source, R.id.install_desc, "field 'desc'", TextView.class);
                target.mIcon = Utils.findRequiredViewAsType(source, R.id.install_icon, "field 'mIcon'", ImageView.class);
                target.mSystem = Utils.findRequiredViewAsType(source, R.id.install_system, "field 'mSystem'", TextView.class);
                target.mApp = Utils.findRequiredViewAsType(source, R.id.install_app, "field 'mApp'", TextView.class);
                target.mAd = Utils.findRequiredViewAsType(source, R.id.install_ad, "field 'mAd'", TextView.class);
                target.title = Utils.findRequiredViewAsType(source, R.id.install_title, "field 'title'", TextView.class);
                view = Utils.findRequiredView(source, R.id.install_btn, "method 'onClick'");
                installButton = view;
        // Debouncing drops repeat clicks that arrive before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
                    public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UnInstallFragment target = this.target;
        // A null target marks bindings already cleared; otherwise all six fields are set to null
        // and the listener is detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;

        target.desc = null;
        target.mIcon = null;
        target.mSystem = null;
        target.mApp = null;
        target.mAd = null;
        target.title = null;

        installButton.setOnClickListener(null);
        installButton = null;
    }
}
