/*
 * Allows reuse only for a never-shown ad whose non-null source type is in the shared set, which
 * starts empty and is filled by callers.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * 广告源规则：调用方列出的广告源，未展示过的广告可复用
 */
public class AdSourceRules {
    public static final Set<String> reusableSourceTypes = new HashSet<>();

    public static boolean allowsReuse(String sourceType, int adStyle, boolean neverShown) {
        return neverShown && sourceType != null && reusableSourceTypes.contains(sourceType);
    }
}
