/*
 * Mutable settings that AdLoaderGroup's constructor copies: product, position, index and parallel
 * flag.
 */
package unnamed;

/**
 * 广告加载器组的配置
 */
public class AdGroupConfig {
    public String groupName;
    public String productId;
    public String positionId;
    public int index;
    public boolean parallel;

    public String getGroupName() {
        return groupName;
    }
}
