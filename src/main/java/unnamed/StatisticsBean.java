/*
 * Mutable holder with public fields and setters. price starts at 0 and poolDescription at null.
 */
package unnamed;

/**
 * 广告统计数据
 */
public class StatisticsBean {
    public double price;
    public String poolDescription;

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPoolDescription(String poolDescription) {
        this.poolDescription = poolDescription;
    }
}
