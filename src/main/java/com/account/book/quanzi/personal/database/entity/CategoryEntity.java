/*
 * Maps one category of a book (linked through bookUuid) to the ORMLite table "category". Each
 * category has a name, a colour, an icon, a sort position and a budget, and its type uses 0 for
 * expense and 1 for income. toJsonObject builds the outgoing JSON by hand, and toJsonString only
 * serializes that object, so both produce the same keys. Two instances count as equal when their
 * names match, whatever their uuid, book or type.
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
 * Each instance is one row of the category table. The class overrides the BaseEntity accessors but
 * only reads and writes the inherited fields, adding no logic of its own.
 */
@DatabaseTable(tableName = "category")
public class CategoryEntity extends BaseEntity implements Serializable {

    /**
     * Primary key for ORMLite. canBeNull = false means an insert with a null uuid fails, so assign
     * the uuid before saving.
     */
    @SerializedName("uuid")
    @DatabaseField(id = true, canBeNull = false)
    @RequiredParam("uuid")
    private String uuid;

    /**
     * 分类颜色
     */
    @DatabaseField(columnName = "category_color")
    @SerializedName("categoryColor")
    @RequiredParam("categoryColor")
    private String categoryColor;

    /**
     * 分类名称
     */
    @RequiredParam("name")
    @SerializedName("name")
    @DatabaseField()
    private String name;
    /**
     * 0:支出、1:收入
     */
    @RequiredParam("type")
    @SerializedName("type")
    @DatabaseField()
    private int type;

    /** 分类图标 **/
    @RequiredParam("icon")
    @SerializedName("icon")
    @DatabaseField()
    private String icon;

    /** 序号 **/
    @RequiredParam("sortNumber")
    @SerializedName("sortNumber")
    @DatabaseField()
    private int rank;

    /**
     * 分类所属账本
     */
    @RequiredParam("bookUuid")
    @SerializedName("bookUuid")
    @DatabaseField(columnName = "book_uuid")
    private String bookUuid;

    /** 预算 */
    @RequiredParam("budget")
    @DatabaseField
    @SerializedName("budget")
    private double budget;

    public String getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The field is called rank and is stored in a column named rank, but its JSON key is
     * "sortNumber", both through SerializedName and in toJsonObject. Keep the two names in mind
     * when you search for it.
     */
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * The overridden BaseEntity accessors below just pass the inherited values straight through.
     * dataStatus is the only one of them that reaches the JSON, as "status".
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

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getBookUuid() {
        return bookUuid;
    }

    public void setBookUuid(String bookUuid) {
        this.bookUuid = bookUuid;
    }

    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    /**
     * Only 0 is treated as expense (支出). Any other value, including 1 and out-of-range numbers
     * such as 2 or -1, gives 收入.
     */
    public String getTypeStr() {
        return getType() == 0 ? "支出" : "收入";
    }

    /**
     * Makes a new Gson for every call and serializes toJsonObject's result, not the entity itself.
     * The output therefore has "status", "cts", "uts" and "sysCategoryId", and has none of the
     * sync fields.
     */
    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(toJsonObject());
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uuid", uuid);
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("bookUuid", bookUuid);
        jsonObject.addProperty("status", dataStatus);
        jsonObject.addProperty("type", type);
        // sysCategoryId is always written as the constant 1, whatever the entity's fields hold.
        jsonObject.addProperty("sysCategoryId", 1);
        jsonObject.addProperty("icon", icon);
        jsonObject.addProperty("sortNumber", rank);
        jsonObject.addProperty("cts", createTime);
        jsonObject.addProperty("uts", updateTime);
        jsonObject.addProperty("categoryColor", categoryColor);
        jsonObject.addProperty("budget", budget);
        return jsonObject;
    }

    @Override
    public String toString() {
        return "CategoryEntity{" +
                "uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", icon='" + icon + '\'' +
                ", rank=" + rank +
                ", bookUuid='" + bookUuid + '\'' +
                ", categoryColor='" + categoryColor + '\'' +
                ", budget=" + budget +
                '}';
    }

    /**
     * Equality depends only on name: two categories with different uuid, book or type are equal if
     * their names match, and two null names are equal. A null argument or an object of another
     * class fails the instanceof check and gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CategoryEntity)) return false;
        String otherName = ((CategoryEntity) o).getName();
        return otherName == null ? getName() == null : otherName.equals(getName());
    }
}
