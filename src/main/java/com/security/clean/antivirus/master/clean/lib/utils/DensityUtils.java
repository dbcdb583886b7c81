/*
 * Converts dp to pixels for the given context by passing the call on to DpUtils.dpToPx.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import android.content.Context;

import com.totoro.basemodule.util.DpUtils;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return DpUtils.dpToPx(context, dp);
    }
}
