/*
 * Gson-mapped response for the current user's expense records, with the outer data wrapping an
 * array of ExpenseMineData. Each record carries amounts, category fields and an expense type.
 * getCategoryImageResource combines the expense type and category id to pick a drawable for
 * display. ExpenseRelativesResponse uses ExpenseMineData as its element type.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExpenseMineResponse extends QuanZiResponseBase
{

	/**
	 * Gson fills this from the JSON key "data"; if the key is absent the field stays null.
	 */
	@SerializedName(value = "data")
	public Data data;

	public static final class Data
	{
		@SerializedName(value = "expenses")
		public ExpenseMineData[] expenses;
	}

	/**
	 * Implements Serializable, so every non-transient field type it holds, including the nested
	 * Currency, must also be Serializable for Java serialization to succeed.
	 */
	public static final class ExpenseMineData implements Serializable
	{
		/**
		 * 默认类型
		 */
		public static final int EXPENSE_TYPE_DEFAULT = 0;
		/**
		 * 个人收支平衡
		 */
		public static final int EXPENSE_TYPE_PERSONAL_BALANCE = 1;
		/**
		 * 个人与群组最终收支平衡
		 */
		public static final int EXPENSE_TYPE_ALL_BALANCE = 2;
		/**
		 * 代付款
		 */
		public static final int EXPENSE_TYPE_ADVANCE = 3;
		/**
		 * 个人广场
		 */
		public static final int EXPENSE_TYPE_PERSONAL_SQUARE = 1;
		/**
		 * 群组广场
		 */
		public static final int EXPENSE_TYPE_GROUP_SQUARE = 2;

		@SerializedName(value = "id")
		public String id;
		@SerializedName(value = "recorderName")
		public String recorderName;
		@SerializedName(value = "recordTime")
		public long recordTime;
		/**
		 * fee and cost sit next to rawFee and rawCost as separate server values; nothing in this
		 * class converts one into the other.
		 */
		@SerializedName(value = "fee")
		public double fee;
		@SerializedName(value = "cost")
		public double cost;
		@SerializedName(value = "balance")
		public double balance;
		@SerializedName(value = "title")
		public String title;
		@SerializedName(value = "rawFee")//费用原始数值
		public double rawFee;
		@SerializedName(value = "rawCost")//消费原始数值
		public double rawCost;
		@SerializedName(value = "message")
		public String message;
		@SerializedName(value = "payersCount")
		public int payersCount;
		@SerializedName(value = "membersCount")
		public int membersCount;
		@SerializedName(value = "images")
		public String images;
		@SerializedName(value = "isdel")
		public boolean isdel;
		@SerializedName(value = "remark")
		public String remark;
		@SerializedName(value = "delremark")
		public String delremark;
		/**
		 * Uses the same Currency type as the group currency list, so any change to Currency also
		 * changes how this field is parsed.
		 */
		@SerializedName(value = "currency")
		public GroupCurrenciesResponse.Currency currency;
		@SerializedName(value = "membersMessage")
		public String membersMessage;
		/**
		 * 记账类别
		 */
		@SerializedName(value = "expenseType")
		public int expenseType;
		/**
		 * 是否包含当前用户
		 */
		@SerializedName(value = "containsMe")
		public boolean containsMe;
		@SerializedName(value = "categoryId")
		public int categoryId;

		@SerializedName(value = "categoryColor")
		private String categoryColor;

		public String getCategoryColor()
		{
			return categoryColor;
		}

		public void setCategoryColor(String categoryColor)
		{
			this.categoryColor = categoryColor;
		}

		public int getCategoryIcon()
		{
			return categoryIcon;
		}

		public void setCategoryIcon(int categoryIcon)
		{
			this.categoryIcon = categoryIcon;
		}

		/**
		 * Declared after its accessors; field order in the class has no effect on Gson mapping.
		 */
		@SerializedName(value = "categoryIcon")
		private int categoryIcon;

		public String getCategoryName()
		{
			return categoryName;
		}

		public void setCategoryName(String categoryName)
		{
			this.categoryName = categoryName;
		}

		@SerializedName(value = "categoryName")
		private String categoryName;

		public String getCategoryUuid()
		{
			return categoryUuid;
		}

		public void setCategoryUuid(String categoryUuid)
		{
			this.categoryUuid = categoryUuid;
		}

		@SerializedName(value = "categoryUuid")
		private String categoryUuid;

		/**
		 * Leaves out cost, rawCost, images, membersMessage and the category display fields, so
		 * they never show up in logged output.
		 */
		@Override
		public String toString()
		{
			return "ExpenseMineData{" +
					"id='" + id + '\'' +
					", recorderName='" + recorderName + '\'' +
					", recordTime=" + recordTime +
					", fee=" + fee +
					", title='" + title + '\'' +
					", rawFee=" + rawFee +
					", message='" + message + '\'' +
					", payersCount=" + payersCount +
					", membersCount=" + membersCount +
					", currency=" + currency +
					", categoryId=" + categoryId +
					", balance=" + balance +
					", isdel=" + isdel +
					", remark='" + remark + '\'' +
					", delremark='" + delremark + '\'' +
					", expenseType=" + expenseType +
					", containsMe=" + containsMe +
					'}';
		}

		/**
		 * Returns a drawable id. The special expense types take precedence over the category, and
		 * category ids are only consulted for any other type.
		 */
		public int getCategoryImageResource()
		{
			// Fallback icon, kept for any expense type or category id that no case below matches.
			int categoryImg = R.drawable.icon_expense_mark_else;
			// For example, expenseType 3 with categoryId 100 gives the advance icon, because the
			// type is checked before the category.
			switch(expenseType)
			{
				case EXPENSE_TYPE_PERSONAL_BALANCE:
					categoryImg = R.drawable.icon_expense_mark_balance_personal;
					break;
				case EXPENSE_TYPE_ALL_BALANCE:
					categoryImg = R.drawable.icon_expense_mark_balance_group;
					break;
				case EXPENSE_TYPE_ADVANCE:
					categoryImg = R.drawable.icon_expense_mark_advance;
					break;
				default:
					// Reached for type 0 and any other unlisted type. Only ids 100, 200, 300 and
					// 400 have icons; for example, type 0 with categoryId 300 gives the hotel
					// icon, while categoryId 500 keeps the fallback.
					switch(categoryId)
					{
						case 100://餐饮
							categoryImg = R.drawable.icon_expense_mark_eat;
							break;
						case 200://娱乐
							categoryImg = R.drawable.icon_expense_mark_entertainment;
							break;
						case 300://住宿
							categoryImg = R.drawable.icon_expense_mark_hotel;
							break;
						case 400://交通
							categoryImg = R.drawable.icon_expense_mark_traffic;
							break;
					}
			}
			return categoryImg;
		}
	}

	/**
	 * Data has no toString of its own, so this prints Data's object identity rather than the
	 * expense records.
	 */
	@Override
	public String toString()
	{
		return "ExpenseMineResponse{" +
				"data=" + data +
				'}';
	}
}
