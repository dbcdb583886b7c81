/*
 * Checks SettingActivity built on its own. A tap on the real-time switch stores the real-time scan
 * flag through PrefsHelper and posts one ScanFlag on EventBus. FlagListener records the posted
 * flag, and it is registered only around the tap. A second instance reads the stored flag back
 * into its switch. Each link row starts a view or sendto intent, which clickAndCatch reads right
 * after its click.
 */
package com.security.clean.antivirus.master.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanFlag;
import com.security.clean.antivirus.master.util.PrefsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The consent and real-time settings screen, started on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Public and static, so EventBus can call onFlag on a plain instance; each posted ScanFlag is
     * appended in order.
     */
    public static class FlagListener {
        final List<ScanFlag> flags = new ArrayList<>();

        @Subscribe
        public void onFlag(ScanFlag flag) {
            flags.add(flag);
        }
    }

    /** A finger's tap: down and up on the view's middle. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // For a view 200 px wide the tap lands at x 100.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same spot, which the view treats as a
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent clickAndCatch(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the intent this click started; the rows are clicked one at a time, so each call
        // returns only its own row's intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void switchSavesTheRealTimeFlagAndPostsScanFlag() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // Runs work the screen posted at start before its layout is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The consent block stays hidden on this screen.
        assertEquals(View.GONE, activity.findViewById(R.id.gdpr_layout).getVisibility());
        FlagListener listener = new FlagListener();
        EventBus.getDefault().register(listener);

        tap(activity.findViewById(R.id.real_switch));
        // Unregistered right after the tap, so only the flag from this tap is counted.
        EventBus.getDefault().unregister(listener);

        // Reads the stored flag with false as the default, so a true value comes only from the
        // tap.
        assertTrue(PrefsHelper.isRealTimeScanStarted(activity, false));
        assertEquals(1, listener.flags.size());
        assertTrue(listener.flags.get(0).getEnabled());
        // A new instance builds its switch from the stored flag, not from the first instance.
        SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
        assertTrue(((SwitchCompat) again.findViewById(R.id.real_switch)).isChecked());
    }

    @Test
    public void linksStartViewAndEmailIntents() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // The store page URI built from the app's package; the update and rate rows both open it.
        String store = "market://details?id=com.security.clean.antivirus.master";

        Intent update = clickAndCatch(activity, R.id.update_layout);
        Intent rate = clickAndCatch(activity, R.id.rate_layout);
        Intent feedback = clickAndCatch(activity, R.id.feedback_layout);
        Intent privacy = clickAndCatch(activity, R.id.privacy_layout);
        // The terms row has the id user_layout.
        Intent terms = clickAndCatch(activity, R.id.user_layout);
        Intent about = clickAndCatch(activity, R.id.about_layout);

        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(store, update.getDataString());
        assertEquals(store, rate.getDataString());
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:support@mail.example", feedback.getDataString());
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://docs.example/privacy", privacy.getDataString());
        assertEquals("https://docs.example/terms", terms.getDataString());
        assertEquals("https://docs.example/about", about.getDataString());
    }
}
