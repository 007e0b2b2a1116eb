/*
 * POST request asking the server to export a group's records to an email address. The group id
 * goes into the api_method path. getHttpEntity wraps the single-key JSON from toJsonString as a
 * UTF-8 body. The reply is read only as the base response type.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.RequiredParam;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod(value = "POST")
public class GroupExportRequest extends TokenQuanZiRequest<QuanZiResponseBase>
{

	@URLRequireParam("api_method")
	private String api_method;

	@RequiredParam("email")
	private String email;

	public GroupExportRequest(String groupId,String email)
	{
		api_method = "group/"+groupId+"/export";
		this.email = email;
	}

	@Override
	public String toString()
	{
		return "GroupExportRequest{" +
				"api_method='" + api_method + '\'' +
				", email='" + email + '\'' +
				'}';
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
		// Builds the body by hand with the single key "email", matching the @RequiredParam name,
		// so the two must be kept in step.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("email", email);
		Gson gson = new Gson();
		return gson.toJson(jsonObject);
	}

}
