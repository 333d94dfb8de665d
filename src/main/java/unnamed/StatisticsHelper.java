/*
 * Both methods forward to EventTracker.trackEvent, which sends action as the event's only
 * property.
 */
package unnamed;

/**
 * 统计事件
 */
public class StatisticsHelper {

    public static void track(String event, String action) {
        EventTracker.trackEvent(event, action);
    }

    public static void trackEvent(String event, String action) {
        EventTracker.trackEvent(event, action);
    }
}
