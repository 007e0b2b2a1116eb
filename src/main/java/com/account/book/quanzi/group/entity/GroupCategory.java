/*
 * Gson-mapped list of a group book's categories, where each DataBean carries server fields plus a
 * local selection flag. getData overrides BaseResponse to return the typed list, which is null
 * when the payload has no "data". DataBean implements Serializable. Because select is transient,
 * both Gson and Java serialization skip it, so it is 0 after any parse or deserialization.
 */
package com.account.book.quanzi.group.entity;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The categories of a group book, as the server lists them under "data".
 */
public class GroupCategory extends BaseResponse {

    @SerializedName("data")
    private ArrayList<DataBean> data;

    @Override
    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        @SerializedName("categoryUuid")
        private String categoryUuid;
        @SerializedName("categoryName")
        private String categoryName;
        // an icon index of the category icon set, or a drawable id for the "add" item
        @SerializedName("categoryIcon")
        private int categoryIcon;
        // "RRGGBB" without '#', null for the default color of the icon
        @SerializedName("categoryColor")
        private String categoryColor;
        /**
         * groupId and status have setters only, but Gson still writes them whenever the bean is
         * serialized.
         */
        @SerializedName("groupId")
        private String groupId;
        /**
         * Position of the category within the group's list; nothing here sorts by it.
         */
        @SerializedName("sortNumber")
        private int sortNumber;
        // 1 marks a category deleted in the editor
        @SerializedName("status")
        private int status;
        // 1 while the category is the selected one of a picker; local only
        private transient int select;

        public String getCategoryUuid() {
            return categoryUuid;
        }

        public void setCategoryUuid(String categoryUuid) {
            this.categoryUuid = categoryUuid;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getCategoryIcon() {
            return categoryIcon;
        }

        public void setCategoryIcon(int categoryIcon) {
            this.categoryIcon = categoryIcon;
        }

        public String getCategoryColor() {
            return categoryColor;
        }

        public void setCategoryColor(String categoryColor) {
            this.categoryColor = categoryColor;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public int getSortNumber() {
            return sortNumber;
        }

        public void setSortNumber(int sortNumber) {
            this.sortNumber = sortNumber;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }
    }
}
