/*
 * Response model for the ad configuration call: a list of AdData, each pairing a slot number with
 * its ad platform configs. AdManager.init splits this list by slot into its own static lists.
 */
package com.account.book.quanzi.common.ad;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdResponse extends BaseResponse {

    @SerializedName("data")
    private List<AdData> data;

    /**
     * Returns the list typed as AdData instead of the base class's return type. It is null when
     * the parsed JSON had no data field.
     */
    @Override
    public List<AdData> getData() {
        return data;
    }

    public class AdData{

        @SerializedName("slot")
        private int slot;//广告位 1-分类统计 2-流水 3-账单详情

        private List<AdPlatformConfigs> adPlatformConfigs;

        public int getSlot() {
            return slot;
        }

        public void setSlot(int slot) {
            this.slot = slot;
        }

        public List<AdPlatformConfigs> getAdPlatformConfigs() {
            return adPlatformConfigs;
        }

        public void setAdPlatformConfigs(List<AdPlatformConfigs> adPlatformConfigs) {
            this.adPlatformConfigs = adPlatformConfigs;
        }
    }
}
