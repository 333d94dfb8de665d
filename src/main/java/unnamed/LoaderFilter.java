/*
 * A loader is filtered only when it is non-null, has a position id, and that id is in the static
 * blockedPositionIds set. All three public checks return the same answer for the same loader.
 */
package unnamed;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Set;

/**
 * 加载器过滤：调用方屏蔽的广告位（positionId）上的加载器被过滤
 */
public class LoaderFilter {
    public static final Set<String> blockedPositionIds = new HashSet<>();

    public static boolean shouldFilter(AdLoader loader) {
        return loader != null && loader.getPositionId() != null && blockedPositionIds.contains(loader.getPositionId());
    }

    public static boolean matchesFilter(AdLoader loader) {
        return shouldFilter(loader);
    }

    public static boolean isRejected(AdLoader loader) {
        return shouldFilter(loader);
    }
}
