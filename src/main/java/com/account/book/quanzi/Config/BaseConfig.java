/*
 * Holds app-wide settings in static fields: external-storage folder paths, service URLs, and
 * display and sharing flags that other code reads and may reassign.
 */
package com.account.book.quanzi.Config;

import android.os.Environment;

public class BaseConfig {
	
	public final static String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath()  + "/quanzi/";
	
	public static final boolean isTestServer = "https://ledger.example/".equals("https://ledger-d.example/");
	public static String helpUrl = "https://ledger.example/help";
	public static String inviteUrl = " https://ledger.example/j/19yytd2";
	
	/**
	 * Names the same folder as storageDir but without the trailing slash, so callers must append
	 * their own separator.
	 */
	public static final String appStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/quanzi";
	
	public static boolean alwaysShowDecimal = false;
	public static boolean showCreator = true;
	public static int shareChannel = 1;
	 
	//设置事件跟踪
	public static final void trackEvent(String eventId){
	}
}
