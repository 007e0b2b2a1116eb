package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One bill of a personal book: a deleted bill from the recycle list, or the draft a voice record
 * hands to the record screen. Times are in milliseconds.
 */
public class DataBean implements Serializable {

    @SerializedName("uuid")
    private String uuid;
    @SerializedName("bookUuid")
    private String bookUuid;
    @SerializedName("type")
    private int type;
    @SerializedName("cost")
    private double cost;
    @SerializedName("currencyCost")
    private double currencyCost;
    @SerializedName("currencyType")
    private String currencyType;
    @SerializedName("categoryUuid")
    private String categoryUuid;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("categoryIcon")
    private String categoryIcon;
    @SerializedName("categoryColor")
    private String categoryColor;
    @SerializedName("accountUuid")
    private String accountUuid;
    @SerializedName("accountName")
    private String accountName;
    @SerializedName("accountType")
    private int accountType;
    @SerializedName("remark")
    private String remark;
    @SerializedName("images")
    private String images;
    @SerializedName("location")
    private String location;
    @SerializedName("creatorName")
    private String creatorName;
    @SerializedName("cts")
    private long cts;
    @SerializedName("uts")
    private long uts;
    // Set on a draft made from speech.
    private boolean speechExpense;

    public String getUuid() {
        return uuid;
    }

    public String getBookUuid() {
        return bookUuid;
    }

    public void setBookUuid(String bookUuid) {
        this.bookUuid = bookUuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getCurrencyCost() {
        return currencyCost;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getCategoryUuid() {
        return categoryUuid;
    }

    public void setCategoryUuid(String categoryUuid) {
        this.categoryUuid = categoryUuid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImages() {
        return images;
    }

    public String getLocation() {
        return location;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        this.cts = cts;
    }

    public long getUts() {
        return uts;
    }

    public void setSpeechExpense(boolean speechExpense) {
        this.speechExpense = speechExpense;
    }
}
