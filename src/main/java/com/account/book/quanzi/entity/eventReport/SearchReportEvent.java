/*
 * Builds the "search" report, with the searched text under the key text.
 */
package com.account.book.quanzi.entity.eventReport;

import com.google.gson.annotations.SerializedName;

/**
 * Reports a bill search and its text.
 */
public class SearchReportEvent extends ReportEvent {

    @SerializedName("text")
    public String text;

    public SearchReportEvent(String text) {
        super("search");
        this.text = text;
    }
}
