/*
 * GET request for one category's statistics within a group, limited by a time range and a filter.
 * The constructor builds the path from the group and category ids and stores the three query
 * values. toJsonString writes those same values as a JSON object.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

/**
 * 某类别消费统计 Request
 */
@HttpMethod("GET")
public class GroupCategoryStatisticsRequest extends TokenQuanZiRequest<GroupCategoryStatisticsResponse>
{
	@URLRequireParam("api_method")
	private String api_method;
	/**
	 * 根据筛选器筛选数据起始时间
	 */
	@RequiredParam(value = "startTime")
	private long startTime;
	/**
	 * 根据筛选器筛选数据结束时间
	 */
	@RequiredParam(value = "endTime")
	private long endTime;
	/**
	 * 筛选器
	 */
	@RequiredParam(value = "filter")
	private int filter;

	/**
	 * cayegoryId is inserted verbatim into the path. The class does not check or convert startTime
	 * and endTime, so callers must pass them in the unit the server expects.
	 */
	public GroupCategoryStatisticsRequest(String groupId,String cayegoryId, long startTime, long endTime, int filter)
	{
		super();
		api_method = "group/"+groupId+"/category/"+cayegoryId+"/statsV2";
		this.startTime = startTime;
		this.endTime = endTime;
		this.filter = filter;
	}

	@Override
	public String toJsonString()
	{
		// Builds the JSON by hand with the same three keys as the @RequiredParam fields, so a
		// renamed key has to be changed in both places.
		JsonObject obj = new JsonObject();
		obj.addProperty("startTime",startTime);
		obj.addProperty("endTime",endTime);
		obj.addProperty("filter",filter);
		return new Gson().toJson(obj);
	}
}
