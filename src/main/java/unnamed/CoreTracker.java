package unnamed;

/**
 * 共享的广告加载器池之一
 */
public abstract class CoreTracker extends AdLoaderPool {
}
