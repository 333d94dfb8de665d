package unnamed;

/**
 * 展示广告的容器
 */
public interface AdContainer {
}
