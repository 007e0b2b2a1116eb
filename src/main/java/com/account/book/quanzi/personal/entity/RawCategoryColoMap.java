/*
 * Gson-filled wrapper whose only field maps a category name to its colour string. getMap returns
 * null when the JSON has no map key.
 */
package com.account.book.quanzi.personal.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The category colours of res/raw as Gson reads them: {"map":{"<category name>":"#RRGGBB",...}}.
 */
public class RawCategoryColoMap {
    @SerializedName("map")
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }
}
