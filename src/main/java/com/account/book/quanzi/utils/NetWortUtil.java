/*
 * Classifies the active connection as "wifi", "4g", "3g", "2g" or "none". It reads
 * ConnectivityManager and, for mobile links, the radio subtype and roaming state from
 * TelephonyManager, both obtained from the application instance.
 */
package com.account.book.quanzi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.account.book.quanzi.app.QZApplication;

public class NetWortUtil {

    public static String getNetworkType() {
        ConnectivityManager connMgr = (ConnectivityManager) QZApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active default network the result is "none".
        if (networkInfo == null) {
            return "none";
        } else {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                int networkType = networkInfo.getSubtype();

                // While roaming, LTE is in neither the 3g nor the 2g list, so it reports "none"
                // rather than "4g". HSPAP and IDEN while roaming also end at "none".
                TelephonyManager telephonyManager = (TelephonyManager) QZApplication.instance.getSystemService
                        (Context.TELEPHONY_SERVICE);

                // 漫游时LTE、HSPAP、IDEN不计入对应网络类型
                if (networkType == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {
                    return "4g";
                } else if (networkType == TelephonyManager.NETWORK_TYPE_UMTS
                        || networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || networkType == TelephonyManager.NETWORK_TYPE_HSUPA
                        || networkType == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || networkType == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || networkType == TelephonyManager.NETWORK_TYPE_EVDO_B
                        || networkType == TelephonyManager.NETWORK_TYPE_EHRPD
                        || networkType == TelephonyManager.NETWORK_TYPE_HSPA
                        || (networkType == TelephonyManager.NETWORK_TYPE_HSPAP && !telephonyManager.isNetworkRoaming())) {
                    return "3g";
                } else if (networkType == TelephonyManager.NETWORK_TYPE_GPRS
                        || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                        || networkType == TelephonyManager.NETWORK_TYPE_CDMA
                        || networkType == TelephonyManager.NETWORK_TYPE_1xRTT
                        || (networkType == TelephonyManager.NETWORK_TYPE_IDEN && !telephonyManager.isNetworkRoaming())) {
                    return "2g";
                } else {
                    return "none";
                }
            } else {
                // Transport types other than Wi-Fi and mobile, such as Ethernet, also report
                // "none".
                return "none";
            }
        }
    }
}
