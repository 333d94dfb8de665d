/*
 * Tests AdWaterfall's show path with its fallbacks and swaps, its hand-over between loaders, the
 * container factory, and AdErrorResolver's error codes and descriptions. Each waterfall comes from
 * group(), set to position "pos" with a listener that appends every show-failure code to failures,
 * so a test can check codes in the order they came. The primary tracker, the filter, the reusable
 * source types, SDK_INT and the PlatformChecks paths are static; the fields capture their starting
 * values and reset() restores them after each test.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.os.UserManager;
import android.text.Spanned;
import android.widget.FrameLayout;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdShowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Collects show-failure codes from every waterfall group() makes during one test.
     */
    final List<Integer> failures = new ArrayList<>();
    final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    /**
     * Captured before any test changes them, so reset() can put them back.
     */
    final int sdk = Build.VERSION.SDK_INT;
    final String[] suPaths = PlatformChecks.suPaths;
    final File selinuxEnforceFile = PlatformChecks.selinuxEnforceFile;

    AdWaterfall group(boolean parallel) {
        AdGroupConfig config = new AdGroupConfig();
        config.positionId = "pos";
        config.parallel = parallel;
        AdWaterfall waterfall = new AdWaterfall(config);
        waterfall.adListener = new AdListener() {
            @Override
            public void onAdShowFailed(AdError error) {
                failures.add(error.getCode());
            }
        };
        return waterfall;
    }

    static AdLoader ad(String positionId, double ecpm) {
        // Type 1 throughout, through the cache test's builder.
        return AdCacheTest.ad(positionId, ecpm, 1);
    }

    @After
    public void reset() {
        AdLoaderPool.getPrimaryTracker().loaderSets.clear();
        LoaderFilter.blockedPositionIds.clear();
        AdSourceRules.reusableSourceTypes.clear();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        PlatformChecks.suPaths = suPaths;
        PlatformChecks.selinuxEnforceFile = selinuxEnforceFile;
    }

    @Test
    public void showFallsBackFromATimedOutLoaderToTheFirstValidBackup() {
        AdWaterfall waterfall = group(false);
        AdLoader timedOut = ad("current", 9);
        timedOut.timedOut = true;
        AdLoader timedOutBackup = ad("late", 8);
        timedOutBackup.timedOut = true;
        AdLoader expiredBackup = ad("old", 7);
        expiredBackup.setCachedAt(SystemClock.elapsedRealtime() - 40 * 60_000L);
        AdLoader validBackup = ad("valid", 1);
        waterfall.setCurrentLoader(timedOut);
        waterfall.backupLoaders.addAll(Arrays.asList(timedOutBackup, expiredBackup, validBackup));

        // The timed-out backup and the 40-minute-old backup are skipped; validBackup is shown
        // once, the timed-out current loader is destroyed and validBackup becomes current.
        waterfall.showAd(activity, 0);

        assertEquals(1, validBackup.getShowCount());
        assertSame(waterfall.adListener, validBackup.listener);
        assertTrue(timedOut.destroyed);
        assertSame(validBackup, waterfall.getCurrentLoader());
        // Only validBackup stays in the backup list, and pollValidLoader still returns it
        // afterwards.
        assertEquals(Arrays.asList(validBackup), waterfall.backupLoaders);
        assertTrue(failures.isEmpty());
        assertSame(validBackup, waterfall.pollValidLoader());

        AdWaterfall reusing = group(false);
        AdLoader reusable = ad("reusable", 9);
        reusable.source.sourceType = "S";
        AdSourceRules.reusableSourceTypes.add("S");
        reusing.setCurrentLoader(reusable);
        AdLoader fresh = ad("fresh", 1);
        reusing.backupLoaders.add(fresh);
        reusing.showAd(activity, 0);
        // A current loader whose source type is listed as reusable is destroyed and the backup
        // shown instead, though it has not timed out.
        assertTrue(reusable.destroyed);
        assertEquals(1, fresh.getShowCount());
    }

    @Test
    public void showFailuresAreReportedWithTheirCodes() {
        AdWaterfall empty = group(false);
        empty.showAd(activity, 0);
        // A cached loader now exists but its position id is blocked, so the second show fails with
        // a different code.
        AdLoaderPool.getPrimaryTracker().addLoader("pos", ad("blocked", 3));
        LoaderFilter.blockedPositionIds.add("blocked");
        empty.showAd(activity, 0);

        AdWaterfall rejecting = group(false);
        AdLoader rejected = ad("blocked", 2);
        rejecting.setCurrentLoader(rejected);
        rejecting.showAd(activity, 0);
        assertEquals(0, rejected.getShowCount());
        // The rejected loader is put into the primary pool beside the blocked one, giving two.
        assertEquals(2, AdLoaderPool.getPrimaryTracker().countLoaders("pos", true));

        AdWaterfall expiredOnly = group(true);
        AdLoader timedOut = ad("late", 5);
        timedOut.timedOut = true;
        expiredOnly.setCurrentLoader(timedOut);
        expiredOnly.showAd(activity, 0);
        // The fail reason is the code followed by a short text.
        assertEquals("500timed out", timedOut.showFailReason);

        // Codes in order: 500 with nothing to show, 509 with only a blocked cached loader, -500
        // for a blocked current loader, 500 again for a timed-out one.
        assertEquals(Arrays.asList(500, 509, -500, 500), failures);
    }

    @Test
    public void showSwapsInADearerCachedLoaderAndCachesTheCurrentOne() {
        for (boolean parallel : new boolean[]{false, true}) {
            AdWaterfall waterfall = group(parallel);
            AdLoader current = ad("current", 1);
            current.adHandler = new XYAdHandler();
            AdLoader cached = ad("cached", 5);
            AdLoaderPool.getPrimaryTracker().addLoader("pos", cached);
            waterfall.setCurrentLoader(current);

            // The cached loader's eCPM 5 beats the current 1, so it is shown and the current
            // loader goes into the pool in its place.
            waterfall.showAd(activity, 0);

            assertEquals(1, cached.getShowCount());
            assertEquals(0, current.getShowCount());
            assertSame(current, AdLoaderPool.getPrimaryTracker().getSet("pos", false).iterator().next().loader);
            // Only in parallel mode is the displaced loader reported lost to its handler.
            assertEquals(parallel ? Arrays.asList(current) : Arrays.asList(), current.adHandler.lostLoaders);
            AdLoaderPool.getPrimaryTracker().loaderSets.clear();
        }
    }

    @Test
    public void tryLoadNextSwapAndPollValidLoader() {
        AdWaterfall waterfall = group(false);
        AdLoader first = ad("first", 1);
        first.primary = true;
        first.timedOut = true;
        AdLoader secondary = ad("secondary", 1);
        AdLoader next = ad("next", 1);
        next.primary = true;
        waterfall.loaders.addAll(Arrays.asList(first, secondary, next));
        waterfall.setCurrentLoader(first);
        // The timed-out first loader is dropped; the non-primary secondary is skipped and next,
        // the next primary, becomes current.
        assertTrue(waterfall.tryLoadNext());
        assertSame(next, waterfall.getCurrentLoader());
        assertEquals(Arrays.asList(secondary, next), waterfall.loaders);
        next.timedOut = true;
        // With next timed out too, no primary remains.
        assertFalse(waterfall.tryLoadNext());

        AdWaterfall other = group(false);
        AdLoader fallback = ad("fallback", 1);
        other.backupLoaders.add(fallback);
        fallback.setOwner(other);
        AdLoader swappedIn = ad("swappedIn", 2);
        waterfall.loaders.add(swappedIn);
        // The fallback leaves its owner's backups, swappedIn leaves loaders and becomes current,
        // and two loaders end up pending.
        waterfall.onLoaderSwapped(swappedIn, fallback);
        assertTrue(other.backupLoaders.isEmpty());
        assertFalse(waterfall.loaders.contains(swappedIn));
        assertEquals(2, waterfall.pendingLoaders.size());
        assertSame(swappedIn, waterfall.getCurrentLoader());

        AdLoader timedOut = ad("t", 1);
        timedOut.timedOut = true;
        waterfall.backupLoaders.add(timedOut);
        // The only backup has timed out, so it is dropped and nothing is returned.
        assertNull(waterfall.pollValidLoader());
        assertTrue(waterfall.backupLoaders.isEmpty());

        // a consumed loader hands on to the next one before it times out
        AdWaterfall consumedFirst = group(false);
        AdLoader consumed = ad("consumed", 1);
        consumed.consumed = true;
        AdLoader after = ad("after", 1);
        consumedFirst.loaders.addAll(Arrays.asList(consumed, after));
        consumedFirst.setCurrentLoader(consumed);
        assertTrue(consumedFirst.tryLoadNext());
        assertSame(after, consumedFirst.getCurrentLoader());
    }

    @Test
    public void containerFactoryBuildsANewContainerInTheGivenGroup() {
        FrameLayout parent = new FrameLayout(activity);
        // Each call adds a fresh container to the parent in call order.
        AdContainer first = AdContainerFactory.Companion.createContainer(activity, parent);
        AdContainer second = AdContainerFactory.Companion.createContainer(activity, parent);
        assertNotSame(first, second);
        assertSame(first, parent.getChildAt(0));
        assertSame(second, parent.getChildAt(1));
    }

    int code(int type) {
        AdInfo info = new AdInfo();
        info.type = type;
        // Error code for a bare AdInfo of the given type under the current platform state.
        return new AdErrorResolver().getErrorCode(info);
    }

    @Test
    public void errorCodesFollowTheTypeAndTheChecksInTheirOrder() throws Exception {
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        String hostDataDir = app.dataDir;
        // The data dir is set to the app's package path and no su paths are given, so only the
        // type decides the first codes.
        app.dataDir = "/data/user/0/com.renrilin.wallpaper";
        PlatformChecks.suPaths = new String[0];
        File enforce = folder.newFile("enforce");
        Files.write(enforce.toPath(), "1\n".getBytes());
        PlatformChecks.selinuxEnforceFile = enforce;
        AdErrorResolver resolver = new AdErrorResolver();
        // A null info gives 1 and a custom code is returned as it is, ahead of the type.
        assertEquals(1, resolver.getErrorCode(null));
        AdInfo custom = new AdInfo();
        custom.type = 1;
        custom.customCode = 77;
        assertEquals(77, resolver.getErrorCode(custom));
        assertEquals(1, code(1));
        // Type 4 maps to 1004; types 1, 2 and 3 give 1 with no platform check firing.
        assertEquals(1004, code(4));
        assertEquals(1, code(3));
        assertEquals(1, code(2));

        File su = folder.newFile("su");
        PlatformChecks.suPaths = new String[]{su.getPath()};
        ShadowBuild.setFingerprint("generic/sdk_phone");
        // A present su file with an emulator fingerprint gives 2007.
        assertEquals(2007, code(1));
        app.dataDir = hostDataDir;
        // Restoring the host data dir gives 2006 even with the su file and fingerprint, so that
        // check runs first.
        assertEquals(2006, code(1));
        app.dataDir = "/data/user/0/com.renrilin.wallpaper";
        ShadowBuild.setFingerprint("robolectric");
        // With the package data dir and a plain fingerprint, the su file alone gives 2010.
        assertEquals(2010, code(1));
        PlatformChecks.suPaths = new String[0];

        ShadowBuild.setTags("release-keys,test-keys");
        // test-keys alone gives 2000 while the enforce file reads 1; once it reads 0 the same tags
        // give 2001.
        assertEquals(2000, code(1));
        Files.write(enforce.toPath(), "0\n".getBytes());
        assertEquals(2001, code(1));
        ShadowBuild.setTags("release-keys");
        app.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(2001, code(1));
        app.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        // With release-keys, not debuggable and the enforce file at 0, no check fires and type 1
        // gets 1.
        assertEquals(1, code(1));

        UserManager users = (UserManager) RuntimeEnvironment.getApplication().getSystemService(Context.USER_SERVICE);
        shadowOf(users).setUserRestriction(Process.myUserHandle(), UserManager.DISALLOW_INSTALL_APPS, true);
        // An install-apps restriction brings 2001 back.
        assertEquals(2001, code(1));
        shadowOf(users).setUserRestriction(Process.myUserHandle(), UserManager.DISALLOW_INSTALL_APPS, false);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 45);
        // SDK 45 gives 2011; at 18 it gives 2001, and there type 2 gets 1001, or 1002 at SDK 16.
        assertEquals(2011, code(1));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        assertEquals(2001, code(1));
        assertEquals(1001, code(2));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
        assertEquals(1002, code(2));
    }

    @Test
    public void descriptionsAreTheInfosHtmlTextsElseTheDefaultsForTheType() {
        Context context = RuntimeEnvironment.getApplication();
        AdErrorResolver resolver = new AdErrorResolver();
        AdInfo info = new AdInfo();
        info.type = 2;
        info.htmlTexts = Arrays.asList("<b>first</b>", null, "second");
        List<Spanned> texts = resolver.getDescriptions(context, 5, info);
        // Markup is stripped and the null entry is dropped, so three inputs give two texts.
        assertEquals(Arrays.asList("first", "second"), Arrays.asList(texts.get(0).toString(), texts.get(1).toString()));
        assertEquals(2, texts.size());

        info.htmlTexts = null;
        // Without texts the default string is formatted with the type and the given number; a null
        // info uses type 1.
        assertEquals(context.getString(com.renrilin.wallpaper.R.string.ad_error_default, 2, 5),
                resolver.getDescriptions(context, 5, info).get(0).toString());
        assertEquals(context.getString(com.renrilin.wallpaper.R.string.ad_error_default, 1, 7),
                resolver.getDescriptions(context, 7, null).get(0).toString());
    }
}
