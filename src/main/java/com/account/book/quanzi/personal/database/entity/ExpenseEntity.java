/*
 * Maps one income or expense entry to the ORMLite table "expense", with type 0 for expense and 1
 * for income. Each row keeps its own copy of its category's uuid, name, icon and colour, and
 * likewise of the account and the associated member, so reading it back needs no join but the
 * copies must be written together. toJsonObject builds the outgoing JSON by hand, and toJsonString
 * serializes only that object. timeInfo, totalExpense, totalIncome and isSelect have no
 * annotations, so they are neither stored nor exported and live only in memory.
 */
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
 * Each instance is one row of the expense table. Nothing in this class works out totals, currency
 * conversion or category data; every value is set from outside through the setters.
 */
@DatabaseTable(tableName = "expense")
public class ExpenseEntity extends BaseEntity implements Serializable {

    /**
     * Primary key for ORMLite. canBeNull = false means an insert with a null uuid fails, so a new
     * expense needs its uuid before the first save.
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

    /**
     * 0:支出/1:收入
     */
    @SerializedName("type")
    @DatabaseField()
    @RequiredParam("type")
    private int type;

    /**
     * 支出/收入花费
     */
    @SerializedName("cost")
    @DatabaseField()
    @RequiredParam("cost")
    private double cost;

    /**
     * 支出表备注
     */
    @SerializedName("remark")
    @DatabaseField()
    @RequiredParam("remark")
    private String remark;

    /**
     * 删除时间
     */
    @DatabaseField(columnName = "del_time")
    private long delTime;

    /**
     * 分类ID
     */
    @SerializedName("categoryUuid")
    @DatabaseField(columnName = "category_uuid")
    @RequiredParam("categoryUuid")
    private String categoryUuid;

    /**
     * 分类名
     */
    @SerializedName("categoryName")
    @DatabaseField(columnName = "category_name")
    @RequiredParam("categoryName")
    private String categoryName;

    /**
     * 分类图标
     */
    @SerializedName("categoryIcon")
    @DatabaseField(columnName = "category_icon")
    @RequiredParam("categoryIcon")
    private String categoryIcon;

    /**
     * 分类颜色
     */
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

    /**
     * 当前操作人ID
     */
    @SerializedName("creatorId")
    @DatabaseField(columnName = "creator_id")
    @RequiredParam("creatorId")
    private String creatorId;
    /**
     * 当前操作人名称
     */
    @SerializedName("creatorName")
    @DatabaseField(columnName = "creator_name")
    @RequiredParam("creatorName")
    private String creatorName;

    /**
     * 账单流程Id
     */
    @SerializedName("taskId")
    @DatabaseField(columnName = "taskId")
    @RequiredParam("taskId")
    private String taskId;

    /***
     * 账户Uuid
     */
    @SerializedName("accountUuid")
    @DatabaseField(columnName = "account_uuid")
    @RequiredParam("accountUuid")
    private String accountUuid;

    /**账户名称**/
    @SerializedName("accountName")
    @DatabaseField(columnName = "account_name")
    @RequiredParam("accountName")
    private String accountName;

    /**所属账户类型**/
    @SerializedName("accountType")
    @DatabaseField(columnName = "account_type")
    @RequiredParam("accountType")
    private int accountType;

    /**
     * 交易缘由
     */
    @SerializedName("action")
    @DatabaseField()
    @RequiredParam("action")
    private int action;

    /**
     * 人员 ID
     */
    @SerializedName("associateMemberId")
    @DatabaseField(columnName = "associate_member_id")
    @RequiredParam("associateMemberId")
    private String associateMemberId;

    /**
     * 关联人员名称
     */
    @SerializedName("associateMemberName")
    @DatabaseField(columnName = "associate_member_name")
    @RequiredParam("associateMemberName")
    private String associateMemberName;

    /**
     * 纬度
     */
    @SerializedName("latitude")
    @DatabaseField(columnName = "latitude")
    @RequiredParam("latitude")
    private double latitude;

    /**
     * 经度
     */
    @SerializedName("longitude")
    @DatabaseField(columnName = "longitude")
    @RequiredParam("longitude")
    private double longitude;
    /**
     * 位置信息
     */
    @SerializedName("location")
    @DatabaseField(columnName = "location")
    @RequiredParam("location")
    private String location;
    /**
     * 转账是否确认
     */
    @SerializedName("confirmTransfer")
    @DatabaseField(columnName = "confirm_transfer")
    @RequiredParam("confirmTransfer")
    private int confirmTransfer;
    /**
     * 记账时间
     */
    @SerializedName("recordTime")
    @DatabaseField(columnName = "record_time")
    @RequiredParam("recordTime")
    private long recordTime;

    /**当前记录的货币花费**/
    @SerializedName("currencyCost")
    @DatabaseField(columnName = "currency_cost")
    @RequiredParam("currencyCost")
    private double currencyCost;

    /**当前记录的货币类型**/
    @SerializedName("currencyType")
    @DatabaseField(columnName = "currency_type")
    @RequiredParam("currencyType")
    private String currencyType;

    /**
     * 是否语音记账
     */
    @SerializedName("speechExpense")
    @DatabaseField(columnName = "speech_expense")
    @RequiredParam("speechExpense")
    private boolean speechExpense;

    /**
     * Primitive boolean, so an entry counts as not entered by speech (false) unless it is set.
     * toJsonObject exports it as "speechExpense".
     */
    public boolean isSpeechExpense() {
        return speechExpense;
    }

    public void setSpeechExpense(boolean speechExpense) {
        this.speechExpense = speechExpense;
    }

    /**
     * recordTime is separate from the inherited createTime and updateTime. toJsonObject exports
     * all three, as "recordTime", "cts" and "uts", so a change to one never changes the others.
     */
    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * timeInfo has no DatabaseField, so ORMLite never stores it and a row loaded from the database
     * has it as null. It is also absent from toJsonObject; only toString shows it.
     */
    private String timeInfo;

    public String getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(String timeInfo) {
        this.timeInfo = timeInfo;
    }

    /**
     * Not persisted and not exported, and this class never computes them. They default to 0.0 and
     * hold whatever a caller last set, which is lost when the entity is reloaded.
     */
    private double totalExpense;
    private double totalIncome;


    public double getTotalExpense() {
        return totalExpense;
    }

    public void setTotalExpense(double totalExpense) {
        this.totalExpense = totalExpense;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    /**
     * An in-memory int flag with no column or JSON key. It starts at 0 on every newly built or
     * loaded instance, so any selection must be set again after a reload.
     */
    private int isSelect;

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * currencyCost and currencyType are stored apart from cost. No code here converts one amount
     * into the other, so the caller must keep both amounts in line when either changes.
     */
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

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    /**
     * delTime is stored in del_time but has no SerializedName and no key in toJsonObject, so it
     * stays on the device. It is 0 unless set.
     */
    public long getDelTime() {
        return delTime;
    }

    public void setDelTime(long delTime) {
        this.delTime = delTime;
    }

    /**
     * The overridden BaseEntity accessors below only read and write the inherited fields. Of
     * these, only dataStatus, createTime and updateTime reach the JSON, under "status", "cts" and
     * "uts".
     */
    @Override
    public int getDataStatus() {
        return dataStatus;
    }

    @Override
    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }

    @Override
    public int getSyncState() {
        return syncState;
    }

    @Override
    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    @Override
    public long getSyncTime() {
        return syncTime;
    }

    @Override
    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The category snapshot fields (uuid, name, icon, colour) are set one by one. Changing
     * categoryUuid leaves the name, icon and colour as they were, so switching an entry's category
     * means calling each setter.
     */
    public String getCategoryUuid() {
        return categoryUuid;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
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

    public String getBookUuid() {
        return bookUuid;
    }

    public void setBookUuid(String bookUuid) {
        this.bookUuid = bookUuid;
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

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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

    public String getAssociateMemberName() {
        return associateMemberName;
    }

    public void setAssociateMemberName(String associateMemberName) {
        this.associateMemberName = associateMemberName;
    }

    public String getAssociateMemberId() {
        return associateMemberId;
    }

    public void setAssociateMemberId(String associateMemberId) {
        this.associateMemberId = associateMemberId;
    }

    /**
     * Makes a new Gson for every call and serializes toJsonObject's result. The text therefore
     * holds the same keys as that method, not every field of the entity.
     */
    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(toJsonObject());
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

    /**
     * The accessor names use a lowercase "t" (Confirmtransfer), while the field, column and JSON
     * key all use confirmTransfer. The value is an int, not a boolean, and is 0 when never set.
     */
    public int getConfirmtransfer() {
        return confirmTransfer;
    }

    /**
     * Writes the int flag straight into the field, with no range check. Any int the caller passes
     * is stored and exported as it is.
     */
    public void setConfirmtransfer(int confirmTransfer) {
        this.confirmTransfer = confirmTransfer;
    }

    /**
     * Builds the JSON key by key, so a new field reaches the output only if a line is added here
     * as well. A null String value is written as JSON null, not left out, and numbers are written
     * exactly as stored.
     */
    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uuid", uuid);
        jsonObject.addProperty("bookUuid", bookUuid);
        jsonObject.addProperty("categoryUuid", categoryUuid);
        jsonObject.addProperty("categoryName", categoryName);
        jsonObject.addProperty("categoryIcon", categoryIcon);
        jsonObject.addProperty("images", images);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("cost", cost);

        jsonObject.addProperty("remark", remark);

        // Takes the inherited BaseEntity values: dataStatus as "status", createTime as "cts" and
        // updateTime as "uts". syncState, syncTime and delTime are not written.
        jsonObject.addProperty("status", dataStatus);
        jsonObject.addProperty("cts", createTime);
        jsonObject.addProperty("uts", updateTime);
        jsonObject.addProperty("creatorId", creatorId);
        jsonObject.addProperty("creatorName", creatorName);
        jsonObject.addProperty("taskId", taskId);

        // Account and associated-member values are copied from this row's own fields, not looked
        // up, so they are only as current as the last time they were set.
        jsonObject.addProperty("accountUuid", accountUuid);
        jsonObject.addProperty("accountName", accountName);
        jsonObject.addProperty("accountType", accountType);
        jsonObject.addProperty("action", action);
        jsonObject.addProperty("associateMemberId", associateMemberId);
        jsonObject.addProperty("associateMemberName", associateMemberName);

        // Latitude and longitude are primitive doubles, so an entry without a position exports 0.0
        // for both and not null, while location may be null.
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);
        jsonObject.addProperty("location", location);
        jsonObject.addProperty("confirmTransfer", confirmTransfer);
        jsonObject.addProperty("categoryColor", categoryColor);
        jsonObject.addProperty("recordTime", recordTime);

        // Both amounts are sent: cost under "cost" and currencyCost with its currencyType under
        // the currency keys, exactly as stored and without conversion.
        jsonObject.addProperty("currencyCost", currencyCost);
        jsonObject.addProperty("currencyType", currencyType);
        jsonObject.addProperty("speechExpense", speechExpense);

        return jsonObject;
    }

    /**
     * Lists every field, including the sync values and the in-memory timeInfo, totals and isSelect
     * that toJsonObject leaves out. That makes it the only text form of the entity that shows
     * them.
     */
    @Override
    public String toString() {
        return "ExpenseEntity{" +
                "dataStatus=" + dataStatus +
                ", createTime=" + createTime +
                ", uuid='" + uuid + '\'' +
                ", updateTime=" + updateTime +
                ", syncState=" + syncState +
                ", bookUuid='" + bookUuid + '\'' +
                ", syncTime=" + syncTime +
                ", type=" + type +
                ", cost=" + cost +
                ", remark='" + remark + '\'' +
                ", delTime=" + delTime +
                ", categoryUuid='" + categoryUuid + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", categoryIcon='" + categoryIcon + '\'' +
                ", images='" + images + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", taskId='" + taskId + '\'' +
                ", accountUuid='" + accountUuid + '\'' +
                ", accountName='" + accountName + '\'' +
                ", categoryColor='" + categoryColor + '\'' +
                ", accountType=" + accountType +
                ", action=" + action +
                ", associateMemberId='" + associateMemberId + '\'' +
                ", associateMemberName='" + associateMemberName + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", location='" + location + '\'' +
                ", confirmTransfer=" + confirmTransfer +
                ", recordTime=" + recordTime +
                ", currencyCost=" + currencyCost +
                ", currencyType='" + currencyType + '\'' +
                ", isSelect=" + isSelect +
                ", timeInfo='" + timeInfo + '\'' +
                ", totalExpense=" + totalExpense +
                ", totalIncome=" + totalIncome +
                ", speechExpense=" + speechExpense +
                '}';
    }
}
