/*
 * Gson model that maps the "data" array to history records of the kind ScoreHistoryAdapter
 * displays; getRecords returns the list as held, or null if the key was absent.
 */
package com.account.book.quanzi.personal.score.api;

import com.account.book.quanzi.personal.score.data.ScoreHistoryEntity;
import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.annotations.HttpMethod;

import java.util.List;

/**
 * 获取积分历史记录的返回信息
 */
@HttpMethod("GET")
public class ScoreHistoryResponse {

    @SerializedName("data")
    public List<ScoreHistoryEntity> records;

    public List<ScoreHistoryEntity> getRecords() {
        return this.records;
    }

}
