/*
 * Gson-mapped membership record with a numeric state and start and expire times kept as strings,
 * marked Serializable.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipInfo implements Serializable {
    @SerializedName("state")
    public int state;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("expireTime")
    public String expireTime;
    @Override
    public String toString() {
        return "VipInfo{" +
                "state='" + state + '\'' +
                ", startTime='" + startTime + '\'' +
                ", expireTime=" + expireTime + "'}";
    }

}
