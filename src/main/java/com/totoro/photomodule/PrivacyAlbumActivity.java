package com.totoro.photomodule;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The private photo album, opened from the tools tab. Its module is not part of this code base: a plain screen that shows its title.
 */
public class PrivacyAlbumActivity extends AppCompatActivity {
}
