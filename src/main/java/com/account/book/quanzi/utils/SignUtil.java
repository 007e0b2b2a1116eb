/*
 * Builds a request signature from a parameter map: non-empty values are joined as key=value pairs
 * in ascending key order, a string from the native appendKey is added, and the MD5 hex digest of
 * the whole is upper-cased. The static block loads the native library that also supplies the AES
 * key and IV, chosen by the isReleaseEnv flag.
 */
package com.account.book.quanzi.utils;

import android.text.TextUtils;

import com.sina.weibo.sdk.utils.MD5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 签名
 */
public class SignUtil {
    static {
        // Must run before the first call to getAESKey, getAESIV or appendKey, or those throw
        // UnsatisfiedLinkError.
        System.loadLibrary("Sign");
    }

    /**
     * 按key排序
     */
    private static List<String> sortedKeys(Map<String, Object> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Sorting makes the string independent of the map's iteration order, so the same
        // parameters always give the same signature.
        Collections.sort(keys);
        return keys;
    }

    public static String sign(Map<String, Object> params) {
        List<String> keys = sortedKeys(params);
        return buildSignString(params, keys);
    }

    /**
     * 拼签名原串 (key在前值在后)
     */
    private static String buildSignString(Map<String, Object> params, List<String> keys) {
        String hexMsg = "";
        for (int i = 0; i < keys.size(); i++) {
            // Null values and values whose toString is empty are left out of the signed string
            // entirely.
            if (params.get(keys.get(i)) == null ||
                    TextUtils.isEmpty(params.get(keys.get(i)).toString())) {
                continue;
            }
            hexMsg += keys.get(i);
            hexMsg += "=";
            hexMsg += params.get(keys.get(i)).toString();
            if (i != params.size() - 1) {
                hexMsg += "&";
            }
        }

        // The native result is appended onto the string it was given, so the digest covers both
        // parts.
        hexMsg += appendKey(hexMsg, "https://api.example/");
        String sign = MD5.hexdigest(hexMsg).toUpperCase();
        return sign;
    }

    /**
     * 获取aes加密key
     */
    public static native String getAESKey(boolean isReleaseEnv);

    /**
     * 获取aes加密向量
     */
    public static native String getAESIV(boolean isReleaseEnv);

    /**
     * 生成追加到签名原串后的key
     */
    private static native String appendKey(String securityKeyTempBucket, String apiKey);
}
