/*
 * Holds a bookkeeping template of an optional account id, amount and remark, with an equals that
 * decides the kind of match from the argument's own fields.
 */
package com.account.book.quanzi.personal.entity;

import android.text.TextUtils;

public class TempletEntity {

    private String accountId;

    private double cost;

    private String remark;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public boolean equals(Object obj) {
        // accountId is never compared. Which fields the argument has picks the branch: if it has
        // both cost and remark, both must match; if it has cost alone, this remark must also be
        // empty; if it has remark alone, this cost must be 0. An argument with cost 0 and an empty
        // remark never matches, not even itself. Example: argument {12.5, null} equals this {12.5,
        // ""} but not {12.5, "taxi"}.
        if (obj != null && obj instanceof TempletEntity) {
            TempletEntity templet = (TempletEntity) obj;
            if (templet.getCost() != 0 && !TextUtils.isEmpty(templet.getRemark())) {
                // 如果存在金额和备注
                if (templet.getCost() == this.cost && TextUtils.equals(templet.getRemark(), this.remark)) {
                    return true;
                }
            } else if (templet.getCost() != 0 && TextUtils.isEmpty(templet.getRemark())) {
                // 如果存在金额但是没有备注
                if (templet.getCost() == this.cost && TextUtils.isEmpty(this.remark)) {
                    return true;
                }
            } else if (templet.getCost() == 0 && !TextUtils.isEmpty(templet.getRemark())) {
                // 如果没有金额但是存在备注
                if (this.cost == 0 && TextUtils.equals(templet.getRemark(), this.remark)) {
                    return true;
                }
            }

            return false;
        }
        return false;
    }

    @Override
    public String toString() {
        return "TempletEntity{" +
                "accountId='" + accountId + '\'' +
                ", cost=" + cost +
                ", remark='" + remark + '\'' +
                '}';
    }
}
