/*
 * Shows a page that records itself in a static slot when created and asks the Application to show
 * its exit ad. Back presses are swallowed, so the page closes only when a caller invokes
 * finishActivity or when it is otherwise destroyed.
 */
package com.security.clean.antivirus.master.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.security.clean.antivirus.master.Application;
import com.security.clean.antivirus.master.R;
import com.totoro.base.ui.base.BaseActivity;

public class FinishActivity extends BaseActivity {
    /**
     * Holds the most recently created instance. Both finishActivity and onDestroy clear it, so a
     * destroyed page is not kept reachable through this static.
     */
    private static Activity activeInstance;

    /**
     * Does nothing when no instance is recorded. Otherwise it finishes that instance and clears
     * the slot, so a second call is a no-op.
     */
    public static void finishActivity() {
        if(activeInstance != null){
            activeInstance.finish();
            activeInstance = null;
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeInstance = this;
        ((Application) Application.getContext()).showExitAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键时，不做任何处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activeInstance = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finish;
    }
}
