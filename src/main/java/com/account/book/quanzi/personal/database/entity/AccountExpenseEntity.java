package com.account.book.quanzi.personal.database.entity;

import com.account.book.quanzi.database.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.michael.corelib.internet.core.annotations.RequiredParam;

import java.io.Serializable;

/**
 * One record of an account (income, expense, transfer, borrow/lend...), stored in the
 * "account_expense" table. A record made from a book expense shares that expense's uuid. The
 * associate* columns keep their field names, as the raw SQL of the DAOs and the upgrade steps
 * read them (associateUuid, associateName, associateAccountName).
 */
@DatabaseTable(tableName = "account_expense")
public class AccountExpenseEntity extends BaseEntity implements Serializable {

    /**
     * Primary key that cannot be null.
     */
    @SerializedName("uuid")
    @DatabaseField(id = true, canBeNull = false)
    @RequiredParam("uuid")
    private String uuid;

    /** 账本uuid **/
    @SerializedName("bookUuid")
    @DatabaseField(columnName = "book_uuid")
    @RequiredParam("bookUuid")
    private String bookUuid;

    /** 账本名称 **/
    @SerializedName("bookName")
    @DatabaseField(columnName = "book_name")
    @RequiredParam("bookName")
    private String bookName;

    /**
     * 0:支出/1:收入
     */
    @SerializedName("type")
    @DatabaseField()
    @RequiredParam("type")
    private int type;

    /** 金额 **/
    @SerializedName("cost")
    @DatabaseField()
    @RequiredParam("cost")
    private double cost;

    /** 备注 **/
    @SerializedName("remark")
    @DatabaseField()
    @RequiredParam("remark")
    private String remark;

    /** 分类ID **/
    @SerializedName("categoryUuid")
    @DatabaseField(columnName = "category_uuid")
    @RequiredParam("categoryUuid")
    private String categoryUuid;

    /** 分类名 **/
    @SerializedName("categoryName")
    @DatabaseField(columnName = "category_name")
    @RequiredParam("categoryName")
    private String categoryName;

    /** 分类图标 **/
    @SerializedName("categoryIcon")
    @DatabaseField(columnName = "category_icon")
    @RequiredParam("categoryIcon")
    private String categoryIcon;

    /** 分类颜色 **/
    @SerializedName("categoryColor")
    @DatabaseField(columnName = "category_color")
    @RequiredParam("categoryColor")
    private String categoryColor;

    /**
     * 图片，使用逗号分割
     */
    @SerializedName("images")
    @DatabaseField()
    @RequiredParam("images")
    private String images;

    /** 当前操作人ID **/
    @SerializedName("creatorId")
    @DatabaseField(columnName = "creator_id")
    @RequiredParam("creatorId")
    private String creatorId;

    /** 当前操作人名称 **/
    @SerializedName("creatorName")
    @DatabaseField(columnName = "creator_name")
    @RequiredParam("creatorName")
    private String creatorName;

    /** 账户Uuid **/
    @SerializedName("accountUuid")
    @DatabaseField(columnName = "account_uuid")
    @RequiredParam("accountUuid")
    private String accountUuid;

    /** 账户名称 **/
    @SerializedName("accountName")
    @DatabaseField(columnName = "account_name")
    @RequiredParam("accountName")
    private String accountName;

    /** 所属账户类型 **/
    @SerializedName("accountType")
    @DatabaseField(columnName = "account_type")
    @RequiredParam("accountType")
    private int accountType;

    /** 交易缘由 **/
    @SerializedName("action")
    @DatabaseField()
    @RequiredParam("action")
    private int action;

    /** 转账对方账户Uuid **/
    @SerializedName("associateAccountUuid")
    @DatabaseField()
    @RequiredParam("associateAccountUuid")
    private String associateAccountUuid;

    /** 转账对方账户名称 **/
    @SerializedName("associateAccountName")
    @DatabaseField()
    @RequiredParam("associateAccountName")
    private String associateAccountName;

    /** 转账对方账户类型 **/
    @SerializedName("associateAccountType")
    @DatabaseField()
    @RequiredParam("associateAccountType")
    private int associateAccountType;

    /** 关联记录（借贷的还款/收款指向原记录）uuid **/
    @SerializedName("associateUuid")
    @DatabaseField()
    @RequiredParam("associateUuid")
    private String associateUuid;

    /** 联系人名称 **/
    @SerializedName("associateName")
    @DatabaseField()
    @RequiredParam("associateName")
    private String associateName;

    /** 人员 ID **/
    @SerializedName("associateMemberId")
    @DatabaseField(columnName = "associate_member_id")
    @RequiredParam("associateMemberId")
    private String associateMemberId;

    /** 关联人员名称 **/
    @SerializedName("associateMemberName")
    @DatabaseField(columnName = "associate_member_name")
    @RequiredParam("associateMemberName")
    private String associateMemberName;

    /** 纬度 **/
    @SerializedName("latitude")
    @DatabaseField(columnName = "latitude")
    @RequiredParam("latitude")
    private double latitude;

    /** 经度 **/
    @SerializedName("longitude")
    @DatabaseField(columnName = "longitude")
    @RequiredParam("longitude")
    private double longitude;

    /** 位置信息 **/
    @SerializedName("location")
    @DatabaseField(columnName = "location")
    @RequiredParam("location")
    private String location;

    /**
     * 借贷是否已结清，0未结清 1已结清; the DAOs filter on finished=0 and set it to 1.
     */
    @SerializedName("finished")
    @DatabaseField()
    @RequiredParam("finished")
    private int finished;

    /** 结清时间 **/
    @SerializedName("finishedTime")
    @DatabaseField(columnName = "finished_time")
    @RequiredParam("finishedTime")
    private long finishTime;

    /** 借贷到期时间 **/
    @SerializedName("expirationTime")
    @DatabaseField(columnName = "expiration_time")
    @RequiredParam("expirationTime")
    private long expirationTime;

    /** 记账时间 **/
    @SerializedName("recordTime")
    @DatabaseField(columnName = "record_time")
    @RequiredParam("recordTime")
    private long recordTime;

    /** 当前记录的货币花费 **/
    @SerializedName("currencyCost")
    @DatabaseField(columnName = "currency_cost")
    @RequiredParam("currencyCost")
    private double currencyCost;

    /** 当前记录的货币类型 **/
    @SerializedName("currencyType")
    @DatabaseField(columnName = "currency_type")
    @RequiredParam("currencyType")
    private String currencyType;

    /** 是否语音记账 **/
    @SerializedName("speechExpense")
    @DatabaseField(columnName = "speech_expense")
    @RequiredParam("speechExpense")
    private boolean speechExpense;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBookUuid() {
        return bookUuid;
    }

    public void setBookUuid(String bookUuid) {
        this.bookUuid = bookUuid;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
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

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getAssociateAccountUuid() {
        return associateAccountUuid;
    }

    public void setAssociateAccountUuid(String associateAccountUuid) {
        this.associateAccountUuid = associateAccountUuid;
    }

    public String getAssociateAccountName() {
        return associateAccountName;
    }

    public void setAssociateAccountName(String associateAccountName) {
        this.associateAccountName = associateAccountName;
    }

    public int getAssociateAccountType() {
        return associateAccountType;
    }

    public void setAssociateAccountType(int associateAccountType) {
        this.associateAccountType = associateAccountType;
    }

    public String getAssociateUuid() {
        return associateUuid;
    }

    public void setAssociateUuid(String associateUuid) {
        this.associateUuid = associateUuid;
    }

    public String getAssociateName() {
        return associateName;
    }

    public void setAssociateName(String associateName) {
        this.associateName = associateName;
    }

    public String getAssociateMemberId() {
        return associateMemberId;
    }

    public void setAssociateMemberId(String associateMemberId) {
        this.associateMemberId = associateMemberId;
    }

    public String getAssociateMemberName() {
        return associateMemberName;
    }

    public void setAssociateMemberName(String associateMemberName) {
        this.associateMemberName = associateMemberName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public double getCurrencyCost() {
        return currencyCost;
    }

    public void setCurrencyCost(double currencyCost) {
        this.currencyCost = currencyCost;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public boolean isSpeechExpense() {
        return speechExpense;
    }

    public void setSpeechExpense(boolean speechExpense) {
        this.speechExpense = speechExpense;
    }

    public String toJsonString() {
        return new Gson().toJson(toJsonObject());
    }

    /**
     * The record as sent in accountSync: the expense keys plus the associate, book name and
     * borrow/lend keys. BaseEntity fields go out as "status", "cts" and "uts".
     */
    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uuid", uuid);
        jsonObject.addProperty("bookUuid", bookUuid);
        jsonObject.addProperty("bookName", bookName);
        jsonObject.addProperty("categoryUuid", categoryUuid);
        jsonObject.addProperty("categoryName", categoryName);
        jsonObject.addProperty("categoryIcon", categoryIcon);
        jsonObject.addProperty("categoryColor", categoryColor);
        jsonObject.addProperty("images", images);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("cost", cost);
        jsonObject.addProperty("remark", remark);
        jsonObject.addProperty("status", dataStatus);
        jsonObject.addProperty("cts", createTime);
        jsonObject.addProperty("uts", updateTime);
        jsonObject.addProperty("creatorId", creatorId);
        jsonObject.addProperty("creatorName", creatorName);
        jsonObject.addProperty("accountUuid", accountUuid);
        jsonObject.addProperty("accountName", accountName);
        jsonObject.addProperty("accountType", accountType);
        jsonObject.addProperty("action", action);
        jsonObject.addProperty("associateAccountUuid", associateAccountUuid);
        jsonObject.addProperty("associateAccountName", associateAccountName);
        jsonObject.addProperty("associateAccountType", associateAccountType);
        jsonObject.addProperty("associateUuid", associateUuid);
        jsonObject.addProperty("associateName", associateName);
        jsonObject.addProperty("associateMemberId", associateMemberId);
        jsonObject.addProperty("associateMemberName", associateMemberName);
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);
        jsonObject.addProperty("location", location);
        jsonObject.addProperty("finished", finished);
        jsonObject.addProperty("finishedTime", finishTime);
        jsonObject.addProperty("expirationTime", expirationTime);
        jsonObject.addProperty("recordTime", recordTime);
        jsonObject.addProperty("currencyCost", currencyCost);
        jsonObject.addProperty("currencyType", currencyType);
        jsonObject.addProperty("speechExpense", speechExpense);
        return jsonObject;
    }

    @Override
    public String toString() {
        return "AccountExpenseEntity{" +
                "uuid='" + uuid + '\'' +
                ", bookUuid='" + bookUuid + '\'' +
                ", bookName='" + bookName + '\'' +
                ", type=" + type +
                ", cost=" + cost +
                ", remark='" + remark + '\'' +
                ", categoryUuid='" + categoryUuid + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", accountUuid='" + accountUuid + '\'' +
                ", accountName='" + accountName + '\'' +
                ", accountType=" + accountType +
                ", action=" + action +
                ", associateAccountUuid='" + associateAccountUuid + '\'' +
                ", associateAccountName='" + associateAccountName + '\'' +
                ", associateUuid='" + associateUuid + '\'' +
                ", associateName='" + associateName + '\'' +
                ", finished=" + finished +
                ", expirationTime=" + expirationTime +
                ", recordTime=" + recordTime +
                ", createTime=" + createTime +
                ", dataStatus=" + dataStatus +
                ", syncState=" + syncState +
                '}';
    }
}
