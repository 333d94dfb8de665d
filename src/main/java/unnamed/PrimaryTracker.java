/*
 * Abstract pool type that forwards an optional key to its AdLoaderPool superclass constructor.
 */
package unnamed;

/**
 * 共享的广告加载器池之一
 */
public abstract class PrimaryTracker extends AdLoaderPool {
    public PrimaryTracker() {
    }

    public PrimaryTracker(String key) {
        super(key);
    }
}
