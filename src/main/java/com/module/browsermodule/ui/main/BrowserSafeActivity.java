/*
 * Gives the safe browser screen a static start method that opens it with a plain explicit intent;
 * both flags are accepted and ignored, and no new-task flag is added.
 */
package com.module.browsermodule.ui.main;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The safe browser, opened from the tools tab. Its module is not part of this code base: a plain
 * screen that shows its title.
 */
public class BrowserSafeActivity extends AppCompatActivity {

    /** The two flags belong to the module's own screen; the plain screen has no use for them. */
    public static void start(Context context, boolean flag1, boolean flag2) {
        context.startActivity(new Intent(context, BrowserSafeActivity.class));
    }
}
