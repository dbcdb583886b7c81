package com.totoro.batterymodule;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The battery saver screen, opened from the home tab's Battery card. Its module is not part of this code base: a plain screen that shows its title.
 */
public class BatteryScanActivity extends AppCompatActivity {
}
