/*
 * Mutable holder for a group's name, budget and member count; the setters store any value as
 * given, including a null name or negative budget or count.
 */
package com.account.book.quanzi.personal.entity;

public class AccountGroupEntity {

    private String groupName ;
    private double budget ;
    private int memberCount ;


    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
