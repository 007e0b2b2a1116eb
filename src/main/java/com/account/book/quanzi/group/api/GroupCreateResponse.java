/*
 * Response to group creation. Its "data" key is parsed into the same GroupData class that the
 * group detail response uses, so a new group can be handled like a fetched one.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

public class GroupCreateResponse extends QuanZiResponseBase
{
	@SerializedName(value = "data")
	public GroupDetailResponse.GroupData groupDetailData;

	@Override
	public String toString()
	{
		return "GroupCreateResponse{" +
				"groupDetailData=" + groupDetailData +
				'}';
	}
}
