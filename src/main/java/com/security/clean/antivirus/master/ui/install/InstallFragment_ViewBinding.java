/*
 * Binds InstallFragment's icon, title and description views, routes install button clicks to
 * onClick, and clears all of it in unbind.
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

public class InstallFragment_ViewBinding implements Unbinder {
    private InstallFragment target;

    private View installButton;

    @UiThread
    public InstallFragment_ViewBinding(final InstallFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the field's name if source lacks the id or holds a different
        // view type there.
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.install_icon, "field 'mIcon'", ImageView.class);
                target.mTitle = Utils.findRequiredViewAsType(source, R.id.install_title, "field 'mTitle'", TextView.class);
                target.mDesc = Utils.findRequiredViewAsType(source, R.id.install_desc, "field 'mDesc'", TextView.class);
                view = Utils.findRequiredView(source, R.id.install_btn, "method 'onClick'");
                installButton = view;
        // The debouncing listener drops repeat clicks that arrive before the first has been
        // handled.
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
        InstallFragment target = this.target;
        // Unbinding twice throws. installButton is kept only so that its listener can be removed
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;

        target.mIcon = null;
        target.mTitle = null;
        target.mDesc = null;

        installButton.setOnClickListener(null);
        installButton = null;
    }
}
