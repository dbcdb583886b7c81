/*
 * Static shortcuts to the app's Resources through the Application instance, so callers need no
 * Context; getString passes format arguments through.
 */
package com.security.clean.antivirus.master.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.security.clean.antivirus.master.Application;

public class ResourceUtils {
    public static Resources getResources() {
        return Application.getInstance().getApplicationContext().getResources();
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }
}
