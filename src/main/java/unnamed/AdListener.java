/*
 * Callback base whose methods all do nothing, so subclasses override only the events they need.
 */
package unnamed;

/**
 * 广告回调，按需覆盖
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(String message) {
    }

    public void onAdShowFailed(AdError error) {
    }
}
