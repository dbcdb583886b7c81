/*
 * Connects DialogActivity's Butter Knife fields and click handler. The constructor looks up the
 * root and ad layouts in source and routes clicks on the close button to close(). unbind reverses
 * both steps.
 */
package com.security.clean.antivirus.master.ui.install;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;

public class DialogActivity_ViewBinding implements Unbinder {
    private DialogActivity target;

    private View closeView;

    @UiThread
    public DialogActivity_ViewBinding(final DialogActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if source has no view with this id or
        // the view has another type.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
                target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.install_ad_layout, "field 'mAdLayout'", FrameLayout.class);
                view = Utils.findRequiredView(source, R.id.install_finish, "method 'close'");
                closeView = view;
        // The debouncing listener ignores repeat clicks that arrive before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
                    public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogActivity target = this.target;
        // A second unbind throws. The first call clears both fields and detaches the listener, so
        // neither object keeps the other's views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;

        target.mRootLayout = null;
        target.mAdLayout = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
