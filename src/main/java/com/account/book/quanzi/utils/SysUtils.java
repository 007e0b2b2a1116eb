package com.account.book.quanzi.utils;

import android.content.Context;
import android.graphics.Paint;

/**
 * Screen size and text measuring.
 */
public class SysUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width of the text drawn with the paint, rounded up to whole pixels.
     */
    public static int getTextWidth(Paint paint, String text) {
        if (text == null) {
            return 0;
        }
        return (int) Math.ceil(paint.measureText(text));
    }
}
