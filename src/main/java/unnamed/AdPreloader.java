/*
 * Picks one preloaded ad loader per ad type from two loader pools and hands the selection to a
 * callback. The filters form a chain in which each one asks its inner filter first and applies its
 * own check only if that one passed. The effective order is age, then configured minimum price,
 * then the loader's own validity. CompositeSearch runs the secondary-pool search and then the
 * primary-pool search with that chain, merges their maps by price, and removes used entries when
 * sortByPrice is set. loadAds runs this flow once with sortByPrice true.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * Entry point for one preload pass; the filter chain and the searchers are built once per instance
 * and reused on every loadAds call.
 */
public class AdPreloader {

    public static final String LOG_TAG = StringCipher.decode("");
    /**
     * Outermost link of the filter chain; calling accepts on it runs the whole chain.
     */
    public final AdFilter filter;
    /**
     * Composite search whose child order decides which pool's candidate is stored first when
     * prices tie.
     */
    public final AdSearch searcher;
    /**
     * May be null, in which case loadAds still searches but delivers nothing.
     */
    public final ResultCallback listener;

    public AdPreloader(ResultCallback listener) {
        this.listener = listener;
        // The nesting makes TimeoutFilter run first, then ConfigThresholdFilter, then
        // ValidityFilter, because each accepts call evaluates next before its own check.
        this.filter = new ValidityFilter(
                new ConfigThresholdFilter(
                        new TimeoutFilter(null)
                )
        );
        // Secondary pool first, primary second; with equal prices the first-stored entry is the
        // one kept by mergeCandidate.
        this.searcher = new CompositeSearch(
                new SecondaryPoolSearch(),
                new PrimaryPoolSearch()
        );
    }

    /**
     * Must run off the main thread; it searches every pool and runs every filter synchronously
     * before calling the listener.
     */
    @WorkerThread
    public void loadAds() {
        long startTime = System.currentTimeMillis();
        // Passing true makes the pool searches favour used candidates and makes CompositeSearch
        // drop used entries after merging.
        HashMap<Integer, PrioritizedAdLoader> adMap = searcher.search(filter, true);
        if (listener != null) {
            // Guarantees the listener never receives null, even if a different AdSearch returns
            // null.
            if (adMap == null) {
                adMap = new HashMap<>();
            }
            listener.onResults(adMap);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1732261819958L) {
            System.out.println(costTime + StringCipher.decode(""));
        }
    }

    /**
     * Returns true to keep a candidate; implementations here are pure checks apart from reading
     * the current strategy.
     */
    public interface AdFilter {
        boolean accepts(PrioritizedAdLoader candidate);
    }

    /**
     * Base for chained filters; subclasses must call next first and only test their own rule if
     * next accepted.
     */
    public abstract static class BaseFilter implements AdFilter {
        /**
         * Inner filter; null marks the end of the chain and counts as acceptance.
         */
        public AdFilter next;

        public BaseFilter(AdFilter next) {
            this.next = next;
        }

        /**
         * Reads the strategy fresh on every call, so a changed strategy affects the very next
         * candidate; returns null when no strategy is loaded.
         */
        public AdStrategy.FilterConfig getConfig() {
            long startTime = System.currentTimeMillis();
            AdStrategy.FilterConfig filterConfig = (ConfigManager.getStrategy() != null) ? ConfigManager.getStrategy().filterConfig : null;
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1732261819956L) {
                System.out.println(costTime + StringCipher.decode(""));
            }
            return filterConfig;
        }
    }

    /**
     * Last check applied, so it only sees candidates that already passed the age and price checks.
     */
    public static final class ValidityFilter extends BaseFilter {
        public ValidityFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accepts(PrioritizedAdLoader candidate) {
            long startTime = System.currentTimeMillis();
            // A null next accepts by default, so this filter can also be used alone.
            boolean result = next == null || next.accepts(candidate);
            if (result) {
                // Rejects loaders that report themselves invalid, whatever the earlier checks
                // decided.
                result = !candidate.loader.isInvalid();
                StringCipher.decode("");
                String message = StringCipher.decode("") + candidate.loader.getAdType() + StringCipher.decode("") + candidate.loader.getName() + StringCipher.decode("") + candidate.loader.isInvalid() + StringCipher.decode("") + (result ? StringCipher.decode("") : StringCipher.decode(""));
            }
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1732261819957L) {
                System.out.println(costTime + StringCipher.decode(""));
            }
            return result;
        }
    }

    /**
     * Innermost filter, so its age check is the first rule applied to every candidate.
     */
    public static final class TimeoutFilter extends BaseFilter {
        public TimeoutFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accepts(PrioritizedAdLoader candidate) {
            long startTime = System.currentTimeMillis();
            boolean result = next == null || next.accepts(candidate);
            if (result) {
                // Falls back to 10 minutes when no strategy is loaded; e.g. timeout 10 gives a
                // threshold of 600000 ms.
                int timeout = (getConfig() != null) ? getConfig().timeoutMinutes : 10;
                // Age uses elapsedRealtime, so it keeps counting through deep sleep and is
                // unaffected by wall-clock changes, provided getCreatedAt is on the same clock.
                long age = SystemClock.elapsedRealtime() - candidate.getCreatedAt();
                int adType = candidate.loader.getAdType();
                String name = candidate.loader.getName();
                // Expiry wins over age: an expired candidate is rejected no matter how old it is.
                if (candidate.isExpired()) {
                    StringCipher.decode("");
                    String message = StringCipher.decode("") + adType + StringCipher.decode("") + name + StringCipher.decode("") + age / 1000 + StringCipher.decode("");
                    result = false;
                } else {
                    // accepted only once the candidate is at least the configured number of minutes old
                    result = age >= timeout * 60L * 1000L;
                    StringCipher.decode("");
                    String message = StringCipher.decode("") + adType + StringCipher.decode("") + name + StringCipher.decode("") + age / 1000 + StringCipher.decode("") + timeout + StringCipher.decode("") + (result ? StringCipher.decode("") : StringCipher.decode(""));
                }
            }
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1732261819957L) {
                System.out.println(costTime + StringCipher.decode(""));
            }
            return result;
        }
    }

    /**
     * Enforces a per-type minimum price taken from the strategy items.
     */
    public static final class ConfigThresholdFilter extends BaseFilter {
        public ConfigThresholdFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accepts(PrioritizedAdLoader candidate) {
            long startTime = System.currentTimeMillis();
            boolean result = next == null || next.accepts(candidate);
            if (result) {
                int type = candidate.loader.getAdType();
                double revenue = candidate.loader.getPrice();
                // With no strategy, strategyItems is null, found stays false and every candidate
                // is rejected, unlike TimeoutFilter, which has a default.
                List<AdStrategy.StrategyItem> strategyItems = getConfig() != null ? getConfig().items : null;
                boolean found = false;
                if (strategyItems != null) {
                    // Only the first item with a matching adType is used; later duplicates for the
                    // same type are ignored because of the break. E.g. price 2.5 against minPrice
                    // 3.0 is rejected, and 3.0 against 3.0 is accepted.
                    for (AdStrategy.StrategyItem item : strategyItems) {
                        if (type == item.adType) {
                            found = true;
                            result = revenue >= item.minPrice;
                            StringCipher.decode("");
                            String message = StringCipher.decode("") + type + StringCipher.decode("") + candidate.loader.getName() + StringCipher.decode("") + revenue + StringCipher.decode("") + item.minPrice + StringCipher.decode("") + (result ? StringCipher.decode("") : StringCipher.decode(""));
                            break;
                        }
                    }
                }
                // candidates whose type has no configured item are rejected
                if (!found) {
                    StringCipher.decode("");
                    String message = StringCipher.decode("") + type + StringCipher.decode("") + candidate.loader.getName() + StringCipher.decode("") + revenue + StringCipher.decode("");
                    result = false;
                }
            }
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1732261819956L) {
                System.out.println(costTime + StringCipher.decode(""));
            }
            return result;
        }
    }

    public interface AdSearch {
        HashMap<Integer, PrioritizedAdLoader> search(AdFilter criteria, boolean sortByPrice);
    }

    /**
     * Searches the runtime tracker's pools and returns at most one candidate per ad type.
     */
    public static final class SecondaryPoolSearch implements AdSearch {
        @Override
        public HashMap<Integer, PrioritizedAdLoader> search(AdFilter criteria, boolean sortByPrice) {
            long startTime = System.currentTimeMillis();
            // Each pool is a SortedSet, so iterating it visits candidates in the set's sort order
            // and the first accepted one is the pool's best by that order.
            Collection<? extends SortedSet<PrioritizedAdLoader>> pools = AdLoaderPool.getRuntimeTracker().getAllLoaderSets();
            if (pools.size() == 0) {
                StringCipher.decode("");
                StringCipher.decode("");
            }
            HashMap<Integer, PrioritizedAdLoader> result = new HashMap<>();

            // takes the first accepted candidate of each pool
            for (SortedSet<PrioritizedAdLoader> pool : pools) {
                for (PrioritizedAdLoader candidate : pool) {
                    if (criteria.accepts(candidate)) {
                        int adType = candidate.loader.getAdType();
                        // A used candidate under sortByPrice overwrites any entry already stored
                        // for its type from an earlier pool; it is later dropped by
                        // CompositeSearch.removeInvalid.
                        if (sortByPrice && candidate.isUsed()) {
                            StringCipher.decode("");
                            String message = StringCipher.decode("") + candidate.loader.getAdType() + StringCipher.decode("") + candidate.loader.getName() + StringCipher.decode("") + candidate.loader.getPrice() + StringCipher.decode("");
                            result.put(adType, candidate);
                            break;
                        } else if (result.get(adType) == null) {
                            StringCipher.decode("");
                            String message = StringCipher.decode("") + candidate.loader.getAdType() + StringCipher.decode("") + candidate.loader.getName() + StringCipher.decode("") + candidate.loader.getPrice();
                            result.put(adType, candidate);
                        }
                        // Both branches stop scanning this pool after its first accepted
                        // candidate, even when it was not stored.
                        break;
                    }
                }
            }

            if (result.size() > 0) {
                for (Integer key : result.keySet()) {
                    PrioritizedAdLoader candidate = result.get(key);
                    AdLoader loader = (candidate != null) ? candidate.loader : null;
                    if (loader != null) {
                        StringCipher.decode("");
                        String message = StringCipher.decode("") + key + StringCipher.decode("") + loader.getName() + StringCipher.decode("") + loader.getPrice();
                    }
                }
            } else {
                StringCipher.decode("");
                StringCipher.decode("");
            }

            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1732261819957L) {
                System.out.println(costTime + StringCipher.decode(""));
            }
            return result;
        }
    }

    /**
     * Same selection as SecondaryPoolSearch, but over the core tracker's pools.
     */
    public static final class PrimaryPoolSearch implements AdSearch {
        @Override
        public HashMap<Integer, PrioritizedAdLoader> search(AdFilter criteria, boolean sortByPrice) {
            long startTime = System.currentTimeMillis();
            // An empty collection simply yields an empty map.
            Collection<? extends SortedSet<PrioritizedAdLoader>> pools = AdLoaderPool.getCoreTracker().getAllLoaderSets();
            if (pools.size() == 0) {
                StringCipher.decode("");
                StringCipher.decode("");
            }
            HashMap<Integer, PrioritizedAdLoader> result = new HashMap<>();

            // takes the first accepted candidate of each pool
            for (SortedSet<PrioritizedAdLoader> pool : pools) {
                for (PrioritizedAdLoader candidate : pool) {
                    if (criteria.accepts(candidate)) {
                        int adType = candidate.loader.getAdType();
                        if (sortByPrice && candidate.isUsed()) {
                            StringCipher.decode("");
                            String message = StringCipher.decode("") + candidate.loader.getAdType() + StringCipher.decode("") + candidate.loader.getName() + StringCipher.decode("") + candidate.loader.getPrice() + StringCipher.decode("");
                            result.put(adType, candidate);
                            break;
                        } else if (result.get(adType) == null) {
                            StringCipher.decode("");
                            String message = StringCipher.decode("") + candidate.loader.getAdType() + StringCipher.decode("") + candidate.loader.getName() + StringCipher.decode("") + candidate.loader.getPrice();
                            result.put(adType, candidate);
                        }
                        break;
                    }
                }
            }

            if (result.size() > 0) {
                for (Integer key : result.keySet()) {
                    PrioritizedAdLoader candidate = result.get(key);
                    AdLoader loader = (candidate != null) ? candidate.loader : null;
                    if (loader != null) {
                        StringCipher.decode("");
                        String message = StringCipher.decode("") + key + StringCipher.decode("") + loader.getName() + StringCipher.decode("") + loader.getPrice();
                    }
                }
            } else {
                StringCipher.decode("");
                StringCipher.decode("");
            }

            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1732261819958L) {
                System.out.println(costTime + StringCipher.decode(""));
            }
            return result;
        }
    }


    /**
     * Merges the maps of several searches into one per-type map, in constructor order.
     */
    public static final class CompositeSearch implements AdSearch {
        /**
         * Fixed-size view over the constructor's arguments, which cannot grow or shrink.
         */
        public final List<AdSearch> searchers;

        /**
         * Order matters: a later searcher replaces an earlier entry only with a strictly higher
         * price, or a newer one on a tie when sortByPrice is false.
         */
        public CompositeSearch(AdSearch... searchers) {
            this.searchers = Arrays.asList(searchers);
        }

        @Override
        public HashMap<Integer, PrioritizedAdLoader> search(AdFilter criteria, boolean sortByPrice) {
            long startTime = System.currentTimeMillis();
            HashMap<Integer, PrioritizedAdLoader> mergedResults = new HashMap<>();

            for (AdSearch searcher : searchers) {
                // A null partial result is skipped, so a child search may return null without
                // breaking the merge.
                HashMap<Integer, PrioritizedAdLoader> partialResult = searcher.search(criteria, sortByPrice);
                if (partialResult != null) {
                    for (Map.Entry<Integer, PrioritizedAdLoader> entry : partialResult.entrySet()) {
                        mergeCandidate(mergedResults, entry.getKey(), entry.getValue(), sortByPrice);
                    }
                }
            }

            // Removal happens after all merging so a used flag set during a price tie also removes
            // that type. E.g. secondary used at 2.0 and primary unused at 2.0 leave the secondary
            // entry marked used, and the type disappears.
            if (sortByPrice) {
                removeInvalid(mergedResults);
            }
            // Logs the final map after removal, so the log shows exactly what loadAds delivers.
            AdPreloader.reportResults(mergedResults);
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1732261819956L) {
                System.out.println(costTime + StringCipher.decode(""));
            }
            return mergedResults;
        }

        /**
         * Deletes every entry whose candidate is marked used; null or empty maps are left
         * untouched.
         */
        public final void removeInvalid(HashMap<Integer, PrioritizedAdLoader> ads) {
            long startTime = System.currentTimeMillis();
            if (ads != null && ads.size() > 0) {
                // Keys are collected first and removed afterwards, because removing from a HashMap
                // while iterating its entrySet would throw ConcurrentModificationException.
                List<Integer> adKeysToRemove = new ArrayList<>();
                for (Map.Entry<Integer, PrioritizedAdLoader> entry : ads.entrySet()) {
                    // Assumes no null values in the map, which holds for maps built by the pool
                    // searches.
                    if (entry.getValue().isUsed()) {
                        adKeysToRemove.add(entry.getKey());
                    }
                }
                if (adKeysToRemove.size() > 0) {
                    for (Integer adKey : adKeysToRemove) {
                        PrioritizedAdLoader removedAd = ads.remove(adKey);
                        if (removedAd != null) {
                            AdLoader loader = removedAd.loader;
                            String adName = loader.isPrimaryKind() ? StringCipher.decode("") : (loader.isSecondaryKind() ? StringCipher.decode("") : StringCipher.decode(""));
                            StringCipher.decode("");
                            String message = StringCipher.decode("") + adName + StringCipher.decode("") + adKey + StringCipher.decode("") + loader.getSourceId() + StringCipher.decode("") + loader.getName() + StringCipher.decode("") + loader.getPrice() + StringCipher.decode("");
                        }
                    }
                }
            }
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1732261819956L) {
                System.out.println(costTime + StringCipher.decode(""));
            }
        }

        // keeps the higher-priced candidate; on equal price either merges the used flag or keeps the newer one
        public final void mergeCandidate(HashMap<Integer, PrioritizedAdLoader> map, Integer key, PrioritizedAdLoader value, boolean sortByPrice) {
            // A key not yet present is stored without any price comparison.
            long startTime = System.currentTimeMillis();
            if (!map.containsKey(key)) {
                map.put(key, value);
            } else {
                PrioritizedAdLoader existing = map.get(key);
                // A missing existing entry or loader counts as price 0.0, so any positive newcomer
                // replaces it; e.g. existing 1.0 and new 1.5 gives compare 1 and a replacement.
                double existingPrice = (existing != null && existing.loader != null) ? existing.loader.getPrice() : 0.0;
                int compare = Double.compare(value.loader.getPrice(), existingPrice);
                if (compare > 0) {
                    map.put(key, value);
                } else if (compare == 0) {
                    // On a tie with sortByPrice the existing candidate stays and only inherits the
                    // used flag, which removeInvalid then acts on; without sortByPrice the newer
                    // createdAt wins.
                    if (sortByPrice) {
                        if (existing.isUsed() || value.isUsed()) {
                            existing.setUsed(true);
                        }
                    } else if (existing.getCreatedAt() < value.getCreatedAt()) {
                        map.put(key, value);
                    }
                }
            }
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1732261819956L) {
                System.out.println(costTime + StringCipher.decode(""));
            }
        }

    }

    /**
     * Walks the final map and classifies each loader as primary, secondary or other kind; it has
     * no effect on the map itself.
     */
    public static void logResults(HashMap<Integer, PrioritizedAdLoader> result) {
        long startTime = System.currentTimeMillis();
        if (result.size() > 0) {
            for (Integer adType : result.keySet()) {
                PrioritizedAdLoader candidateAd = result.get(adType);
                AdLoader loader = (candidateAd != null) ? candidateAd.loader : null;
                if (loader != null) {
                    String type;
                    if (loader.isPrimaryKind()) {
                        type = StringCipher.decode("");
                    } else if (loader.isSecondaryKind()) {
                        type = StringCipher.decode("");
                    } else {
                        type = StringCipher.decode("");
                    }
                    String message = StringCipher.decode("") + type + StringCipher.decode("") + adType + StringCipher.decode("") + loader.getSourceId() + StringCipher.decode("") + loader.getName() + StringCipher.decode("") + loader.getPrice();
                }
            }
        } else {
            StringCipher.decode("");
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1732261819958L) {
            System.out.println(costTime + StringCipher.decode(""));
        }
    }

    /**
     * Raw-typed wrapper around logResults, called by CompositeSearch after merging.
     */
    public static void reportResults(HashMap result) {
        long startTime = System.currentTimeMillis();
        logResults(result);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1732261819958L) {
            System.out.println(costTime + StringCipher.decode(""));
        }
    }

}
