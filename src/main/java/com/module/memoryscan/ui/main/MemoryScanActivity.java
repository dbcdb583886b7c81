package com.module.memoryscan.ui.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The phone boost screen, opened from the home tab's Boost card. Its module is not part of this code base: a plain screen that shows its title.
 */
public class MemoryScanActivity extends AppCompatActivity {
}
