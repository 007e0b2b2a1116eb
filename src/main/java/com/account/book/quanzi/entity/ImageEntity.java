/*
 * Remembers one local file to upload: the uuid it will be stored under, its path, its upload state
 * and how many tries failed. The uuid and path are fixed by the constructor, while action and
 * failedCount change through setters.
 */
package com.account.book.quanzi.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A local image waiting for upload under its uuid. action is 0 while the upload is due and 1 once
 * it is done; failedCount counts the failed tries.
 */
public class ImageEntity implements Serializable {

    @SerializedName("uuid")
    private String uuid;
    @SerializedName("path")
    private String path;
    /**
     * An int field starts at 0, so a newly built entity is already due and has no failures.
     */
    @SerializedName("action")
    private int action;
    @SerializedName("failedCount")
    private int failedCount;

    // For Gson, which reads the saved list back.
    public ImageEntity() {
    }

    public ImageEntity(String uuid, String path) {
        this.uuid = uuid;
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    public String getPath() {
        return path;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }
}
