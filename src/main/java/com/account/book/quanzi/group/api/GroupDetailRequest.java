/*
 * GET request for a group's full details. The constructor turns the group id into the api_method
 * path, and the reply is parsed as GroupDetailResponse.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

@HttpMethod("GET")
public class GroupDetailRequest extends TokenQuanZiRequest<GroupDetailResponse>
{
	@URLRequireParam("api_method")
	private String api_method;

	public GroupDetailRequest(String group_id)
	{
		api_method = "group/"+group_id+"/detailV2";
	}

	@Override
	public String toString()
	{
		return "GroupDetailRequest{" +
				"api_method='" + api_method + '\'' +
				", token='" + token + '\'' +
				"} " + super.toString();
	}
}
