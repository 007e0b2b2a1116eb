/*
 * Plain holder filled through setters. per is stored as given and is not derived from cast here,
 * so nothing in this class keeps the two consistent.
 */
package com.account.book.quanzi.personal.entity;

/**
 * One member's share of a book's expenses or incomes in a period: the sum ("cast") and its
 * percentage of the book's total.
 */
public class MemberStatisticsEntity {
    private String userId;
    private String name;
    private double cast;
    private double per;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCast() {
        return cast;
    }

    public void setCast(double cast) {
        this.cast = cast;
    }

    public double getPer() {
        return per;
    }

    public void setPer(double per) {
        this.per = per;
    }
}
