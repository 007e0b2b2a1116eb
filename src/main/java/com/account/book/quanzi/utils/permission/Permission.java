/*
 * Constant arrays of Android manifest permission names, each array forming one group. Several
 * groups can be passed to a single request, because the request flattens them into one list before
 * asking the system.
 */
package com.account.book.quanzi.utils.permission;

import android.Manifest;

/**
 * Permission groups the app asks for together, as passed to PermissionRequest.request and
 * PermissionUtils.hasPermissions.
 */
public class Permission {

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] CALENDAR = {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    public static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};

    public static final String[] PHONEIMEI = {Manifest.permission.READ_PHONE_STATE};
}
