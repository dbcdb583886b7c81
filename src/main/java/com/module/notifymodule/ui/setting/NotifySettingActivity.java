/*
 * Gives the notification cleaner's settings screen a static start method that opens it with a
 * plain explicit intent; the flag is ignored and no new-task flag is added.
 */
package com.module.notifymodule.ui.setting;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The notification cleaner's settings, opened from the tools tab. Its module is not part of this
 * code base: a plain screen that shows its title.
 */
public class NotifySettingActivity extends AppCompatActivity {

    /** The flag belongs to the module's own screen; the plain screen has no use for it. */
    public static void start(Context context, boolean flag) {
        context.startActivity(new Intent(context, NotifySettingActivity.class));
    }
}
