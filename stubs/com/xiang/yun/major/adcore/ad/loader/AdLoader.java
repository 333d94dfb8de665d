/*
 * Keeps an ad loader's state in public fields that callers set directly, and its getters hand
 * those fields back. ecpm also serves as the fixed ecpm and the price. Members with no backing
 * field return fixed values such as null, false, 0, true or 30 minutes. markTaken counts uses,
 * show raises showCount and marks the loader shown and consumed, and destroy marks it destroyed
 * and consumed. toCacheLoader and copyForShow both return this same instance, with copyForShow
 * first storing the listener.
 */
package com.xiang.yun.major.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.HashSet;
import java.util.Set;

import unnamed.AdListener;
import unnamed.AdLoaderGroup;
import unnamed.StatisticsBean;

/**
 * Stand-in for the ad SDK's loader of one ad (an ad service, not rebuilt): it holds the values a
 * caller sets (price, order, ad type, positions, handlers, state) and hands them back; what no
 * caller sets reads as its default.
 */
public class AdLoader {
    public String positionId;
    public String adPosId;
    public final Source source = new Source();
    public double ecpm;
    public int priority;
    public int weight;
    public int adType;
    public long cachedAt;
    public boolean bidding;
    public boolean invalid;
    public boolean discarded;
    public boolean shown;
    public boolean primary;
    public boolean timedOut;
    public boolean consumed;
    public boolean destroyed;
    public int showCount;
    public String showFailReason;
    public AdLoaderGroup ownerGroup;
    public AdListener listener;
    public int useCount;
    public int exposureCount;
    public final Set<Integer> reportedEvents = new HashSet<>();
    public XYAdHandler adHandler;
    public XYAdHandler targetHandler;
    public final StatisticsBean statisticsAdBean = new StatisticsBean();

    public static class Source {
        public String sourceType;

        public String getSourceType() {
            return sourceType;
        }
    }

    /** The ad's data for a caller's own view: none here. */
    public String o0OO000() {
        return null;
    }

    public String getSessionId() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getSourceName() {
        return null;
    }

    public String getSourceId() {
        return null;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getVAdPosId() {
        return null;
    }

    public Source getSource() {
        return source;
    }

    public String getAdSourceType() {
        return source.sourceType;
    }

    public double getEcpm() {
        return ecpm;
    }

    public double getFixedEcpm() {
        return ecpm;
    }

    public double getPrice() {
        return ecpm;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getWeight() {
        return weight;
    }

    public int getAdType() {
        return adType;
    }

    public int getCacheMinutes() {
        return 30;
    }

    public long getCachedAt() {
        return cachedAt;
    }

    public void setCachedAt(long cachedAt) {
        this.cachedAt = cachedAt;
    }

    public boolean isBidding() {
        return bidding;
    }

    public boolean isPriceBidding() {
        return false;
    }

    public boolean isServerBidding() {
        return false;
    }

    public Object getBidResult() {
        return null;
    }

    public boolean isPrimaryKind() {
        return false;
    }

    public boolean isSecondaryKind() {
        return false;
    }

    public boolean isCustomPosition() {
        return true;
    }

    public boolean isEligible() {
        return true;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public boolean isDiscarded() {
        return discarded;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isRenderReady() {
        return false;
    }

    public boolean isMaterialReady() {
        return false;
    }

    public void markPreload() {
    }

    public void markAutoRefresh() {
    }

    public void markSharedCache() {
    }

    /** Handed out of the cache: counts as one use. */
    public void markTaken() {
        useCount++;
    }

    public int getUseCount() {
        return useCount;
    }

    public int getExposureCount() {
        return exposureCount;
    }

    public boolean hasReportedEvent(int event) {
        return reportedEvents.contains(event);
    }

    /** The loader that goes into the cache: this one. */
    public AdLoader toCacheLoader() {
        return this;
    }

    public XYAdHandler getAdHandler() {
        return adHandler;
    }

    public XYAdHandler getTargetHandler() {
        return targetHandler;
    }

    public XYAdHandler getBidHandler() {
        return null;
    }

    public StatisticsBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public int getAdStyle() {
        return 0;
    }

    public String getPriorityInfo() {
        return priority + "/" + weight + "/" + ecpm;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public boolean isLoadFailed() {
        return false;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public int getShowCount() {
        return showCount;
    }

    public AdLoaderGroup getOwnerGroup() {
        return ownerGroup;
    }

    public void setOwner(AdLoaderGroup group) {
        ownerGroup = group;
    }

    public void reportShowFailed(AdLoaderGroup.AdCache cache, String reason) {
        showFailReason = reason;
    }

    public void destroy() {
        destroyed = true;
        consumed = true;
    }

    /** The loader that shows the ad: this one, told whom to call back. */
    public AdLoader copyForShow(Context context, AdLoaderGroup.AdCache cache, Object requestParams, String positionId, AdListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the ad: it counts as shown and is used up. */
    public void show(Activity activity, int index) {
        showCount++;
        shown = true;
        consumed = true;
    }
}
