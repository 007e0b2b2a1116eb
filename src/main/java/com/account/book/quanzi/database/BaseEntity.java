/*
 * Common base for synced records. It holds the soft-delete status, millisecond timestamps and sync
 * bookkeeping. Each field maps to a database column, and the first three also carry short keys
 * used for JSON and request parameters.
 */
package com.account.book.quanzi.database;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.michael.corelib.internet.core.annotations.RequiredParam;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    @DatabaseField(columnName = "data_status")
    @RequiredParam("status")
    @SerializedName("status")
    protected int dataStatus; // 0有效 1无效

    @DatabaseField(columnName = "create_time")
    @RequiredParam("cts")
    @SerializedName("cts")
    protected long createTime;  // ms

    @DatabaseField(columnName = "update_time")
    @RequiredParam("uts")
    @SerializedName("uts")
    protected long updateTime; // ms

    /**
     * Has no JSON or request key; BaseDaoImpl resets it to 0 on add and update.
     */
    @DatabaseField(columnName = "sync_state")
    protected int syncState; // 0还未同步

    /**
     * Stored only in the local column, with no JSON or request key.
     */
    @DatabaseField(columnName = "sync_time")
    protected long syncTime; // ms

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getSyncState() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

}
