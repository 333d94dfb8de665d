package com.xiang.yun.major.adcore.ad.data;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's configuration of one ad position (an ad service, not rebuilt): it holds
 * the position id a caller sets; what no caller sets reads as its default.
 */
public class PositionConfigBean {
    public String adPosId;

    public String getAdPosId() {
        return adPosId;
    }

    public String getVAdPosId() {
        return null;
    }

    public int getAdPositionType() {
        return 0;
    }

    public boolean hasHelperBiddingGroup() {
        return false;
    }

    public List<PositionConfigBean> getMultiBidPositionConfigList() {
        return Collections.emptyList();
    }
}
