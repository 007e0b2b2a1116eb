/*
 * Holds four values set in the constructor and never changed afterwards, since there are no
 * setters. resId is an Android resource id for the background picture, and type is the plan type
 * that a plan created from this entry gets.
 */
package com.account.book.quanzi.personal.saveplan.bean;

import java.io.Serializable;

/**
 * One kind of save-plan target offered when a plan is created: its title, a line of info, the
 * background picture and the plan type it stands for.
 */
public class TargetList implements Serializable {
    private String target;
    private String info;
    private int resId;
    private int type;

    public TargetList(String target, String info, int resId, int type) {
        this.target = target;
        this.info = info;
        this.resId = resId;
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public String getInfo() {
        return info;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }
}
