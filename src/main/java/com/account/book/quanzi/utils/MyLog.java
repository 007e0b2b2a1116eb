/*
 * Logging facade in which only error and its alias e reach Logcat. Every other level, including
 * exception, has an empty body. The short aliases forward to the long-named methods.
 */
package com.account.book.quanzi.utils;

import android.util.Log;

/**
 * Log辅助类，只有错误日志会输出到LogCat
 */  
  
public class MyLog {  
  
    public static void verbose(String tag, String msg) {  
    }  
  
    public static void debug(String tag, String msg) {  
    }  
  
    /**  
     * 错误日志  
     *   
     * @param tag  
     * @param msg  
     */  
    public static void error(String tag, String msg) {  
        Log.e(tag, msg);  
    }  
  
    /**
     * Both the message and the Throwable are dropped, because the body is empty.
     */
    public static void exception(String tag, String msg, Throwable tr) {  
    }  
  
    public static void info(String tag, String msg) {  
    }  
  
    public static void warning(String tag, String msg) {  
    }  

    // Short names some callers use for the same levels.

    public static void log(String tag, String msg) {
        // Forwards to verbose, whose empty body means nothing is printed.
        verbose(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        warning(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
