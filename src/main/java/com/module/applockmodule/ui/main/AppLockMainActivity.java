package com.module.applockmodule.ui.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app lock screen, opened from the tools tab. Its module is not part of this code base: a plain screen that shows its title.
 */
public class AppLockMainActivity extends AppCompatActivity {
}
