/*
 * Logs at info level under one tag and sends nothing anywhere else. report and reportFiltered
 * include only the type and price. reportDiscard adds the position, cache key, reason and pool
 * description. bean must be non-null for every method.
 */
package unnamed;

import android.util.Log;

/**
 * 广告统计上报：每条上报写一行日志
 */
public class StatisticsReporter {
    public static final String TAG = "StatisticsReporter";

    public static void report(StatisticsBean bean, int type) {
        Log.i(TAG, "report " + type + " price=" + bean.price);
    }

    public static void reportFiltered(StatisticsBean bean, int type) {
        Log.i(TAG, "filtered " + type + " price=" + bean.price);
    }

    public static void reportDiscard(StatisticsBean bean, String cacheKey, int type, String positionId, String reason) {
        Log.i(TAG, "discard " + type + " " + positionId + " key=" + cacheKey + " reason=" + reason + " pool=" + bean.poolDescription);
    }
}
