/*
 * Checks for an app update with a GET whose URL repeats the base parameters and adds channel and
 * version. version is read from settings at construction, and channel comes from the constructor.
 */
package com.account.book.quanzi.api;

import android.net.Uri;

import com.account.book.quanzi.Setting.SettingManager;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RestMethodUrl;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
@RestMethodUrl("https://api.example/" +
        "${api_method}" +
        "?ver=${ver}&os=${os}&ch=${ch}&dm=${dm}&deviceid=${deviceid}&channel=${channel}&version=${version}&app=${app}&devicename=${devicename}&net=${net}&imei=${imei}")
public class VersionRequest extends QuanZiRequestBase<VersionResponse> {

    @URLRequireParam("api_method")
    private String api_method = "version";

    @URLRequireParam("version")
    public String version = Uri.encode(SettingManager.getInstance().getProperty("version"));

    @URLRequireParam("channel")
    public String channel;

    public VersionRequest(String channel, String version) {
        this.channel = channel;
    }
}
