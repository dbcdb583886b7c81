package com.module.applockmodule.ui.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app lock's unlock screen, opened from the tools tab once a lock is set. Its module is not
 * part of this code base: a plain screen that shows its title.
 */
public class GestureUnlockActivity extends AppCompatActivity {
    /** Boolean extra: go on to the app lock screen after unlocking. */
    public static final String EXTRA_OPEN_LOCK_MAIN = "extra_open_lock_main";
    /** Boolean extra: opened from the tools tab. */
    public static final String EXTRA_FROM_TOOLS = "extra_from_tools";
}
