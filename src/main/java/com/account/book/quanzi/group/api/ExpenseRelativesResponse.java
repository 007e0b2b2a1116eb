/*
 * Response for the relatives request: its "data" key maps directly to an expense array, without
 * the wrapper object that ExpenseMineResponse uses.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

public class ExpenseRelativesResponse extends QuanZiResponseBase
{


	@SerializedName(value = "data")
	public ExpenseMineResponse.ExpenseMineData[] data;



	@Override
	public String toString()
	{
		return "ExpenseMineResponse{" +
				"data=" + data +
				'}';
	}
}
