/*
 * Wraps one volatile boolean so several threads can share one flag.
 */
package unnamed;

public class FlagHolder {
    public volatile boolean flag;  // volatile保证可见性
}
