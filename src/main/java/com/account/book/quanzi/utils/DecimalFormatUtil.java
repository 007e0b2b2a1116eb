/*
 * Turns amounts into text and checks amounts. Every formatter ends in pattern(), so they differ
 * only in the pattern string: "0.00" always shows two decimals, "0.##" drops trailing zeros and
 * "0.####" allows four. The round methods use the same BigDecimal-from-string step at scale 2. The
 * checks share the half-fen threshold ZERO and the MAX_AMOUNT cap, so a value that isZero also
 * formats as 0.00.
 */
package com.account.book.quanzi.utils;

import com.account.book.quanzi.Config.BaseConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Amounts: formatting for display and input, rounding to fen, and checks. Amounts are shown with
 * at most two decimals, rounded half up, without grouping. Whether display amounts always show
 * two decimals is the user's number display setting (BaseConfig.alwaysShowDecimal, "always show
 * decimal"); otherwise zero decimals are left off.
 */
public class DecimalFormatUtil {

    // 上限一亿
    private static final double MAX_AMOUNT = 1E8;
    /**
     * Half a fen: any smaller magnitude formats as 0.00 under half-up rounding, while 0.005 itself
     * shows as 0.01. This is why isZero compares with a strict less-than.
     */
    private static final double ZERO = 0.005;

    /**
     * NaN and infinities skip the BigDecimal step because new BigDecimal("NaN") or "Infinity"
     * throws NumberFormatException; DecimalFormat prints them itself.
     */
    private static String pattern(String pattern, double value) {
        // US symbols keep the separator a dot on every device locale, so the text parses back and
        // fits the Number cells of the spreadsheet export; no pattern has a grouping comma.
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        // Replaces DecimalFormat's default half-even: 0.125 becomes 0.13, not 0.12.
        format.setRoundingMode(RoundingMode.HALF_UP);
        // BigDecimal of the decimal string, so 1.005 rounds up as it reads.
        String result = Double.isNaN(value) || Double.isInfinite(value)
                ? format.format(value) : format.format(new BigDecimal(Double.toString(value)));
        // A small negative such as -0.004 formats as "-0.00" (or "-0" with "0.##"); the sign is
        // cut so zero never shows as negative.
        return "-0".equals(result) || "-0.00".equals(result) ? result.substring(1) : result;
    }

    /**
     * A display amount, following the number display setting.
     */
    public static String format(double value) {
        // The flag is read on every call, so a changed setting applies to the next amount shown:
        // 12.5 gives "12.50" or "12.5", and 12.0 gives "12.00" or "12".
        return BaseConfig.alwaysShowDecimal ? pattern("0.00", value) : pattern("0.##", value);
    }

    /**
     * An amount with two decimals.
     */
    public static String formatAmount(double value) {
        return pattern("0.00", value);
    }

    public static String formatMoney(double value) {
        return pattern("0.00", value);
    }

    public static String formatBalance(double value) {
        return pattern("0.00", value);
    }

    public static String formatCost(double value) {
        return pattern("0.00", value);
    }

    public static String formatValue(double value) {
        return pattern("0.00", value);
    }

    /**
     * At most two decimals, zero decimals left off.
     */
    public static String formatDecimal(double value) {
        return pattern("0.##", value);
    }

    public static String formatNumber(double value) {
        return pattern("0.##", value);
    }

    /**
     * An amount as put into an input field: at most two decimals, no grouping.
     */
    public static String formatInput(double value) {
        return pattern("0.##", value);
    }

    public static String formatForInput(double value) {
        return pattern("0.##", value);
    }

    public static String formatFloat(float value) {
        return pattern("0.##", value);
    }

    public static String formatInt(int value) {
        return String.valueOf(value);
    }

    /**
     * An exchange rate, up to four decimals.
     */
    public static String formatRate(double value) {
        return pattern("0.####", value);
    }

    /**
     * A compact amount: from ten thousand on in 万 with up to two decimals.
     */
    public static String formatShort(double value) {
        // Compared by magnitude so negatives shorten too: 123456 gives "12.35万" and -25000 gives
        // "-2.5万". 9999.996 stays below the threshold yet prints "10000".
        if (Math.abs(value) >= 10000) {
            return pattern("0.##", value / 10000) + "万";
        }
        return pattern("0.##", value);
    }

    /**
     * Results of the keyboard's sums and differences, at most two decimals.
     */
    public static String formatSumResult(double value) {
        return pattern("0.##", value);
    }

    /**
     * Results of the keyboard's products and quotients, at most two decimals.
     */
    public static String formatProductResult(double value) {
        return pattern("0.##", value);
    }

    /**
     * Rounds half up to fen.
     */
    public static double round(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Double.toString gives the shortest decimal, so 2.675, stored slightly below, still
        // rounds to 2.68. The result is the nearest double, not an exact decimal.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double roundAmount(double value) {
        return round(value);
    }

    public static double roundDecimal(double value) {
        return round(value);
    }

    public static double roundNumber(double value) {
        return round(value);
    }

    public static double toAmount(double value) {
        return round(value);
    }

    public static double toDouble(double value) {
        return round(value);
    }

    /**
     * Cuts to fen, toward zero.
     */
    public static double roundDown(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // DOWN drops the extra digits toward zero: 1.239 gives 1.23 and -1.239 gives -1.23.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    /**
     * True when the amount shows as zero at two decimals.
     */
    public static boolean isZero(double value) {
        return Math.abs(value) < ZERO;
    }

    public static boolean isPositive(double value) {
        return value > 0 && !isZero(value);
    }

    public static boolean isNonNegative(double value) {
        // Small negatives like -0.003 pass because they show as 0.00; NaN fails both tests.
        return value >= 0 || isZero(value);
    }

    /**
     * A real amount, not zero at two decimals, below the one-hundred-million limit.
     */
    public static boolean isValidAmount(double value) {
        // The sign is not checked, so -50 passes; 99999999.99 passes and 1E8 fails.
        return !Double.isNaN(value) && !Double.isInfinite(value) && !isZero(value) && Math.abs(value) < MAX_AMOUNT;
    }

    public static boolean isWithinLimit(double value) {
        return isValidAmount(value);
    }

    /**
     * True when the text is a decimal number.
     */
    public static boolean isNumber(String text) {
        if (text == null) {
            return false;
        }
        // Accepts "12", "12.", ".5" and "-3.25" after trimming; rejects "", "+", "1e5" and
        // "1,000". Only the form is checked, not the number of decimals or the size.
        return text.trim().matches("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");
    }

    public static boolean isNumeric(String text) {
        return isNumber(text);
    }
}
