/*
 * Chooses and shows one ad from a group of AdLoaders, falling back to other loaders when the
 * current one cannot be shown. showAd reads the current loader, checks whether it is stale, then
 * swaps in a polled backup, a found loader or a filtered replacement before showing a copy. Stale
 * or unconsumed loaders go to pendingLoaders, which is also pushed to the ad cache. tryLoadNext
 * walks from loader to loader in the same way until a usable one is found. The current loader,
 * backupLoaders, pendingLoaders, logBuilder and isShowing are state shared with the base group.
 */
package unnamed;

import android.app.Activity;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.Iterator;

public class AdWaterfall extends AdLoaderGroup {

    /**
     * Walks backupLoaders in order and removes each loader that is timed out or expired. It
     * returns the first remaining loader without removing it. It returns null when the list is
     * null or empty, when every entry was discarded, or when any exception stops the walk. Calling
     * it has a side effect: stale backups are pruned even if the result goes unused.
     */
    public final AdLoader pollValidLoader() {
        long startTime = System.currentTimeMillis();
        if (backupLoaders == null || backupLoaders.size() == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1732261820026L) {
                System.out.println(elapsed + StringCodec.decode(""));
            }
            return null;
        }
        Iterator<AdLoader> iterator = backupLoaders.iterator();
        try {
            // drops timed-out or expired loaders until a usable one is found
            while (iterator.hasNext()) {
                AdLoader loader = iterator.next();
                if (loader.isTimedOut() || PrioritizedAdLoader.checkExpired(loader)) {
                    // Removing through the iterator keeps the ongoing iteration valid, which
                    // removing from backupLoaders directly would not.
                    iterator.remove();
                } else {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1732261820026L) {
                        System.out.println(elapsed + StringCodec.decode(""));
                    }
                    return loader;
                }
            }
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732261820026L) {
            System.out.println(elapsed + StringCodec.decode(""));
        }
        return null;
    }

    @Override
    public void onLoaderSwapped(AdLoader swappedIn, AdLoader fallback) {
        long startTime = System.currentTimeMillis();
        if (fallback != null) {
            if (fallback.getOwnerGroup() != null) {
                logBuilder.append(StringCodec.decode(""));
                fallback.getOwnerGroup().removeLoader(fallback);
            }
            if (!fallback.isConsumed()) {
                addLoader(pendingLoaders, fallback);
            }
        }
        if (!swappedIn.isConsumed()) {
            logBuilder.append(StringCodec.decode(""));
            removeLoader(swappedIn);
            addLoader(pendingLoaders, swappedIn);
            setCurrentLoader(swappedIn);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732261820026L) {
            System.out.println(elapsed + StringCodec.decode(""));
        }

    }

    public AdWaterfall(AdGroupConfig config) {
        super(config);
        // Built after super(config) returns, so it uses whatever adProductId and groupIndex hold
        // at that point.
        logTag = StringCodec.decode("") + adProductId + StringCodec.decode("") + config.getGroupName() + StringCodec.decode("") + groupIndex + StringCodec.decode("");
    }

    @Override
    public void showAd(Activity activity, int index) {
        long startTime = System.currentTimeMillis();
        String enterLog = logTag + StringCodec.decode("");
        AdLoader loader = getCurrentLoader();
        // This is polled before any checks, so stale backups are pruned even on paths that never
        // use the result.
        AdLoader backup = pollValidLoader();
        if (loader != null) {
            loader.setOwner(this);
            String checkLog = logTag + StringCodec.decode("");
            boolean timedOut = loader.isTimedOut();
            boolean expired = PrioritizedAdLoader.checkExpired(loader);
            // A loader that is neither timed out nor expired is still routed into the fallback
            // branch when both AdSourceRules.allowsReuse and canReuse agree. The third argument to
            // allowsReuse is true only for a loader that has never been shown.
            if (!timedOut && !expired
                    && AdSourceRules.allowsReuse(loader.getSource().getSourceType(), loader.getAdStyle(), loader.getShowCount() == 0)
                    && canReuse(loader)) {
                timedOut = true;
            }
            if (timedOut || expired) {
                AdError error = buildShowError(loader, timedOut, expired);
                String errorLog = logTag + error.getMessage() + StringCodec.decode("") + loader.getSourceName();
                if (backup != null) {
                    String backupLog = logTag + StringCodec.decode("") + backup.getSourceName();
                } else {
                    // With no polled backup, the stale loader is removed before findLoader
                    // searches loaders with the same primary flag. If the search returns that same
                    // loader, it is discarded so it is not shown again.
                    removeLoader(loader);
                    backup = findLoader(loader.isPrimary(), true);
                    if (backup == loader) {
                        backup = null;
                    }
                    if (backup != null) {
                        String backupLog = logTag + StringCodec.decode("") + backup.getSourceName();
                    }
                }
                if (backup != null) {
                    logBuilder.append(StringCodec.decode(""));
                    releaseLoader(loader, false);
                    setCurrentLoader(backup);
                    // Re-entering showAd runs every check again with the backup as the new current
                    // loader.
                    showAd(activity, index);
                } else {
                    String failLog = logTag + StringCodec.decode("");
                    // This is the failure text reported to the cache: the error code, then a
                    // decoded separator, then the error message.
                    String reason = error.getCode() + StringCodec.decode("") + error.getMessage();
                    loader.reportShowFailed(getAdCache(), reason);
                    onShowFailed(error);
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1732261820026L) {
                    System.out.println(elapsed + StringCodec.decode(""));
                }
                return;
            }
            String showLog = logTag + StringCodec.decode("") + loader.getSourceName();
            // Computed once, before the mode split, and passed to whichever replacement search
            // runs.
            boolean matched = LoaderFilter.matchesFilter(loader);
            AdLoader chosen;
            if (isParallel) {
                // Slot 0 holds the loader to show instead, or null to keep the current one. Slot 1
                // is a secondary loader that is only handed to onLoaderChosen.
                AdLoader[] candidates = findReplacements(loader, matched);
                chosen = candidates[0];
                AdLoader secondary = candidates[1];
                if (chosen != null) {
                    // A consumed loader is destroyed before it is removed. An unconsumed one is
                    // parked in pendingLoaders instead, and the cache receives the updated list.
                    if (loader.isConsumed()) {
                        loader.destroy();
                    }
                    logBuilder.append(StringCodec.decode(""));
                    removeLoader(loader);
                    setCurrentLoader(chosen);
                    if (!loader.isConsumed()) {
                        addLoader(pendingLoaders, loader);
                        getAdCache().putLoaders(pendingLoaders);
                    }
                    if (LoaderFilter.isRejected(loader)) {
                        StatisticsReporter.report(loader.getStatisticsAdBean(), 1);
                    }
                    String swapLog = logTag + StringCodec.decode("") + chosen.getPriorityInfo() + StringCodec.decode("") + loader.getPriorityInfo() + StringCodec.decode("");
                } else {
                    // If there is no replacement and the filter rejects the loader, nothing is
                    // shown. isShowing is cleared, statistics are reported, the loader is parked
                    // or destroyed, and the listener gets error -500.
                    if (LoaderFilter.isRejected(loader)) {
                        StringCodec.decode("");
                        String rejectLog = logTag + StringCodec.decode("");
                        isShowing = false;
                        StatisticsReporter.report(loader.getStatisticsAdBean(), 1);
                        if (!loader.isConsumed()) {
                            addLoader(pendingLoaders, loader);
                            getAdCache().putLoaders(pendingLoaders);
                        } else {
                            String destroyLog = logTag + StringCodec.decode("");
                            loader.destroy();
                        }
                        if (adListener != null) {
                            adListener.onAdShowFailed(new AdError(-500, StringCodec.decode("")));
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1732261820026L) {
                            System.out.println(elapsed + StringCodec.decode(""));
                        }
                        return;
                    }
                    String keepLog = logTag + StringCodec.decode("");
                    // With no replacement and no rejection, the current loader itself is shown.
                    chosen = loader;
                }
                LoaderCallbacks.onLoaderChosen(chosen, loader, secondary);
            } else {
                // In serial mode, a backup that compareLoaders ranks above the current loader is
                // taken out of the group and becomes current before the replacement search.
                if (compareLoaders(loader, backup) < 0) {
                    logBuilder.append(StringCodec.decode(""));
                    removeLoader(backup);
                    setCurrentLoader(backup);
                    loader = backup;
                }
                // This swaps the same way as the parallel branch, except that a consumed loader is
                // not destroyed and no statistics are reported.
                chosen = findReplacement(loader, matched);
                if (chosen != null) {
                    logBuilder.append(StringCodec.decode(""));
                    removeLoader(loader);
                    setCurrentLoader(chosen);
                    if (!loader.isConsumed()) {
                        addLoader(pendingLoaders, loader);
                        getAdCache().putLoaders(pendingLoaders);
                    }
                    String swapLog = logTag + StringCodec.decode("") + chosen.getPriorityInfo() + StringCodec.decode("") + loader.getPriorityInfo() + StringCodec.decode("");
                } else {
                    if (LoaderFilter.isRejected(loader)) {
                        StringCodec.decode("");
                        String rejectLog = logTag + StringCodec.decode("");
                        isShowing = false;
                        StatisticsReporter.report(loader.getStatisticsAdBean(), 1);
                        if (!loader.isConsumed()) {
                            addLoader(pendingLoaders, loader);
                            getAdCache().putLoaders(pendingLoaders);
                        } else {
                            String destroyLog = logTag + StringCodec.decode("");
                            loader.destroy();
                        }
                        if (adListener != null) {
                            adListener.onAdShowFailed(new AdError(-500, StringCodec.decode("")));
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1732261820026L) {
                            System.out.println(elapsed + StringCodec.decode(""));
                        }
                        return;
                    }
                    String keepLog = logTag + StringCodec.decode("");
                    chosen = loader;
                }
            }
            // The show goes through a copy built with the group's context, cache, request
            // parameters, position id and listener. Only that copy gets the owner set and show
            // called.
            AdLoader showLoader = chosen.copyForShow(loaderContext, getAdCache(), requestParams, positionId, adListener);
            showLoader.setOwner(this);
            showLoader.show(activity, index);
        } else {
            String emptyLog = logTag + StringCodec.decode("");
            isShowing = false;
            // A position the cache reports as blocked fails with 509; every other case of a
            // missing loader fails with 500.
            if (getAdCache().isBlocked(positionId)) {
                onShowFailed(new AdError(509, StringCodec.decode("")));
            } else {
                onShowFailed(new AdError(500, StringCodec.decode("")));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1732261820026L) {
            System.out.println(elapsed + StringCodec.decode(""));
        }
    }

    @Override
    public boolean tryLoadNext() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            if (!loader.isConsumed() && !loader.isLoadFailed() && (!loader.isPrimary() || !loader.isTimedOut())) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1732261820026L) {
                    System.out.println(elapsed + StringCodec.decode(""));
                }
                return true;
            } else {
                AdLoader next = findNextLoader(loader.isPrimary());
                if (next != null) {
                    String nextLog = logTag + StringCodec.decode("") + next.getSourceName();
                    logBuilder.append(StringCodec.decode(""));
                    removeLoader(loader);
                    setCurrentLoader(next);
                    // The old loader is removed before the recursion, so the recursive call judges
                    // only the next loader. The recursion stops at the first usable loader or when
                    // findNextLoader returns null.
                    boolean result = tryLoadNext();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1732261820026L) {
                        System.out.println(elapsed + StringCodec.decode(""));
                    }
                    return result;
                } else {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1732261820026L) {
                        System.out.println(elapsed + StringCodec.decode(""));
                    }
                    return false;
                }
            }
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1732261820026L) {
                System.out.println(elapsed + StringCodec.decode(""));
            }
            return false;
        }
    }
}
