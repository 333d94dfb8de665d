/*
 * Reports whether a network connection is active, using blankj's NetworkUtils.isConnected.
 */
package unnamed;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkChecker {

    public static boolean isAvailable() {
        return NetworkUtils.isConnected();
    }
}
