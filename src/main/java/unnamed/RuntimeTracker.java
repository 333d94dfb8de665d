/*
 * Abstract pool that forwards an optional key to its AdLoaderPool superclass constructor.
 */
package unnamed;

/**
 * 共享的广告加载器池之一
 */
public abstract class RuntimeTracker extends AdLoaderPool {
    public RuntimeTracker() {
    }

    public RuntimeTracker(String key) {
        super(key);
    }
}
