package com.xiang.yun.major.adcore.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdListener;

/**
 * Stand-in for the ad SDK's handler of one ad position (an ad service, not rebuilt): it holds the
 * position keys, the loaders and the state a caller sets (what no caller sets reads as its default),
 * and records the loaders it is told it lost.
 * Loading one ad answers loaded or failed as the caller's setting {@link #loadSucceeds} says (no ad
 * service here: failed unless set).
 */
public class XYAdHandler {
    public static boolean loadSucceeds;
    public AdListener listener;
    public AdLoader loadedLoader;

    public String adPositionId;
    public AdLoader cachedLoader;
    public final List<AdLoader> lostLoaders = new ArrayList<>();
    public boolean destroyed;
    public boolean showing;
    public boolean shown;

    public XYAdHandler() {
    }

    public XYAdHandler(Activity activity, ViewGroup container, String adPositionId, AdListener listener) {
        this.adPositionId = adPositionId;
        this.listener = listener;
    }

    /** Loads one ad for the position. */
    public void oo0oOoOo() {
        if (destroyed) {
            return;
        }
        if (loadSucceeds) {
            loadedLoader = new AdLoader();
            loadedLoader.adPosId = adPositionId;
            listener.onAdLoaded();
        } else {
            listener.onAdFailed("no ad");
        }
    }

    public boolean isReady() {
        return loadedLoader != null && !destroyed && !shown;
    }

    /** The loaded ad. */
    public AdLoader o00O0O00() {
        return loadedLoader;
    }

    /** Shows the loaded ad over the activity. */
    public void o0O0OO(Activity activity) {
        if (isReady()) {
            showing = true;
            shown = true;
        }
    }

    /** Destroys the handler. */
    public void o0o00o00() {
        destroyed = true;
        showing = false;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public String getPositionKey() {
        return null;
    }

    public String getCacheKey() {
        return null;
    }

    public String getPrimaryPositionId() {
        return null;
    }

    public String getSecondaryPositionId() {
        return null;
    }

    public boolean holdsLoader(AdLoader loader) {
        return false;
    }

    public boolean isCachedLoader(AdLoader loader) {
        return loader != null && loader == cachedLoader;
    }

    public void onLoaderLost(AdLoader loser, AdLoader winner) {
        lostLoaders.add(loser);
    }

    public boolean isSharedCache() {
        return false;
    }

    public boolean isGlobalCache() {
        return false;
    }

    public boolean isPreloadType() {
        return false;
    }

    public boolean isAutoRefresh() {
        return false;
    }

    public boolean isBiddingHandler() {
        return false;
    }

    public boolean isFinished() {
        return false;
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
        return false;
    }

    public boolean isCanceled() {
        return false;
    }
}
