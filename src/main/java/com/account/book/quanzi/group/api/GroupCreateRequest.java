/*
 * POST request that creates a group from a name, a type and an optional base currency code.
 * getHttpEntity sends the output of toJsonString as a UTF-8 body. The reply carries the new
 * group's data as GroupCreateResponse.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class GroupCreateRequest extends TokenQuanZiRequest<GroupCreateResponse>
{
	@URLRequireParam("api_method")
	private String api_method = "group/create";

	@RequiredParam("name")
	private String name;

	@RequiredParam("type")
	private int type;

	/**
	 * Has no annotation, so it reaches the server only through the JSON body, and only if it is
	 * set before the entity is built.
	 */
	private String baseCurrencyCode;

	public String getBaseCurrencyCode()
	{
		return baseCurrencyCode;
	}

	public void setBaseCurrencyCode(String baseCurrencyCode)
	{
		this.baseCurrencyCode = baseCurrencyCode;
	}

	public GroupCreateRequest(String name,int type)
	{
		this.name = name;
		this.type = type;
	}

	@Override
	public HttpEntity getHttpEntity()
	{
		// If building the entity fails, the exception is reported and null is returned in place of
		// an entity.
		HttpEntity entity = null;

		try
		{
			entity = new StringEntity(toJsonString(), "utf-8");
		}
		catch(Exception e)
		{
			ExceptionReportUtil.report(e);
			e.printStackTrace();
		}
		return entity;
	}

	@Override
	public String toJsonString()
	{
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("name", name);
		// type is sent only when positive and baseCurrencyCode only when non-null. For example,
		// new GroupCreateRequest("Trip", 0) with no currency set produces {"name":"Trip"}.
		if(type > 0) jsonObject.addProperty("type",type);
		if(baseCurrencyCode != null) jsonObject.addProperty("baseCurrencyCode",baseCurrencyCode);
		Gson gson = new Gson();
		return gson.toJson(jsonObject);
	}

	@Override
	public String toString()
	{
		return "GroupCreateRequest{" +
				"name='" + name + '\'' +
				"} " + super.toString();
	}
}
