/*
 * Drains a stream into memory and decodes it as text with a named charset.
 */
package com.michael.corelib.extend.OKHttpNetworkImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class InputStreamUtils {
	public static String readToString(InputStream inputStream, String charset) throws Exception {
		String result = null;
		ByteArrayOutputStream baos = null;
		byte[] buf = new byte[4096];
		int len = 0;
		baos = new ByteArrayOutputStream();
		while ((len=inputStream.read(buf,0,4096))!=-1){
			baos.write(buf,0,len);
		}
		// Decoding once at the end keeps multi-byte characters split across reads intact.
		result = new String(baos.toByteArray(), charset);
		return result;
	}
}
