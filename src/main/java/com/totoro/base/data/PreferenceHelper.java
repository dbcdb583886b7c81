/*
 * Returns whatever PrefsUtils.getInstance returns for the context and adds nothing of its own.
 */
package com.totoro.base.data;

import android.content.Context;

import com.totoro.base.util.PrefsUtils;

/**
 * Same preferences as PrefsUtils, so both read one "app_lock_state".
 */
public class PreferenceHelper {
    public static PrefsUtils getInstance(Context context) {
        return PrefsUtils.getInstance(context);
    }
}
