/*
 * Base for the app's API requests: a URL template whose ${name} placeholders share their names
 * with the @URLRequireParam fields, where each subclass supplies api_method and this class
 * supplies the app and device parameters. Most values are read from SettingManager, the network
 * type and the IMEI once, when an instance is created, so a request carries the values current at
 * construction. Subclasses that send a body override toJsonString and getHttpEntity. Content-Type
 * is sent as a JSON header, and all three timeouts are 20.
 */
package com.account.book.quanzi.api;

import android.net.Uri;
import android.os.Build;

import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.utils.NetWortUtil;
import com.michael.corelib.coreutils.Environment;
import com.michael.corelib.internet.core.RequestBase;
import com.michael.corelib.internet.core.annotations.ConnectTimeOut;
import com.michael.corelib.internet.core.annotations.HttpHeaderRequiredParam;
import com.michael.corelib.internet.core.annotations.ReadTimeOut;
import com.michael.corelib.internet.core.annotations.RestMethodUrl;
import com.michael.corelib.internet.core.annotations.URLRequireParam;
import com.michael.corelib.internet.core.annotations.WriteTimeOut;

@RestMethodUrl("https://api.example/" +
        "${api_method}"
        + "?ver=${ver}&os=${os}&ch=${ch}&dm=${dm}&deviceid=${deviceid}"
        + "&app=${app}&devicename=${devicename}&net=${net}&imei=${imei}")
public abstract class QuanZiRequestBase<T> extends RequestBase<T> implements ApiConfig {

    @HttpHeaderRequiredParam("Content-Type")
    protected String type = "application/json";

    @URLRequireParam("ver")
    private String ver = Uri.encode(SettingManager.getInstance().getProperty("version"));

    @URLRequireParam("os")
    private String os = "Android" + Build.VERSION.RELEASE;

    // 包名
    @URLRequireParam("app")
    private String app = Uri.encode(SettingManager.getInstance().getProperty("app"));

    // 渠道
    @URLRequireParam("ch")
    private String ch = Uri.encode(SettingManager.getInstance().getProperty("channel"));

    @URLRequireParam("dm")
    private String dm = Uri.encode(SettingManager.getInstance().getProperty("dm"));

    // deviceid

    @URLRequireParam("deviceid")
    private String deviceid = Uri.encode(SettingManager.getInstance().getProperty("deviceid"));

    @URLRequireParam("devicename")
    private String devicename = Uri.encode(SettingManager.getInstance().getProperty("devicename"));

    @URLRequireParam("net")
    private String net = Uri.encode(NetWortUtil.getNetworkType());

    // imei
    @URLRequireParam("imei")
    private String imei = Environment.getImei(QZApplication.context);

    /**
     * Returns null here; the subclasses that post JSON override it, and request types without a
     * body keep this version.
     */
    public String toJsonString() {
        return null;
    }

    /**
     * Each timeout is set through both the annotation and the field, and each is 20, and the same
     * holds for the write and connect timeouts below.
     */
    @ReadTimeOut(20)
    int readTimeout = 20;

    @WriteTimeOut(20)
    int writeTimeout = 20;

    @ConnectTimeOut(20)
    int connectTimeout = 20;
}
