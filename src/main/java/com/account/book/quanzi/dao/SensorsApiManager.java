/*
 * Sends custom analytics events to the Sensors SDK, turning parallel name and value arrays into
 * the event's JSON properties.
 */
package com.account.book.quanzi.dao;

import android.support.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class SensorsApiManager {

    /**
     * 用于神策的埋点
     */
    public static void sensorsTrack(String event, @Nullable String[] attrs, @Nullable String[] value) {
        // Pairs attrs[i] with value[i]. A name without a matching value is put with null, which
        // org.json treats as removing the key, so attrs {a, b} with value {1} yields {a: 1}. Any
        // exception is printed and the event is not tracked.
        try {
            JSONObject propertiesNew = new JSONObject();
            if (attrs != null) {
                for (int i = 0; i < attrs.length; i++) {
                    if (value != null && i < value.length) {
                        propertiesNew.put(attrs[i], value[i]);
                    } else {
                        propertiesNew.put(attrs[i], null);
                    }
                }
            }
            //用于神策的埋点
            SensorsDataAPI.sharedInstance().track(event, propertiesNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于神策的埋点
     */
    public static void sensorsTrack(String event) {
        //用于神策的埋点
        sensorsTrack(event, null, null);
    }
}
