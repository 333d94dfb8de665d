/*
 * Static holders whose getters return whatever was last assigned to config and strategy, or null
 * before anything is assigned.
 */
package unnamed;

/**
 * 广告配置入口：缓存时长配置与预加载策略，未设置时为 null
 */
public class ConfigManager {
    public static CacheConfig config;
    public static AdStrategy strategy;

    public static CacheConfig getConfig() {
        return config;
    }

    public static AdStrategy getStrategy() {
        return strategy;
    }

    public static class CacheConfig {
        public int cacheMinutes;
    }
}
