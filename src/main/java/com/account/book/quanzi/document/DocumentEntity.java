/*
 * Gson-mapped, Serializable holder for four boolean user display settings, each bound to the JSON
 * key in its SerializedName annotation. DocumentSPController uses the same key strings as
 * SharedPreferences keys, so one object both carries the server document and mirrors local
 * preferences.
 */
package com.account.book.quanzi.document;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentEntity implements Serializable {

    /**
     * com.qufaya.qzzb.alwaysshowdecimal: Boolean,
     * com.qufaya.qzzb.showexpensedate: Boolean,
     * com.qufaya.qzzb.showexpenseaccount: Boolean,
     * com.qufaya.qzzb.enableCalendarRemind: Boolean
     */
    @SerializedName("com.qufaya.qzzb.alwaysshowdecimal")
    private boolean alwaysshowdecimal;

    /**
     * Primitive fields stay false when their key is missing from incoming JSON, so an absent
     * setting reads the same as a disabled one.
     */
    @SerializedName("com.qufaya.qzzb.showexpensedate")
    private boolean showexpensedate;

    @SerializedName("com.qufaya.qzzb.showexpenseaccount")
    private boolean showexpenseaccount;

    /**
     * Gson uses the annotation string, not the Java field name, so renaming the field leaves
     * serialization unchanged, while editing the string changes the key that is read and written.
     */
    @SerializedName("com.qufaya.qzzb.enableCalendarRemind")
    private boolean isAutoCalendar;

    public boolean isAlwaysshowdecimal() {
        return alwaysshowdecimal;
    }

    public void setAlwaysshowdecimal(boolean alwaysshowdecimal) {
        this.alwaysshowdecimal = alwaysshowdecimal;
    }

    public boolean isShowexpensedate() {
        return showexpensedate;
    }

    public void setShowexpensedate(boolean showexpensedate) {
        this.showexpensedate = showexpensedate;
    }

    public boolean isShowexpenseaccount() {
        return showexpenseaccount;
    }

    public void setShowexpenseaccount(boolean showexpenseaccount) {
        this.showexpenseaccount = showexpenseaccount;
    }

    public boolean isAutoCalendar() {
        return isAutoCalendar;
    }

    public void setAutoCalendar(boolean autoCalendar) {
        isAutoCalendar = autoCalendar;
    }
}
