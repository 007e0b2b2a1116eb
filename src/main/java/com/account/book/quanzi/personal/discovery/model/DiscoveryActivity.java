/*
 * Gson model of one activity entry with image, url, title and needLogin, plus an isDefault flag
 * that has no serialized-name annotation.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

public class DiscoveryActivity {
    @SerializedName("image")
    public String image;
    @SerializedName("url")
    public String url;
    @SerializedName("title")
    public String title;
    @SerializedName("needLogin")
    public boolean needLogin;

    public boolean isDefault;

    @Override
    public String toString() {
        return "DiscoveryActivity{" +
                "image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", needLogin=" + needLogin +
                ", isDefault=" + isDefault +
                '}';
    }

    /**
     * Any two default entries count as equal whatever their other fields; otherwise image, url,
     * title and needLogin must all match, so a default and a non-default entry with the same four
     * fields are equal too.
     */
    @Override
    public boolean equals(Object o) {
        DiscoveryActivity activity = (DiscoveryActivity) o;
        return (isDefault && activity.isDefault) || (this.image.equals(activity.image) &&
                this.url.equals(activity.url) &&
                this.title.equals(activity.title) &&
                this.needLogin == activity.needLogin);
    }
}
