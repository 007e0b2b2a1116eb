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
 * One personal book, stored in the "account_book" table. Column names are the ones the upgrade
 * steps in DataDAO add and the raw SQL of the DAOs reads; the JSON keys are those of the sync.
 */
@DatabaseTable(tableName = "account_book")
public class BookEntity extends BaseEntity implements Serializable {

    /**
     * Primary key that cannot be null; BookDAOImpl.addBook gives every new book a uuid.
     */
    @SerializedName("uuid")
    @DatabaseField(id = true, canBeNull = false)
    @RequiredParam("uuid")
    private String uuid;

    /** 账本名称 **/
    @SerializedName("name")
    @DatabaseField()
    @RequiredParam("name")
    private String name;

    /** 账本类型，见 BookTypeController.TypeEnum **/
    @SerializedName("type")
    @DatabaseField()
    @RequiredParam("type")
    private int type;

    /** 账本背景 **/
    @SerializedName("background")
    @DatabaseField()
    @RequiredParam("background")
    private String background;

    /** 月预算 **/
    @SerializedName("monthBudget")
    @DatabaseField(columnName = "monthBudget")
    @RequiredParam("monthBudget")
    private double monthBudget;

    /** 是否开启月预算 **/
    @SerializedName("enableMonthBudget")
    @DatabaseField(columnName = "enableMonthBudget")
    @RequiredParam("enableMonthBudget")
    private boolean enableMonthBudget;

    /** 每月起始日，从1开始 **/
    @SerializedName("monthFirstDay")
    @DatabaseField(columnName = "monthFirstDay")
    @RequiredParam("monthFirstDay")
    private int monthFirstDay;

    /** 结余清零方式，0按月，1不清零 **/
    @SerializedName("balanceResetType")
    @DatabaseField(columnName = "balance_reset_type")
    @RequiredParam("balanceResetType")
    private int balanceResetType;

    /** 创建人ID **/
    @SerializedName("creatorId")
    @DatabaseField(columnName = "creator_id")
    @RequiredParam("creatorId")
    private String creatorId;

    /** 创建人名称 **/
    @SerializedName("creatorName")
    @DatabaseField(columnName = "creator_name")
    @RequiredParam("creatorName")
    private String creatorName;

    /**
     * Revision the server gave for this book at the last sync; it is sent back with the next one.
     */
    @SerializedName("dataRevision")
    @DatabaseField(columnName = "data_revision")
    @RequiredParam("dataRevision")
    private String dataRevision;

    /** 是否开启推送 **/
    @SerializedName("enablePush")
    @DatabaseField(columnName = "enable_push")
    @RequiredParam("enablePush")
    private boolean enablePush = true;

    /**
     * Pick state on the book chooser (1 picked); neither stored nor sent.
     */
    private int isSelect;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public double getMonthBudget() {
        return monthBudget;
    }

    public void setMonthBudget(double monthBudget) {
        this.monthBudget = monthBudget;
    }

    public boolean isEnableMonthBudget() {
        return enableMonthBudget;
    }

    public void setEnableMonthBudget(boolean enableMonthBudget) {
        this.enableMonthBudget = enableMonthBudget;
    }

    public int getMonthFirstDay() {
        return monthFirstDay;
    }

    public void setMonthFirstDay(int monthFirstDay) {
        this.monthFirstDay = monthFirstDay;
    }

    public int getBalanceResetType() {
        return balanceResetType;
    }

    public void setBalanceResetType(int balanceResetType) {
        this.balanceResetType = balanceResetType;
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

    public String getDataRevision() {
        return dataRevision;
    }

    public void setDataRevision(String dataRevision) {
        this.dataRevision = dataRevision;
    }

    public boolean isEnablePush() {
        return enablePush;
    }

    public void setEnablePush(boolean enablePush) {
        this.enablePush = enablePush;
    }

    /**
     * The month's first day as the settings show it, e.g. "15日".
     */
    public String getMonthDayStr() {
        return monthFirstDay + "日";
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String toJsonString() {
        return new Gson().toJson(toJsonObject());
    }

    /**
     * The book detail of a sync; BaseEntity fields go out as "status", "cts" and "uts", and
     * sync_state and sync_time stay local.
     */
    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uuid", uuid);
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("background", background);
        jsonObject.addProperty("monthBudget", monthBudget);
        jsonObject.addProperty("enableMonthBudget", enableMonthBudget);
        jsonObject.addProperty("monthFirstDay", monthFirstDay);
        jsonObject.addProperty("balanceResetType", balanceResetType);
        jsonObject.addProperty("creatorId", creatorId);
        jsonObject.addProperty("creatorName", creatorName);
        jsonObject.addProperty("dataRevision", dataRevision);
        jsonObject.addProperty("enablePush", enablePush);
        jsonObject.addProperty("status", dataStatus);
        jsonObject.addProperty("cts", createTime);
        jsonObject.addProperty("uts", updateTime);
        return jsonObject;
    }

    @Override
    public String toString() {
        return "BookEntity{" +
                "uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", background='" + background + '\'' +
                ", monthBudget=" + monthBudget +
                ", enableMonthBudget=" + enableMonthBudget +
                ", monthFirstDay=" + monthFirstDay +
                ", balanceResetType=" + balanceResetType +
                ", creatorId='" + creatorId + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", dataRevision='" + dataRevision + '\'' +
                ", enablePush=" + enablePush +
                ", dataStatus=" + dataStatus +
                ", syncState=" + syncState +
                '}';
    }
}
