/*
 * Exercises the ad cache: AdLoaderPool trackers that keep a sorted set of PrioritizedAdLoader
 * entries per position key, the sweep that drops expired, reported and discarded entries, the
 * ordering and expiry rules of PrioritizedAdLoader, the preloader that picks one loader per ad
 * type, trimming to the cache limit, and the branches of pollLoader. Loaders are built bare by
 * ad() and given an age by aged(). The runtime and core trackers, AdConfig, ConfigManager and
 * LoaderFilter are shared across tests, so reset() restores every field the tests touch.
 */
package unnamed;

import android.os.SystemClock;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {

    /**
     * Only position id, eCPM and ad type are set; every other field keeps its AdLoader default.
     */
    static AdLoader ad(String positionId, double ecpm, int adType) {
        AdLoader loader = new AdLoader();
        loader.positionId = positionId;
        loader.ecpm = ecpm;
        loader.adType = adType;
        return loader;
    }

    static PrioritizedAdLoader aged(AdLoader loader, int minutes) {
        // Back-dates the cache time by whole minutes from elapsedRealtime; for example aged(x, 10)
        // is ten minutes old and, with duration limits off, has 20 minutes left.
        return PrioritizedAdLoader.create(loader, SystemClock.elapsedRealtime() - minutes * 60_000L);
    }

    static Set<PrioritizedAdLoader> set(PrioritizedAdLoader... entries) {
        // A TreeSet orders entries by PrioritizedAdLoader.compareTo, and entries that compare as
        // equal collapse into one.
        return new TreeSet<>(Arrays.asList(entries));
    }

    @After
    public void reset() {
        AppHolder.getConfig().debug = false;
        AdConfig config = AdConfig.getInstance();
        config.maxCacheCount = 5;
        config.biddingEnabled = false;
        config.cacheDurationEnabled = false;
        config.preferredAdPosIds.clear();
        ConfigManager.config = null;
        ConfigManager.strategy = null;
        LoaderFilter.blockedPositionIds.clear();
        AdLoaderPool.getRuntimeTracker().loaderSets.clear();
        AdLoaderPool.getCoreTracker().loaderSets.clear();
    }

    @Test
    public void poolAddsPollsCountsFindsAndRemoves() {
        // A pool of its own under key "k", separate from the shared runtime tracker.
        AdLoaderPool pool = AdLoaderPool.newRuntimeTracker("k");
        AdLoader low = ad("low", 1, 1);
        AdLoader high = ad("high", 3, 1);
        AdLoader mid = ad("mid", 2, 1);
        mid.source.sourceType = "T";
        for (AdLoader loader : Arrays.asList(low, high, mid)) {
            pool.addLoader("p", loader);
        }

        assertEquals(3, pool.countLoaders("p", true));
        assertTrue(pool.hasAvailableLoader("p"));
        assertFalse(pool.hasAvailableLoader("other"));
        // pollLoader returns the highest eCPM, 3, and counts one use on it; pollLoaders then gives
        // high and mid in that order and leaves low out.
        assertSame(high, pool.pollLoader(new AdRequest("p")));
        assertEquals(1, high.getUseCount());
        assertArrayEquals(new AdLoader[]{high, mid}, pool.pollLoaders(new AdRequest("p")));
        assertEquals(2, pool.countLoaders("p", false));
        // Only mid has source type "T"; with 1 as the third argument the same search finds
        // nothing.
        assertSame(mid, pool.findLoaderByType("p", "T", 0));
        assertNull(pool.findLoaderByType("p", "T", 1));

        AppHolder.getConfig().debug = true;
        high.ecpm = 0; // the set no longer finds it by its order: the pool rebuilds the set without it
        // In debug mode the pool logs the stored set under the LoaderSetStore tag, which the check
        // below reads.
        pool.removeLoader("p", high);
        // low and mid remain, under the one position key "p".
        assertEquals(2, pool.getLoaderSet("p").size());
        assertEquals(1, pool.getAllLoaderSets().size());
        // the store keeps the set without the removed loader
        List<ShadowLog.LogItem> saved = ShadowLog.getLogsForTag("LoaderSetStore");
        assertFalse(saved.get(saved.size() - 1).msg.contains("high"));
    }

    @Test
    public void sweepRemovesExpiredReportedAndDiscardedLoadersAndReportsThem() {
        // With bidding on, the set is swept by the time addLoaders returns: of the four loaders
        // only fresh remains.
        AdConfig.getInstance().biddingEnabled = true;
        AdLoaderPool pool = AdLoaderPool.getRuntimeTracker();
        AdLoader fresh = ad("fresh", 1, 1);
        AdLoader expired = ad("expired", 2, 1);
        // Because expired has a handler, its removal is passed on to that handler's lostLoaders.
        expired.adHandler = new XYAdHandler();
        AdLoader reported = ad("reported", 3, 1);
        // A recorded event 4 makes this loader count as reported.
        reported.reportedEvents.add(4);
        AdLoader discarded = ad("discarded", 4, 1);
        discarded.discarded = true;
        pool.addLoaders("p", set(aged(fresh, 5), aged(expired, 31), aged(reported, 5), aged(discarded, 5)));

        assertEquals(1, pool.countLoaders("p", true));
        assertSame(fresh, pool.getSet("p", false).iterator().next().loader);
        assertEquals(Arrays.asList(expired), expired.adHandler.lostLoaders);
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StatisticsReporter.TAG)) {
            // Only the first three words of each report are compared, so trailing details can
            // change freely.
            reports.add(item.msg.split(" ")[0] + " " + item.msg.split(" ")[1] + " " + item.msg.split(" ")[2]);
        }
        // Discarded, reported and expired are reported in that order, each with its own number.
        assertEquals(Arrays.asList("discard 2 discarded", "discard 3 reported", "discard 1 expired"), reports);
    }

    @Test
    public void orderAndExpiryOfPrioritizedLoaders() {
        AdLoader cheapFirst = ad("a", 1, 1);
        cheapFirst.priority = 1;
        AdLoader dearSecond = ad("b", 5, 1);
        dearSecond.priority = 2;
        PrioritizedAdLoader a = aged(cheapFirst, 0);
        PrioritizedAdLoader b = aged(dearSecond, 0);
        // A lower priority number sorts first even against a higher eCPM: a (priority 1, eCPM 1)
        // precedes b (priority 2, eCPM 5).
        assertEquals(-1, a.compareTo(b));
        cheapFirst.weight = 1;
        dearSecond.priority = 1;
        // At equal priority, with a given weight 1, b sorts first.
        assertEquals(1, a.compareTo(b));
        cheapFirst.bidding = true;
        dearSecond.bidding = true;
        dearSecond.priority = 3;
        // With both bidding, priority 3 does not move b behind a.
        assertEquals(1, a.compareTo(b));
        cheapFirst.priority = 0;
        cheapFirst.bidding = false;
        // Dropping a to priority 0 without bidding still leaves b ahead.
        assertEquals(1, a.compareTo(b));
        // equal eCPM beside a ready loader: the order still runs one way only
        cheapFirst.ecpm = 5;
        // Tied at eCPM 5 the two calls give opposite signs, so the TreeSet order holds either way
        // round.
        assertEquals(-1, a.compareTo(b));
        assertEquals(1, b.compareTo(a));

        AdLoader ready = ad("r", 1, 1);
        PrioritizedAdLoader tenMinutes = aged(ready, 10);
        assertFalse(tenMinutes.isExpired());
        // With duration limits off the life is 30 minutes: ten minutes old leaves 20 × 60,000 ms.
        assertEquals(20 * 60_000L, tenMinutes.getRemainingMillis());
        AdConfig.getInstance().cacheDurationEnabled = true;
        ConfigManager.config = new ConfigManager.CacheConfig();
        ConfigManager.config.cacheMinutes = 5;
        // With limits on and a 5-minute CacheConfig, the same ten-minute entry is past its life.
        assertTrue(tenMinutes.isExpired());
        assertTrue(PrioritizedAdLoader.checkExpired(ready));
        ready.targetHandler = new XYAdHandler();
        ready.targetHandler.cachedLoader = ready;
        // Held as a handler's cachedLoader, the same loader is not treated as expired.
        assertFalse(tenMinutes.isExpired());
        // A loader never given a cache time through aged() does not count as expired.
        assertFalse(PrioritizedAdLoader.checkExpired(ad("never cached", 1, 1)));
    }

    @Test
    public void preloaderHandsOnTheBestAcceptedLoaderPerAdType() {
        AdStrategy strategy = new AdStrategy();
        strategy.filterConfig = new AdStrategy.FilterConfig();
        strategy.filterConfig.timeoutMinutes = 1;
        // Each item pairs an ad type with an eCPM floor: type 1 needs 2.0 and type 2 needs 1.0;
        // type 3 has no item and is left out of the result.
        strategy.filterConfig.items.add(new AdStrategy.StrategyItem(1, 2.0));
        strategy.filterConfig.items.add(new AdStrategy.StrategyItem(2, 1.0));
        ConfigManager.strategy = strategy;
        AdLoader runtimeBest = ad("r1", 3, 1);
        AdLoader tooYoung = ad("r2", 8, 1);
        AdLoader invalid = ad("r3", 7, 1);
        invalid.invalid = true;
        AdLoader expired = ad("c1", 4, 1);
        AdLoader coreLower = ad("c2", 2.5, 1);
        AdLoader belowFloor = ad("c3", 0.5, 2);
        AdLoader typeTwo = ad("c4", 1.2, 2);
        AdLoader noFloor = ad("c5", 9, 3);
        // For type 1, tooYoung is under the 1-minute timeout, invalid is flagged, expired is 40
        // minutes old and coreLower at 2.5 loses to 3, so runtimeBest wins; for type 2,
        // belowFloor's 0.5 is under 1.0, so typeTwo wins.
        AdLoaderPool.getRuntimeTracker().addLoaders("a", set(aged(runtimeBest, 5), aged(tooYoung, 0), aged(invalid, 5)));
        AdLoaderPool.getCoreTracker().addLoaders("b", set(aged(expired, 40), aged(coreLower, 5)));
        AdLoaderPool.getCoreTracker().addLoaders("c", set(aged(belowFloor, 5)));
        AdLoaderPool.getCoreTracker().addLoaders("d", set(aged(typeTwo, 5)));
        AdLoaderPool.getRuntimeTracker().addLoaders("e", set(aged(noFloor, 5)));

        List<HashMap<Integer, PrioritizedAdLoader>> results = new ArrayList<>();
        // loadAds calls back once with a map from ad type to the chosen entry.
        new AdPreloader(results::add).loadAds();

        assertEquals(1, results.size());
        assertEquals(2, results.get(0).size());
        assertSame(runtimeBest, results.get(0).get(1).loader);
        assertSame(typeTwo, results.get(0).get(2).loader);
    }

    @Test
    public void trimKeepsTheDearestFreeLoadersAndThoseSeenOrHeld() {
        AdConfig.getInstance().maxCacheCount = 2;
        AdLoaderPool pool = AdLoaderPool.newQueueTracker("t");
        AdLoader seen = ad("seen", 1, 1);
        seen.exposureCount = 1;
        AdLoader dropped = ad("dropped", 2, 1);
        AdLoader second = ad("second", 3, 1);
        AdLoader first = ad("first", 4, 1);
        // With a limit of 2 the queue tracker keeps the two dearest free loaders, first and
        // second, plus seen because it has an exposure; dropped, at eCPM 2, goes.
        pool.addLoaders("p", set(aged(seen, 1), aged(dropped, 1), aged(second, 1), aged(first, 1)));

        List<AdLoader> kept = new ArrayList<>();
        for (PrioritizedAdLoader entry : pool.getSet("p", false)) {
            kept.add(entry.loader);
        }
        assertEquals(Arrays.asList(first, second, seen), kept);

        AdLoaderPool untrimmed = AdLoaderPool.newPrimaryTracker("m");
        untrimmed.addLoaders("p", set(aged(ad("1", 1, 1), 1), aged(ad("2", 2, 1), 1), aged(ad("3", 3, 1), 1)));
        // A primary tracker is not trimmed: three entries stay above the limit of 2.
        assertEquals(3, untrimmed.countLoaders("p", true));
    }

    @Test
    public void pollBranchesPeekBiddingFilterAndPreferredPosition() {
        AdLoaderPool pool = AdLoaderPool.newRuntimeTracker("b");
        AdLoader dear = ad("dear", 5, 1);
        dear.adPosId = "other";
        AdLoader matching = ad("matching", 2, 1);
        matching.adPosId = "wanted";
        pool.addLoader("p", dear);
        pool.addLoader("p", matching);

        AdRequest peek = new AdRequest("p");
        peek.peek = true;
        // A peek returns the dearest loader without counting a use.
        assertSame(dear, pool.pollLoader(peek));
        assertEquals(0, dear.getUseCount());

        AdRequest filtered = new AdRequest("p");
        filtered.filterEnabled = true;
        LoaderFilter.blockedPositionIds.add("dear");
        // With filtering on, the blocked position id "dear" is passed over for matching.
        assertSame(matching, pool.pollLoader(filtered));
        LoaderFilter.blockedPositionIds.clear();

        AdRequest atPosition = new AdRequest("p");
        atPosition.peek = true;
        atPosition.adPosId = "wanted";
        // A requested adPosId alone changes nothing until that id is preferred below.
        assertSame(dear, pool.pollLoader(atPosition));
        PositionConfigBean bean = new PositionConfigBean();
        bean.adPosId = "wanted";
        assertTrue(pool.hasLoaderForPosition("p", bean));
        bean.adPosId = "none";
        // Before any id is preferred, any position finds a loader.
        assertTrue(pool.hasLoaderForPosition("p", bean));
        AdConfig.getInstance().preferredAdPosIds.add("wanted");
        assertSame(matching, pool.pollLoader(atPosition));
        AdConfig.getInstance().preferredAdPosIds.add("none");
        // Once "none" is preferred, no loader carries that adPosId, so none is found.
        assertFalse(pool.hasLoaderForPosition("p", bean));

        AdConfig.getInstance().biddingEnabled = true;
        AdRequest plain = new AdRequest("p");
        // With bidding on and "wanted" still preferred, a plain poll gives matching; setting
        // allowReady gives dear instead.
        assertSame(matching, pool.pollLoader(plain));
        assertTrue(pool.hasAvailableLoader("p"));
        AdRequest ready = new AdRequest("p");
        ready.allowReady = true;
        assertSame(dear, pool.pollLoader(ready));
    }
}
