/*
 * Wires FirstStartFragment to its layout. The constructor finds each required view by id, stores
 * the typed ones in the fragment's fields, and attaches debounced click listeners that call the
 * fragment's three handlers; unbind undoes all of this. Only the three clickable views are kept
 * here, because unbind clears their listeners after it has already nulled the fragment's fields.
 */
package com.security.clean.antivirus.master.ui.splash;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.widget.SplashView;

public class FirstStartFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private FirstStartFragment target;
    /**
     * Kept only so unbind can detach the listener; the privacy and user-agreement text views have
     * no field in the fragment.
     */
    private View               startBtnView;
    private View               privacyView;
    private View               userAgreementView;

    @UiThread
    public FirstStartFragment_ViewBinding(final FirstStartFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, with a message naming the field and method;
        // castView throws if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.splash_start_btn, "field 'mStartBtn' " + "and method 'onClickStartBtn'");
        target.mStartBtn = Utils.castView(view, R.id.splash_start_btn, "field 'mStartBtn'",
                Button.class);
        startBtnView = view;
        // DebouncingOnClickListener drops taps that arrive before an earlier click has been
        // handled, so a quick double tap does not request entry twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStartBtn();
            }
        });
        target.mPrivacyLayout = Utils.findRequiredViewAsType(source, R.id.splash_privacy_layout,
                "field 'mPrivacyLayout'", LinearLayout.class);
        target.mSplashIcon = Utils.findRequiredViewAsType(source, R.id.splash_icon, "field 'mSplashIcon'",
                ImageView.class);
        target.mSplashAppName = Utils.findRequiredViewAsType(source, R.id.splash_app_name, "field 'mSplashAppName'",
                ImageView.class);
        target.mSplashSlogan = Utils.findRequiredViewAsType(source, R.id.splash_slogan, "field 'mSplashSlogan'",
                ImageView.class);
        target.mSplashView = Utils.findRequiredViewAsType(source, R.id.splash_preparing_layout, "field 'mSplashView'",
                SplashView.class);
        target.mBottomView = Utils.findRequiredViewAsType(source, R.id.splash_tv, "field 'mBottomView'",
                TextView.class);
        // These two views only get click handlers, so they are looked up without a type check and
        // nothing is stored in the fragment.
        view = Utils.findRequiredView(source, R.id.splash_privacy_tv, "method 'onClickPrivacyTv'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPrivacyTv();
            }
        });
        view = Utils.findRequiredView(source, R.id.splash_user_agreement_tv, "method 'onClickUserAgrementTV'");
        userAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUserAgrementTV();
            }
        });
    }

    /**
     * Throws on a second call. Clearing the fields and listeners removes the links between the
     * views and the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        FirstStartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStartBtn = null;
        target.mPrivacyLayout = null;
        target.mSplashIcon = null;
        target.mSplashAppName = null;
        target.mSplashSlogan = null;
        target.mSplashView = null;
        target.mBottomView = null;

        startBtnView.setOnClickListener(null);
        startBtnView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
    }
}
