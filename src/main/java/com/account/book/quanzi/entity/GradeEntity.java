/*
 * Tracks upgrade-prompt state: how many times the prompt has shown, when it last reminded, and two
 * flags. All of these start at zero or false. Unlike most sibling entities, the class does not
 * implement Serializable.
 */
package com.account.book.quanzi.entity;

public class GradeEntity {
    /**
     * 升级弹窗展示的次数
     */
    private int times;
    /**
     * 升级弹窗上次提醒时间
     */
    private long remindTime;
    private boolean hasGrade;
    /**
     * 是否需要升级
     */
    private boolean upgrade;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public boolean isHasGrade() {
        return hasGrade;
    }

    public void setHasGrade(boolean hasGrade) {
        this.hasGrade = hasGrade;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }
}
