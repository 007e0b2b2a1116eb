package com.account.book.quanzi.utils.adv;

import com.account.book.quanzi.network.HttpBuilder;

/**
 * Reports splash ad events to the server, in the same body the other ad slots post.
 */
public class AdvReportUtil {

    // The splash slot; the expense list uses 1 and the expense detail 2.
    private static final int SLOT_SPLASH = 0;

    /**
     * @param action       0 exposure, 1 click, 2 close
     * @param adType       the kind of ad shown (picture, SDK, ...)
     * @param adSourceType where the ad came from (1 batch ad, 2 ad SDK)
     */
    public static void reportAd(int action, int adType, String adId, String adTitle, int adSourceType) {
        new HttpBuilder("/ad/report")
                .addParam("adPlatform", adSourceType)
                .addParam("adSlot", SLOT_SPLASH)
                .addParam("adTitle", adTitle == null ? "" : adTitle)
                .addParam("adId", adId == null ? "" : adId)
                .addParam("action", action)
                .addParam("adType", adType)
                .executePostJson();
    }
}
