/*
 * Input filter for an amount field that turns a leading '.' into "0." and blocks typing once two
 * decimal digits exist.
 */
package com.account.book.quanzi.personal.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入框过滤器
 */
public class AmoutEditextFilter implements InputFilter {
    // 默认小数点位数
    private int decimalDigits = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
        if ((spanned.length() == 0) && source.equals(".")) {
            return "0.";
        }

        String sourceText = spanned.toString();
        // 判断新输入的字符是否合法
        String[] parts = sourceText.split("\\.");
        if ((parts.length > 1) && (parts[1].length() == decimalDigits)) {
            // Only edits ending within the last two characters are refused. In "12.34" (length 5),
            // dend 3 or more returns "", while an insert at dend 1 in the integer part is kept.
            if ((dend >= (sourceText.length() - 2))) {
                return "";
            }
        }
        return source;
    }

}
