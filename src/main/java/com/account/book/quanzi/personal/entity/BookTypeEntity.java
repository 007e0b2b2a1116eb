/*
 * Serializable value object for one book kind. All fields except selected are fixed by the
 * constructor. selected starts at 0 and changes only through setSelected.
 */
package com.account.book.quanzi.personal.entity;

import java.io.Serializable;

/**
 * One kind of personal book (normal, business, travel...) as BookTypeController lists them: its
 * type code, icons, name, key (also the default background) and description. selected is the
 * screen's pick state, 1 when picked.
 */
public class BookTypeEntity implements Serializable {
    private int type;
    private int iconRes;
    private int emptyIconRes;
    private String name;
    private String key;
    private String description;
    private int selected;

    public BookTypeEntity(int type, int iconRes, int emptyIconRes, String name, String key, String description) {
        this.type = type;
        this.iconRes = iconRes;
        this.emptyIconRes = emptyIconRes;
        this.name = name;
        this.key = key;
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads the same field as getName.
     */
    public String getTypeName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the int flag, not a boolean: 0 unless setSelected stored another value.
     */
    public int isSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
