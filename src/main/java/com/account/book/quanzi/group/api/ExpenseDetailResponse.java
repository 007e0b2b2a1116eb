/*
 * Holds one expense's full detail as parsed from the "data" key, with its payers, members,
 * currency and category, and maps type and category numbers to drawable resources and labels.
 * getCategoryImageResource picks an icon from expenseType first and falls back to the static
 * getNormalCategoryImageResource, which maps categoryId. getCategoryString maps the same
 * categoryId to a fixed label string. The nested types are Serializable, so a parsed detail can be
 * passed through Java serialisation.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;
import com.michael.corelib.internet.core.annotations.RequiredParam;

import java.io.Serializable;
import java.util.Arrays;

public class ExpenseDetailResponse extends QuanZiResponseBase {

    /**
     * Values of ExpenseDetail.expenseType. getCategoryImageResource gives types 1, 2 and 3 their
     * own icons and treats 0 and any other value as a normal expense.
     */
    public static final int EXPENSE_TYPE_DEFAULT = 0;
    public static final int EXPENSE_TYPE_PERSONAL_SQUARE = 1;
    public static final int EXPENSE_TYPE_GROUP_SQUARE = 2;
    public static final int EXPENSE_TYPE_ADVANCE = 3;

    /**
     * Maps categoryId 100, 200, 300 and 400 to their icons; every other id, including 0 and 500,
     * keeps the icon_expense_mark_else default set before the switch. For example, 300 gives
     * icon_expense_mark_hotel and 250 gives icon_expense_mark_else.
     */
    public static int getNormalCategoryImageResource(int categoryId) {
        int result = R.drawable.icon_expense_mark_else;
        switch (categoryId) {
            case 100:
                result = R.drawable.icon_expense_mark_eat;
                break;
            case 200:
                result = R.drawable.icon_expense_mark_entertainment;
                break;
            case 300:
                result = R.drawable.icon_expense_mark_hotel;
                break;
            case 400:
                result = R.drawable.icon_expense_mark_traffic;
                break;
        }
        return result;
    }

    @SerializedName("data")
    public ExpenseDetail data;

    /**
     * Appends the base class's toString after the detail so both appear in one string.
     */
    @Override
    public String toString() {
        return "ExpenseDetailResponse{" +
                "data=" + data + "} " + super.toString();
    }

    /**
     * Gson fills these fields from the detail object by the names given; payersCount and
     * membersCount arrive as their own keys rather than being counted from the arrays.
     */
    public static final class ExpenseDetail implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("cost")
        public double cost;
        @SerializedName("rawCost")
        public double rawCost;
        @SerializedName("remark")
        public String remark;
        @SerializedName("images")
        public String images;
        @SerializedName("recorderId")
        public String recorderId;
        @SerializedName("recorderName")
        public String recorderName;
        @SerializedName("summary")
        public String summary;
        @SerializedName("isdel")
        public boolean isdel;
        @SerializedName("delremark")
        public String delremark;
        /**
         * recordTime is a long here, while ExpenseCreateRequest sends it as a string.
         */
        @SerializedName("recordTime")
        public long recordTime;
        @SerializedName("categoryId")
        public int categoryId;
        @SerializedName("expenseType")
        public int expenseType;
        @SerializedName("deleteable")
        public boolean deleteable;
        @SerializedName("groupName")
        public String groupName;
        @SerializedName("payersCount")
        public int payersCount;
        @SerializedName("membersCount")
        public int membersCount;
        @SerializedName("currency")
        public GroupCurrenciesResponse.Currency currency;
        @SerializedName("containsMe")
        public boolean containsMe;
        /**
         * The key "payers" is read into the field named players.
         */
        @SerializedName("payers")
        public DetailPlayer[] players;
        @SerializedName("members")
        public DetailMember[] members;
        /**
         * These four category fields carry RequiredParam rather than SerializedName, so Gson
         * matches them by field name, which is the same text as the given key.
         */
        @RequiredParam("categoryUuid")
        public String categoryUuid;
        @RequiredParam("categoryName")
        public String categoryName;
        @RequiredParam("categoryIcon")
        public int categoryIcon;
        @RequiredParam("categoryColor")
        public String categoryColor;

        @SerializedName("membersMessage")
        public String membersMessage;

        public String getCategoryUuid() {
            return categoryUuid;
        }

        public void setCategoryUuid(String categoryUuid) {
            this.categoryUuid = categoryUuid;
        }

        /**
         * Prints the arrays through Arrays.toString so each payer and member appears; images and
         * membersMessage are left out.
         */
        @Override
        public String toString() {
            return "ExpenseDetail{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", cost=" + cost +
                    ", rawCost=" + rawCost +
                    ", remark='" + remark + '\'' +
                    ", recorderId='" + recorderId + '\'' +
                    ", recorderName='" + recorderName + '\'' +
                    ", summary='" + summary + '\'' +
                    ", isdel=" + isdel +
                    ", delremark='" + delremark + '\'' +
                    ", recordTime=" + recordTime +
                    ", categoryId=" + categoryId +
                    ", expenseType=" + expenseType +
                    ", deleteable=" + deleteable +
                    ", groupName='" + groupName + '\'' +
                    ", payersCount=" + payersCount +
                    ", membersCount=" + membersCount +
                    ", currency=" + currency +
                    ", containsMe=" + containsMe +
                    ", players=" + Arrays.toString(players) +
                    ", members=" + Arrays.toString(members) +
                    ", categoryUuid=" + categoryUuid +
                    ", categoryColor=" + categoryColor
                    + ", categoryIcon=" + categoryIcon
                    + ", categoryName=" + categoryName
                    + '}';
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

        /**
         * Returns a fixed label for each categoryId from 100 to 500; 0 and any other id share the
         * default label, so an unknown id such as 600 reads the same as 0.
         */
        public String getCategoryString() {
            String result;
            switch (categoryId) {
                case 100:
                    result = "吃喝";
                    break;
                case 200:
                    result = "娱乐";
                    break;
                case 300:
                    result = "酒店";
                    break;
                case 400:
                    result = "交通";
                    break;
                case 500:
                    result = "水电费";
                    break;
                case 0:
                    result = "消费";
                    break;
                default:
                    result = "消费";
                    break;
            }
            return result;
        }

        /**
         * Chooses the icon by expenseType first. Types 1, 2 and 3 get
         * icon_expense_mark_balance_personal, icon_expense_mark_balance_group and
         * icon_expense_mark_advance whatever the category is. Any other type takes its icon from
         * categoryId, so type 0 with category 100 gives icon_expense_mark_eat. Category 500 has a
         * label in getCategoryString but gets the default icon here.
         */
        public int getCategoryImageResource() {
            int result;
            switch (expenseType) {
                case EXPENSE_TYPE_PERSONAL_SQUARE:
                    result = R.drawable.icon_expense_mark_balance_personal;
                    break;
                case EXPENSE_TYPE_GROUP_SQUARE:
                    result = R.drawable.icon_expense_mark_balance_group;
                    break;
                case EXPENSE_TYPE_ADVANCE:
                    result = R.drawable.icon_expense_mark_advance;
                    break;
                default:
                    result = ExpenseDetailResponse.getNormalCategoryImageResource(categoryId);
                    break;
            }
            return result;
        }
    }

    /**
     * One member's share of the expense, with cost and rawCost both kept as sent; the fields match
     * DetailPlayer's one for one.
     */
    public static final class DetailMember implements Serializable {

        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("cost")
        public double cost;
        @SerializedName("rawCost")
        public double rawCost;
        @SerializedName("id")
        public String id;

        @Override
        public String toString() {
            return "DetailMember{" +
                    "name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", cost=" + cost +
                    ", rawCost=" + rawCost +
                    ", id='" + id + '\'' +
                    '}';
        }
    }


    /**
     * Same shape as DetailMember, used for the entries under the "payers" key.
     */
    public static final class DetailPlayer implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("cost")
        public double cost;
        @SerializedName("rawCost")
        public double rawCost;
        @SerializedName("id")
        public String id;

        @Override
        public String toString() {
            return "DetailPlayer{" +
                    "name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", cost=" + cost +
                    ", rawCost=" + rawCost +
                    ", id='" + id + '\'' +
                    '}';
        }
    }
}
