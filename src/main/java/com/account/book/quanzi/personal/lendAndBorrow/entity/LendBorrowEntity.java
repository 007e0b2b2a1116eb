/*
 * Plain mutable record of one lend or borrow entry: a name, the amount, the amount repaid so far,
 * a long timestamp, a remark and an int status. Setters store each value exactly as given and
 * check nothing, so repaidAmount may be larger than amount and status may hold any int.
 */
package com.account.book.quanzi.personal.lendAndBorrow.entity;

public class LendBorrowEntity {
    private String name;
    private double amount;
    private double repaidAmount;
    private long timestamp;
    private String remark;
    private int status;

    public String getName() {
        return name;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setRepaidAmount(double repaidAmount) {
        this.repaidAmount = repaidAmount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getRepaidAmount() {
        return repaidAmount;
    }

    public String getRemark() {
        return remark;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }
}
