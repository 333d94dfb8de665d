/*
 * Keeps, per string key, a concurrent sorted set of wrapped ad loaders and decides which cached
 * loaders are kept, handed out or dropped. addLoader and putLoaders insert entries and, when cache
 * limits apply, call trimLoaders, which drops expired and surplus idle custom-position loaders.
 * processLoaderSet runs before pollLoader, pollLoaders, countLoaders and hasMatchingLoader read a
 * set (and in getSet on request), so expired, event-flagged and discarded entries are removed and
 * reported first. Retrieval walks a set in its own order and uses pickBestEntry to prefer, among
 * entries with equal fixed ecpm, one whose ad position ids match the request. Changed sets are
 * handed to LoaderSetStore.save, and removals go through logLoaderResult and reportStatistics.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableSet;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告加载器池：按 Key 维护已加载的 {@link PrioritizedAdLoader} 集合，负责加载器的添加、取出、裁剪与清理，
 * 并按匹配的广告位与 ecpm 选取加载器。
 * 每个方法都会统计耗时，超过阈值时打印（阈值极大，实际不会打印）。
 */
public abstract class AdLoaderPool {
    /**
     * Passed to LoaderSetStore.shouldSkip in pollLoaders; the keyed constructor appends a
     * separator and its key to this initial value, while the no-argument constructor leaves it
     * unchanged.
     */
    public String keyPrefix = StringDecoder.decode("");
    /**
     * Only trimLoaders reads this flag; while it is true no capacity trimming happens at all, so
     * sets can grow past the configured maximum cache count.
     */
    public boolean disabled = false;
    // 每个 posId 对应一组已排序的广告加载器集合
    public final Map<String, NavigableSet<PrioritizedAdLoader>> loaderSets = new ConcurrentHashMap<>();

    /**
     * 获取共享的 PrimaryTracker 实例。
     *
     * @return 追踪器实例
     */
    public static PrimaryTracker getPrimaryTracker() {
        long startTime = System.currentTimeMillis();
        // Returns the instance created once in InstanceHolder, so every caller shares the same
        // tracker; the timing around it only measures this lookup.
        PrimaryTracker primaryTracker = InstanceHolder.getPrimaryTracker();
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820051L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return primaryTracker;
    }

    /**
     * 获取共享的 RuntimeTracker 实例。
     *
     * @return 追踪器实例
     */
    public static RuntimeTracker getRuntimeTracker() {
        long startTime = System.currentTimeMillis();
        // Same pattern as getPrimaryTracker: the shared RuntimeTracker from InstanceHolder, never
        // a new object.
        RuntimeTracker runtimeTracker = InstanceHolder.getRuntimeTracker();
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820051L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return runtimeTracker;
    }

    /**
     * 获取共享的 QueueTracker 实例。
     *
     * @return 追踪器实例
     */
    public static QueueTracker getQueueTracker() {
        long startTime = System.currentTimeMillis();
        // Returns the shared QueueTracker held by InstanceHolder.
        QueueTracker queueTracker = InstanceHolder.getQueueTracker();
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820051L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return queueTracker;
    }

    /**
     * 按 key 创建新的 PrimaryTrackerImpl。
     *
     * @return 新的追踪器实例
     */
    public static PrimaryTracker newPrimaryTracker(String key) {
        long startTime = System.currentTimeMillis();
        // Unlike getPrimaryTracker, builds a new tracker on every call; the second constructor
        // argument is always true here.
        PrimaryTrackerImpl primaryTrackerImpl = new PrimaryTrackerImpl(key, true);
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820051L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return primaryTrackerImpl;
    }

    /**
     * 按 key 创建新的 RuntimeTrackerImpl。
     *
     * @return 新的追踪器实例
     */
    public static RuntimeTracker newRuntimeTracker(String key) {
        long startTime = System.currentTimeMillis();
        // A new tracker per call; the given key is appended to a fixed prefix, so the tracker
        // receives the prefix followed by key rather than key alone.
        RuntimeTrackerImpl runtimeTrackerImpl = new RuntimeTrackerImpl(StringDecoder.decode("") + key);
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820051L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return runtimeTrackerImpl;
    }

    /**
     * 按 key 创建新的 QueueTrackerImpl。
     *
     * @return 新的追踪器实例
     */
    public static QueueTracker newQueueTracker(String key) {
        long startTime = System.currentTimeMillis();
        // Built the same way as newRuntimeTracker: fixed prefix plus key, new instance per call.
        QueueTrackerImpl queueTrackerImpl = new QueueTrackerImpl(StringDecoder.decode("") + key);
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820051L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return queueTrackerImpl;
    }

    /**
     * 获取共享的 CoreTracker 实例。
     *
     * @return 追踪器实例
     */
    public static CoreTracker getCoreTracker() {
        long startTime = System.currentTimeMillis();
        // Returns the shared CoreTracker from InstanceHolder.
        CoreTracker coreTracker = InstanceHolder.getCoreTracker();
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820051L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return coreTracker;
    }

    /**
     * 超过最大缓存数量时裁剪集合：移除过期和多余的空闲加载器。
     *
     * @param adLoaders 当前加载器集合（可能被修改）
     * @param adLoader  参考加载器，为空时取集合第一个
     */
    public final void trimLoaders(final NavigableSet<PrioritizedAdLoader> adLoaders, final AdLoader adLoader) {
        // The set is changed in place, both by direct removals during the scan and by the final
        // rebuild, and callers pass the live set stored in loaderSets, so every reader sees the
        // pruning at once. Nothing happens unless the set holds more entries than the configured
        // maximum.
        long startTime = System.currentTimeMillis();
        // With the pool disabled the method returns before touching the set.
        if (disabled) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return;
        }
        // A null or empty set returns early; this also guarantees that first() below, which throws
        // on an empty skip-list set, is only reached with at least one entry.
        if (adLoaders == null || adLoaders.size() < 1) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return;
        }
        final AdLoader referenceLoader;
        // The reference loader is only used to ask its handler whether it still holds an overflow
        // loader; when none is given, the loader at the head of the set stands in.
        if (adLoader == null) {
            referenceLoader = adLoaders.first().loader;
        } else {
            referenceLoader = adLoader;
        }
        // Example: with maxCount 3 and five entries the block below runs; with three entries the
        // method only records its timing.
        final int maxCount = AdConfig.getInstance().getMaxCacheCount();
        //大于规定最多缓存数量
        if (adLoaders.size() > maxCount) {
            // 按策略保留前 maxCount 个
            final NavigableSet<PrioritizedAdLoader> keptLoaders = new ConcurrentSkipListSet<>();
            StringDecoder.decode("");
            String sizeMsg = StringDecoder.decode("") + maxCount + StringDecoder.decode("") + adLoaders.size();
            // Captured before any removal so that logLoaderResult always receives this original
            // head as the loader kept in place of each removed one, even if the head itself is
            // removed later in the scan.
            final PrioritizedAdLoader firstEntry = adLoaders.first();
            final List<PrioritizedAdLoader> freeLoaders = new ArrayList<>();
            // Removing from a ConcurrentSkipListSet while iterating it is allowed: its iterator is
            // weakly consistent and does not throw ConcurrentModificationException.
            for (PrioritizedAdLoader prioritizedLoader : adLoaders) {
                final AdLoader loader = prioritizedLoader.loader;
                // Loaders that are not custom positions are never removed here and do not count
                // toward the idle list that the limit is applied to.
                if (!loader.isCustomPosition()) {
                    //如果不是自定义广告位,直接通过
                    keptLoaders.add(prioritizedLoader);
                    continue;
                }
                final boolean expired = prioritizedLoader.isExpired();
                // Expired custom-position loaders are dropped right away, whatever their use
                // count, and reported as removed in favour of the original head.
                if (expired) {
                    final boolean remove = adLoaders.remove(prioritizedLoader);
                    StringDecoder.decode("");
                    String removeMsg = StringDecoder.decode("") + loader.getAdPosId() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getFixedEcpm() + StringDecoder.decode("") + remove + StringDecoder.decode("") + Integer.toHexString(prioritizedLoader.hashCode());
                    logLoaderResult(loader, firstEntry.loader);
                } else {
                    //当没被使用并且未被丢弃 加入到空闲加载器列表中
                    if (loader.getUseCount() == 0 && !loader.isDiscarded()) {
                        freeLoaders.add(prioritizedLoader);
                    } else {
                        keptLoaders.add(prioritizedLoader);
                    }
                }
            }

            //按 ecpm 从高到低排序，相同时按创建时间
            Collections.sort(freeLoaders, (prioritizedLoader1, prioritizedLoader2) -> {
                final long sortStartTime = System.currentTimeMillis();
                if (prioritizedLoader1.loader.getEcpm() > prioritizedLoader2.loader.getEcpm()) {
                    long sortCost = System.currentTimeMillis() - sortStartTime;
                    if (sortCost > 1732261820052L) {
                        System.out.println(sortCost + StringDecoder.decode(""));
                    }
                    return -1;
                }
                if (prioritizedLoader1.loader.getEcpm() < prioritizedLoader2.loader.getEcpm()) {
                    long sortCost = System.currentTimeMillis() - sortStartTime;
                    if (sortCost > 1732261820052L) {
                        System.out.println(sortCost + StringDecoder.decode(""));
                    }
                    return 1;
                }
                // On equal ecpm the result starts at -1 (first argument ahead) and flips to 1 when
                // the first argument was created no later than the second, which puts the newer
                // loader ahead.
                int result = -1;
                if (prioritizedLoader1.getCreatedAt() <= prioritizedLoader2.getCreatedAt()) {
                    result = 1;
                }
                long sortCost = System.currentTimeMillis() - sortStartTime;
                if (sortCost > 1732261820052L) {
                    System.out.println(sortCost + StringDecoder.decode(""));
                }
                return result;
            });
            StringDecoder.decode("");
            String freeCountMsg = StringDecoder.decode("") + freeLoaders.size();
            //总数太多
            if (freeLoaders.size() > maxCount) {
                int rank = 0;
                for (PrioritizedAdLoader waitRemoveLoader : freeLoaders) {
                    rank++;
                    // Ranks 1 to maxCount survive unconditionally. Example: maxCount 2 and idle
                    // ecpm 50, 40, 30, 20 keeps 50 and 40; 30 and 20 go through the hold check
                    // below.
                    if (rank <= maxCount) {
                        //不移除
                        keptLoaders.add(waitRemoveLoader);
                        continue;
                    }
                    final AdLoader waitRemoveAdLoader = waitRemoveLoader.loader;

                    boolean heldByReference = false;
                    // 参考加载器的 handler 是否持有该加载器
                    if (referenceLoader.getAdHandler() != null) {
                        heldByReference = referenceLoader.getAdHandler().holdsLoader(waitRemoveAdLoader);
                    }
                    boolean heldByBidHandler = false;
                    // 该加载器的竞价 handler 是否持有它自身
                    if (waitRemoveAdLoader.getBidHandler() != null) {
                        heldByBidHandler = waitRemoveAdLoader.getBidHandler().holdsLoader(waitRemoveAdLoader);
                    }
                    // Any one of the three conditions keeps the loader beyond the limit, so after
                    // trimming the set can still be larger than maxCount.
                    if (heldByReference || heldByBidHandler || waitRemoveAdLoader.getExposureCount() > 0) {
                        // 被持有或有曝光，不删除保留下来
                        keptLoaders.add(waitRemoveLoader);
                        StringDecoder.decode("");
                        String keepMsg = StringDecoder.decode("") + waitRemoveAdLoader.getAdPosId() + StringDecoder.decode("") + waitRemoveAdLoader.getPositionId() + StringDecoder.decode("") + waitRemoveAdLoader.getFixedEcpm() + StringDecoder.decode("") + Integer.toHexString(waitRemoveLoader.hashCode());
                    } else {
                        //不符合缓存机制的 从缓存中移除
                        final boolean remove = adLoaders.remove(waitRemoveLoader);
                        StringDecoder.decode("");
                        String removeMsg = StringDecoder.decode("") + waitRemoveAdLoader.getAdPosId() + StringDecoder.decode("") + waitRemoveAdLoader.getPositionId() + StringDecoder.decode("") + waitRemoveAdLoader.getFixedEcpm() + StringDecoder.decode("") + remove + StringDecoder.decode("") + Integer.toHexString(waitRemoveLoader.hashCode());
                        logLoaderResult(waitRemoveAdLoader, firstEntry.loader);
                    }
                }
            } else {
                //全部添加到保留缓存区
                keptLoaders.addAll(freeLoaders);
            }
            // The set is rebuilt from keptLoaders only when that collection is non-empty and its
            // size differs from the current set; an empty keptLoaders leaves the already pruned
            // set as it is instead of clearing it.
            if (keptLoaders.size() > 0 && keptLoaders.size() != adLoaders.size()) {
                adLoaders.clear();
                adLoaders.addAll(keptLoaders);
            }
            // Walks the final set building one line per entry with its ids, whether it is unused,
            // its age (SystemClock.elapsedRealtime minus creation time, divided by 1000) and its
            // ecpm; the set itself does not change.
            if (FeatureSwitch.isEnabled()) {
                for (PrioritizedAdLoader prioritizedLoader : adLoaders) {
                    final AdLoader loader = prioritizedLoader.loader;
                    StringDecoder.decode("");
                    new StringBuilder().append(StringDecoder.decode(""))
                            .append(loader.getAdPosId()).append(StringDecoder.decode(""))
                            .append(loader.getPositionId()).append(StringDecoder.decode(""))
                            .append(Integer.toHexString(prioritizedLoader.hashCode()))
                            .append(StringDecoder.decode(""))
                            .append(loader.getUseCount() == 0).append(StringDecoder.decode(""))
                            .append((SystemClock.elapsedRealtime() - prioritizedLoader.getCreatedAt()) / 1000L)
                            .append(StringDecoder.decode("")).append(loader.getEcpm()).toString();
                }
            }
        }
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
    }

    /**
     * 查询是否存在可用加载器（不限定广告位）。
     *
     * @param posId 加载器池 Key
     * @return true 表示存在可用加载器
     */
    public boolean hasAvailableLoader(final String posId) {
        long startTime = System.currentTimeMillis();
        // No ad position ids are passed, so matching only applies if isPreferredPosition(posId,
        // null) holds. includeReady is the inverse of bidding: with bidding off any non-empty
        // cleaned set counts, with bidding on at least one loader must have a use count above
        // zero.
        boolean hasLoader = hasMatchingLoader(posId, null, null, !isBiddingEnabled(), false);
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return hasLoader;
    }

    /**
     * 从池中获取最优加载器，并处理过滤与重试场景。
     *
     * @param adRequest 广告请求
     * @return 命中的加载器，找不到返回 null
     */
    public AdLoader pollLoader(final AdRequest adRequest) {
        // Walks the cleaned set in order and returns the first candidate that passes the filter,
        // after pickBestEntry has had a chance to swap it for a better-matching entry with the
        // same fixed ecpm. Returns null when the key is absent, the set empties during cleanup, or
        // every entry is skipped or filtered.
        long startTime = System.currentTimeMillis();
        final String posId = adRequest.getPosId();
        final boolean peek = adRequest.isPeek();
        final String adPosId = adRequest.getAdPosId();
        final String vAdPosId = adRequest.getVAdPosId();
        final AdLoader previousLoader = adRequest.getPreviousLoader();
        final boolean filterEnabled = adRequest.isFilterEnabled();
        final boolean allowReady = adRequest.isAllowReady();

        // An absent key returns null without creating a set for it.
        if (!loaderSets.containsKey(posId)) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return null;
        }

        NavigableSet<PrioritizedAdLoader> tempLoaders = loaderSets.get(posId);

        if (tempLoaders != null && !tempLoaders.isEmpty()) {
            tempLoaders.size();
            // Cleanup first, so expired, event-flagged and discarded loaders are never returned;
            // it may empty the set, which is checked right after.
            processLoaderSet(tempLoaders);
            if (tempLoaders.isEmpty()) {
                long costOfFunction = System.currentTimeMillis() - startTime;
                if (costOfFunction > 1732261820052L) {
                    System.out.println(costOfFunction + StringDecoder.decode(""));
                }
                return null;
            }
            // Computed once per call; isPreferredPosition calls startsWith on posId, so posId must
            // not be null here.
            boolean preferred = isPreferredPosition(posId, adPosId);
            tempLoaders.size();
            int skippedPrevious = 0;
            for (PrioritizedAdLoader prioritizedLoader : tempLoaders) {
                final AdLoader adLoader = prioritizedLoader.loader;
                // Example: for a request with adPosId A and vAdPosId V, a loader whose adPosId is
                // A or whose vAdPosId is V passes; a loader with both ids empty never passes under
                // forced or preferred matching.
                if (adRequest.isForcePosition() || preferred) {
                    //强制或优选广告位时，只取能匹配上 adPosId 或 vAdPosId 的加载器
                    if (!(
                            ((!TextUtils.isEmpty(adLoader.getAdPosId()) && adLoader.getAdPosId().equals(adPosId))
                                    || (!TextUtils.isEmpty(adLoader.getVAdPosId()) && adLoader.getVAdPosId().equals(vAdPosId))))) {
                        //不匹配
                        continue;
                    }
                }
                adLoader.getPriority();
                String matchMsg = StringDecoder.decode("") + adPosId + StringDecoder.decode("") + vAdPosId;
                String handlerKey = "";
                // With bidding on and allowReady false, ready loaders (use count 0 and not shown)
                // are passed over; only a descriptive text is built and the loop moves on without
                // reporting them.
                if (!allowReady && isBiddingEnabled() && isReadyLoader(adLoader)) {
                    StringBuilder builder = new StringBuilder()
                            .append(StringDecoder.decode("")).append(posId)
                            .append(StringDecoder.decode(""))
                            .append(adLoader.getPositionId()).append(StringDecoder.decode(""))
                            .append(adLoader.getFixedEcpm())
                            .append(StringDecoder.decode(""));
                    if (adLoader.getAdHandler() != null) {
                        handlerKey = adLoader.getAdHandler().getPositionKey();
                    }
                    builder.append(handlerKey)
                            .append(StringDecoder.decode(""))
                            .toString();
                } else {
                    // pickBestEntry may return a different entry of the same fixed ecpm that
                    // matches the request better; the filter is applied to that result, not to the
                    // entry being iterated.
                    final AdLoader bestLoader = pickBestEntry(adRequest, prioritizedLoader, tempLoaders).loader;
                    if (!filterEnabled || !LoaderFilter.shouldFilter(bestLoader)) {
                        //不被过滤
                        if (skippedPrevious != 0 && bestLoader != previousLoader) {
                            StatisticsReporter.reportFiltered(previousLoader.getStatisticsAdBean(), 1);
                        }
                        if (FeatureSwitch.isEnabled()) {
                            if (peek) {
                                new StringBuilder().append(StringDecoder.decode(""))
                                        .append(posId).append(StringDecoder.decode(""))
                                        .append(bestLoader.getPositionId())
                                        .append(StringDecoder.decode(""))
                                        .append(bestLoader.getAdHandler() != null ? bestLoader.getAdHandler().getPositionKey() : handlerKey)
                                        .append(StringDecoder.decode("")).toString();
                            } else {
                                new StringBuilder().append(StringDecoder.decode(""))
                                        .append(posId).append(StringDecoder.decode(""))
                                        .append(bestLoader.getPositionId())
                                        .append(StringDecoder.decode(""))
                                        .append(bestLoader.getAdHandler() != null ? bestLoader.getAdHandler().getPositionKey() : handlerKey)
                                        .append(StringDecoder.decode("")).toString();
                            }
                        }
                        if (FeatureSwitch.isEnabled()) {
                            String setMsg = StringDecoder.decode("") + posId
                                    + StringDecoder.decode("") + tempLoaders.toString();
                        }
                        // A peek leaves the loader unmarked so a later real poll can still hand it
                        // out.
                        if (!peek) {
                            bestLoader.markTaken();
                        }
                        // The statistics price is reset to -1.0 on every returned loader,
                        // including peeks.
                        bestLoader.getStatisticsAdBean().setPrice(-1.0);
                        long costOfFunction = System.currentTimeMillis() - startTime;
                        if (costOfFunction > 1732261820052L) {
                            System.out.println(costOfFunction + StringDecoder.decode(""));
                        }
                        return bestLoader;
                    }
                    String debugMsg = StringDecoder.decode("") + posId
                            + StringDecoder.decode("") + bestLoader.getPositionId()
                            + StringDecoder.decode("") + bestLoader.getPriority()
                            + StringDecoder.decode("") + bestLoader.getAdSourceType()
                            + StringDecoder.decode("");
                    // A filtered previousLoader is not reported now; the report is deferred until
                    // another loader is actually returned.
                    if (previousLoader != null && bestLoader == previousLoader) {
                        skippedPrevious = 1;
                        continue;
                    }
                    //被过滤
                    StatisticsReporter.reportFiltered(bestLoader.getStatisticsAdBean(), 1);
                }
            }
        }
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return null;
    }

    /**
     * 从加载器池取出至多两个加载器，再按匹配的广告位调整顺序。
     **/
    public AdLoader[] pollLoaders(final AdRequest adRequest) {
        // The result always has length 2; slots that could not be filled stay null, so callers
        // must null-check both.
        long startTime = System.currentTimeMillis();
        final String posId = adRequest.getPosId();
        final boolean peek = adRequest.isPeek();
        final String adPosId = adRequest.getAdPosId();
        final String vAdPosId = adRequest.getVAdPosId();

        final AdLoader previousLoader = adRequest.getPreviousLoader();
        final boolean filterEnabled = adRequest.isFilterEnabled();
        AdLoader[] adLoaders = new AdLoader[2];

        // An absent key yields the array with both slots null.
        if (!loaderSets.containsKey(posId)) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return adLoaders;
        }
        NavigableSet<PrioritizedAdLoader> tempLoaders = loaderSets.get(posId);
        PrioritizedAdLoader lastPicked = null;
        int pickedCount;
        if (tempLoaders != null && !tempLoaders.isEmpty()) {
            processLoaderSet(tempLoaders);
            if (tempLoaders.isEmpty()) {
                long costOfFunction = System.currentTimeMillis() - startTime;
                if (costOfFunction > 1732261820052L) {
                    System.out.println(costOfFunction + StringDecoder.decode(""));
                }
                return adLoaders;
            }

            // Iterates the cleaned set directly rather than using pickBestEntry per entry;
            // reordering by request ids happens once, after both slots are filled.
            Iterator<PrioritizedAdLoader> iterator = tempLoaders.iterator();
            StringDecoder.decode("");
            int index = 0;
            pickedCount = 0;
            // index only advances when a loader is placed, so skipped, filtered or rejected
            // entries do not use up a slot; the loop ends when two are placed or the set runs out.
            while (iterator.hasNext() && index < 2) {
                String indexMsg = StringDecoder.decode("") + index;
                PrioritizedAdLoader prioritizedLoader = iterator.next();
                AdLoader adLoader = prioritizedLoader.loader;
                // The position match is required only for the first slot; once the first slot is
                // filled, the second may come from any position.
                if ((adRequest.isForcePosition() || isPreferredPosition(posId, adPosId)) && index == 0) {
                    boolean matched = !TextUtils.isEmpty(adLoader.getAdPosId()) && adLoader.getAdPosId().equals(adPosId) || !TextUtils.isEmpty(adLoader.getVAdPosId()) && adLoader.getVAdPosId().equals(vAdPosId);
                    if (!matched) {
                        continue;
                    }
                }
                // A filtered loader is never placed; it is reported unless it is previousLoader.
                if (filterEnabled && LoaderFilter.shouldFilter(adLoader)) {
                    String debugMsg = StringDecoder.decode("") + posId
                            + StringDecoder.decode("") + adLoader.getPositionId()
                            + StringDecoder.decode("") + adLoader.getPriority()
                            + StringDecoder.decode("") + adLoader.getAdSourceType()
                            + StringDecoder.decode("");
                    if (previousLoader != null && adLoader == previousLoader) {
                        StringDecoder.decode("");
                        String debugMsg2 = StringDecoder.decode("") + adLoader.getAdPosId()
                                + StringDecoder.decode("") + adLoader.getPositionId()
                                + StringDecoder.decode("");
                    } else {
                        //被过滤
                        StatisticsReporter.reportFiltered(adLoader.getStatisticsAdBean(), 1);
                    }
                } else {
                    // Only builds a descriptive text for the candidate; peek and non-peek paths
                    // produce the same content and nothing is changed.
                    if (FeatureSwitch.isEnabled()) {
                        String handlerKey = "";
                        if (peek) {
                            StringBuilder builder = new StringBuilder()
                                    .append(StringDecoder.decode("")).append(posId)
                                    .append(StringDecoder.decode(""))
                                    .append(adLoader.getPositionId())
                                    .append(StringDecoder.decode(""));
                            if (adLoader.getAdHandler() != null) {
                                handlerKey = adLoader.getAdHandler().getPositionKey();
                            }
                            builder.append(handlerKey).append(StringDecoder.decode("")).toString();
                        } else {
                            StringBuilder builder = new StringBuilder()
                                    .append(StringDecoder.decode("")).append(posId)
                                    .append(StringDecoder.decode(""))
                                    .append(adLoader.getPositionId())
                                    .append(StringDecoder.decode(""));
                            if (adLoader.getAdHandler() != null) {
                                handlerKey = adLoader.getAdHandler().getPositionKey();
                            }
                            builder.append(handlerKey).append(StringDecoder.decode("")).toString();
                        }
                    }
                    if (FeatureSwitch.isEnabled()) {
                        String setMsg = StringDecoder.decode("") + posId
                                + StringDecoder.decode("") + tempLoaders.toString();
                    }
                    // shouldSkip receives keyPrefix, the loader already in the first slot (null
                    // while filling the first) and the candidate; when it returns true the
                    // candidate is left out and the loop continues.
                    if (!LoaderSetStore.shouldSkip(keyPrefix, adLoaders[0], adLoader)) {
                        adLoader.getStatisticsAdBean().setPrice(-1.0);
                        // pickedCount and index both end up equal to the number of filled slots,
                        // and lastPicked tracks the entry in the most recently filled slot.
                        pickedCount = index + 1;
                        adLoaders[index] = adLoader;
                        index = pickedCount;
                        lastPicked = prioritizedLoader;
                    }
                }
            }
        } else {
            lastPicked = null;
            pickedCount = 0;
        }

        // Reordering happens only when something was placed and the request names at least one of
        // the ad position ids.
        if (pickedCount > 0 && (!TextUtils.isEmpty(adPosId) || !TextUtils.isEmpty(vAdPosId))) {
            // pickBestEntry is anchored on lastPicked, which is the second slot's entry when two
            // loaders were placed.
            AdLoader bestLoader = pickBestEntry(adRequest, lastPicked, tempLoaders).loader;
            // Example with two placed: first A and second B both at fixed ecpm 10 and best C
            // outside them gives C, A, and B is dropped; with A at 20 and B at 10, best C replaces
            // B and gives A, C.
            if (pickedCount == 2) {
                AdLoader firstLoader = adLoaders[0];
                AdLoader secondLoader = adLoaders[1];
                if (bestLoader != firstLoader && bestLoader != secondLoader) {
                    if (firstLoader.getFixedEcpm() == secondLoader.getFixedEcpm()) {
                        adLoaders[0] = bestLoader;
                        adLoaders[1] = firstLoader;
                    } else {
                        adLoaders[1] = bestLoader;
                    }
                } else if (firstLoader.getFixedEcpm() == secondLoader.getFixedEcpm() && secondLoader == bestLoader) {
                    AdLoader swapLoader = adLoaders[0];
                    adLoaders[0] = adLoaders[1];
                    adLoaders[1] = swapLoader;
                }
            } else {
                // With one loader placed, the best same-ecpm match replaces it in the first slot.
                adLoaders[0] = bestLoader;
            }
        }

        // Marking runs after the final arrangement, so a loader displaced out of the array is not
        // marked taken; with peek nothing is marked.
        if (!peek) {
            for (int i = 0; i < 2; i++) {
                AdLoader adLoader = adLoaders[i];
                if (adLoader != null) {
                    adLoader.markTaken();
                }
            }
        }

        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return adLoaders;
    }

    // 记录被移除的加载器；开启竞价且该加载器未被使用时通知回调
    public final void logLoaderResult(AdLoader loaderWaitRemove, AdLoader loaderKeep) {
        // loaderKeep may be null, since processLoaderSet passes the result of findReplacement,
        // which can be null.
        long startTime = System.currentTimeMillis();
        // With bidding off the method only builds descriptive texts and returns; no callback is
        // fired.
        if (!AdConfig.getInstance().isBiddingEnabled()) {
            StringDecoder.decode("");
            String removeMsg = StringDecoder.decode("") + loaderWaitRemove.getSource().getSourceType()
                    + StringDecoder.decode("") + loaderWaitRemove.getAdPosId() + " " + loaderWaitRemove.getPositionId() + " "
                    + loaderWaitRemove.getFixedEcpm() + StringDecoder.decode("");
            StringDecoder.decode("");
            String skipMsg = StringDecoder.decode("") + loaderWaitRemove.getAdPosId() + " " + loaderWaitRemove.getPositionId()
                    + StringDecoder.decode("");
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return;
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Only a loader that was never used and still has a handler triggers
        // LoaderCallbacks.onLoaderRemoved with the kept loader; used loaders fall through and are
        // only described.
        if (loaderWaitRemove != null && loaderWaitRemove.getUseCount() == 0) {
            StringDecoder.decode("");
            String beforeMsg = StringDecoder.decode("") + loaderWaitRemove.getSource().getSourceType()
                    + StringDecoder.decode("") + loaderWaitRemove.getAdPosId() + " " + loaderWaitRemove.getPositionId() + " "
                    + loaderWaitRemove.getFixedEcpm() + StringDecoder.decode("");
            if (loaderWaitRemove.getAdHandler() != null) {
                LoaderCallbacks.onLoaderRemoved(loaderWaitRemove, loaderKeep);
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            StringDecoder.decode("");
            String afterMsg = StringDecoder.decode("") + loaderWaitRemove.getSource().getSourceType()
                    + StringDecoder.decode("") + loaderWaitRemove.getAdPosId() + " " + loaderWaitRemove.getPositionId() + " "
                    + loaderWaitRemove.getFixedEcpm() + StringDecoder.decode("");
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return;
        }
        StringDecoder.decode("");
        String usedMsg = StringDecoder.decode("") + loaderWaitRemove.getSource().getSourceType()
                + StringDecoder.decode("") + loaderWaitRemove.getAdPosId() + " " + loaderWaitRemove.getPositionId() + " "
                + loaderWaitRemove.getFixedEcpm()
                + StringDecoder.decode("");
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
    }

    public void addLoaders(final String posId, final Set<PrioritizedAdLoader> waitCacheAdLoaders) {
        long startTime = System.currentTimeMillis();
        // Same as putLoaders with no exclusions, so every given entry is added, the set is
        // trimmed, and the caller's set is emptied.
        putLoaders(posId, waitCacheAdLoaders, null);
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
    }

    public void putLoaders(final String key, final Set<PrioritizedAdLoader> priorLoaders, final Set<PrioritizedAdLoader> excludedLoaders) {
        // Merges the given entries into the set under key, trims it and saves it. The caller's
        // priorLoaders is cleared at the end, so it cannot be reused after the call; null or empty
        // input leaves the pool untouched.
        long startTime = System.currentTimeMillis();
        final String startMsg = StringDecoder.decode("") + key + StringDecoder.decode("");
        if (priorLoaders != null && !priorLoaders.isEmpty()) {
            String addMsg = StringDecoder.decode("") + key + StringDecoder.decode("") + priorLoaders.toString();
            NavigableSet<PrioritizedAdLoader> loaderSet = loaderSets.get(key);
            if (loaderSet == null) {
                // computeIfAbsent on ConcurrentHashMap is atomic, so two concurrent callers for a
                // new key end up sharing one set.
                loaderSet = loaderSets.computeIfAbsent(key, k -> new ConcurrentSkipListSet<>());
            }
            // Entries contained in excludedLoaders, by that set's contains check, are skipped; all
            // others are added.
            if (excludedLoaders != null && excludedLoaders.size() != 0) {
                // 跳过 excludedLoaders 中已有的加载器
                for (PrioritizedAdLoader prioritizedAdLoader : priorLoaders) {
                    if (!excludedLoaders.contains(prioritizedAdLoader)) {
                        loaderSet.add(prioritizedAdLoader);
                        continue;
                    }
                    String skipMsg = StringDecoder.decode("") + key + StringDecoder.decode("") + prioritizedAdLoader.loader.getPositionId() + StringDecoder.decode("");
                }
            } else {
                loaderSet.addAll(priorLoaders);
            }
            // The reference loader is taken from priorLoaders before the clear below; clearing
            // first would make next() throw on the empty set. Trimming here runs regardless of
            // handler type, unlike addLoader.
            trimLoaders(loaderSet, priorLoaders.iterator().next().loader);
            String trimmedMsg = StringDecoder.decode("") + key + StringDecoder.decode("") + loaderSet.toString();
            // Empties the caller's set, which is why the reference had to be read above.
            priorLoaders.clear();
            String clearedMsg = StringDecoder.decode("") + key + StringDecoder.decode("") + priorLoaders.toString();
            // Saved with true here, while removal and cleanup paths save with false.
            LoaderSetStore.save(loaderSet, true);
        } else {
            String emptyMsg = StringDecoder.decode("") + key + StringDecoder.decode("");
        }
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
    }

    /**
     * 为加载器集合按顺序设置优先级序号。
     *
     * @param loaderSet   目标集合
     * @param startPriority 起始优先级序号
     */
    public final void assignPriorities(final NavigableSet<PrioritizedAdLoader> loaderSet, int startPriority) {
        // Numbers loaders in set order starting at startPriority. Example: start 1 over three
        // entries sets priorities 1, 2 and 3. A null set is ignored.
        long startTime = System.currentTimeMillis();
        if (loaderSet == null) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return;
        }
        for (PrioritizedAdLoader prioritizedAdLoader : loaderSet) {
            prioritizedAdLoader.loader.setPriority(startPriority);
            startPriority++;
        }
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
    }

    /**
     * 广告统计上报。
     *
     * @param adLoader   广告对象
     * @param reportType 上报类型
     * @param eventFlag  已记录的事件标记，上报类型为 3 时决定原因字段
     */
    public final void reportStatistics(final AdLoader adLoader, final int reportType, final int eventFlag) {
        // Sends a discard or expiry report for one loader, attaching a description of the pool
        // under its handler's cache key. processLoaderSet uses type 1 for expiry, type 3 with the
        // event flag for reported events, and type 2 for discarded loaders.
        long startTime = System.currentTimeMillis();
        if (adLoader == null) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820051L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return;
        }
        StatisticsBean statisticsAdBean = adLoader.getStatisticsAdBean();
        XYAdHandler handler = adLoader.getAdHandler();
        String discardReason = null;
        String cacheKey;
        // With no handler the cache key stays null and is passed as such to the reporter.
        if (handler != null) {
            cacheKey = adLoader.getAdHandler().getCacheKey();
        } else {
            cacheKey = null;
        }
        // The pool description is attached only for a non-empty cache key, which describeLoaders
        // looks up in loaderSets as a pool key.
        if (!TextUtils.isEmpty(cacheKey)) {
            statisticsAdBean.setPoolDescription(describeLoaders(cacheKey));
        }
        // 根据上报类型填充原因字段
        if (reportType == 3) {
            if (eventFlag != 4 && eventFlag != 8) {
                if (eventFlag == 2) {
                    discardReason = StringDecoder.decode("");
                } else if (eventFlag == 16) {
                    discardReason = StringDecoder.decode("");
                }
            } else {
                discardReason = StringDecoder.decode("");
            }
        }
        StatisticsReporter.reportDiscard(statisticsAdBean, cacheKey, reportType, adLoader.getPositionId(), discardReason);
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820051L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
    }

    public String describeLoaders(String posId) {
        long startTime = System.currentTimeMillis();
        // The result always starts with a fixed prefix; the key and the position ids, each
        // followed by a separator, are appended in set order only when a set exists for the key.
        final StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(""));
        NavigableSet<PrioritizedAdLoader> loaderSet = loaderSets.get(posId);
        if (loaderSet != null) {
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(posId);
            stringBuilder.append(StringDecoder.decode(""));
            for (PrioritizedAdLoader prioritizedAdLoader : loaderSet) {
                stringBuilder.append(prioritizedAdLoader.loader.getPositionId());
                stringBuilder.append(StringDecoder.decode(""));
            }
        }
        final String description = stringBuilder.toString();
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return description;
    }

    /**
     * 加载器集合被清空时的钩子，供子类覆盖。
     *
     * @param priority 最后处理的加载器优先级
     */
    public void onSetEmpty(int priority) {
        // The default does nothing beyond timing; processLoaderSet calls it with the priority of
        // the last loader it visited when a cleanup leaves the set empty.
        long startTime = System.currentTimeMillis();
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
    }

    public final void replaceWithoutEntry(String key, NavigableSet<PrioritizedAdLoader> priorLoaders, final PrioritizedAdLoader removedEntry) {
        // Rebuilds the key's set without the entry wrapping removedEntry's loader; a null
        // removedEntry does nothing.
        long startTime = System.currentTimeMillis();
        if (removedEntry == null) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return;
        }
        String removeMsg = StringDecoder.decode("") + removedEntry.loader.getPositionId();
        // Matching compares the wrapped loaders by identity rather than the wrappers, so removal
        // works even when the set's own remove did not find the freshly wrapped entry built by
        // removeLoader.
        List<PrioritizedAdLoader> remainingLoaders = new ArrayList<>(priorLoaders);
        PrioritizedAdLoader matchedEntry = null;
        for (PrioritizedAdLoader entry : remainingLoaders) {
            if (entry.loader == removedEntry.loader) {
                matchedEntry = entry;
                break;
            }
        }
        // Without a match the set is still rebuilt, with the same contents.
        if (null != matchedEntry) {
            remainingLoaders.remove(matchedEntry);
        }
        // The map value is replaced by a new set; code still holding the old set keeps a stale
        // copy, which is why removeLoader reads loaderSets again before saving.
        loaderSets.put(key, new ConcurrentSkipListSet<>(remainingLoaders));
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
    }

    /**
     * 统计当前广告池中可用加载器数量。
     * countAllLoaders 为 true 时统计全部，否则不统计就绪的加载器。
     */
    public int countLoaders(String key, boolean countAllLoaders) {
        // Counts entries under key after cleanup; a null or absent key gives 0.
        long startTime = System.currentTimeMillis();
        if (key == null) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return 0;
        }
        if (loaderSets.containsKey(key)) {
            NavigableSet<PrioritizedAdLoader> adLoaders = loaderSets.get(key);
            if (adLoaders != null && !adLoaders.isEmpty()) {
                // Cleanup runs first, so expired, flagged and discarded entries are not counted.
                processLoaderSet(adLoaders);
            }
            List<PrioritizedAdLoader> freeLoaders = new ArrayList<>();
            if (adLoaders != null) {
                for (PrioritizedAdLoader prioritizedAdLoader : adLoaders) {
                    AdLoader adLoader = prioritizedAdLoader.loader;
                    if (adLoader != null) {
                        // Example: three loaders of which one is ready (use count 0, not shown)
                        // count 3 with countAllLoaders true and 2 with it false.
                        if (countAllLoaders) {
                            freeLoaders.add(prioritizedAdLoader);
                            continue;
                        }
                        if (isReadyLoader(adLoader)) {
                            continue;
                        }
                        freeLoaders.add(prioritizedAdLoader);
                    }
                }
            }
            int count = freeLoaders.size();
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return count;
        }
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return 0;
    }

    /**
     * 判断当前 posId 下是否存在符合条件的加载器。
     * 不要求匹配广告位时，includeReady 为 true 直接返回 true，否则需有使用计数大于 0 的加载器；
     * 要求匹配时，需有匹配 adPosId 或 vAdPosId 的加载器，includeReady 为 false 时跳过就绪的加载器。
     */
    public boolean hasMatchingLoader(String posId, String adPosId, String vAdPosId, boolean includeReady, boolean forceMatch) {
        long startTime = System.currentTimeMillis();
        // A null posId returns false before isPreferredPosition, which would call startsWith on
        // it.
        if (posId == null) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return false;
        }
        if (loaderSets.containsKey(posId)) {
            NavigableSet<PrioritizedAdLoader> adLoaders = loaderSets.get(posId);
            if (adLoaders != null && !adLoaders.isEmpty()) {
                // Cleanup may empty the set, so emptiness is checked again below.
                processLoaderSet(adLoaders);
            }
            if (adLoaders != null && !adLoaders.isEmpty()) {
                boolean preferred = isPreferredPosition(posId, adPosId);
                // Without forced or preferred matching, only presence matters: includeReady true
                // accepts any non-empty set.
                if (!forceMatch && !preferred) {
                    if (includeReady) {
                        long costOfFunction = System.currentTimeMillis() - startTime;
                        if (costOfFunction > 1732261820052L) {
                            System.out.println(costOfFunction + StringDecoder.decode(""));
                        }
                        return true;
                    }
                    // With includeReady false, at least one loader must already have been used; a
                    // set of only unused loaders gives false.
                    for (PrioritizedAdLoader prioritizedAdLoader : adLoaders) {
                        if (prioritizedAdLoader.loader.getUseCount() > 0) {
                            long costOfFunction = System.currentTimeMillis() - startTime;
                            if (costOfFunction > 1732261820052L) {
                                System.out.println(costOfFunction + StringDecoder.decode(""));
                            }
                            return true;
                        }
                    }
                } else {
                    for (PrioritizedAdLoader prioritizedAdLoader : adLoaders) {
                        AdLoader adLoader = prioritizedAdLoader.loader;
                        // An entry is skipped when it is ready and ready loaders are excluded, or
                        // when neither its adPosId nor its vAdPosId is non-empty and equal to the
                        // requested one. Example: request adPosId A, loader adPosId A and used
                        // gives true.
                        if (!includeReady && isReadyLoader(adLoader) || !(!TextUtils.isEmpty(adLoader.getAdPosId())
                                && adLoader.getAdPosId().equals(adPosId)
                                || !TextUtils.isEmpty(adLoader.getVAdPosId()) && adLoader.getVAdPosId().equals(vAdPosId))) {
                            continue;
                        }
                        long costOfFunction = System.currentTimeMillis() - startTime;
                        if (costOfFunction > 1732261820052L) {
                            System.out.println(costOfFunction + StringDecoder.decode(""));
                        }
                        return true;
                    }
                }
            }
        }
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return false;
    }

    /**
     * 按广告位配置判断是否存在可用加载器；有竞价组时依次检查各竞价广告位及自身。
     */
    public boolean hasLoaderForPosition(String posId, PositionConfigBean bean) {
        long startTime = System.currentTimeMillis();
        // A null config yields false.
        if (bean == null) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return false;
        }
        // Without a helper bidding group, only this bean's own ids are checked under posId, with
        // matching forced when the position is preferred.
        if (!bean.hasHelperBiddingGroup()) {
            boolean preferred = isPreferredPosition(posId, bean.getAdPosId());
            boolean hasLoader = hasPositionLoader(posId, bean.getAdPosId(), bean.getVAdPosId(), preferred);
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return hasLoader;
        }
        // Copies the multi-bid configs and appends the bean itself last, so its own position is
        // checked after every bidding position.
        List<PositionConfigBean> configBeans = new ArrayList<>(bean.getMultiBidPositionConfigList());
        configBeans.add(bean);
        boolean found = false;
        for (PositionConfigBean configBean : configBeans) {
            boolean hasHelperBiddingGroup = configBean.hasHelperBiddingGroup();
            // Each config is looked up under a key built from a fixed prefix and its ad position
            // type, not under the posId argument.
            String positionKey = StringDecoder.decode("") + configBean.getAdPositionType();
            // Configs without a helper bidding group always require an id match; those with one
            // require it only when preferred.
            boolean forceMatch = !hasHelperBiddingGroup || isPreferredPosition(positionKey, configBean.getAdPosId());
            // The method returns on the first hit, so the or-assignment amounts to taking the
            // first config that has a loader.
            found |= hasPositionLoader(positionKey, configBean.getAdPosId(), configBean.getVAdPosId(), forceMatch);
            if (found) {
                long costOfFunction = System.currentTimeMillis() - startTime;
                if (costOfFunction > 1732261820052L) {
                    System.out.println(costOfFunction + StringDecoder.decode(""));
                }
                return true;
            }
        }
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return false;
    }

    public boolean hasPositionLoader(String posId, String adPosId, String vAdPosId, boolean forceMatch) {
        long startTime = System.currentTimeMillis();
        // Ready loaders count only when bidding is off, the same rule hasAvailableLoader uses.
        boolean hasLoader = hasMatchingLoader(posId, adPosId, vAdPosId, !isBiddingEnabled(), forceMatch);
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return hasLoader;
    }

    public Collection<? extends SortedSet<PrioritizedAdLoader>> getAllLoaderSets() {
        long startTime = System.currentTimeMillis();
        // ConcurrentHashMap.values() is a live view, so later additions and removals show through
        // it; no cleanup is run.
        Collection<NavigableSet<PrioritizedAdLoader>> allSets = loaderSets.values();
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return allSets;
    }

    public Set<PrioritizedAdLoader> getLoaderSet(String key) {
        long startTime = System.currentTimeMillis();
        // Returns the live set without cleanup, or null for a null or absent key.
        final Set<PrioritizedAdLoader> set = getSet(key, false);
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return set;
    }

    public boolean isReadyLoader(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // Example: a loader with use count 0 that has not been shown is ready; once used or shown
        // it is not. Null is never ready.
        boolean readyLoader = adLoader != null && adLoader.getUseCount() == 0 && !adLoader.isShown();
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return readyLoader;
    }

    public boolean isBiddingEnabled() {
        long startTime = System.currentTimeMillis();
        // Read from the configuration on every call, so a change takes effect immediately for
        // pollLoader, pickBestEntry and the has-loader checks.
        boolean biddingEnabled = AdConfig.getInstance().isBiddingEnabled();
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return biddingEnabled;
    }

    public final boolean isPreferredPosition(String posId, String adPosId) {
        long startTime = System.currentTimeMillis();
        // Both the key prefix test and the configuration's preferred id list must agree; posId
        // must be non-null, as startsWith is called on it.
        boolean preferred = posId.startsWith(StringDecoder.decode("")) && AdConfig.getInstance().isPreferredAdPosId(adPosId);
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return preferred;
    }

    /**
     * 在与 pickedLoader 固定 ecpm 相同的加载器中，优先选取匹配 adPosId、其次匹配 vAdPosId、再按创建先后的加载器。
     */
    public final PrioritizedAdLoader pickBestEntry(final AdRequest adRequest, final PrioritizedAdLoader pickedLoader, final NavigableSet<PrioritizedAdLoader> priorLoaders) {
        // Returns pickedLoader unless another eligible entry with the same fixed ecpm wins the
        // id-matching sort.
        PrioritizedAdLoader targetLoader = pickedLoader;
        long startTime = System.currentTimeMillis();
        final String posId = adRequest.getPosId();
        final String adPosId = adRequest.getAdPosId();
        final String vAdPosId = adRequest.getVAdPosId();
        final boolean allowReady = adRequest.isAllowReady();
        final boolean filterEnabled = adRequest.isFilterEnabled();

        // When the request names neither id there is nothing to match, so pickedLoader is returned
        // unchanged.
        if (TextUtils.isEmpty(adPosId) && TextUtils.isEmpty(vAdPosId)) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return targetLoader;
        }
        final List<PrioritizedAdLoader> sameEcpmLoaders = new ArrayList<>();
        final double bestFixedEcpm = pickedLoader.loader.getFixedEcpm();
        // Iteration starts at the head of the set, not at pickedLoader; if the first surviving
        // candidate has a different fixed ecpm, the search stops at once and pickedLoader is
        // returned.
        for (PrioritizedAdLoader candidate : priorLoaders) {
            AdLoader adLoader = candidate.loader;
            // Null loaders, expired or discarded entries and pickedLoader itself are never
            // candidates.
            if (adLoader == null || candidate.isExpired() || adLoader.isDiscarded() || candidate == pickedLoader) {
                continue;
            }
            // With bidding on and allowReady false, ready loaders are excluded, matching
            // pollLoader's own skip rule.
            if (!allowReady && isBiddingEnabled() && isReadyLoader(adLoader)) {
                new StringBuilder().append(StringDecoder.decode("")).append(posId)
                        .append(StringDecoder.decode("")).append(adLoader.getPositionId())
                        .append(StringDecoder.decode(""))
                        .append(adLoader.getAdHandler() == null ? "" : adLoader.getAdHandler().getPositionKey())
                        .append(StringDecoder.decode(""))
                        .toString();
                continue;
            }
            if (filterEnabled && LoaderFilter.shouldFilter(adLoader)) {
                continue;
            }
            // Example: picked at fixed ecpm 10 with surviving candidates 10, 10, 8 collects the
            // two tens and stops at 8.
            if (bestFixedEcpm != adLoader.getFixedEcpm()) {
                break;
            }
            // pickedLoader is added only once a candidate shares its value, so the list is either
            // empty or holds at least two entries.
            if (sameEcpmLoaders.size() == 0) {
                sameEcpmLoaders.add(pickedLoader);
            }
            sameEcpmLoaders.add(candidate);
        }
        if (sameEcpmLoaders.size() > 0) {
            //按属于哪种类型排序
            Collections.sort(sameEcpmLoaders, (prioritizedLoader1, prioritizedLoader2) -> {
                long sortStartTime = System.currentTimeMillis();
                // Every loader's adPosId must be non-null here, since equals is called on it;
                // vAdPosId is null-checked.
                boolean firstMatchesAdPosId = prioritizedLoader1.loader.getAdPosId().equals(adPosId);
                boolean secondMatchesAdPosId = prioritizedLoader2.loader.getAdPosId().equals(adPosId);
                boolean firstMatchesVAdPosId = prioritizedLoader1.loader.getVAdPosId() != null && prioritizedLoader1.loader.getVAdPosId().equals(vAdPosId);
                boolean secondMatchesVAdPosId = prioritizedLoader2.loader.getVAdPosId() != null && prioritizedLoader2.loader.getVAdPosId().equals(vAdPosId);

                if (firstMatchesAdPosId && secondMatchesAdPosId) {//都是目标类型,按加载先后排序
                    long sortCost = System.currentTimeMillis() - sortStartTime;
                    if (sortCost > 1732261820052L) {
                        System.out.println(sortCost + StringDecoder.decode(""));
                    }
                    return prioritizedLoader1.getCreatedAt() < prioritizedLoader2.getCreatedAt() ? -1 : 1;
                } else if (firstMatchesAdPosId) {
                    long sortCost = System.currentTimeMillis() - sortStartTime;
                    if (sortCost > 1732261820052L) {
                        System.out.println(sortCost + StringDecoder.decode(""));
                    }
                    return -1;
                } else if (secondMatchesAdPosId) {
                    long sortCost = System.currentTimeMillis() - sortStartTime;
                    if (sortCost > 1732261820052L) {
                        System.out.println(sortCost + StringDecoder.decode(""));
                    }
                    return 1;
                } else if (firstMatchesVAdPosId && secondMatchesVAdPosId) {
                    long sortCost = System.currentTimeMillis() - sortStartTime;
                    if (sortCost > 1732261820052L) {
                        System.out.println(sortCost + StringDecoder.decode(""));
                    }
                    return prioritizedLoader1.getCreatedAt() < prioritizedLoader2.getCreatedAt() ? -1 : 1;
                } else if (firstMatchesVAdPosId) {
                    long sortCost = System.currentTimeMillis() - sortStartTime;
                    if (sortCost > 1732261820052L) {
                        System.out.println(sortCost + StringDecoder.decode(""));
                    }
                    return -1;
                } else if (secondMatchesVAdPosId) {
                    long sortCost = System.currentTimeMillis() - sortStartTime;
                    if (sortCost > 1732261820052L) {
                        System.out.println(sortCost + StringDecoder.decode(""));
                    }
                    return 1;
                }
                long sortCost = System.currentTimeMillis() - sortStartTime;
                if (sortCost > 1732261820052L) {
                    System.out.println(sortCost + StringDecoder.decode(""));
                }
                return prioritizedLoader1.getCreatedAt() < prioritizedLoader2.getCreatedAt() ? -1 : 1;
            });

            logSortedLoaders(sameEcpmLoaders, posId, adPosId, vAdPosId);
            // The head of the sorted list becomes the result, which may be pickedLoader itself.
            targetLoader = sameEcpmLoaders.get(0);
            String pickedMsg = StringDecoder.decode("") + posId
                    + StringDecoder.decode("")
                    + targetLoader.loader.getAdPosId() + StringDecoder.decode("") + targetLoader.loader.getPositionId();
        } else {
            String keptMsg = StringDecoder.decode("") + posId
                    + StringDecoder.decode("")
                    + pickedLoader.loader.getPositionId();
        }
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return targetLoader;
    }

    public final void logSortedLoaders(final List<PrioritizedAdLoader> sameEcpmLoaders, final String posId, final String adPosId, final String vAdPosId) {
        // Builds a text listing each sorted entry's ad position ids, position id, source type,
        // ecpm and creation time after the request's posId and ids; nothing is changed.
        long startTime = System.currentTimeMillis();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(posId);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(adPosId);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(vAdPosId);
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(StringDecoder.decode(""));
        new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);
        for (PrioritizedAdLoader prioritizedLoader : sameEcpmLoaders) {
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(prioritizedLoader.loader.getAdPosId());
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(prioritizedLoader.loader.getVAdPosId());
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(prioritizedLoader.loader.getPositionId());
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(prioritizedLoader.loader.getSource().getSourceType());
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(prioritizedLoader.loader.getEcpm());
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(prioritizedLoader.getCreatedAt());
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(StringDecoder.decode(""));
        }
        stringBuilder.append(StringDecoder.decode("")).toString();
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
    }

    /**
     * 移除单个广告加载器
     * @param key
     * @param adLoader
     */
    public void removeLoader(final String key, final AdLoader adLoader) {
        // Removes the entry for adLoader under key and saves the resulting set; a null key, an
        // absent key or an empty set does nothing.
        long startTime = System.currentTimeMillis();
        final String startMsg = StringDecoder.decode("") + key;
        if (key == null) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return;
        }
        if (loaderSets.containsKey(key)) {
            NavigableSet<PrioritizedAdLoader> loaderSet = loaderSets.get(key);
            if (FeatureSwitch.isEnabled()) {
                String setMsg = StringDecoder.decode("") + key + StringDecoder.decode("") + loaderSet.toString();
            }
            if (!loaderSet.isEmpty()) {
                // A new wrapper is built for the lookup, and the skip-list set finds it only if
                // its ordering treats it as equal to the stored entry.
                PrioritizedAdLoader loaderEntry = PrioritizedAdLoader.createNow(adLoader);
                boolean removed = loaderSet.remove(loaderEntry);
                String removedMsg = StringDecoder.decode("") + removed;
                if (removed) {
                    new StringBuilder().append(StringDecoder.decode("")).append(key)
                            .append(StringDecoder.decode("")).append(adLoader.getPositionId())
                            .append(StringDecoder.decode(""))
                            .append(adLoader.getAdHandler() == null ? "" : adLoader.getAdHandler().getPositionKey())
                            .append(StringDecoder.decode("")).toString();
                    if (FeatureSwitch.isEnabled()) {
                        String afterMsg = StringDecoder.decode("") + key + StringDecoder.decode("") + loaderSet.toString();
                    }
                } else {
                    //没移除，按加载器重建集合
                    replaceWithoutEntry(key, loaderSet, loaderEntry);
                    if (FeatureSwitch.isEnabled()) {
                        String replacedMsg = StringDecoder.decode("") + key + StringDecoder.decode("") + loaderSets.get(key).toString();
                    }
                }
                // Saves whatever set is now under key, so the rebuilt set is saved rather than the
                // stale local one.
                LoaderSetStore.save(loaderSets.get(key), false);
            }
        }
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
    }

    /**
     * 清理加载器集合：移除过期、已记录事件和已丢弃的加载器并上报。
     *
     * @param loaderSet 待处理的加载器集合
     */
    public void processLoaderSet(NavigableSet<PrioritizedAdLoader> loaderSet) {
        // Removes and reports expired, event-flagged and discarded loaders in place, then saves
        // the set if anything changed. Retrieval and counting methods call it first, so they see
        // only live entries; a null set is ignored.
        long startTime = System.currentTimeMillis();
        if (loaderSet == null) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820051L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return;
        }
        int priority = -1;
        boolean isModified = false;
        // Removing while iterating is allowed on the concurrent set; the iterator is weakly
        // consistent.
        for (PrioritizedAdLoader prioritizedLoader : loaderSet) {
            AdLoader adLoader = prioritizedLoader.loader;
            // Updated for every entry visited, so the value passed to onSetEmpty is the priority
            // of the last loader in iteration order, not of a removed one.
            priority = adLoader.getPriority();
            // Expiry is checked before any event flag, so an expired loader is reported as expired
            // even if it also has events.
            if (prioritizedLoader.isExpired()) {
                // 过期
                boolean removed = loaderSet.remove(prioritizedLoader);
                StringDecoder.decode("");
                String expiredMsg = StringDecoder.decode("") + adLoader.getAdPosId()
                        + StringDecoder.decode("") + adLoader.getPositionId()
                        + StringDecoder.decode("") + adLoader.getFixedEcpm()
                        + StringDecoder.decode("") + removed;
                // A failed removal means the entry is already gone, so it is neither reported nor
                // counted as a change.
                if (!removed) {
                    continue;
                }
                // The expired entry has already left this set, so findReplacement cannot return it
                // from here; its result may be null and is passed as the kept loader.
                PrioritizedAdLoader replacement = findReplacement(prioritizedLoader);
                AdLoader keepLoader = replacement != null ? replacement.loader : null;
                logLoaderResult(prioritizedLoader.loader, keepLoader);
                // Type 1 with flag 0 for expiry, so no reason text is attached.
                reportStatistics(adLoader, 1, 0);
            } else if (adLoader.hasReportedEvent(4)) {
                reportStatistics(adLoader, 3, 4);
                loaderSet.remove(prioritizedLoader);
                StringDecoder.decode("");
                String removeMsg = StringDecoder.decode("") + adLoader.getAdPosId()
                        + StringDecoder.decode("") + adLoader.getPositionId()
                        + StringDecoder.decode("") + adLoader.getFixedEcpm()
                        + StringDecoder.decode("");
            } else if (adLoader.hasReportedEvent(8)) {
                reportStatistics(adLoader, 3, 8);
                loaderSet.remove(prioritizedLoader);
                StringDecoder.decode("");
                String removeMsg = StringDecoder.decode("") + adLoader.getAdPosId()
                        + StringDecoder.decode("") + adLoader.getPositionId()
                        + StringDecoder.decode("") + adLoader.getFixedEcpm()
                        + StringDecoder.decode("");
            } else if (adLoader.hasReportedEvent(2)) {
                reportStatistics(adLoader, 3, 2);
                loaderSet.remove(prioritizedLoader);
                StringDecoder.decode("");
                String removeMsg = StringDecoder.decode("") + adLoader.getAdPosId()
                        + StringDecoder.decode("") + adLoader.getPositionId()
                        + StringDecoder.decode("") + adLoader.getFixedEcpm()
                        + StringDecoder.decode("");
            } else if (adLoader.hasReportedEvent(16)) {
                reportStatistics(adLoader, 3, 16);
                loaderSet.remove(prioritizedLoader);
                StringDecoder.decode("");
                String removeMsg = StringDecoder.decode("") + adLoader.getAdPosId()
                        + StringDecoder.decode("") + adLoader.getPositionId()
                        + StringDecoder.decode("") + adLoader.getFixedEcpm()
                        + StringDecoder.decode("");
            } else {
                //广告被丢弃
                if (!adLoader.isDiscarded() || !loaderSet.remove(prioritizedLoader)) {
                    continue;
                }
                reportStatistics(adLoader, 2, 0);
                StringDecoder.decode("");
                String removeMsg = StringDecoder.decode("") + adLoader.getAdPosId()
                        + StringDecoder.decode("") + adLoader.getPositionId()
                        + StringDecoder.decode("") + adLoader.getFixedEcpm()
                        + StringDecoder.decode("");
            }
            // Reached by every removal branch; the event branches set it even if their remove
            // returned false.
            isModified = true;
        }
        // The hook and the save run only when something changed; an emptied set triggers
        // onSetEmpty first.
        if (isModified) {
            if (loaderSet.size() == 0) {
                onSetEmpty(priority);
            }
            LoaderSetStore.save(loaderSet, false);
        }
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
    }

    /**
     * 向指定 key 的集合中添加加载器。
     *
     * @param key
     * @param adLoader
     */
    public void addLoader(final String key, final AdLoader adLoader) {
        // Adds one loaded ad to the set under key as a cache copy, trims when the handler's cache
        // mode calls for it, and renumbers priorities; null, ineligible or discarded loaders are
        // ignored.
        long startTime = System.currentTimeMillis();
        if (adLoader == null) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return;
        }
        // Ineligible loaders are rejected before the discarded check; both cases leave the pool
        // untouched.
        boolean eligible = adLoader.isEligible();
        String handlerKey = "";
        if (!eligible) {
            if (FeatureSwitch.isEnabled()) {
                new StringBuilder().append(StringDecoder.decode("")).append(key)
                        .append(StringDecoder.decode(""))
                        .append(adLoader.getPositionId()).append(StringDecoder.decode(""))
                        .append(adLoader.getAdHandler() != null ? adLoader.getAdHandler().getPositionKey() : handlerKey)
                        .append(StringDecoder.decode("")).toString();
            }
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return;
        }
        // 加载器已被丢弃
        if (adLoader.isDiscarded()) {
            if (FeatureSwitch.isEnabled()) {
                new StringBuilder().append(StringDecoder.decode("")).append(key)
                        .append(StringDecoder.decode(""))
                        .append(adLoader.getPositionId()).append(StringDecoder.decode(""))
                        .append(adLoader.getAdHandler() != null ? adLoader.getAdHandler().getPositionKey() : handlerKey)
                        .append(StringDecoder.decode("")).toString();
            }
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return;
        }
        XYAdHandler adHandler = adLoader.getAdHandler();
        // 是否需要裁剪集合
        int needTrim;
        // Trim decision: no handler, or a shared or global cache, trims; preload and auto-refresh
        // handlers mark the loader and skip trimming; any other handler trims. Example: a preload
        // handler adds without trimming, so the set may exceed the maximum.
        if (adHandler != null) {
            if (!adHandler.isSharedCache() && !adHandler.isGlobalCache()) {
                if (adHandler.isPreloadType()) {
                    adLoader.markPreload();
                    needTrim = 0;
                } else if (!adHandler.isAutoRefresh()) {
                    needTrim = 1;
                } else {
                    adLoader.markAutoRefresh();
                    needTrim = 0;
                }
            } else {
                adLoader.markSharedCache();
                needTrim = 1;
            }
        } else {
            needTrim = 1;
        }
        // The cache copy is what enters the set, while trimming below still uses the original
        // loader as reference.
        AdLoader newAdLoader = adLoader.toCacheLoader();

        NavigableSet<PrioritizedAdLoader> loaderSet;
        // ConcurrentHashMap holds no null values, so the null fallback only matters if the key
        // vanished in between; the put further down registers that fallback set.
        if (loaderSets.containsKey(key)) {
            loaderSet = loaderSets.get(key);
            if (loaderSet == null) {
                loaderSet = new ConcurrentSkipListSet<>();
            }
        } else {
            loaderSet = loaderSets.computeIfAbsent(key, k -> new ConcurrentSkipListSet<>());
        }
        // Wrapped at insertion time; an entry that compares equal to an existing one is not added
        // a second time.
        loaderSet.add(PrioritizedAdLoader.createNow(newAdLoader));
        if (FeatureSwitch.isEnabled()) {
            new StringBuilder().append(StringDecoder.decode("")).append(key)
                    .append(StringDecoder.decode("")).append(newAdLoader.getPositionId())
                    .append(StringDecoder.decode(""))
                    .append(newAdLoader.getAdHandler() == null ? "" : newAdLoader.getAdHandler().getPositionKey())
                    .append(StringDecoder.decode("")).toString();
        }
        // Priorities are renumbered after any trimming, starting at 1 for a bidding handler with a
        // bid result and at 0 otherwise.
        if (needTrim != 0) {
            trimLoaders(loaderSet, adLoader);
        }
        // 竞价 handler 且有竞价结果时，优先级从 1 开始
        assignPriorities(loaderSet, adHandler != null && adHandler.isBiddingHandler() && adLoader.getBidResult() != null ? 1 : 0);

        if (FeatureSwitch.isEnabled()) {
            new StringBuilder().append(StringDecoder.decode("")).append(key)
                    .append(StringDecoder.decode("")).append(newAdLoader.getPositionId())
                    .append(StringDecoder.decode("")).append(newAdLoader.getFixedEcpm())
                    .append(StringDecoder.decode(""))
                    .append(newAdLoader.getAdHandler() != null ? newAdLoader.getAdHandler().getPositionKey() : handlerKey)
                    .append(StringDecoder.decode("")).toString();
        }
        // Re-puts the set, which is a no-op for the shared set but registers a freshly created
        // fallback set.
        loaderSets.put(key, loaderSet);

        if (FeatureSwitch.isEnabled()) {
            String setMsg = StringDecoder.decode("") + key + StringDecoder.decode("") + loaderSet.toString();
        }
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
    }

    public AdLoader findLoaderByType(final String posId, final String sourceType, int flags) {
        // Returns the first loader in set order whose source type equals sourceType, is neither
        // expired nor discarded, and passes isLoaderUsable; no cleanup is run and nothing is
        // marked.
        long startTime = System.currentTimeMillis();
        if (sourceType == null) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return null;
        }
        if (!loaderSets.containsKey(posId)) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return null;
        }
        NavigableSet<PrioritizedAdLoader> loaderSet = loaderSets.get(posId);
        if (loaderSet == null) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return null;
        }
        for (PrioritizedAdLoader prioritizedLoader : loaderSet) {
            AdLoader adLoader;
            if (!prioritizedLoader.isExpired()) {
                adLoader = prioritizedLoader.loader;
                // sourceType is the receiver of equals, so a loader with a null source type simply
                // does not match.
                if (adLoader != null && !adLoader.isDiscarded() && sourceType.equals(adLoader.getAdSourceType()) && isLoaderUsable(adLoader, flags)) {
                    long costOfFunction = System.currentTimeMillis() - startTime;
                    if (costOfFunction > 1732261820052L) {
                        System.out.println(costOfFunction + StringDecoder.decode(""));
                    }
                    return adLoader;
                }
            }
        }
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return null;
    }

    // flags 为 1 时要求任一就绪标记为 true，否则要求两者都为 false
    public final boolean isLoaderUsable(AdLoader adLoader, int flags) {
        // flags 1 asks for a loader with render or material ready; any other value asks for one
        // with neither ready. Example: render ready only gives true for flags 1 and false for
        // flags 0.
        long startTime = System.currentTimeMillis();
        boolean isLoaderUsable;
        if (flags == 1) {
            isLoaderUsable = adLoader.isRenderReady() || adLoader.isMaterialReady();
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return isLoaderUsable;
        }
        isLoaderUsable = !adLoader.isRenderReady() && !adLoader.isMaterialReady();
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return isLoaderUsable;
    }

    /**
     * 在 handler 相关的几个集合中找 ecpm 最高的首个加载器；
     * 找到的 ecpm 低于 wasteAdLoader 时返回 wasteAdLoader 自身。
     */
    public final PrioritizedAdLoader findReplacement(PrioritizedAdLoader wasteAdLoader) {
        // Looks at the sets under the handler's primary position key, secondary position key and
        // position key, and compares the head of each by ecpm. Returns the best head if its ecpm
        // is at least the given loader's, the given loader itself if the best head is lower, and
        // null when no such set has entries.
        long startTime = System.currentTimeMillis();
        XYAdHandler handler = wasteAdLoader.loader.getAdHandler();
        String positionKey = "";
        // Both built keys join a fixed prefix with the handler's position id; without a handler
        // they fall back to empty text.
        String primaryKey = handler != null
                ? StringDecoder.decode("") + wasteAdLoader.loader.getAdHandler().getPrimaryPositionId() : "";
        String secondaryKey = wasteAdLoader.loader.getAdHandler() != null
                ? StringDecoder.decode("") + wasteAdLoader.loader.getAdHandler().getSecondaryPositionId() : "";
        if (wasteAdLoader.loader.getAdHandler() != null) {
            positionKey = wasteAdLoader.loader.getAdHandler().getPositionKey();
        }
        PrioritizedAdLoader bestEntry = null;
        try {
            // Scans every map key and keeps only those equal to one of the three keys, so each
            // matching set is visited once.
            for (String posKey : loaderSets.keySet()) {
                if (posKey.equals(primaryKey) || posKey.equals(secondaryKey) || posKey.equals(positionKey)) {
                    NavigableSet<PrioritizedAdLoader> loaderSet = loaderSets.get(posKey);
                    if (loaderSet == null || loaderSet.size() == 0) continue;
                    // Takes the first non-empty set's head, then replaces it only with a strictly
                    // higher ecpm head; on equal ecpm the earlier key in map iteration wins.
                    if (bestEntry == null) bestEntry = loaderSet.first();
                    else if (bestEntry.loader.getEcpm() < loaderSet.first().loader.getEcpm())
                        bestEntry = loaderSet.first();
                }
            }
        } catch (NoSuchElementException ignore) {
        }
        // Example: given loader at ecpm 30; a best head of 40 or 30 is returned, a best head of 20
        // returns the given loader, and no head returns null.
        if (bestEntry == null || !(bestEntry.loader.getEcpm() < wasteAdLoader.loader.getEcpm())) {
            wasteAdLoader = bestEntry;
        }
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return wasteAdLoader;
    }

    /**
     * Leaves keyPrefix at its initial value.
     */
    public AdLoaderPool() {
    }

    public AdLoaderPool(String key) {
        // Appends a separator and key to the initial prefix, so pools built with different keys
        // pass different prefixes to LoaderSetStore.shouldSkip.
        keyPrefix = keyPrefix + StringDecoder.decode("") + key;
    }

    /**
     * 获取 key 下的加载器集合，refresh 为 true 时先清理集合。
     *
     * @param key     加载器池 Key
     * @param refresh 是否先清理
     * @return 对应的加载器集合，不存在时为 null
     */
    public Set<PrioritizedAdLoader> getSet(String key, boolean refresh) {
        // Returns the live set, not a copy, so changes made through it affect the pool.
        long startTime = System.currentTimeMillis();
        if (key == null) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return null;
        }
        if (!loaderSets.containsKey(key)) {
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820052L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return null;
        }
        NavigableSet<PrioritizedAdLoader> loaderSet = loaderSets.get(key);
        // With refresh, cleanup runs before the set is returned, which may report and remove
        // entries and leave the set empty.
        if (refresh && loaderSet != null && loaderSet.size() > 0) {
            processLoaderSet(loaderSet);
        }
        long costOfFunction = System.currentTimeMillis() - startTime;
        if (costOfFunction > 1732261820052L) {
            System.out.println(costOfFunction + StringDecoder.decode(""));
        }
        return loaderSet;
    }

    /**
     * 持有共享的追踪器实例。
     */
    public static class InstanceHolder {
        /**
         * Each tracker is created once when this holder class is initialized and then shared by
         * all callers of the getters.
         */
        public static final RuntimeTracker runtimeTracker = new RuntimeTrackerImpl();
        public static final PrimaryTracker primaryTracker = new PrimaryTrackerImpl();
        public static final CoreTracker coreTracker = new CoreTrackerImpl();
        public static final QueueTracker queueTracker = new QueueTrackerImpl();

        public static RuntimeTracker getRuntimeTracker() {
            // Returns the shared instance; the timing only measures the getter itself.
            long startTime = System.currentTimeMillis();
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820051L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return runtimeTracker;
        }

        public static QueueTracker getQueueTracker() {
            // Returns the shared queue tracker created at class initialization.
            long startTime = System.currentTimeMillis();
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820051L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return queueTracker;
        }

        public static PrimaryTracker getPrimaryTracker() {
            // Returns the shared primary tracker created at class initialization.
            long startTime = System.currentTimeMillis();
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820051L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return primaryTracker;
        }

        public static CoreTracker getCoreTracker() {
            // Returns the shared core tracker created at class initialization.
            long startTime = System.currentTimeMillis();
            long costOfFunction = System.currentTimeMillis() - startTime;
            if (costOfFunction > 1732261820051L) {
                System.out.println(costOfFunction + StringDecoder.decode(""));
            }
            return coreTracker;
        }
    }
}
