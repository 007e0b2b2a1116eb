/*
 * Builds the "login_failure" report, with the details as one string under content.
 */
package com.account.book.quanzi.entity.eventReport;

import com.google.gson.annotations.SerializedName;

/**
 * Reports the stored login that could not be read or written.
 */
public class LoginFailureEvent extends ReportEvent {

    @SerializedName("content")
    public String content;

    public LoginFailureEvent(String content) {
        super("login_failure");
        this.content = content;
    }
}
