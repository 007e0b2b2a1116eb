/*
 * Update-check reply: data carries the channel, the version, a download URL, a forced-update flag
 * and release notes, all mapped from lowercase JSON keys.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

public class VersionResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public VersionData data;

    public static class VersionData {
        @SerializedName("channel")
        public String channel;

        @SerializedName("version")
        public String version;

        @SerializedName("downloadurl")
        public String downloadUrl;

        @SerializedName("forceupdate")
        public boolean forceUpdate;

        @SerializedName("releasenote")
        public String releaseNote;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // The parts are joined with no separator, e.g. channel "a" and version "2" give
            // "channel = aversion = 2downloadurl = ...".
            sb.append("channel = ").append(channel).append("version = ").append(version)
                    .append("downloadurl = ").append(downloadUrl)
                    .append("forceupdate = ").append(forceUpdate)
                    .append("releasenote = ").append(releaseNote);
            return sb.toString();
        }


    }
}
