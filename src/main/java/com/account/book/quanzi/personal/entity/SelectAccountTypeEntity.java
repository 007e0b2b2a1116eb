/*
 * Category entry for choosing an account type, with id, names, order, parent, level, icon,
 * selection, pinyin, keywords and remark. Each constructor fills a different subset of fields.
 * Only typeId, displayName, parentId and sortOrder have setters, so everything else is fixed once
 * the object is built.
 */
package com.account.book.quanzi.personal.entity;

public class SelectAccountTypeEntity {


    private int typeId;
    private String typeName;
    private int sortOrder;


    private int parentId;

    private int level;

    private String iconName;
    private String displayName;
    private boolean selected;

    private String iconUrl;
    private String pinyin;
    private String keywords;
    private String remark;

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Sets only the id and type name; displayName stays null, numbers stay 0 and selected stays
     * false.
     */
    public SelectAccountTypeEntity(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    /**
     * Sets the id, display name and parent, but leaves typeName null, so getTypeName returns null
     * for entries built this way.
     */
    public SelectAccountTypeEntity(int typeId, String displayName, int parentId) {
        this.typeId = typeId;
        this.displayName = displayName;
        this.parentId = parentId;
    }

    /**
     * Sets all twelve fields from the arguments in declaration order.
     */
    public SelectAccountTypeEntity(int typeId, String typeName, int sortOrder,
                                   int parentId, int level, String iconName,
                                   String displayName, boolean selected, String iconUrl,
                                   String pinyin, String keywords, String remark) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.sortOrder = sortOrder;
        this.parentId = parentId;
        this.level = level;
        this.iconName = iconName;
        this.displayName = displayName;
        this.selected = selected;
        this.iconUrl = iconUrl;
        this.pinyin = pinyin;
        this.keywords = keywords;
        this.remark = remark;
    }

    public String getIconName() {
        return iconName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean getSelected() {
        return selected;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * Stores the argument as parentId despite the parameter's name.
     */
    public void setParentId(int categoryId) {
        this.parentId = categoryId;
    }

    /**
     * Leaves every field at its default: null strings, zero numbers and false.
     */
    public SelectAccountTypeEntity() {

    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getRemark() {
        return remark;
    }

}
