/*
 * save only logs the set, prefixed "added" or "changed", and only when FeatureSwitch is on.
 * shouldSkip returns false for a null first or a first without a position id. Otherwise candidate
 * must be non-null.
 */
package unnamed;

import android.util.Log;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.NavigableSet;

/**
 * 加载器集合的记录与一次取两个时的去重
 */
public class LoaderSetStore {

    public static void save(NavigableSet<PrioritizedAdLoader> loaderSet, boolean added) {
        if (FeatureSwitch.isEnabled()) {
            Log.d("LoaderSetStore", (added ? "added " : "changed ") + loaderSet);
        }
    }

    /** 第二个加载器与第一个同一广告位时跳过 */
    public static boolean shouldSkip(String keyPrefix, AdLoader first, AdLoader candidate) {
        return first != null && first.getPositionId() != null && first.getPositionId().equals(candidate.getPositionId());
    }
}
