/*
 * Derives pinyin from Chinese characters through pinyin4j and builds sorting and search helpers on
 * it. getInitial maps a string to an upper-case letter or '#', and isOutOfOrder and
 * compareInitials compare those initials. toPinyin converts one character to toneless pinyin,
 * toPinyinString applies it to each character, and matchesPinyin searches that output.
 */
package com.account.book.quanzi.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 获取汉字拼音的工具类
 */
public class PinyinUtils {
    /**
     * 给两个汉语文本拼音首字母进行排序,判断是否要交换他们的位置,依据字母升序
     * s0首字母在 a~z A~Z 中,且s1首字母不是字母或排在s0之前时返回true
     * 其余情况返回 false
     *
     * @param s0
     * @param s1
     * @return 是否要交换
     */
    public static boolean isOutOfOrder(String s0, String s1) {
        // Both initials come from getInitial. For example, "b" and "A" give 'B' > 'A' and return
        // true. An s0 starting with a digit gives '#' and always returns false.
        char initial0 = getInitial(s0);
        char initial1 = getInitial(s1);
        if (('a' <= initial0 && initial0 <= 'z')
                || ('A' <= initial0 && initial0 <= 'Z')) {
            if (('a' <= initial1 && initial1 <= 'z')
                    || ('A' <= initial1 && initial1 <= 'Z')) {
                if (initial0 <= initial1) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 比较两个汉字字符串的字首拼音大小，忽略大小写
     *
     * @param s0
     * @param s1
     * @return （-1，0，1）
     */
    public static int compareInitials(String s0, String s1) {
        int result = 0;
        char initial0 = getInitial(s0);
        char initial1 = getInitial(s1);
        // '#' sorts after every letter, so "1" against "a" gives 1, and two non-letter initials
        // compare equal.
        if (initial0 == '#' || initial1 == '#') {
            if (initial0 == '#' && initial1 != '#') {//#号默认排最后
                return 1;
            } else if (initial1 == '#' && initial0 != '#') {
                return -1;
            } else {
                return 0;
            }
        }
        // Otherwise the sign of the character difference is returned; 'A' against 'C' gives -1.
        result = initial0 - initial1 <= 0 ? (initial0 - initial1 < 0 ? -1 : 0) : 1;
        return result;
    }

    /**
     * 根据指定字符提取字符串的拼音首字母，若是英文字母可直接取之
     * 否则通过PinyinHelper取拼音首字母
     *
     * @param s
     * @return 拼音首字母
     */
    public static char getInitial(String s) {
        char initial = '#';
        // s must be non-empty, since charAt(0) throws on "". Characters 1 to 128 take the ASCII
        // path, where only letters count and digits or punctuation stay '#'.
        char c = s.charAt(0);
        if (1 <= c && c <= 128) {
            if (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')) {
                initial = Character.toUpperCase(c);
            }
        } else {
            // A polyphonic character takes the initial of its first listed reading; a character
            // with no reading stays '#'.
            String[] pl = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pl != null)
                initial = pl[0].toUpperCase().charAt(0);
        }
        return initial;
    }

    /**
     * 将单个字符转换为拼音，无法转换时返回null
     */
    public static String toPinyin(char c) {
        String[] s = null;
        String pinyin = null;
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        try {
            // Tone marks are dropped, so '中' gives "zhong"; for a character with several readings
            // only the first is returned.
            s = PinyinHelper.toHanyuPinyinStringArray(c, format);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (s != null)
            pinyin = s[0];
        return pinyin;
    }

    /**
     * 根据关键词，判断原文中是否包含，若包含则返回true
     * 若不存在，取出原文的拼音 来匹配关键词，若存在则返回true
     * 否则返回false
     *
     * @param keyw 关键词
     * @param key  原文
     * @return 是否匹配
     */
    public static boolean matchesPinyin(String keyw, String key) {
        // Both checks are case-sensitive substring tests. For example, keyw "zhong" matches key
        // "中国" because its pinyin string is "zhongguo".
        return key.contains(keyw) || toPinyinString(key).contains(keyw);
    }

    /**
     * 将字符串的中文字符转换为拼音
     *
     * @param s
     * @return 拼音字符串
     */
    public static String toPinyinString(String s) {
        StringBuilder result = new StringBuilder();
        String temp = null;
        for (int x = 0; x < s.length(); x++) {
            temp = PinyinUtils.toPinyin(s.charAt(x));
            // Characters with no pinyin, such as letters or digits, are copied unchanged, so "a中"
            // becomes "azhong".
            if (temp == null)
                result.append(s.charAt(x));
            else
                result.append(temp);
        }
        return result.toString();
    }
}
