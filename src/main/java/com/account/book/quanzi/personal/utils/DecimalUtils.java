/*
 * Divides two ints through BigDecimal and rounds the quotient half up to a fixed number of
 * decimals before turning it into a double.
 */
package com.account.book.quanzi.personal.utils;

import java.math.BigDecimal;

/**
 * Decimal arithmetic for the scroll fades of the header screens.
 */
public class DecimalUtils {

    /**
     * a / b rounded half up to the given scale, e.g. divide(1, 3, 2) gives 0.33.
     */
    public static double divide(int a, int b, int scale) {
        // A b of 0 makes BigDecimal.divide throw ArithmeticException.
        return new BigDecimal(a).divide(new BigDecimal(b), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
