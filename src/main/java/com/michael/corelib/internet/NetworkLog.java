/*
 * Sends network log text to DebugLog under an empty tag; debugEnabled copies CoreConfig.DEBUG.
 */
package com.michael.corelib.internet;

import com.michael.corelib.config.CoreConfig;
import com.michael.corelib.log.DebugLog;

public class NetworkLog
{
	public final static boolean debugEnabled = CoreConfig.DEBUG;

	public static void log(String text)
	{
		DebugLog.log("", text);
	}
}
