/*
 * Gson model of one preset category. id, name and icon have no setters, so they come only from
 * deserialization. add has no annotation but does have a setter, and it is what the list uses to
 * tell the extra cell apart.
 */
package com.account.book.quanzi.personal.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A preset category of res/raw ({"id":1,"name":"餐饮","icon":"2"}), the seed of a book's
 * categories. add marks the extra "create your own" cell of the preset list.
 */
public class RawCategoryEntity implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    /**
     * Defaults to false, so an entry is an ordinary category unless the JSON carries an add key or
     * setAdd marks it.
     */
    private boolean add;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
