package com.account.book.quanzi.audiorecord;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters for the Baidu recognizer, read from preferences: each known key the preferences hold
 * goes into the map, with the type the recognizer expects.
 */
public class CommonRecogParams {

    protected final List<String> stringParams = new ArrayList<>();
    protected final List<String> intParams = new ArrayList<>();
    protected final List<String> boolParams = new ArrayList<>();

    public CommonRecogParams() {
        intParams.add("vad.endpoint-timeout");
        boolParams.add("accept-audio-volume");
        boolParams.add("accept-audio-data");
    }

    public Map<String, Object> fetch(SharedPreferences sp) {
        Map<String, Object> params = new HashMap<>();
        Map<String, ?> all = sp.getAll();
        for (String key : stringParams) {
            if (all.get(key) != null) {
                params.put(key, String.valueOf(all.get(key)));
            }
        }
        for (String key : intParams) {
            Object value = all.get(key);
            if (value != null) {
                try {
                    params.put(key, Integer.parseInt(String.valueOf(value)));
                } catch (NumberFormatException e) {
                    // A value that is no number is left to the recognizer's default.
                }
            }
        }
        for (String key : boolParams) {
            Object value = all.get(key);
            if (value != null) {
                params.put(key, Boolean.parseBoolean(String.valueOf(value)));
            }
        }
        return params;
    }
}
