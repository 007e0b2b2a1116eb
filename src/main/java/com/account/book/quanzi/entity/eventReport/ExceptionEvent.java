/*
 * Builds the "exception" report, with owner, tag and message serialized under those names beside
 * the base event name and time.
 */
package com.account.book.quanzi.entity.eventReport;

import com.google.gson.annotations.SerializedName;

/**
 * A failure worth telling the developers about: who follows it up, where it happened and what.
 */
public class ExceptionEvent extends ReportEvent {

    @SerializedName("owner")
    public String owner;

    @SerializedName("tag")
    public String tag;

    @SerializedName("message")
    public String message;

    /**
     * All three values are stored as given, null included.
     */
    public ExceptionEvent(String owner, String tag, String message) {
        super("exception");
        this.owner = owner;
        this.tag = tag;
        this.message = message;
    }
}
