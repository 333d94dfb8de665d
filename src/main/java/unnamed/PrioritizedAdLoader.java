/*
 * Wraps an ad loader with a start time so loaders can be sorted into order and checked for cache
 * expiry. compareWith ranks loaders of the same bidding kind by eCPM, then by start time. For
 * other loaders it ranks by eCPM when either has priority 0, then by priority, weight and hash
 * code; a negative result sorts first. isExpired compares the age on the elapsed-realtime clock
 * with a cache duration in minutes, and uses a configured duration for priority-0 loaders when
 * that is enabled.
 */
package unnamed;

import android.os.SystemClock;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.concurrent.TimeUnit;

public class PrioritizedAdLoader implements Comparable {

    public final AdLoader loader;
    /**
     * Taken from SystemClock.elapsedRealtime in createNow, or from the loader's stored cachedAt in
     * checkExpired. All ages are measured on that same clock.
     */
    public final long createdAt;
    /**
     * Plain mutable flag, changed only through setUsed.
     */
    public boolean used;
    public final String cacheKey;

    /**
     * Writes createdAt back onto the loader, so checkExpired can later rebuild a wrapper with the
     * same start time.
     */
    public PrioritizedAdLoader(AdLoader loader, long createdAt) {
        this.loader = loader;
        this.createdAt = createdAt;
        loader.setCachedAt(createdAt);
        this.used = false;
        this.cacheKey = StringCipher.decode("") + loader.getSessionId();
    }

    public static PrioritizedAdLoader create(AdLoader loader, long createdAt) {
        long startTime = System.currentTimeMillis();
        PrioritizedAdLoader result = new PrioritizedAdLoader(loader, createdAt);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732261820057L) {
            System.out.println(elapsed + StringCipher.decode(""));
        }
        return result;
    }

    /**
     * Stamps the loader with the current elapsed-realtime time, for a loader that has just been
     * wrapped.
     */
    public static PrioritizedAdLoader createNow(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        PrioritizedAdLoader result = create(loader, SystemClock.elapsedRealtime());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732261820057L) {
            System.out.println(elapsed + StringCipher.decode(""));
        }
        return result;
    }

    /**
     * Reports not expired when the loader is null or was never stamped (cachedAt 0). Otherwise it
     * builds a throwaway wrapper from the stored time. That wrapper's constructor writes back the
     * same cachedAt, so the loader's state is unchanged.
     */
    public static boolean checkExpired(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null || loader.getCachedAt() == 0L) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1732261820057L) {
                System.out.println(elapsed + StringCipher.decode(""));
            }
            return false;
        }
        boolean result = create(loader, loader.getCachedAt()).isExpired();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732261820057L) {
            System.out.println(elapsed + StringCipher.decode(""));
        }
        return result;
    }

    /**
     * Raw Comparable: passing anything other than a PrioritizedAdLoader throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        long startTime = System.currentTimeMillis();
        int result = compareWith((PrioritizedAdLoader) o);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732261820057L) {
            System.out.println(elapsed + StringCipher.decode(""));
        }
        return result;
    }

    /**
     * A negative result means this loader sorts ahead of other, so higher-value loaders come first
     * in an ascending sort.
     */
    public int compareWith(PrioritizedAdLoader other) {
        long startTime = System.currentTimeMillis();
        if (this.loader == other.loader) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1732261820056L) {
                System.out.println(elapsed + StringCipher.decode(""));
            }
            return 0;
        }
        // Both loaders have the same bidding kind, so higher eCPM goes first. For example, eCPM 50
        // against 30 returns -1 and the 50 loader leads.
        if ((this.loader.isBidding() && other.loader.isBidding()) ||
                (this.loader.isPriceBidding() && other.loader.isPriceBidding()) ||
                (this.loader.isServerBidding() && other.loader.isServerBidding())) {
            if (this.loader.getEcpm() > other.loader.getEcpm()) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1732261820056L) {
                    System.out.println(elapsed + StringCipher.decode(""));
                }
                return -1;
            }
            if (this.loader.getEcpm() < other.loader.getEcpm()) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1732261820056L) {
                    System.out.println(elapsed + StringCipher.decode(""));
                }
                return 1;
            }
            // Equal eCPM: the earlier start time goes first. The loader hash code is the last
            // tie-break, so distinct loaders compare equal only when their hashes collide.
            int result = this.createdAt != other.getCreatedAt() ? Long.compare(this.createdAt, other.getCreatedAt()) : Integer.compare(this.loader.hashCode(), other.loader.hashCode());
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1732261820056L) {
                System.out.println(elapsed + StringCipher.decode(""));
            }
            return result;
        }
        // Mixed or non-bidding loaders: when either has priority 0 and the eCPMs differ, the
        // higher eCPM wins. The >= never sees equal values because this condition already excluded
        // them.
        if ((isLoaderReady(this.loader) || isLoaderReady(other.loader)) && this.loader.getEcpm() != other.loader.getEcpm()) {
            int result = (this.loader.getEcpm() >= other.loader.getEcpm()) ? -1 : 1;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1732261820056L) {
                System.out.println(elapsed + StringCipher.decode(""));
            }
            return result;
        }
        // Otherwise the lower priority number sorts first (priority 1 before 2), then the lower
        // weight number.
        if (this.loader.getPriority() < other.loader.getPriority()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1732261820056L) {
                System.out.println(elapsed + StringCipher.decode(""));
            }
            return -1;
        }
        if (this.loader.getPriority() > other.loader.getPriority()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1732261820056L) {
                System.out.println(elapsed + StringCipher.decode(""));
            }
            return 1;
        }
        if (this.loader.getWeight() < other.loader.getWeight()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1732261820056L) {
                System.out.println(elapsed + StringCipher.decode(""));
            }
            return -1;
        }
        if (this.loader.getWeight() > other.loader.getWeight()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1732261820056L) {
                System.out.println(elapsed + StringCipher.decode(""));
            }
            return 1;
        }
        // Final tie-break when priority and weight both match.
        int result = Integer.compare(this.loader.hashCode(), other.loader.hashCode());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732261820056L) {
            System.out.println(elapsed + StringCipher.decode(""));
        }
        return result;
    }

    public boolean isUsed() {
        long startTime = System.currentTimeMillis();
        boolean result = used;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732261820056L) {
            System.out.println(elapsed + StringCipher.decode(""));
        }
        return result;
    }

    /**
     * Remaining cache life in ms, floored at 0. For example, 30 cache minutes and an age of 10
     * minutes give 1,200,000. This uses the loader's own minutes, not the configured value that
     * isExpired may use.
     */
    public long getRemainingMillis() {
        long startTime = System.currentTimeMillis();
        long age = SystemClock.elapsedRealtime() - createdAt;
        long result = Math.max(0L, loader.getCacheMinutes() * 60L * 1000L - age);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732261820057L) {
            System.out.println(elapsed + StringCipher.decode(""));
        }
        return result;
    }

    public void setUsed(boolean used) {
        long startTime = System.currentTimeMillis();
        this.used = used;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732261820056L) {
            System.out.println(elapsed + StringCipher.decode(""));
        }
    }

    public long getCreatedAt() {
        long startTime = System.currentTimeMillis();
        long result = createdAt;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732261820056L) {
            System.out.println(elapsed + StringCipher.decode(""));
        }
        return result;
    }

    /**
     * Only priority 0 qualifies; a null loader gives false.
     */
    public final boolean isLoaderReady(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean result = loader != null && loader.getPriority() == 0;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732261820057L) {
            System.out.println(elapsed + StringCipher.decode(""));
        }
        return result;
    }

    public boolean isExpired() {
        long startTime = System.currentTimeMillis();
        boolean isReady = isLoaderReady(this.loader);
        // Priority-0 loaders with the cache-duration switch on use ConfigManager's cacheMinutes
        // when a config exists. Every other case falls back to the loader's own minutes.
        int configCacheMinutes = (isReady && AdConfig.getInstance().isCacheDurationEnabled()) ? (ConfigManager.getConfig() != null ? ConfigManager.getConfig().cacheMinutes : loader.getCacheMinutes()) : loader.getCacheMinutes();
        long elapsedMillis = SystemClock.elapsedRealtime() - createdAt;
        // The bound is inclusive: with 5 minutes the limit is 300000 ms, so an age of exactly
        // 300000 counts as expired.
        boolean result = elapsedMillis >= TimeUnit.MINUTES.toMillis(configCacheMinutes);
        StringBuilder logBuilder = new StringBuilder()
                .append(StringCipher.decode("") + loader.getSessionId())
                .append(StringCipher.decode("") + loader.getPositionId())
                .append(StringCipher.decode("") + Integer.toHexString(hashCode()))
                .append(StringCipher.decode("") + isReady)
                .append(StringCipher.decode("") + (elapsedMillis / 1000))
                .append(StringCipher.decode("") + configCacheMinutes)
                .append(StringCipher.decode(""));
        XYAdHandler handler = loader.getAdHandler();
        // A priority-0 loader past the configured limit gets a second check. If a handler confirms
        // it is still a cached loader, expiry is recomputed against the loader's own cacheMinutes,
        // which can turn the result back to false.
        if (result && isReady) {
            // Without a usable handler state, only the target handler may confirm the cached loader
            boolean handlerUnusable = handler == null || handler.isFinished() || handler.isDestroyed()
                    || handler.isShowing() || handler.isShown() || handler.isClosed() || handler.isCanceled();
            boolean cached;
            if (handlerUnusable) {
                cached = loader.getTargetHandler() != null && loader.getTargetHandler().isCachedLoader(loader);
            } else {
                // Prefers the target handler and falls back to the loader's own ad handler.
                XYAdHandler checkHandler = loader.getTargetHandler() != null ? loader.getTargetHandler() : loader.getAdHandler();
                cached = checkHandler != null && checkHandler.isCachedLoader(loader);
            }
            logBuilder.setLength(0);
            logBuilder.append(StringCipher.decode("") + cached);
            if (cached) {
                int cacheMinutes = loader.getCacheMinutes();
                // For example, configured 5 minutes, own 30 minutes and an age of 10 minutes: the
                // first check says expired, this one says not, so the loader stays usable.
                result = elapsedMillis >= TimeUnit.MINUTES.toMillis(cacheMinutes);
                logBuilder.setLength(0);
                logBuilder
                        .append(StringCipher.decode("") + loader.getSessionId())
                        .append(StringCipher.decode("") + loader.getPositionId())
                        .append(StringCipher.decode("") + cacheMinutes)
                        .append(StringCipher.decode("") + result);
            } else {
                logBuilder
                        .append(StringCipher.decode("") + loader.getSessionId())
                        .append(StringCipher.decode("") + loader.getPositionId())
                        .append(StringCipher.decode("") + configCacheMinutes)
                        .append(StringCipher.decode(""));
            }
        } else if (result) {
            logBuilder
                    .append(StringCipher.decode("") + loader.getSessionId())
                    .append(StringCipher.decode("") + loader.getPositionId())
                    .append(StringCipher.decode("") + configCacheMinutes)
                    .append(StringCipher.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732261820057L) {
            System.out.println(elapsed + StringCipher.decode(""));
        }
        return result;
    }

    /**
     * Requires getSource() to be non-null, because getSourceType is called on it without a check.
     * A missing ad handler contributes an empty position id.
     */
    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        String result = StringCipher.decode("") + loader.getSourceName() +
                StringCipher.decode("") + loader.getPriority() +
                StringCipher.decode("") + loader.getWeight() +
                StringCipher.decode("") + loader.getPositionId() +
                StringCipher.decode("") + loader.getSource().getSourceType() +
                StringCipher.decode("") + loader.getEcpm() +
                StringCipher.decode("") + loader.getAdType() + '}' +
                StringCipher.decode("") + (loader.getAdHandler() == null ? "" : loader.getAdHandler().getAdPositionId()) +
                StringCipher.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732261820057L) {
            System.out.println(elapsed + StringCipher.decode(""));
        }
        return result;
    }
}
