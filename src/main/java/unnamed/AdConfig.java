/*
 * A single shared, mutable ad cache settings object: callers change the public fields directly,
 * and the getters read them back. The defaults are a cache limit of 5, bidding and cache duration
 * off, and no preferred positions.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * 广告缓存配置：最大缓存数、竞价开关、缓存时长开关、优选广告位，调用方可改
 */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public int maxCacheCount = 5;
    public boolean biddingEnabled;
    public boolean cacheDurationEnabled;
    public final Set<String> preferredAdPosIds = new HashSet<>();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public int getMaxCacheCount() {
        return maxCacheCount;
    }

    public boolean isBiddingEnabled() {
        return biddingEnabled;
    }

    public boolean isCacheDurationEnabled() {
        return cacheDurationEnabled;
    }

    public boolean isPreferredAdPosId(String adPosId) {
        // A null id is never preferred.
        return adPosId != null && preferredAdPosIds.contains(adPosId);
    }
}
