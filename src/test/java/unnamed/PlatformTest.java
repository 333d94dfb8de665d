/*
 * Runs the app's platform-facing helpers under Robolectric against the test Application: the
 * key-value wrapper, the content provider's path mapping and access count, the provider toggler,
 * alarms, the profile store, bitmap cropping, hashing, the clipboard and the routed web view.
 * Several helpers look up their system service by a computed name, so tests register the real
 * service under that name on the context shadow before calling them. Static flags and the SDK
 * level that a test changes are put back in finally blocks, so later tests start from the
 * defaults.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.book.drinkcounter.bean.BasicInfo;
import com.kwad.sdk.api.proxy.app.LaunchProvider;
import com.renrilin.stepaward.module.lauch.CallbackProvider;
import com.renrilin.wallpaper.utils.MMVK;
import com.ss.android.downloadlib.addownload.compliance.PushProvider;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MMVK, the provider, the component toggler, alarms, stores and the small helpers. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    /**
     * Every helper under test gets this context, and serveUnderHiddenName patches the shadow of
     * its base context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Makes the host answer the code's (hidden) system service name with the given service. */
    private void serveUnderHiddenName(String hiddenName, Object service) {
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(hiddenName, service);
    }

    @Test
    public void mmvkStoresValuesThatAFreshStoreReads() {
        // Three writes go through the wrapper, but only the boolean and the string are read back.
        // A key that was never written reads as false.
        MMVK.INSTANCE.putInt("count", 3);
        MMVK.INSTANCE.putBoolean("shown", true);
        MMVK.INSTANCE.putString("name", "blue");
        assertTrue(MMVK.INSTANCE.getBoolean("shown"));
        assertEquals("blue", MMVK.INSTANCE.getString("name"));
        assertFalse(MMVK.INSTANCE.getBoolean("missing"));
        // A separate store, opened under the id that StringCipher.decrypt gives, sees the
        // wrapper's writes. So the values reach the store itself, not only the wrapper.
        MMKV fresh = MMKV.mmkvWithID(StringCipher.decrypt(""), MMKV.MULTI_PROCESS_MODE);
        assertEquals("blue", fresh.decodeString("name"));
        assertTrue(fresh.decodeBool("shown", false));
    }

    @Test
    public void callbackProviderMapsFilesToRootsAndHandsOnAccess() throws Exception {
        // This is set before setupContentProvider, so the provider is created while emulated
        // external storage is in place.
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        CallbackProvider provider = Robolectric.setupContentProvider(CallbackProvider.class);
        File root = Environment.getExternalStorageDirectory();
        // the root's key and the separator are hidden (""), so the key is empty and the "/" stays
        assertEquals(":", provider.resolveRootedPath(root));
        assertEquals(":/Pictures/a.jpg", provider.resolveRootedPath(new File(root, "Pictures/a.jpg")));
        // roots is a mutable map on the provider. Adding a root for Pictures makes the same file
        // resolve against that deeper root, giving the key pictures and the remaining path /a.jpg.
        provider.roots.put("pictures", new File(root, "Pictures"));
        assertEquals("pictures:/a.jpg", provider.resolveRootedPath(new File(root, "Pictures/a.jpg")));
        // A file that lies under no root is refused with FileNotFoundException instead of being
        // mapped.
        assertThrows(FileNotFoundException.class, () -> provider.resolveRootedPath(new File("/elsewhere/a.jpg")));

        Uri uri = Uri.parse("content://com.renrilin.wallpaper.callback/any");
        // The provider raises a static counter in DeviceInfo on each access, so one query plus one
        // getType adds 2.
        int before = DeviceInfo.providerAccessCount;
        app.getContentResolver().query(uri, null, null, null, null);
        app.getContentResolver().getType(uri);
        assertEquals(before + 2, DeviceInfo.providerAccessCount);
        // With existInvalidFlag set, a query is not counted. The flag is static, so the finally
        // block clears it for later tests.
        DeviceInfo.existInvalidFlag = true;
        try {
            app.getContentResolver().query(uri, null, null, null, null);
            assertEquals(before + 2, DeviceInfo.providerAccessCount);
        } finally {
            DeviceInfo.existInvalidFlag = false;
        }
    }

    @Test
    public void componentTogglerSwitchesTheProvidersOnceThePrivacyPolicyIsAgreed() throws Exception {
        PackageManager pm = app.getPackageManager();
        List<ComponentName> providers = Arrays.asList(new ComponentName(app, CallbackProvider.class),
                new ComponentName(app, PushProvider.class), new ComponentName(app, LaunchProvider.class));
        // The privacy agreement is not stored yet, so the toggler leaves the components alone and
        // the first provider still reports the default state.
        ComponentToggler.setComponentsEnabled(app, "huawei", false);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(providers.get(0)));

        // Once the agreement key is written, the next calls take effect: they disable and then
        // enable all three providers.
        MMVK.INSTANCE.putBoolean(PrivacyChecker.KEY_AGREED, true);
        for (boolean enabled : new boolean[]{false, true}) {
            int expected = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            ComponentToggler.setComponentsEnabled(app, "huawei", enabled);
            // The switch may complete off the test thread. The loop polls the last provider up to
            // 100 times at 20 ms each, about 2 s, before all three are checked.
            for (int i = 0; i < 100 && pm.getComponentEnabledSetting(providers.get(2)) != expected; i++) {
                Thread.sleep(20);
            }
            for (ComponentName provider : providers) {
                assertEquals(expected, pm.getComponentEnabledSetting(provider));
            }
        }

        // With no application metadata, the channel id is null.
        assertNull(ComponentToggler.getChannelId());
        Bundle metaData = new Bundle();
        metaData.putString(DeviceInfo.META_CHANNEL, "huawei");
        // Putting the channel key into the package's mutable application info makes getChannelId
        // read huawei from the manifest metadata.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("huawei", ComponentToggler.getChannelId());
    }

    @Test
    public void alarmSchedulerFiresOnceOrRepeatsUntilCancelled() {
        // This is the host's real AlarmManager, which is also served under the name the scheduler
        // asks for.
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        serveUnderHiddenName(StringDecoder.decode(""), alarmManager);
        AlarmScheduler scheduler = new AlarmScheduler(app, "unnamed.test.ALARM");
        List<Integer> fired = new ArrayList<>();
        // As used here, the arguments are the id, a first delay of 1000, an interval of 0 or 5000,
        // whether the alarm repeats, and a callback that receives the id.
        scheduler.schedule(1, 1000, 0, false, fired::add);
        scheduler.schedule(2, 1000, 5000, true, fired::add);
        assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());

        fireDueAlarms(alarmManager);
        // Both alarms fire in one pass and their order is not fixed, so the list is sorted before
        // comparing.
        fired.sort(null);
        assertEquals(Arrays.asList(1, 2), fired);
        // The one-shot alarm is gone, while the repeating one stays scheduled.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        fireDueAlarms(alarmManager);
        assertEquals(Arrays.asList(1, 2, 2), fired);
        // Cancelling by id removes the repeating alarm, leaving none scheduled.
        scheduler.cancel(2);
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());

        // API 19 to 22 sets a one-shot window: a repeating alarm is set again when it fires
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field. The test sets it to 22 and restores the saved value in
        // finally, so other tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            scheduler.schedule(4, 1000, 5000, true, fired::add);
            fireDueAlarms(alarmManager);
            assertEquals(Arrays.asList(1, 2, 2, 4), fired);
            // The only alarm left is alarm 4, set again after it fired, because alarms 1 and 2 are
            // already gone.
            assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // A zero delay with a null callback is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> scheduler.schedule(3, 0, 0, false, null));
    }

    /** The alarms are set on the wall clock (RTC), which Robolectric's looper clock doesn't reach: fire them as they fall due. */
    private static void fireDueAlarms(AlarmManager alarmManager) {
        // The list is copied first because firing changes the shadow's scheduled list while the
        // loop runs, for example a fired one-shot alarm leaves it.
        List<ShadowAlarmManager.ScheduledAlarm> due = new ArrayList<>(shadowOf(alarmManager).getScheduledAlarms());
        for (ShadowAlarmManager.ScheduledAlarm alarm : due) {
            shadowOf(alarmManager).fireAlarm(alarm);
        }
        // Firing sends the alarm's pending broadcast, and idling the main looper delivers it, so
        // the callbacks run before the test checks fired.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void basicInfoStoreKeepsFlagsAndInfo() {
        BasicInfoStore store = new BasicInfoStore(app);
        // A store over fresh preferences reports both first run and first guide, and has no saved
        // info.
        assertTrue(store.isFirstTime());
        assertTrue(store.isFirstGuide());
        assertNull(store.loadBasicInfo());
        store.markGuideShown();
        BasicInfo info = new BasicInfo();
        info.setData(60, 1, 2000);
        store.saveBasicInfo(info);

        // A new store over the same context reads the saved state: both flags are now false, and
        // the info comes back with its three values in order.
        BasicInfoStore reloaded = new BasicInfoStore(app);
        assertFalse(reloaded.isFirstTime());
        assertFalse(reloaded.isFirstGuide());
        BasicInfo loaded = reloaded.loadBasicInfo();
        assertEquals(Arrays.asList(60, 1, 2000), Arrays.asList(loaded.getWeight(), loaded.getGender(), loaded.getSportsLevel()));
    }

    @Test
    public void displayUtilsCropsToTheScreensAspect() {
        // on Robolectric's default screen, 320x470 px
        Bitmap wide = DisplayUtils.centerCrop(app, Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        // The 300x200 source is wider than the 320/470 screen, so its height stays 200 and its
        // width becomes 200*320/470 = 136.17, truncated to 136.
        assertEquals(Arrays.asList(136, 200), Arrays.asList(wide.getWidth(), wide.getHeight()));
        Bitmap tall = DisplayUtils.centerCrop(app, Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888));
        // The 200x300 source is narrower than the screen (0.667 against 0.681), so its width stays
        // 200 and its height becomes 200*470/320 = 293.75, truncated to 293.
        assertEquals(Arrays.asList(200, 293), Arrays.asList(tall.getWidth(), tall.getHeight()));
    }

    @Test
    public void md5GivesKnownDigests() {
        // The digest comes back as 32 lowercase hex digits. A null input returns null instead of
        // throwing.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));
        assertNull(Md5Util.md5(null));
    }

    @Test
    public void clipboardUtilsCopiesThroughTheServiceTheHiddenNameFinds() {
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // Until the clipboard is served under the name ClipboardUtils looks up, the copy finds no
        // service and nothing reaches the clipboard, without throwing.
        ClipboardUtils.copyToClipboard(app, "source", "https://example.org/a");
        assertFalse(clipboard.hasPrimaryClip());
        serveUnderHiddenName(StringCodec.decode(""), clipboard);
        ClipboardUtils.copyToClipboard(app, "source", "https://example.org/a");
        assertEquals("https://example.org/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rsaDecryptorHasNoKeyWhileItsKeyIsHidden() {
        // With no usable key, decrypt returns null instead of throwing.
        assertNull(RsaDecryptor.decrypt("aGVsbG8="));
    }

    @Test
    public void webViewServiceProviderIsFoundByARouterAndOpensTheWebView() {
        // ARouter resolves the WebViewService interface to its provider, and startWebService
        // starts an activity that the application shadow records.
        WebViewService service = ARouter.getInstance().navigation(WebViewService.class);
        service.startWebService(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // Running setup on the started intent creates the activity, after which a WebView is the
        // first child of the content view.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof WebView);
    }
}
