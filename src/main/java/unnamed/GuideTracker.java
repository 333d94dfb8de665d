/*
 * Sends a "guide" event through EventTracker with the step number as its only property.
 */
package unnamed;

/**
 * 新手引导的统计
 */
public class GuideTracker {

    public static void track(int step) {
        EventTracker.send("guide", "step", step);
    }
}
