/*
 * Mutable request describing which pool loaders to fetch: position ids, flags for peeking, forcing
 * the position, filtering and accepting ready loaders, and an optional previous loader. The
 * constructor sets only posId; every other field stays null or false until set.
 */
package unnamed;

import com.xiang.yun.major.adcore.ad.loader.AdLoader;

/**
 * 从加载器池取加载器的请求
 */
public class AdRequest {
    public String posId;
    public String adPosId;
    public String vAdPosId;
    public boolean peek;
    public boolean forcePosition;
    public boolean filterEnabled;
    public boolean allowReady;
    public AdLoader previousLoader;

    public AdRequest(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public boolean isPeek() {
        return peek;
    }

    public boolean isForcePosition() {
        return forcePosition;
    }

    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    public boolean isAllowReady() {
        return allowReady;
    }

    public AdLoader getPreviousLoader() {
        return previousLoader;
    }
}
