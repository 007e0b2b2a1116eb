/*
 * Validates phone numbers and e-mail addresses, and reduces formatted phone strings to a bare
 * eleven-digit number.
 */
package com.account.book.quanzi.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 普通工具类
 */

public class PhoneAndEmailUtil {

	
	 public static boolean isPhoneNumber(String str) {
			
	        try {
	        	
				// Accepts exactly 11 characters starting with "1". parseLong then rejects any
				// other non-digit, so "1234567890a" throws and yields false.
				if(!TextUtils.isEmpty(str) && str.length() == 11 && str.startsWith("1")){
					
					Long.parseLong(str);
					return true;
				}
				
			} catch (Exception e) {
				
				return false;
			}
			
			return false;
	    }
	 
	 public static String normalizePhone(String phoneNumber){
			
			if(TextUtils.isEmpty(phoneNumber)){
				
				return null;
			}
			
			// This length check runs on the raw input, before separators are stripped.
			if(phoneNumber.length() < 11){
				
				return null;
			}
			
			StringBuilder mobile = null;
			
			// Keeps only digits. For example, "123-4567-8901" becomes "12345678901" and passes
			// isPhoneNumber. A 13-digit result, such as one with a country prefix, returns null.
			for(int i = 0 ; i < phoneNumber.length() ; i++){
				
				char item = phoneNumber.charAt(i);
				
				if(Character.isDigit(item)){
					if(mobile == null){
						mobile = new StringBuilder();
					}
					mobile.append(item);
				}
			}
			
			phoneNumber = mobile==null?null:mobile.toString();
			
			if(!TextUtils.isEmpty(phoneNumber)){
				
				if(phoneNumber.length() == 11){
					
					if(isPhoneNumber(phoneNumber)){
						return phoneNumber;
					}
					
				}
				
			}
			
			return null;
		}
	 
	 
	 /**
	  * 是否为合法的邮箱格式
	  * @param str
	  * @return
	  */ 
	 public static boolean isEmail(String str){ 
	 
		 // matches() requires the whole string to fit. That means word characters optionally
		 // joined by -, + or ., then an @, then a domain with at least one dot, as in
		 // "a.b@c-d.com".
		 return str!=null && !"".equals(str) && Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(str).matches(); 
	 }  
}
