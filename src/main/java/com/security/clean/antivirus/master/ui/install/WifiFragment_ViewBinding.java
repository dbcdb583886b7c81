/*
 * Binds WifiFragment's one button both as the mButtonNow field and as the trigger for onClick, and
 * undoes both in unbind.
 */
package com.security.clean.antivirus.master.ui.install;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;

public class WifiFragment_ViewBinding implements Unbinder {
    private WifiFragment target;

    private View nowButton;

    @UiThread
    public WifiFragment_ViewBinding(final WifiFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both bindings, so the description names the field and the method.
        // castView then checks that the view is a Button and throws otherwise.
        view = Utils.findRequiredView(source, R.id.button_now, "field 'mButtonNow' and method 'onClick'");
        target.mButtonNow = Utils.castView(view, R.id.button_now, "field 'mButtonNow'", Button.class);
        nowButton = view;
        // The debouncing listener ignores repeat clicks until the first has been handled.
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
        WifiFragment target = this.target;
        // A second unbind throws. nowButton is held only so that its listener can be detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;

        target.mButtonNow = null;

        nowButton.setOnClickListener(null);
        nowButton = null;
    }
}
