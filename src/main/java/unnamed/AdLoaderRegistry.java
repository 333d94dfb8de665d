/*
 * Declares a registry that creates ad loaders from a name, ad unit and depth, stores them by name,
 * links child registries, and returns prioritized loader sets by ad type, by tag, or as sorted
 * groups.
 */
package unnamed;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * Manages groups of ad loaders.
 */
public interface AdLoaderRegistry {
    AdLoader createLoader(String name, String adUnit, int adDepth);

    void putLoader(String name, AdLoader loader);

    String resolveName(String name);

    void addChild(String name, AdLoaderRegistry other);

    Set<PrioritizedAdLoader> getSet(String adType, boolean defaultFallback);

    Set<PrioritizedAdLoader> getTaggedSet(String tag);

    Collection<? extends SortedSet<PrioritizedAdLoader>> getSortedGroups();
}
