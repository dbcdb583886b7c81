/*
 * Connects the twelve view fields of MainFragment3 to their layout ids through ButterKnife, and
 * clears them again on unbind. The constructor fills every field from the source view, and unbind
 * nulls each one together with the target.
 */
package com.security.clean.antivirus.master.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.security.clean.antivirus.master.R;

public class MainFragment3_ViewBinding implements Unbinder {
    private MainFragment3 target;

    @UiThread
    public MainFragment3_ViewBinding(MainFragment3 target, View source) {
        this.target = target;
        target.main_buttom = Utils.findRequiredViewAsType(source, R.id.main_button, "field 'main_buttom'", ImageView.class);
        target.tv_maingrade = Utils.findRequiredViewAsType(source, R.id.tv_maingrade, "field 'tv_maingrade'", TextView.class);
        target.textHintJunk = Utils.findRequiredViewAsType(source, R.id.text_hint_junk, "field 'textHintJunk'", TextView.class);
        target.textHintMemory = Utils.findRequiredViewAsType(source, R.id.text_hint_memory, "field 'textHintMemory'", TextView.class);
        target.textHintVirus = Utils.findRequiredViewAsType(source, R.id.text_hint_virus, "field 'textHintVirus'", TextView.class);
        target.mainScanTv = Utils.findRequiredViewAsType(source, R.id.main_scan_tv, "field 'mainScanTv'", TextView.class);
        target.mainVirus = Utils.findRequiredViewAsType(source, R.id.main_virus, "field 'mainVirus'", ConstraintLayout.class);
        target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
        target.mClean = Utils.findRequiredViewAsType(source, R.id.main_clean, "field 'mClean'", ConstraintLayout.class);
        target.mBoost = Utils.findRequiredViewAsType(source, R.id.main_boost, "field 'mBoost'", ConstraintLayout.class);
        target.mBattery = Utils.findRequiredViewAsType(source, R.id.main_battery, "field 'mBattery'", ConstraintLayout.class);
        target.mCpu = Utils.findRequiredViewAsType(source, R.id.main_cpu, "field 'mCpu'", ConstraintLayout.class);
    }

    /**
     * Clearing the target first makes a second call fail with IllegalStateException. Nulling each
     * field lets the views be released while the fragment stays alive.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainFragment3 fragment = this.target;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        fragment.main_buttom = null;
        fragment.tv_maingrade = null;
        fragment.textHintJunk = null;
        fragment.textHintMemory = null;
        fragment.textHintVirus = null;
        fragment.mainScanTv = null;
        fragment.mainVirus = null;
        fragment.textHint = null;
        fragment.mClean = null;
        fragment.mBoost = null;
        fragment.mBattery = null;
        fragment.mCpu = null;
    }
}
