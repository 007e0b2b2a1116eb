/*
 * Builds the "file_failure" report, carrying the upload details as one string under content.
 */
package com.account.book.quanzi.entity.eventReport;

import com.google.gson.annotations.SerializedName;

/**
 * Reports an image upload that failed, with the upload data.
 */
public class FileFailureEvent extends ReportEvent {

    @SerializedName("content")
    public String content;

    public FileFailureEvent(String content) {
        super("file_failure");
        this.content = content;
    }
}
