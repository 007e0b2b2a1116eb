/*
 * Maps one borrow or lend record to the ORMLite table "borrow_lend" and to Gson's JSON names, and
 * adds a hand-built JsonObject export for other code to use. Each column name comes from its
 * columnName, or from the field name where none is given, so type, action, cost, remark, images,
 * location and finished are stored under those exact names. uuid is the primary key. Bookkeeping
 * values come from BaseEntity: toJsonObject reads the inherited dataStatus, createTime and
 * updateTime and exports them under the short keys "status", "cts" and "uts".
 */
package com.account.book.quanzi.personal.database.entity;

import com.account.book.quanzi.database.BaseEntity;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.michael.corelib.internet.core.annotations.RequiredParam;

import java.io.Serializable;

/**
 * Each instance is one row of borrow_lend. The class declares no constructor, so the implicit
 * no-arg one is what ORMLite and Gson use to build instances before filling the fields.
 */
@DatabaseTable(tableName = "borrow_lend")
public class BorrowLendsEntity extends BaseEntity implements Serializable {

    /**
     * 完成时间
     **/
    @SerializedName("finishedTime")
    @DatabaseField(columnName = "finished_time")
    @RequiredParam("finishedTime")
    private long finishedTime;

    /***
     * 账户Uuid
     */
    @SerializedName("accountUuid")
    @DatabaseField(columnName = "account_uuid")
    private String accountUuid;

    /**
     * Primary key. With id = true, ORMLite uses this value for update and query-by-id calls, and
     * canBeNull = false makes it reject a row whose uuid is null, so set it before the first
     * insert.
     */
    @SerializedName("uuid")
    @DatabaseField(id = true, canBeNull = false)
    @RequiredParam("uuid")
    private String uuid;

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

    /** 借贷类型 **/
    @SerializedName("type")
    @DatabaseField()
    @RequiredParam("type")
    private int type;

    /**
     * 交易缘由
     */
    @SerializedName("action")
    @DatabaseField()
    @RequiredParam("action")
    private int action;
    /**
     * 金额
     */
    @SerializedName("cost")
    @DatabaseField()
    @RequiredParam("cost")
    private double cost;


    /**
     * 联系人名称
     */
    @SerializedName("associateName")
    @DatabaseField(columnName = "associate_name")
    private String associateName;

    /***
     * 联系人ID
     */
    @SerializedName("associateUuid")
    @DatabaseField(columnName = "associate_uuid")
    private String associateUuid;

    /** 备注 **/
    @SerializedName("remark")
    @DatabaseField()
    private String remark;

    /**
     * 图片，使用逗号分割
     */
    @SerializedName("images")
    @DatabaseField()
    @RequiredParam("images")
    private String images;

    /**
     * Free-text place label, stored without checks. It sits beside latitude and longitude, but
     * nothing here keeps the text and the coordinates consistent.
     */
    @SerializedName("location")
    @DatabaseField()
    private String location;
    /** 纬度 **/
    @SerializedName("latitude")
    @DatabaseField(columnName = "latitude")
    private double latitude;
    /**
     * As a primitive double, longitude reads 0.0 when never set, just like latitude, so an unset
     * position cannot be told apart from a real 0.0 coordinate.
     */
    @SerializedName("longitude")
    @DatabaseField(columnName = "longitude")
    private double longitude;

    /**
     * Primitive boolean, so a new record starts unfinished (false). Marking it finished does not
     * set finishedTime: callers must call setFinishTime themselves.
     */
    @SerializedName("finished")
    @DatabaseField()
    private boolean finished;

    /**
     * Stored as a primitive long, so it is 0 when no expiration has been set. Callers that compare
     * it with the current time must treat 0 as a separate case.
     */
    @SerializedName("expirationTime")
    @DatabaseField(columnName = "expiration_time")
    @RequiredParam("expirationTime")
    private long expirationTime;
    /**
     * 记账时间
     */
    @SerializedName("recordTime")
    @DatabaseField(columnName = "record_time")
    private long recordTime;

    /**
     * The accessor pair is named FinishTime while the field is finishedTime. Gson and ORMLite read
     * the field itself, so the JSON key stays "finishedTime" and the column stays finished_time
     * whatever the accessors are called.
     */
    public long getFinishTime(){
        return this.finishedTime;
    }

    public void setFinishTime(long finishedTime){
        this.finishedTime = finishedTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getAssociateName() {
        return associateName;
    }

    public void setAssociateName(String associateName) {
        this.associateName = associateName;
    }

    public String getAssociateUuid() {
        return associateUuid;
    }

    public void setAssociateUuid(String associateUuid) {
        this.associateUuid = associateUuid;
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

    public void setImages(String images) {
        this.images = images;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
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

    /**
     * Builds the JSON by hand instead of letting Gson serialize the object, so only the keys
     * listed here are sent and the inherited fields get short names. A null String field such as
     * remark or associateName is written as JSON null, not left out. If a key is added twice, the
     * later value replaces the earlier one.
     */
    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uuid",uuid);
        jsonObject.addProperty("accountUuid",accountUuid);
        jsonObject.addProperty("accountName",accountName);
        jsonObject.addProperty("accountType",accountType);
        jsonObject.addProperty("type",type);
        jsonObject.addProperty("action",action);
        jsonObject.addProperty("cost",cost);
        jsonObject.addProperty("associateName", associateName);
        jsonObject.addProperty("associateUuid", associateUuid);
        jsonObject.addProperty("remark", remark);
        jsonObject.addProperty("images", images);
        jsonObject.addProperty("cost", cost);
        jsonObject.addProperty("remark", remark);
        jsonObject.addProperty("location", location);
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);
        // Only dataStatus leaves this object under the key "status". The inherited syncState and
        // syncTime are never written to this JSON.
        jsonObject.addProperty("status", dataStatus);
        jsonObject.addProperty("finished", finished);
        jsonObject.addProperty("expirationTime", expirationTime);
        jsonObject.addProperty("recordTime", recordTime);
        // The inherited createTime and updateTime are exported as "cts" and "uts". recordTime
        // above is a separate value, so all three timestamps can differ.
        jsonObject.addProperty("cts",createTime);
        jsonObject.addProperty("uts",updateTime);
        jsonObject.addProperty("finishedTime", finishedTime);

        return jsonObject;
    }
}
