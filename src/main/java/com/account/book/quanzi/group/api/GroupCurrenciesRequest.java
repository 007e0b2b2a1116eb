/*
 * GET request for the currencies a group supports. Only the api_method path, built from the group
 * id, is sent, and the reply is parsed as GroupCurrenciesResponse.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod(value = "GET")
public class GroupCurrenciesRequest extends TokenQuanZiRequest<GroupCurrenciesResponse>
{

	@URLRequireParam("api_method")
	private String api_method;

	public GroupCurrenciesRequest(String groupId)
	{
		api_method = "group/"+groupId+"/currenciesV2";
	}

	@Override
	public String toString()
	{
		return "CurrenciesRequest{" +
				"api_method='" + api_method + '\'' +
				'}';
	}
}
