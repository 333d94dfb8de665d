package com.xiang.yun.major.adcore.core;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the ad SDK's handler of one ad position (an ad service, not rebuilt): it holds the
 * position keys, the loaders and the state a caller sets, and records the loaders it is told it lost.
 */
public class XYAdHandler {
    public String adPositionId;
    public String positionKey;
    public String cacheKey;
    public String primaryPositionId;
    public String secondaryPositionId;
    public final Set<AdLoader> heldLoaders = new HashSet<>();
    public AdLoader cachedLoader;
    public final List<AdLoader> lostLoaders = new ArrayList<>();
    public boolean sharedCache;
    public boolean globalCache;
    public boolean preloadType;
    public boolean autoRefresh;
    public boolean biddingHandler;
    public boolean finished;
    public boolean destroyed;
    public boolean showing;
    public boolean shown;
    public boolean closed;
    public boolean canceled;

    public String getAdPositionId() {
        return adPositionId;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getPrimaryPositionId() {
        return primaryPositionId;
    }

    public String getSecondaryPositionId() {
        return secondaryPositionId;
    }

    public boolean holdsLoader(AdLoader loader) {
        return heldLoaders.contains(loader);
    }

    public boolean isCachedLoader(AdLoader loader) {
        return loader != null && loader == cachedLoader;
    }

    public void onLoaderLost(AdLoader loser, AdLoader winner) {
        lostLoaders.add(loser);
    }

    public boolean isSharedCache() {
        return sharedCache;
    }

    public boolean isGlobalCache() {
        return globalCache;
    }

    public boolean isPreloadType() {
        return preloadType;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isBiddingHandler() {
        return biddingHandler;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
