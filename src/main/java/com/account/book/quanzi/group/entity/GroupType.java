/*
 * One selectable group category for a grid, holding a display name, a drawable resource id and a
 * selected flag that callers set to 0 or 1.
 */
package com.account.book.quanzi.group.entity;

public class GroupType {
    private String name;//封面名称
    private int iconRes;//选择封面图片id
    private int selected = 0;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public GroupType(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}
