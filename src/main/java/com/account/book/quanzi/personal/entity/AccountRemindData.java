/*
 * Settings for the bookkeeping reminder screen: vibration and sound switches, the days to remind
 * on, the hour and minute, and the message title.
 */
package com.account.book.quanzi.personal.entity;

/**
 * 提醒记账页面数据
 */
public class AccountRemindData {

    private boolean vibrateEnabled; //是否开启震动
    private boolean soundEnabled; //是否开启声音
    /**
     * Held by reference and never length-checked, so callers must agree on how many entries it has
     * and which day each index means.
     */
    private boolean[] weekdays; //哪些天提醒
    private int hour;   //时
    private int minute; //分
    /**
     * Used until setRemindTitle replaces it, including with null.
     */
    private String remindTitle = "记账提醒"; //提醒消息

    public boolean getSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public boolean getVibrateEnabled() {
        return vibrateEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    /**
     * Returns the stored array itself, so editing the result changes this object's days too.
     */
    public boolean[] getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(boolean[] weekdays) {
        this.weekdays = weekdays;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getRemindTitle() {
        return remindTitle;
    }

    public void setRemindTitle(String remindTitle) {
        this.remindTitle = remindTitle;
    }
}
