/*
 * Keeps one lazily created instance that writes the logged-in flag to the private "login"
 * preferences file.
 */
package com.account.book.quanzi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**该类为登录信息SharedPreferences
 */

public class LoginedSharedPreferencesUtils {

	private static SharedPreferences preferences = null;
	private static SharedPreferences.Editor editor = null;
	private static LoginedSharedPreferencesUtils instance = null;
	
	private LoginedSharedPreferencesUtils(Context context){
		preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	/**
	 * Only the first call's Context opens the file, and the fields are static, so later Contexts
	 * are ignored.
	 */
	public static LoginedSharedPreferencesUtils getInstance(Context context){
		
		if(instance == null){
			
			instance = new LoginedSharedPreferencesUtils(context);
		}
		
		return instance;
	}
	
	public void setLogin(boolean isLogin){
		
		editor.putBoolean("isLogin", isLogin);
        // commit writes synchronously before returning.
        editor.commit();
	}

}
