/*
 * Converts dp to pixels with the screen density, rounded. Example: 16 dp at density 2.75 gives 44
 * px.
 */
package com.totoro.basemodule.util;

import android.content.Context;

public class DpUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
