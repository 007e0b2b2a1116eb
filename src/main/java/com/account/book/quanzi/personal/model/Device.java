/*
 * Response that Gson fills with the list of devices under "data". getData hands that list to
 * BaseResponse callers, and each DataBean exposes one device's fields as bindable properties.
 */
package com.account.book.quanzi.personal.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Device extends BaseResponse {

  @SerializedName("data")
  private List<DataBean> devices;

  @Override public Object getData() {
    return getDevices();
  }

  public List<DataBean> getDevices() {
    return devices;
  }

  public static class DataBean extends BaseObservable{

    @SerializedName("app")
    private String app;
    @SerializedName("clientid")
    private String clientId;
    @SerializedName("dm")
    private String deviceModel;
    @SerializedName("devicename")
    private String deviceName;
    /**
     * Read from the JSON "local" flag; if the flag is missing, it stays false.
     */
    @SerializedName("local")
    private boolean local;
    @SerializedName("lastacesstime")
    private long lastAccessTime;

    public boolean isLocal() {
      return local;
    }

    @Bindable
    public String getDeviceName() {
      return deviceName;
    }


    @Bindable
    public String getApp() {
      return app;
    }


    @Bindable
    public String getClientId() {
      return clientId;
    }

    @Bindable
    public String getDeviceModel() {
      return deviceModel;
    }


    @Bindable
    public long getLastAccessTime() {
      return lastAccessTime;
    }
  }
}
