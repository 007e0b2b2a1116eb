/*
 * Builds the "share_days_of_create_expense" report, with the day count serialized as an integer
 * under days.
 */
package com.account.book.quanzi.entity.eventReport;

import com.google.gson.annotations.SerializedName;

/**
 * Reports that the user shared the number of days they have kept books.
 */
public class ShareDaysOfCreateExpenseEvent extends ReportEvent {

    @SerializedName("days")
    public int days;

    public ShareDaysOfCreateExpenseEvent(int days) {
        super("share_days_of_create_expense");
        this.days = days;
    }
}
