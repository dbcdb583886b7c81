/*
 * Robolectric tests for DialogActivity launched with type 3. Back must leave it open. Its close
 * button, or a close-system-dialogs broadcast with reason homekey, must finish it. Each test
 * launches through launch, which keeps the controller so the After step can destroy the popup.
 */
package com.security.clean.antivirus.master.ui.install;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.security.clean.antivirus.master.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The popup can't be backed out of; its close button and the home key close it.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    private ActivityController<DialogActivity> controller;

    private DialogActivity launch() {
        // Every test launches with the same type extra of 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class).putExtra("type", 3);
        controller = Robolectric.buildActivity(DialogActivity.class, intent).setup();
        return controller.get();
    }

    /** The home-key observer list is static: each popup leaves it on destroy. */
    @After
    public void destroy() {
        // Running pause, stop and destroy in order lets each popup leave the static list, so a
        // popup from one test can't react to the next test's broadcast.
        controller.pause().stop().destroy();
    }

    @Test
    public void backIsSwallowed() {
        DialogActivity dialog = launch();

        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling runs anything posted by the key events before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isFinishing());
    }

    @Test
    public void closeButtonClosesIt() {
        DialogActivity dialog = launch();

        dialog.findViewById(R.id.install_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isFinishing());
    }

    @Test
    public void homeKeyClosesIt() {
        DialogActivity dialog = launch();

        // Sends the broadcast the system sends for Home; the homekey reason extra is what closes
        // the popup.
        dialog.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isFinishing());
    }
}
