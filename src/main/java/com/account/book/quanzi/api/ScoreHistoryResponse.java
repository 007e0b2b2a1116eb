/*
 * Gson-mapped history response whose data array becomes the list of ScoreHistoryEntity records;
 * the list is null when the server sends no data key.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.personal.entity.ScoreHistoryEntity;
import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.annotations.HttpMethod;

import java.util.List;

/**
 * 积分历史响应
 */
@HttpMethod("GET")
public class ScoreHistoryResponse{

    @SerializedName("data")
    public List<ScoreHistoryEntity> records;

    public List<ScoreHistoryEntity> getRecords() {
        return records;
    }

}
