/*
 * Builds the "share_categories_of_cost" report, with only the base name and time.
 */
package com.account.book.quanzi.entity.eventReport;

/**
 * Reports that the user shared the category statistics.
 */
public class ShareCategoriesOfCostEvent extends ReportEvent {

    public ShareCategoriesOfCostEvent() {
        super("share_categories_of_cost");
    }
}
