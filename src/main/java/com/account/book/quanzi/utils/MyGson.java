/*
 * Exposes one shared Gson instance for turning objects into JSON and back, with a Type overload
 * for generic targets.
 */
package com.account.book.quanzi.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class MyGson {
    private static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
