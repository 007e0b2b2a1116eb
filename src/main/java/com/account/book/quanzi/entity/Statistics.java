/*
 * Carries one category row of a statistics result: the total amount, category name, share, record
 * count, and display data such as color and icon. Gson fills the fields from the annotated keys.
 * Fields without SerializedName, such as bookCategoryId, iconId and the public fields bookId
 * through action, are matched by their Java names when the JSON has them. Two accessor pairs share
 * categoryUuid.
 */
package com.account.book.quanzi.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Statistics implements Serializable {
    @SerializedName("sum")
    private double cast;//金额总数
    @SerializedName("categoryName")
    private String name;//分类名
    @SerializedName("percent")
    private double per;//该分类所占的百分比
    @SerializedName("categoryUuid")
    private String categoryUuid;

    public String getCategoryUuid() {
        return categoryUuid;
    }

    public void setCategoryUuid(String categoryUuid) {
        this.categoryUuid = categoryUuid;
    }

    @SerializedName("categoryColor")
    private String categoryColor;

    public String getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    @SerializedName("categoryIcon")
    private int categoryIcon;

    public int getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(int categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    private String bookCategoryId;

    public String getBookCategoryId() {
        return bookCategoryId;
    }

    public void setBookCategoryId(String bookCategoryId) {
        this.bookCategoryId = bookCategoryId;
    }

    //取色颜色
    public String color;


    @SerializedName("expenseCount")
    private int expenseCount;//记账条数

    private String iconId;
    public String label;
    public boolean isMember;


    /**
     * The count argument is stored as cast. For example, Statistics("food", 120.5, 0.3) gives cast
     * 120.5 and per 0.3, with every other field at its default.
     */
    public Statistics(String name, double count, double per) {
        this.name = name;
        this.cast = count;
        this.per = per;
    }

    /**
     * Declaring the three-argument constructor removes the implicit default. This one keeps a
     * no-argument constructor available for Gson and other reflective creation.
     */
    public Statistics() {

    }

    public double getCast() {
        return cast;
    }

    public void setCast(double cast) {
        this.cast = cast;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPer() {
        return per;
    }

    public void setPer(double per) {
        this.per = per;
    }

    public int getExpenseCount() {
        return expenseCount;
    }

    public void setExpenseCount(int expenseCount) {
        this.expenseCount = expenseCount;
    }

    /**
     * This pair is an alias for categoryUuid. getCategoryId and getCategoryUuid read the same
     * field, so either setter overwrites what the other wrote.
     */
    public String getCategoryId() {
        return categoryUuid;
    }

    public void setCategoryId(String categoryId) {
        this.categoryUuid = categoryId;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    /**
     * Always returns "0", whatever iconId holds. getPersonalIconId, by contrast, returns iconId,
     * just as getIconId does.
     */
    public String getGroupIconId() {
        return "0";
    }

    public String getPersonalIconId() {
        return iconId;
    }

    public String bookId;
    public String userId;
    public long startTime;
    public long endTime;
    public int expenseType;
    public int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Leaves out categoryColor, categoryIcon, color, label, isMember and action, so log output
     * never shows them.
     */
    @Override
    public String toString() {
        return "Statistics{" +
                "cast=" + cast +
                ", name='" + name + '\'' +
                ", per=" + per +
                ", categoryId=" + categoryUuid +
                ", expenseCount=" + expenseCount +
                ", bookCategoryId='" + bookCategoryId + '\'' +
                ", bookId='" + bookId + '\'' +
                ", userId='" + userId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", expenseType=" + expenseType +
                ", iconId='" + iconId + '\'' +
                '}';
    }
}
