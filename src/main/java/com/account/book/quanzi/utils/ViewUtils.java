/*
 * Measures a view with no size limit in either direction and returns its desired size as {width,
 * height}.
 */
package com.account.book.quanzi.utils;

import android.view.View;

public class ViewUtils {
    public static int[] measureView(View child) {
        int[] size = new int[2];
        child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int columnWidth = child.getMeasuredWidth();
        int columnHeight = child.getMeasuredHeight();
        size[0] = columnWidth;
        size[1] = columnHeight;
        return size;
    }

}
