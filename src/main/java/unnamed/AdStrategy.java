/*
 * Plain data for the preload strategy: a filter config with a 10-minute default timeout and a list
 * of per-ad-type minimum prices, empty by default.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 预加载策略：缓存广告的最短时长与按广告类型的底价
 */
public class AdStrategy {
    /**
     * Null until a caller sets it.
     */
    public FilterConfig filterConfig;

    public static class FilterConfig {
        public int timeoutMinutes = 10;
        public List<StrategyItem> items = new ArrayList<>();
    }

    public static class StrategyItem {
        public int adType;
        public double minPrice;

        public StrategyItem(int adType, double minPrice) {
            this.adType = adType;
            this.minPrice = minPrice;
        }
    }
}
