package com.renrilin.wallpaper;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import wallpaperserver.WallpaperServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screen tests: the wallpaper server stand-in serves the example records during each test. */
public abstract class ScreenTest {
    public static final List<ActivityController<?>> OPENED = new ArrayList<>();
    private WallpaperServer server;

    @Before
    public void startServer() throws Exception {
        server = AppStart.startServer(AppStart.RECORDS);
    }

    /** Destroys the screens a test opened (the event bus outlives a test) and stops the server. */
    @After
    public void stopServer() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        server.stop();
    }

    /** Lets the main looper and the loading threads run until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
