/*
 * Gson-mapped task response; the data array becomes the ScoreTaskEntity list that ScoreActivity
 * appends to its adapter, and it is null when data is absent.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.personal.entity.ScoreTaskEntity;
import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.annotations.HttpMethod;

import java.util.List;

/**
 * 积分任务响应
 */
@HttpMethod("GET")
public class ScoreTaskResponse{

    @SerializedName("data")
    public List<ScoreTaskEntity> tasks;

    public List<ScoreTaskEntity> getTasks() {
        return tasks;
    }

}
