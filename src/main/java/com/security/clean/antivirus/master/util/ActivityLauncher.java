/*
 * Starts an activity by class, or opens a URL with ACTION_VIEW, through FragmentUtils, which adds
 * a new-task flag outside an Activity.
 */
package com.security.clean.antivirus.master.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivityLauncher {
    public static void launch(Context context, Class<?> cls) {
        FragmentUtils.start(context, new Intent(context, cls));
    }

    public static void launch(Context context, String url) {
        FragmentUtils.openUri(context, Uri.parse(url));
    }
}
