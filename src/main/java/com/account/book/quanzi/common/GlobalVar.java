/*
 * Process-wide mutable static flags and counters that any caller may read or overwrite at any
 * time.
 */
package com.account.book.quanzi.common;

public class GlobalVar {

    public static int loginSource = 0;

    public static int activeSessionCount = 0;

    public static boolean bindMenuCard = true;

    public static boolean bindActivityCard = true;

    public static int homePageAfterInit = 1;
}
