/*
 * String helpers for blank and number checks, #tag# extraction, fen-to-yuan formatting, whitespace
 * removal and JSON output through Gson. serialize and deserialize are a pair: serialize writes an
 * object with Java serialization and Base64-encodes the bytes, and deserialize reverses both
 * steps. Failures inside the stream work are reported and turn into a null result rather than an
 * exception.
 */
package com.account.book.quanzi.utils;

import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Various String utility methods.
 */
public class StringUtils {
    public static boolean isBlank(String string) {
        // Only space, tab, CR and LF count as blank; any other whitespace, such as a non-breaking
        // space, makes this return false.
        if (string == null || "".equals(string)) return true;
        final int len = string.length();
        for (int i = 0; i < len; i++) {
            char c = string.charAt(i);
            switch (c) {
                case ' ':
                case '\t':
                case '\r':
                case '\n':
                    continue;
                default:
                    return false;
            }
        }
        return true;
    }

    public static String toJson(Object object) {
        // A new Gson with default settings on each call.
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static String serialize(Object block) {
        String blockString = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(block);
            // Base64.DEFAULT inserts line breaks into the encoded text; decoding with the same
            // flag accepts them.
            blockString = new String(android.util.Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        } finally {
            try {
                baos.close();
                oos.close();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }

        }

        return blockString;
    }

    public static <T> T deserialize(String blockString, Type type) {


        // Decoding happens before the try, so input that isn't valid Base64 throws
        // IllegalArgumentException to the caller.
        byte[] blockBytes = android.util.Base64.decode(blockString, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(blockBytes);
        ObjectInputStream ois = null;
        T t = null;
        try {

            ois = new ObjectInputStream(bais);
            // Unchecked cast: a stored object of another class only fails where the caller uses
            // the result.
            t = (T) ois.readObject();
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
        } finally {
            try {
                bais.close();
                // ois stays null when the data is not a valid object stream
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }

        }

        return t;

    }

    public static List<String> extractTags(String content) {
        List<String> resultList = new ArrayList<String>();
        if (!isBlank(content)) {
            // Matches 1 to 10 non-# characters between two # signs: "a #food# and #b#" gives food
            // and b, "#a#b#" gives only a because the middle # is consumed, and a longer tag is
            // not matched.
            Pattern pat = Pattern.compile("#([^#]{1,10})#");
            Matcher mc = pat.matcher(content);
            while (mc.find()) {
                resultList.add(mc.group().replace("#", ""));
            }
        }
        return resultList;
    }

    /**
     * 判断字符串是否为整数
     *
     * @param str
     * @return true Or false
     */
    public static boolean isNumeric(String str) {
        if (str == null || "".equals(str)) return false;
        // Accepts an optional sign followed by digits, so "-12" and "+3" pass but "1.5" and "1e3"
        // do not.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * The input is an amount in fen. The last two digits become the decimal part: "12345" gives
     * format(123) + ".45元", and "5" gives "0.05元". A null input throws.
     */
    public static String formatPrice(String price) {
        if (price.length() > 2) {
            String secondString = price.substring(price.length() - 2, price.length());
            String firstString = price.substring(0, price.length() - 2);
            return DecimalFormatUtil.format(Double.parseDouble(firstString)) + "." + secondString + "元";

        } else {
            return "0." + (price.length() == 1 ? "0" + price : price) + "元";
        }


    }

    //去除字符串中的空格、回车、换行符、制表符
    public static String removeWhitespace(String str) {
        String dest = "";
        if (str != null) {
            // \\s* also matches empty runs, which replaceAll replaces with nothing; the net effect
            // removes every whitespace character, e.g. "a b\n" becomes "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;

    }


}
