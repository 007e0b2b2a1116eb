/*
 * Turns text into pinyin through one shared instance whose getSpelling hands non-null text to
 * PinyinUtils.toPinyinString.
 */
package com.account.book.quanzi.personal.views.slidebar;

import com.account.book.quanzi.utils.PinyinUtils;

/**
 * Spells Chinese text in pinyin for the letter index of sorted lists.
 */
public class CharacterParser {

    private static CharacterParser instance = null;

    /**
     * Built on first use; synchronized so two threads calling first cannot each make an instance.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * Pinyin of every Chinese character run together; other characters stay as they are. A null
     * text spells as "".
     */
    public String getSpelling(String text) {
        return text == null ? "" : PinyinUtils.toPinyinString(text);
    }
}
