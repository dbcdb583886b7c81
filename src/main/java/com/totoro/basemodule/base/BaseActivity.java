/*
 * Base screen for the app's activities. onCreate runs a fixed order: fragment manager, content
 * layout, optional overlay layout, view binding, title, status-bar colour, window background, then
 * event-bus registration. Subclasses change that setup by overriding the getters, which are read
 * during onCreate. The screen leaves the bus in onDestroy, and it offers helpers for the storage
 * permission check and request.
 */
package com.totoro.basemodule.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.util.FlagHelper;
import com.totoro.basemodule.util.EventBusUtils;
import com.totoro.basemodule.util.StatusBarUtil;

/**
 * Base screen: sets the content view from getLayoutId(), binds butterknife, applies the title,
 * status-bar and background colours, and keeps a screen with @Subscribe methods on the event bus
 * until it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Permission results come back to onRequestPermissionsResult carrying this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;

    protected FragmentManager fragmentManager;

    protected abstract int getLayoutId();

    /** An extra layout laid over the content; 0 for none. */
    protected int getExtraLayoutId() {
        return 0;
    }

    /** The title string; 0 keeps the label. */
    protected int getTitleId() {
        return 0;
    }

    protected int getStatusBarColor() {
        return R.color.base_status_bar_color;
    }

    /** The window background colour; 0 keeps the theme's. */
    protected int getBackgroundColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        setContentView(getLayoutId());
        if (getExtraLayoutId() != 0) {
            // The overlay is inflated into android.R.id.content, the frame that holds the content
            // view, so it is added on top of the content. It must come after setContentView.
            getLayoutInflater().inflate(getExtraLayoutId(), (ViewGroup) findViewById(android.R.id.content));
        }
        // Binding runs after both layouts are inflated, so fields in the overlay layout can be
        // bound as well.
        ButterKnife.bind(this);
        if (getTitleId() != 0) {
            setTitle(getTitleId());
        }
        setBarColor(getStatusBarColor());
        if (getBackgroundColor() != 0) {
            getWindow().setBackgroundDrawableResource(getBackgroundColor());
        }
        // Only screens that declare @Subscribe methods are actually registered. Others pass
        // through without error.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a screen that is being
        // torn down.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /** Sets the status bar to a colour resource. */
    public void setBarColor(int colorRes) {
        // colorRes is a resource id. ContextCompat resolves it to the ARGB value that
        // StatusBarUtil expects.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, colorRes));
    }

    /** The screen's theme colour, a colour resource, shown in the status bar. */
    public void setThemeColor(int colorRes) {
        setBarColor(colorRes);
    }

    /** True when a storage permission the junk scan needs is not granted yet. */
    protected boolean shouldRequestPermission(Activity activity) {
        // Runtime permissions exist only from API 23. Below that, this method always returns
        // false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !FlagHelper.hasPermissions(activity, FlagHelper.REQUIRED_PERMISSIONS);
    }

    protected void requestPermission() {
        ActivityCompat.requestPermissions(this, FlagHelper.REQUIRED_PERMISSIONS, PERMISSION_REQUEST_CODE);
    }
}
