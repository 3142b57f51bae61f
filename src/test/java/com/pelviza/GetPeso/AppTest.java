package com.pelviza.GetPeso;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rewardserver.RewardServer;

/**
 * Runs the app under Robolectric against the reward server replacement, started once on this
 * machine and named to the app through the "getpeso.server" setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public Context context;

    @Before
    public void startServer() throws Exception {
        synchronized (System.class) {
            if (System.getProperty("getpeso.server") == null) {
                int port = new RewardServer("stubs/server/offers.json").start(0);
                System.setProperty("getpeso.server", "http://localhost:" + port + "/");
            }
        }
        context = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
