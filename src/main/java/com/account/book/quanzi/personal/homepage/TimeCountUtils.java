/*
 * Turns a millisecond timestamp into a short relative "ago" label in minutes, hours, days, months
 * or years.
 */
package com.account.book.quanzi.personal.homepage;

public class TimeCountUtils {
    public TimeCountUtils() {

    }


    /**
     * Each unit is floor-divided from the one before it: seconds, minutes, hours, days, 30-day
     * months, then 12-month years. The first matching band picks the unit. Example: a time 5400000
     * ms ago gives 5400 s, 90 min and 1 h, so "1小时前". Anything under 60 s, including a time in the
     * future, reads as one minute.
     */
    public String timeAgo(long time) {
        String suffix = "前";
        long timeago = (System.currentTimeMillis() - time) / 1000;
        long minuteago = timeago / 60;
        long hourago = minuteago / 60;
        long dayago = hourago / 24;
        long monthago = dayago / 30;
        long yearago = monthago / 12;
        if (timeago < 60) {
            return 1 + "分钟" + suffix;
        } else if (minuteago < 60 && timeago >= 60) {
            return minuteago + "分钟" + suffix;
        } else if (minuteago >= 60 && hourago < 24) {
            return hourago + "小时" + suffix;
        } else if (hourago >= 24 && dayago < 30) {
            return dayago + "天" + suffix;
        } else if (dayago >= 30 && (monthago < 12)) {
            return monthago + "月" + suffix;
        } else {
            return yearago + "年" + suffix;
        }
    }
}
