/*
 * Keeps one path constant, built at class load: a subfolder of external storage, ending in a
 * slash.
 */
package com.account.book.quanzi.group.config;

import android.os.Environment;

public class Config {
    public final static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/quanzi/";
}
