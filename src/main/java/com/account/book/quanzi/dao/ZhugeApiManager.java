/*
 * Sends custom analytics events to the Zhuge SDK, packing parallel name and value arrays into a
 * JSON object of event properties. The shorter overloads wrap their arguments into those arrays.
 */
package com.account.book.quanzi.dao;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhugeApiManager {

    /**
     * zhuge手动打点到指定的事件
     * @param context
     * @param key
     */
    public static void zhugeTrack(Context context, String key, String name, String value){
        zhugeTrack1(context, key, new String[] {name}, new String[] {value});
    }

    /**
     * zhuge手动打点到指定的事件
     * @param context
     * @param key
     */
    public static void zhugeTrack1(Context context, String key, String[] name, String[] value){
        JSONObject json = new JSONObject();
        try {
            if (name != null){
                // Names pair with values by index. A name past the end of value, or any name when
                // value is null, is put with null, which org.json treats as removing the key. So
                // names {a,b} with values {1} send only a=1.
                for (int i = 0; i < name.length; i++) {
                    if (value != null){
                        if (value.length > i){
                            json.put(name[i], value[i]);
                        }else {
                            json.put(name[i], null);
                        }
                    }else{
                        json.put(name[i], null);
                    }
                }
            }
            ZhugeSDK.getInstance().track(context, key, json);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void zhugeTrack(Context context, String key){
        // Both nulls become one-element arrays, so the loop runs once with a null name and a null
        // value.
        zhugeTrack(context, key, null, null);
    }
}
