/*
 * One row of an analysis total: a name, its summed amount and how many times it was counted.
 */
package com.account.book.quanzi.personal.entity;

public class PropertyAnalyzeEntity {
    private String name;//属性名称
    private double amount;//属性累计统计金额
    private int  count;//属性累计统计次数


    /**
     * The arguments come in the order amount, count, name, not in field order.
     */
    public PropertyAnalyzeEntity(double amount, int count, String name) {
        this.amount = amount;
        this.count = count;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Only the amount can change after construction; the name and count stay fixed.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }


}
