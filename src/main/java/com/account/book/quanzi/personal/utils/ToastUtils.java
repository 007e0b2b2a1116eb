/*
 * Shows short toasts from a text string or a string resource, or through the application context
 * when the caller has no context.
 */
package com.account.book.quanzi.personal.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.account.book.quanzi.app.QZApplication;

public class ToastUtils {

    /**
     * Toast显示
     * 
     * @param context 当前上下文
     * @param resId Toast文本
     */
    public static void showToast(Context context, String resId) {
        // A null text becomes empty, so this overload still shows a toast, unlike the other two,
        // which skip empty text.
        if (resId == null) {
            resId = "";
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast带资源id
     * 
     * @param context 当前上下文
     * @param resId Toast文本资源id
     */
    public static void showToast(Context context, int resId) {
        // getString throws Resources.NotFoundException for an unknown id.
        String text = context.getString(resId);
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handler发送消息时使用的Toast显示,不用传context,使用application context
     * 
     * @param str 要显示的文本
     */
    public static void showToast(String str) {
        if (!TextUtils.isEmpty(str)) {
            Toast toast = Toast.makeText(QZApplication.appContext, str, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}
