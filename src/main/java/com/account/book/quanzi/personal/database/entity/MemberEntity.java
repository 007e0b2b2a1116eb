/*
 * Maps one row of the member table, keyed by id, to a user's membership in a book, and turns it
 * into JSON. Gson and the RequiredParam annotations use the JSON key named on each field.
 * toJsonObject builds its own object instead: it adds status and timestamps inherited from
 * BaseEntity and leaves out id and select. getMemberName picks the name to display, and equals
 * compares members by userId alone.
 */
package com.account.book.quanzi.personal.database.entity;

import android.text.TextUtils;

import com.account.book.quanzi.database.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.michael.corelib.internet.core.annotations.RequiredParam;

import java.io.Serializable;

@DatabaseTable(tableName = "member")
public class MemberEntity extends BaseEntity implements Serializable {
    /**
     * Primary key. The ORMLite id flag makes lookups and updates match on this value, and
     * toJsonObject never sends it.
     */
    @DatabaseField(id = true, canBeNull = false)
    String id;
    @SerializedName("bookUuid")
    @DatabaseField(columnName = "book_uuid")
    @RequiredParam("bookUuid")
    private String bookUuid;
    @SerializedName("userId")
    @DatabaseField(canBeNull = false)
    @RequiredParam("userId")
    private String userId;
    @SerializedName("name")
    @DatabaseField(canBeNull = false)
    @RequiredParam("name")
    private String name;
    @SerializedName("role")
    @DatabaseField
    @RequiredParam("role")
    int role;
    @SerializedName("nickname")
    @DatabaseField
    @RequiredParam("nickname")
    private String nickname;
    /**
     * Has no DatabaseField annotation, so ORMLite does not store it in the member table.
     */
    private int select;

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBookUuid() {
        return bookUuid;
    }

    public void setBookUuid(String bookUuid) {
        this.bookUuid = bookUuid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String toJsonString() {
        return new Gson().toJson(toJsonObject());
    }

    /**
     * Keys and fields are fixed here by hand rather than taken from Gson's reflection. status, cts
     * and uts come from BaseEntity fields, and addProperty writes any null string as a JSON null.
     */
    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("bookUuid", bookUuid);
        jsonObject.addProperty("status", dataStatus);
        jsonObject.addProperty("cts", createTime);
        jsonObject.addProperty("uts", updateTime);
        jsonObject.addProperty("role", role);
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("nickname", nickname);
        return jsonObject;
    }

    /**
     * Uses the nickname only when it is non-null and non-empty. For example, nickname "" with name
     * "x" gives "x". Otherwise it returns name, which may itself be null.
     */
    public String getMemberName() {
        if (!TextUtils.isEmpty(getNickname())) {
            return getNickname();
        }
        return getName();
    }

    /**
     * Members are equal when their userIds match, whatever their book or id. Any other object
     * falls back to BaseEntity's equality. When the other object is a MemberEntity, this
     * instance's userId must be non-null, because equals is called on it.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MemberEntity)
            return getUserId().equals(((MemberEntity) obj).getUserId());
        else
            return super.equals(obj);
    }
}
