package com.account.book.quanzi.common;

public class GlobalVar {

    /**
     * Process-wide mutable counters and flags shared across the app; they are not persisted and
     * reset on process restart.
     */
    public static int pendingSyncCount = 0;

    public static int activeSessionCount = 0;

    public static boolean adsEnabled = true;

    public static boolean networkAvailable = true;

    public static int currentDataVersion = 1;
}
