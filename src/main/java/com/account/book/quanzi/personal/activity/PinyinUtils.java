/*
 * Converts a string to lowercase pinyin without tones using pinyin4j, writing ü as v. Characters
 * in the basic CJK range are replaced by their first reading, and every other character is copied
 * unchanged. For example, "中a" becomes "zhonga". An input that is null, empty or the literal
 * "null" gives "*". The input is trimmed before conversion.
 */
package com.account.book.quanzi.personal.activity;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils{
	public static String toPinyin(String hanzi){
		String pinyin = "";
		HanyuPinyinOutputFormat mHanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();
		HanyuPinyinCaseType CaseType = HanyuPinyinCaseType.LOWERCASE;
		mHanyuPinyinOutputFormat.setCaseType(CaseType);
		HanyuPinyinToneType ToneType = HanyuPinyinToneType.WITHOUT_TONE;
		mHanyuPinyinOutputFormat.setToneType(ToneType);
		HanyuPinyinVCharType VCharType = HanyuPinyinVCharType.WITH_V;
		mHanyuPinyinOutputFormat.setVCharType(VCharType);
		
		// The emptiness test runs before trimming. An all-space input such as "  " therefore
		// passes the test, trims to nothing and returns "" rather than "*".
		if(hanzi!=null&&hanzi.length()>0&&!"null".equals(hanzi)){
			char[] input = hanzi.trim().toCharArray();
			try {
				for (int i = 0; i < input.length; i++) {// 循环输入的汉字
					// The test covers only U+4E00 to U+9FA5. CJK characters outside that range are
					// copied as they are.
					if (java.lang.Character.toString(input[i]).matches(
							"[\\u4E00-\\u9FA5]+")) {// 匹配汉字
						// 得到汉字的拼音
						String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i],
								mHanyuPinyinOutputFormat);
						// Only the first reading of a character with several readings is used. A
						// character the library has no reading for (null) is copied through.
						pinyin += temp != null ? temp[0] : java.lang.Character.toString(input[i]);
					} else {// 不是汉字，直接获取字符
						pinyin += java.lang.Character.toString(input[i]);
					}
				}
			} catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
				// The format exception aborts the loop, and the pinyin built up to that character
				// is returned.
				badHanyuPinyinOutputFormatCombination.printStackTrace();
			}
		}else{
			pinyin = "*";
		}
		return pinyin;
	}
	 
}
