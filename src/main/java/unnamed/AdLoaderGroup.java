/*
 * Tracks one ad position's loaders: an ordered waterfall list, a backup list, the loader in use
 * now, and a sorted set of loaders waiting to return to the shared pool. Lookups scan the
 * waterfall for loaders of one tier and can skip ones that are timed out, failed, consumed or
 * expired. A replacement from the pool is taken, and removed from it, only when matched is true or
 * it has a higher ecpm than the given loader. A released loader is either parked and pushed to the
 * pool through AdCache, or destroyed. Subclasses decide how to show ads, load the next one and
 * react to swaps.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 一个广告位的一组加载器：当前加载器、瀑布流顺序的加载器、备用加载器，
 * 换下的加载器先放入待缓存集合，再放回共享加载器池
 */
public abstract class AdLoaderGroup {
    public final List<AdLoader> loaders = new ArrayList<>();
    public final List<AdLoader> backupLoaders = new ArrayList<>();
    /**
     * A TreeSet, so PrioritizedAdLoader must be Comparable (otherwise adding throws
     * ClassCastException), and entries that compare equal are kept only once.
     */
    public final Set<PrioritizedAdLoader> pendingLoaders = new TreeSet<>();
    public final StringBuilder logBuilder = new StringBuilder();
    public String logTag;
    public final String adProductId;
    public final int groupIndex;
    public final boolean isParallel;
    public final String positionId;
    public boolean isShowing;
    public AdListener adListener;
    public Context loaderContext;
    public Object requestParams;
    private AdLoader currentLoader;
    /**
     * Inner-class instance, so AdCache uses this group's positionId.
     */
    private final AdCache adCache = new AdCache();

    public AdLoaderGroup(AdGroupConfig config) {
        adProductId = config.productId;
        groupIndex = config.index;
        isParallel = config.parallel;
        positionId = config.positionId;
    }

    public abstract void showAd(Activity activity, int index);

    public abstract boolean tryLoadNext();

    public abstract void onLoaderSwapped(AdLoader swappedIn, AdLoader fallback);

    public AdLoader getCurrentLoader() {
        return currentLoader;
    }

    public void setCurrentLoader(AdLoader loader) {
        currentLoader = loader;
    }

    public AdCache getAdCache() {
        return adCache;
    }

    public void addLoader(Set<PrioritizedAdLoader> target, AdLoader loader) {
        // Wraps the loader with createNow before adding it; the set's ordering decides where it
        // goes.
        target.add(PrioritizedAdLoader.createNow(loader));
    }

    public void removeLoader(AdLoader loader) {
        loaders.remove(loader);
        backupLoaders.remove(loader);
    }

    /** 同一层级（primary 与否）的第一个加载器，usable 时只取未超时、未过期、未失败、未用掉的 */
    public AdLoader findLoader(boolean primary, boolean usable) {
        for (AdLoader loader : loaders) {
            // With usable false, the first loader of the tier is returned whatever its state.
            if (loader.isPrimary() == primary && (!usable || isUsable(loader))) {
                return loader;
            }
        }
        return null;
    }

    /** 瀑布流中当前加载器之后同一层级的下一个加载器 */
    public AdLoader findNextLoader(boolean primary) {
        // If currentLoader is null or not in the list, indexOf gives -1 and the scan starts at
        // index 0; with the current loader at index 2, the scan starts at index 3.
        int start = loaders.indexOf(currentLoader) + 1;
        for (AdLoader loader : loaders.subList(start, loaders.size())) {
            if (loader.isPrimary() == primary) {
                return loader;
            }
        }
        return null;
    }

    /** 从加载器池取一个可替换 loader 的加载器：loader 被过滤时取未被过滤的最优者，否则只取 ecpm 更高者 */
    public AdLoader findReplacement(AdLoader loader, boolean matched) {
        // The request has peek set; the candidate is removed from the pool only inside
        // takeIfBetter, once it is accepted.
        AdLoader found = adCache.pool.pollLoader(replacementRequest());
        return takeIfBetter(found, loader, matched);
    }

    /** 同 findReplacement，一次看两个：[替换者, 第二个] */
    public AdLoader[] findReplacements(AdLoader loader, boolean matched) {
        AdLoader[] found = adCache.pool.pollLoaders(replacementRequest());
        // Only found[0] decides. When it is rejected, both slots come back null. When it is
        // accepted, only found[0] is removed from the pool and found[1] is returned unchanged.
        if (takeIfBetter(found[0], loader, matched) == null) {
            return new AdLoader[2];
        }
        return found;
    }

    private AdRequest replacementRequest() {
        AdRequest request = new AdRequest(positionId);
        request.peek = true;
        request.filterEnabled = true;
        request.allowReady = true;
        return request;
    }

    private AdLoader takeIfBetter(AdLoader found, AdLoader loader, boolean matched) {
        // Rejects a null result or the same loader, and, when matched is false, a candidate whose
        // ecpm is not higher. Against a loader at 3.0, a candidate at 2.5 or 3.0 is rejected and
        // one at 3.5 is taken.
        if (found == null || found == loader || (!matched && compareLoaders(loader, found) >= 0)) {
            return null;
        }
        adCache.pool.removeLoader(positionId, found);
        return found;
    }

    /** 小于 0 表示 other 应先于 loader 展示 */
    public int compareLoaders(AdLoader loader, AdLoader other) {
        // Double.compare on ecpm: a loader at 2.0 against another at 5.0 gives a negative result.
        return other == null ? 0 : Double.compare(loader.getEcpm(), other.getEcpm());
    }

    public boolean canReuse(AdLoader loader) {
        return !loader.isConsumed();
    }

    public AdError buildShowError(AdLoader loader, boolean timedOut, boolean expired) {
        // The code is always 500; when both flags are set, "timed out" wins over "expired".
        return new AdError(500, timedOut ? "timed out" : expired ? "expired" : "not shown");
    }

    /** 移出本组：keep 时放回加载器池，否则销毁 */
    public void releaseLoader(AdLoader loader, boolean keep) {
        // Takes the loader out of both lists first, so this group no longer finds it through
        // findLoader or findNextLoader in either branch.
        removeLoader(loader);
        if (keep) {
            addLoader(pendingLoaders, loader);
            // Pushes the whole pending set to the pool each time, not only this loader.
            adCache.putLoaders(pendingLoaders);
        } else {
            loader.destroy();
        }
    }

    public void onShowFailed(AdError error) {
        // isShowing is cleared before the listener runs, so the listener sees the group as not
        // showing.
        isShowing = false;
        if (adListener != null) {
            adListener.onAdShowFailed(error);
        }
    }

    private boolean isUsable(AdLoader loader) {
        return !loader.isTimedOut() && !loader.isLoadFailed() && !loader.isConsumed() && !PrioritizedAdLoader.checkExpired(loader);
    }

    /** 本组广告位在共享加载器池中的缓存 */
    public class AdCache {
        /**
         * Uses the pool from AdLoaderPool.getPrimaryTracker, which putLoaders and isBlocked access
         * by position id.
         */
        public final AdLoaderPool pool = AdLoaderPool.getPrimaryTracker();

        public void putLoaders(Set<PrioritizedAdLoader> loaders) {
            pool.addLoaders(positionId, loaders);
        }

        /** 池中该广告位有加载器，且全部被过滤 */
        public boolean isBlocked(String posId) {
            // Reads the pool's per-position set directly; an absent or empty set counts as not
            // blocked.
            NavigableSet<PrioritizedAdLoader> set = pool.loaderSets.get(posId);
            if (set == null || set.isEmpty()) {
                return false;
            }
            // A single unfiltered entry returns false; for example, three entries that are all
            // filtered give true.
            for (PrioritizedAdLoader entry : set) {
                if (!LoaderFilter.shouldFilter(entry.loader)) {
                    return false;
                }
            }
            return true;
        }
    }
}
