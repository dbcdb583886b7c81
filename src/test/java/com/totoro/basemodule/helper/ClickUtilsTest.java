/*
 * Checks that ClickUtils.setSingleClick with an 800 ms interval drops a tap that comes too soon
 * after the last accepted tap, and passes the next one once the interval has fully elapsed.
 */
package com.totoro.basemodule.helper;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ClickUtilsTest {

    @Test
    public void tapInsideTheIntervalIsIgnored() {
        View view = new View(RuntimeEnvironment.getApplication());
        int[] taps = {0};
        ClickUtils.setSingleClick(view, 800L, v -> {
            taps[0]++;
            return Unit.INSTANCE;
        });

        view.performClick();
        // Robolectric's SystemClock.sleep moves the test clock forward without waiting. After 799
        // ms the tap is still inside the interval, and after one more millisecond (800 in total)
        // it is accepted.
        SystemClock.sleep(799);
        view.performClick();
        assertEquals(1, taps[0]);

        SystemClock.sleep(1);
        view.performClick();
        assertEquals(2, taps[0]);
    }
}
