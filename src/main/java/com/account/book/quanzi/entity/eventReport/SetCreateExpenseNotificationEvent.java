/*
 * Builds the "set_create_expense_notification" report, with no fields beyond the base name and
 * time.
 */
package com.account.book.quanzi.entity.eventReport;

/**
 * Reports that the user set a bookkeeping reminder.
 */
public class SetCreateExpenseNotificationEvent extends ReportEvent {

    public SetCreateExpenseNotificationEvent() {
        super("set_create_expense_notification");
    }
}
