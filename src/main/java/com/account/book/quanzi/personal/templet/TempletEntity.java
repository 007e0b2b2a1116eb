/*
 * Template record of account, amount and remark, ordered by how many of those three fields are
 * filled and compared for equality by amount and remark only.
 */
package com.account.book.quanzi.personal.templet;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class TempletEntity implements Comparable {

    private String accountId;
    private double cost;
    private String remark;

    /**
     * 比较两个对象，按已填写字段的数量排序
     *
     * @param o 要比较的对象
     * @return 比较的结果
     */
    @Override
    public int compareTo(@NonNull Object o) {
        // Throws ClassCastException if o is not a TempletEntity.
        return compareFilledFields((TempletEntity) o);
    }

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

    /**
     * Entity比较的规则在这里
     *
     * @param entity
     * @return entity已填字段数减去本对象已填字段数
     */
    public int compareFilledFields(@NonNull TempletEntity entity) {
        // A field counts as filled when cost is non-zero or a string is non-empty; null strings
        // count as empty.
        int b = 0;
        if (cost != 0) {
            b++;
        }
        if (!TextUtils.isEmpty(remark)) {
            b++;
        }
        if (!TextUtils.isEmpty(accountId)) {
            b++;
        }

        int l = 0;
        if (entity.getCost() != 0) {
            l++;
        }
        if (!TextUtils.isEmpty(entity.getRemark())) {
            l++;
        }
        if (!TextUtils.isEmpty(entity.getAccountId())) {
            l++;
        }

        // Positive when the other entity has more filled fields, so an ascending sort puts the
        // most complete templates first. For example, this entity with only cost (1) against one
        // with all three fields (3) gives 2, which places this entity after.
        return l - b;
    }

    /**
     * 比较本entity和o的金额与备注是否一样
     *
     * @param o
     * @return o填写的金额与备注和本对象对应相等时为true，o两者都未填写时为false
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!(o instanceof TempletEntity)) {
            return false;
        }

        TempletEntity entity = (TempletEntity) o;

        // Stays false when o has neither amount nor remark, so such an entity equals nothing;
        // accountId never takes part.
        boolean isSame = false;
        //金额和备注都填了就比较cost和remark
        if (entity.getCost() != 0 && !TextUtils.isEmpty(entity.getRemark())) {
            // Cost is compared with exact double equality.
            isSame = entity.getCost() == cost &&
                    TextUtils.equals(entity.getRemark(), this.remark);

        } else if (entity.getCost() != 0
                && TextUtils.isEmpty(entity.getRemark())) {
            //没有填remark,本对象的remark也需为空
            isSame = entity.getCost() == cost &&
                    TextUtils.isEmpty(this.remark);

        } else if (entity.getCost() == 0 && !TextUtils.isEmpty(entity.getRemark())) {
            // When o has only a remark, this entity must also have zero cost and the same remark.
            isSame = cost == 0 &&
                    TextUtils.equals(entity.getRemark(), this.remark);
        }

        return isSame;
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
