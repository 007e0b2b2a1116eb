/*
 * Hashes up to nine small integers with SHA-1 and renders the 20-byte digest as a string of signed
 * decimal byte values.
 */
package com.account.book.quanzi.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**封装SHA-1方法
 */

public class Sha1Utils {

	public static String sha1Hash(List<Integer> list) {  
		  
	    // The buffer is fixed at nine bytes. Shorter lists leave trailing zeros that are hashed
	    // too, and a longer list throws ArrayIndexOutOfBoundsException. Each value keeps only its
	    // low eight bits, so 300 becomes 44.
	    byte[] by = new byte[9] ;  
	    
	    for(int i = 0 ; i < list.size() ; i++){
	    	
	    	by[i] = (byte) (int) list.get(i) ;
	    }
	    
	    MessageDigest digest = null ;
		try {
			digest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			ThrowableExtension.printStackTrace(e);
		}  
		digest.update(by);
		byte[] sha1Hash =   digest.digest();
		return bytesToString(sha1Hash) ;  
	}

	private static String bytesToString(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Bytes are appended as signed decimals with no separator, so {-1, 10} gives "-110"
			// and the output length varies.
			sb.append(bytes[i]);
		}
		return sb.toString();
	}
}
