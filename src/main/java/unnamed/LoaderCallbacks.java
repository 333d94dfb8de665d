/*
 * Reports losing ad loaders to their own handler through onLoaderLost, naming the loader that won.
 */
package unnamed;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

/**
 * 竞价结果通知：落选的加载器告知其广告位 handler
 */
public class LoaderCallbacks {

    public static void onLoaderRemoved(AdLoader removed, AdLoader kept) {
        if (removed.getAdHandler() != null) {
            removed.getAdHandler().onLoaderLost(removed, kept);
        }
    }

    /**
     * Each of current and secondary that is non-null and not the chosen loader is reported as lost
     * to chosen. With current equal to chosen and a different secondary B, exactly one call is
     * made: onLoaderRemoved(B, chosen).
     */
    public static void onLoaderChosen(AdLoader chosen, AdLoader current, AdLoader secondary) {
        for (AdLoader loser : new AdLoader[]{current, secondary}) {
            if (loser != null && loser != chosen) {
                onLoaderRemoved(loser, chosen);
            }
        }
    }
}
