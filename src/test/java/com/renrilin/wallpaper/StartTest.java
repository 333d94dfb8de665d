/*
 * Checks that starting the application sets up the app holder, MMKV, ARouter's autowired service
 * and the last module init callback, and that the delayed sync runs within two seconds of
 * main-looper time.
 */
package com.renrilin.wallpaper;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.AppHolder;
import unnamed.InitCallback;
import unnamed.ModuleInitializer;
import unnamed.ServiceHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartInitialisesTheApp() {
        assertEquals(RuntimeEnvironment.getApplication(), AppHolder.getApplication());
        assertNotNull(MMKV.mmkvWithID("start", MMKV.MULTI_PROCESS_MODE));
        // Navigation returns a service only when ARouter's route tables were registered and
        // ARouter was initialised.
        assertNotNull(ARouter.getInstance().build("/arouter/service/autowired").navigation());
        // Only the most recently registered callback is checked, so this holds whatever number of
        // callbacks start registers.
        InitCallback callback = ModuleInitializer.callbacks.get(ModuleInitializer.callbacks.size() - 1);
        assertTrue(callback.initialized);

        ServiceHub.SyncManager sync = ServiceHub.getInstance().getSyncManager();
        // Resetting to 0 makes the later check prove that a sync ran during the idled two seconds,
        // not before this test.
        sync.lastSyncTime = 0;
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(sync.lastSyncTime > 0);
    }
}
