/*
 * GET request for the expense records related to a user, starting from a given expense id. The
 * full path is built once in the constructor, and the reply is parsed as ExpenseRelativesResponse.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 获取跟我相关的记录
 */
@HttpMethod("GET")
public class ExpenseRelativesRequest extends TokenQuanZiRequest<ExpenseRelativesResponse>
{
	@URLRequireParam("api_method")
	private String api_method;

	public ExpenseRelativesRequest(String userId, String startExpenseId)
	{
		// Both ids are concatenated as given, so a null argument becomes the text "null" inside
		// the path.
		api_method = "expense/relatives/"+userId+"/"+startExpenseId;
	}

	@Override
	public String toString()
	{
		return "ExpenseMineRequest{" +
				"api_method='" + api_method + '\'' +
				", token='" + token + '\'' +
				"} " + super.toString();
	}
}
