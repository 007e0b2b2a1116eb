/*
 * Gson-mapped result of a category statistics request. data pairs a CategoryStat summary (name,
 * uuid, sum, expense count and percent) with the expense details behind it.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 某类别消费统计 Response
 */
public class GroupCategoryStatisticsResponse extends QuanZiResponseBase
{
	/**
	 * 某类别消费的最终统计以及相关记账信息
	 */
	public class Data implements Serializable
	{
		@SerializedName(value = "categoryStat")
		public CategoryStat categoryStat;
		@SerializedName(value = "expenses")
		public ExpenseDetailResponse.ExpenseDetail[] expenses;
	}
	/**
	 * Data and CategoryStat are non-static inner classes, so code that creates one directly needs
	 * an enclosing GroupCategoryStatisticsResponse instance.
	 */
	public final class CategoryStat implements Serializable
	{
		@SerializedName(value = "categoryName")
		public String categoryName;
		@SerializedName(value = "categoryUuid")
		public String categoryUuid;
		/**
		 * sum and percent arrive as doubles exactly as the server sends them; no rounding or
		 * scaling happens here.
		 */
		@SerializedName(value = "sum")
		public double sum;
		@SerializedName(value = "expenseCount")
		public int expenseCount;
		@SerializedName(value = "percent")
		public double percent;
	}

	@SerializedName(value = "data")
	public Data data;

}
