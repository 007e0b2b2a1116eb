/*
 * Holds one mutable, app-wide static setting, starting at 1.
 */
package com.account.book.quanzi.group.config;

public class RecorderConfig {
    public static int recorderType = 1;
}
