package com.security.clean.antivirus.master.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivityLauncher {
    /**
     * A context that is not an Activity (a receiver's or a service's) starts the screen in a new
     * task.
     */
    public static void launch(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String url) {
        FragmentUtils.openUri(context, Uri.parse(url));
    }
}
