/*
 * Gson model that maps the "data" array to ScoreTaskEntity objects, which ScoreTaskAdapter renders
 * and changes in place; getTasks returns the list as held.
 */
package com.account.book.quanzi.personal.score.api;

import com.account.book.quanzi.personal.score.data.ScoreTaskEntity;
import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.annotations.HttpMethod;

import java.util.List;

/**
 * 积分任务列表返回信息
 */
@HttpMethod("GET")
public class ScoreTaskResponse {

    @SerializedName("data")
    public List<ScoreTaskEntity> tasks;
    public List<ScoreTaskEntity> getTasks() {
        return tasks;
    }
}
