/*
 * Single-method callback. A HashMap key holds only one loader, so each ad type maps to a single
 * entry.
 */
package unnamed;

import java.util.HashMap;

/**
 * 预加载结果回调：每种广告类型的最优缓存广告
 */
public interface ResultCallback {
    void onResults(HashMap<Integer, PrioritizedAdLoader> results);
}
