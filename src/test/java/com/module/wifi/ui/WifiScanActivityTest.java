/*
 * Drives WifiScanActivity under Robolectric. Each test launches it with the IS_WIFI_CONNECTED
 * extra and reads the check page's text. It then moves the main looper on five seconds for the
 * check to end, and reads the result page's text. The third test also sends a Wi-Fi state
 * broadcast in the middle of the check.
 */
package com.module.wifi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.module.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * The Wi-Fi check runs on its page, which reads the connection, and ends on the result page, which
 * tells from the start state whether the network is safe; Wi-Fi going off during the check shows
 * on the check page.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiScanActivityTest {

    private static ActivityController<WifiScanActivity> launch(boolean wifiConnected) {
        // setup() takes the activity through create, start and resume, so the check page is on
        // screen when it returns.
        Intent intent = new Intent().putExtra("IS_WIFI_CONNECTED", wifiConnected);
        return Robolectric.buildActivity(WifiScanActivity.class, intent).setup();
    }

    private static void finishCheck() {
        // Advances the main looper's clock by five seconds and runs every callback due by then;
        // the tests rely on the check ending within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static String shownText(WifiScanActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void connectedCheckEndsOnSafeResult() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network, so the check page finds a connection as well
        // as the extra.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiScanActivity activity = launch(true).get();
        assertEquals(activity.getString(R.string.wifi_safe_checking), shownText(activity, R.id.wifi_safe_state));
        // The result text view is not in the view tree until the check ends.
        assertNull(activity.findViewById(R.id.result_end_text));

        finishCheck();

        assertEquals(activity.getString(R.string.safe), shownText(activity, R.id.result_end_text));
    }

    @Test
    public void disconnectedCheckEndsOnNotConnectedResult() {
        WifiScanActivity activity = launch(false).get();
        assertEquals(activity.getString(R.string.wifi_not_conn), shownText(activity, R.id.wifi_safe_state));

        finishCheck();

        assertEquals(activity.getString(R.string.wifi_not_conn), shownText(activity, R.id.result_end_text));
    }

    @Test
    public void wifiSwitchedOffDuringCheckShowsOnCheckPage() {
        WifiScanActivity activity = launch(true).get();

        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        // The broadcast is delivered through the main looper, so idle() must run before the text
        // changes.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.wifi_safe_off), shownText(activity, R.id.wifi_safe_state));
        finishCheck();
        // This test sets no network info, yet the result is still safe: the result follows the
        // connected state given at launch, not the later switch-off.
        assertEquals(activity.getString(R.string.safe), shownText(activity, R.id.result_end_text));
    }
}
