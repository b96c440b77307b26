package com.welbevia.smallliving;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import dianping.DianpingServer;

import java.util.function.BooleanSupplier;

/**
 * Starts the Dianping replacement once per JVM and points the app at it; waits for work that
 * threads post to the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static synchronized void startApi() {
        if (System.getProperty("dianping.api") == null) {
            try {
                System.setProperty("dianping.api", DianpingServer.start(0).baseUrl());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
