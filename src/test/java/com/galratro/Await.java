package com.galratro;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits for work that the SDK does on its worker threads, running the main looper meanwhile. */
public final class Await {

    /**
     * Polls for at most 5000 ms. Each pass runs the main looper, so callbacks that worker threads
     * post to it can change the condition.
     */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Runs the main looper once more, so main-thread work queued by the last pass is done
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, met);
    }
}
