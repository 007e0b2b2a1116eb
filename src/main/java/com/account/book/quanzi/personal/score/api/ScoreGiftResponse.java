/*
 * Gson model for the reply listing redeemable gifts. The "data" object splits into common prizes,
 * VIP prizes and score activities. Each list stays null if its key is absent from the reply.
 */
package com.account.book.quanzi.personal.score.api;

import com.account.book.quanzi.personal.score.data.ScoreAct;
import com.account.book.quanzi.personal.score.data.ScoreChoice;
import com.account.book.quanzi.personal.score.data.ScoreVipGift;
import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.annotations.HttpMethod;

import java.util.List;

/**
 * 积分可兑换的礼品列表
 */
@HttpMethod("GET")
public class ScoreGiftResponse {

    @SerializedName("data")
    public ScoreGiftData data;

    public class ScoreGiftData {

        //普通的礼品列表
        @SerializedName("commonPrizes")
        public List<ScoreChoice> commonPrizes;

        //会员的礼品列表
        @SerializedName("vipPrizes")
        public List<ScoreVipGift> vipPrizes;

        //积分相关的活动
        @SerializedName("activities")
        public List<ScoreAct> activities;
    }
}
