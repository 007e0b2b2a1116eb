/*
 * Event describing a picked account subtype. The five-argument constructor sets the shared fields.
 * The eight-argument one chains to it and adds selected, imageUrl and iconName, which stay false
 * or null when the short form is used. Nothing can be changed after construction.
 */
package com.account.book.quanzi.personal.eventBusEvent;

/**
 * An account subtype picked in the subtype list: the type's name and value (sortOrder), the
 * subtype's display name and id, and, from a normal row, its selection flag and icon.
 */
public class SelectSubtypeEvent {

    private String accountName;
    private int sortOrder;
    private String subName;
    private int parentId;
    private int subtype;
    private boolean selected;
    private String imageUrl;
    private String iconName;

    public SelectSubtypeEvent(String accountName, int sortOrder, String subName, int parentId, int subtype) {
        this.accountName = accountName;
        this.sortOrder = sortOrder;
        this.subName = subName;
        this.parentId = parentId;
        this.subtype = subtype;
    }

    public SelectSubtypeEvent(String accountName, int sortOrder, String subName, int parentId, int subtype,
                              boolean selected, String imageUrl, String iconName) {
        // Chaining keeps the five shared fields assigned in one place, so both forms set them the
        // same way.
        this(accountName, sortOrder, subName, parentId, subtype);
        this.selected = selected;
        this.imageUrl = imageUrl;
        this.iconName = iconName;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getSubName() {
        return subName;
    }

    public int getParentId() {
        return parentId;
    }

    public int getSubtype() {
        return parentId;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconName() {
        return iconName;
    }
}
