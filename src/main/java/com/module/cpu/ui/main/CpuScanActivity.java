package com.module.cpu.ui.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The CPU cooler screen, opened from the home tab's CPU card. Its module is not part of this code base: a plain screen that shows its title.
 */
public class CpuScanActivity extends AppCompatActivity {
}
