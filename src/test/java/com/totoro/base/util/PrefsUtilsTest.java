/*
 * Checks that PrefsUtils and PreferenceHelper both read "app_lock_state" from the app's default
 * SharedPreferences, so that a value written there directly is seen through both helpers.
 */
package com.totoro.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.totoro.base.data.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilsTest {

    @Test
    public void bothPreferenceHelpersReadTheSameAppLockState() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag starts out false, so a true value later in the test can only come from the
        // write below.
        assertFalse(PrefsUtils.getInstance(app).getBoolean("app_lock_state", false));

        // commit writes synchronously, unlike apply, so the value is stored before the reads that
        // follow.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("app_lock_state", true).commit();

        assertTrue(PrefsUtils.getInstance(app).getBoolean("app_lock_state", false));
        assertTrue(PreferenceHelper.getInstance(app).getBoolean("app_lock_state", false));
    }
}
