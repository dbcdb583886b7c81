/*
 * Polls a condition from the test thread, letting background threads run during real sleeps and
 * then delivering what they posted to the main looper.
 */
package com.security.clean.antivirus.master;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waiting for work that runs off the main thread and reports on it. */
public class MainLooperWait {
    /**
     * Runs the main looper in 50 ms steps, 10 ms apart, until the condition holds; fails after 500
     * steps.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more, so a condition still false after 500 steps (5 s of real sleep and 25
        // s of looper time) fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
