/*
 * Thin wrappers over the shared MyGson instance; the Type overload is for generic targets such as
 * lists, whose element type a Class cannot carry.
 */
package com.account.book.quanzi.utils;

import java.lang.reflect.Type;

/**
 * Json conversion with the app's shared Gson.
 */
public class GsonUtils {

    public static String toJson(Object object) {
        return MyGson.getGson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return MyGson.getGson().fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return MyGson.getGson().fromJson(json, type);
    }
}
