/*
 * Maps one template both to a row of the templates table through ORMLite and to a JSON object
 * through Gson. Each field's SerializedName gives its JSON key and its DatabaseField gives its
 * column, and fields without a columnName are stored under the field's own name. Sync state and
 * update time are not declared here; the DAO sets them through setters inherited from BaseEntity.
 * Serializable lets a whole template be passed as one object through Java serialization.
 */
package com.account.book.quanzi.personal.database.entity;

import com.account.book.quanzi.database.BaseEntity;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "templates")
public class TemplatesEntity extends BaseEntity implements Serializable {

    /**
     * uuid is the primary key: queryForId and createOrUpdate match rows by it, and it may not be
     * null.
     */
    @SerializedName("uuid")
    @DatabaseField(id = true, canBeNull = false)
    private String uuid;

    /**
     * Every DAO query filters on book_uuid, and the column is NOT NULL, so a template must have a
     * book before it is saved.
     */
    @SerializedName("bookUuid")
    @DatabaseField(columnName = "book_uuid", canBeNull = false)
    private String bookUuid;

    @SerializedName("accountName")
    @DatabaseField(columnName = "account_name")
    private String accountName;

    @SerializedName("accountType")
    @DatabaseField(columnName = "account_type")
    private int accountType;

    @SerializedName("accountUuid")
    @DatabaseField(columnName = "account_uuid")
    private String accountUuid;

    @SerializedName("categoryUuid")
    @DatabaseField(columnName = "category_uuid")
    private String categoryUuid;

    @SerializedName("categoryName")
    @DatabaseField(columnName = "category_name")
    private String categoryName;

    @SerializedName("categoryIcon")
    @DatabaseField(columnName = "category_icon")
    private String categoryIcon;

    @SerializedName("location")
    @DatabaseField
    private String location;

    /**
     * Images are kept in one string column rather than as a list.
     */
    @SerializedName("images")
    @DatabaseField
    private String images;

    /**
     * Coordinates read as 0.0 when a JSON object lacks them, since Gson leaves absent fields at
     * their Java default.
     */
    @SerializedName("latitude")
    @DatabaseField
    private double latitude;

    @SerializedName("longitude")
    @DatabaseField
    private double longitude;

    @SerializedName("type")
    @DatabaseField
    private int type;

    @SerializedName("cost")
    @DatabaseField
    private double cost;

    @SerializedName("remark")
    @DatabaseField
    private String remark;

    /**
     * The DAO lists templates by this value in descending order and takes the largest one as the
     * book's current maximum.
     */
    @SerializedName("sortNumber")
    @DatabaseField(columnName = "sort_number")
    private int sortNumber;

    @SerializedName("creatorId")
    @DatabaseField(columnName = "creator_id")
    private String creatorId;

    @SerializedName("creatorName")
    @DatabaseField(columnName = "creator_name")
    private String creatorName;

    @SerializedName("action")
    @DatabaseField
    private int action;

    public String getAccountName() {
        return accountName;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public int getAction() {
        return action;
    }

    public String getBookUuid() {
        return bookUuid;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryUuid() {
        return categoryUuid;
    }

    public double getCost() {
        return cost;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getImages() {
        return images;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * getMaxSortNumber reads this to find the top sort position of a book.
     */
    public int getSortNumber() {
        return sortNumber;
    }

    public int getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setBookUuid(String bookUuid) {
        this.bookUuid = bookUuid;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryUuid(String categoryUuid) {
        this.categoryUuid = categoryUuid;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * A new sort number reaches the table only when the template is written back, e.g. through
     * updateTemplate.
     */
    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A different uuid makes the next save insert or overwrite another row instead of this one.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
