package com.xiang.yun.major.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's configuration of one ad position (an ad service, not rebuilt): it holds
 * the position ids, type and bidding group a caller sets.
 */
public class PositionConfigBean {
    public String adPosId;
    public String vAdPosId;
    public int adPositionType;
    public boolean helperBiddingGroup;
    public final List<PositionConfigBean> multiBidPositionConfigList = new ArrayList<>();

    public String getAdPosId() {
        return adPosId;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public boolean hasHelperBiddingGroup() {
        return helperBiddingGroup;
    }

    public List<PositionConfigBean> getMultiBidPositionConfigList() {
        return multiBidPositionConfigList;
    }
}
