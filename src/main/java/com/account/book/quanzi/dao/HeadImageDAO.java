/*
 * Builds a user's avatar URL by placing the user id in a fixed path.
 */
package com.account.book.quanzi.dao;

public class HeadImageDAO
{
	/**
	 * 用户头像
	 */
	public static final String getHeadImageUrl(String userId)
	{
		return "https://quanzi.example/user/"+userId+"/avatar";
	}
}
