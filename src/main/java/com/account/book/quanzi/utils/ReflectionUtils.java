/*
 * Reads a named field's value from any object by reflection, searching its class and then its
 * superclasses, private fields included.
 */
package com.account.book.quanzi.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;

public class ReflectionUtils {

    /**
     * 查找指定对象中的属性（包括private和继承的）
     *
     * @param object    目标对象
     * @param fieldName 指定的属性名
     * @return 目标字段，找不到时返回null
     */
    public static Field findField(Object object, String fieldName) {
        Field field = null;
        Class<?> clazz = object.getClass();
        // getDeclaredField is tried on each class; on failure the search moves to the superclass
        // and stops before Object, so Object's own fields are never found.
        while (clazz != Object.class) {
            try {
                field = clazz.getDeclaredField(fieldName);
                return field;
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
                continue;
            }
        }
        return null;
    }

    /**
     * 获取指定对象中属性的值
     *
     * @param object    目标对象
     * @param fieldName 指定的属性名
     * @return 属性值
     */
    public static Object getFieldValue(Object object, String fieldName) {
        Field field = findField(object, fieldName);
        // The field must exist: findField returns null for an unknown name and this call then
        // throws NullPointerException. Errors while reading the value are printed and yield null.
        field.setAccessible(true);
        Object value = null;
        try {
            value = field.get(object);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return value;
    }
}
