/*
 * Connects SplashFragment's five view fields to the layout and clears them again; no click
 * listeners are attached.
 */
package com.security.clean.antivirus.master.ui.splash;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;

public class SplashFragment_ViewBinding implements Unbinder {

    private SplashFragment target;

    /**
     * Each lookup throws, naming the field, when the id is missing or the view has a different
     * type.
     */
    @UiThread
    public SplashFragment_ViewBinding(SplashFragment target, View source) {
        this.target = target;

        target.mStartBtn = Utils.findRequiredViewAsType(source, R.id.splash_start_btn, "field 'mStartBtn'",
                Button.class);
        target.mPrivacyLayout = Utils.findRequiredViewAsType(source, R.id.splash_privacy_layout,
                "field 'mPrivacyLayout'", LinearLayout.class);
        target.mSplashIcon = Utils.findRequiredViewAsType(source, R.id.splash_icon, "field 'mSplashIcon'",
                ImageView.class);
        target.mSplashAppName = Utils.findRequiredViewAsType(source, R.id.splash_app_name, "field 'mSplashAppName'",
                ImageView.class);
        target.mSplashSlogan = Utils.findRequiredViewAsType(source, R.id.splash_slogan, "field 'mSplashSlogan'",
                ImageView.class);
    }

    /**
     * A second call throws; nulling the fields leaves the fragment holding no views.
     */
    @Override
    @CallSuper
    public void unbind() {
        SplashFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStartBtn = null;
        target.mPrivacyLayout = null;
        target.mSplashIcon = null;
        target.mSplashAppName = null;
        target.mSplashSlogan = null;
    }
}
