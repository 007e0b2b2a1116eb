/*
 * Base for every report. Subclasses pass their event name, and time is stamped in epoch
 * milliseconds when the object is built, not when it is sent.
 */
package com.account.book.quanzi.entity.eventReport;

import com.google.gson.annotations.SerializedName;

/**
 * One analytics event for the server's log; EventReportRequest sends it as JSON.
 */
public abstract class ReportEvent {

    @SerializedName("event")
    public String event;

    @SerializedName("time")
    public long time = System.currentTimeMillis();

    protected ReportEvent(String event) {
        this.event = event;
    }
}
