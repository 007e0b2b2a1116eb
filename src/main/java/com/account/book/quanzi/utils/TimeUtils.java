/*
 * Turns a recycle time in epoch milliseconds into the days left of a 30-day deletion window, shown
 * as at least 1.
 */
package com.account.book.quanzi.utils;

public class TimeUtils {
    /**
     * 删除账本剩余天数
     */
    public static String getDaysUntilDeletion(long recycleTime) {
        //30天后删除
        long afterDeletionDays = 30 - ((System.currentTimeMillis() - recycleTime) / 1000 / 60 / 60 / 24);

        // Whole days are floored: a book recycled 10.5 days ago gives 30−10=20, and 30 or more
        // days gives 1.
        return String.valueOf(afterDeletionDays <= 0 ? 1 : afterDeletionDays) + "天后删除";
    }

    public static String getDeletionHint(long recycleTime) {
        //30天后删除
        long afterDeletionDays = 30 - ((System.currentTimeMillis() - recycleTime) / 1000 / 60 / 60 / 24);

        return String.valueOf(afterDeletionDays <= 0 ? 1 : afterDeletionDays) + "天后删除";
    }
}
