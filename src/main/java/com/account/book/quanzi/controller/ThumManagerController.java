/*
 * Maps book types and cover keys to drawable or color resources through static lookup tables, each
 * built the first time its getter needs it. Group book types 1 to 7 map to thumbnails via
 * bookTypeThumbs, and via TypeEnum to an index into the head background colors. Personal cover
 * keys map to thumbnails. Shared cover keys map either to a built-in drawable id or, for keys that
 * are not built in, to a remote image URL.
 */
package com.account.book.quanzi.controller;

import com.account.book.quanzi.R;

import java.util.HashMap;
import java.util.Map;

public class ThumManagerController {

	private static Map<Integer, Integer> bookTypeThumbs;
	
	/**
	 * Seven colors. The TypeEnum indexes 6, 0, 1, 2, 4, 3 and 5 pick each color exactly once.
	 */
	private static final int[] headBgColors = new int[]{
			R.color.group_account_head_bg_1, R.color.group_account_head_bg_2,
			R.color.group_account_head_bg_3, R.color.group_account_head_bg_4, 
			R.color.group_account_head_bg_5, R.color.group_account_head_bg_6, 
			R.color.group_account_head_bg_7};
	
	private static Map<String, Integer> personalThumbs;
	
	private static Map<String, Integer> scThumbs;
	/**
	 * Types with no entry fall back to the travel thumbnail.
	 */
	public static int getBookThumb(int bookType) {
		if (bookTypeThumbs == null) {
			initBookThumbs();
		}
		int id = R.drawable.book_category_travel_th;
		if (bookTypeThumbs.containsKey(bookType)) {
			bookTypeThumbs.get(bookType);
			id = bookTypeThumbs.get(bookType);
		}
		return id;
	}
	
	public static int getHeadBgColor(int bookType) {
		// Example: type 1 is ACTIVITY, whose index 6 selects the seventh color; type 2 is TRAVEL,
		// whose index 0 selects the first.
		return headBgColors[getTypeIndex(bookType)];
	}
	
	public static int getTypeIndex(int bookType) {
		// bookType is a 1-based position in the enum's declared order. Values outside 1 to 7 throw
		// ArrayIndexOutOfBoundsException.
		return TypeEnum.values()[bookType -1].index;
	}
	
	/**
	 * Works as the inverse of getTypeIndex: it finds the constant whose index equals the argument
	 * and returns its 1-based position. For example, 6 gives 1 (ACTIVITY), 4 gives 5
	 * (SELF_DRIVING_TRAVEL), and an index no constant has gives 1.
	 */
	public static int getTypeOrdinal(int bookType) {
		TypeEnum[] values = TypeEnum.values();
		int length = values.length;
		for (int i = 0; i < length; i++) {
			if (values[i].index == bookType) {
				return i+1;
			}
		}
		return 1;
	}
	
	/**
	 * Declaration order fixes the book type number and the argument fixes the color slot.
	 * bookTypeThumbs uses the same type numbers, so reordering the constants breaks both mappings.
	 */
	public enum TypeEnum {
		ACTIVITY(6), TRAVEL(0), RENT(1), COLLEAGUES(2), SELF_DRIVING_TRAVEL(4), TEAM(3),OUT_DOORS(5);
		private int index;
		private TypeEnum(int i) {
			index = i;
		}
	}

	public static int getPersonalThumb(String key) {
		if (personalThumbs == null) {
			initPersonalThumbs();
		}
		boolean contains = personalThumbs.containsKey(key);
		// Keys not in the table, null included, fall back to the normal personal thumbnail.
		return !contains ? R.drawable.personal_book_type_normal_th : personalThumbs.get(key);
	}
	
	public static boolean hasPersonalThumb(String key) {
		if (personalThumbs == null) {
			initPersonalThumbs();
		}
		return personalThumbs.containsKey(key);
	}
	
	private static void initBookThumbs() {
		// Keys match TypeEnum's 1-based positions: 1 is activity, 2 is travel, and so on up to 7,
		// outdoors.
		bookTypeThumbs = new HashMap<Integer, Integer>();
		bookTypeThumbs.put(2, R.drawable.book_category_travel_th);
		bookTypeThumbs.put(3, R.drawable.book_category_rent_th);
		bookTypeThumbs.put(4, R.drawable.book_category_colleagues_th);
		bookTypeThumbs.put(6, R.drawable.book_category_team_th);
		bookTypeThumbs.put(5, R.drawable.book_category_self_driving_travel_th);
		bookTypeThumbs.put(7, R.drawable.book_category_out_doors_th);
		bookTypeThumbs.put(1, R.drawable.book_category_activity_th);
	}

	/**
	 * 内置的封面返回资源 id，否则返回远程图片地址
	 */
	public static Object getScThumb(String key) {
		if(scThumbs == null){
			initScThumbs();
		}
		boolean contains = scThumbs.keySet().contains(key);
		// A key with no built-in cover becomes a URL by appending the key to the image path.
		// Callers must therefore handle both an Integer and a String result.
		return !contains ? "https://share.ledger-app.example/image/" + key : scThumbs.get(key);
	}

	/**
	 * 判断是否是常规账本封面
	 */
	public static boolean isNormalScThumb(String key) {
		// A null key throws NullPointerException.
		return key.equals("bb_normal");
	}

	/**
	 * 初始化账本封面图片
	 */
	private static void initScThumbs() {
		// Nineteen built-in shared covers. Color and space keys such as bb_blue or bb_outerspace
		// exist only in the personal table, so getScThumb turns them into URLs.
		scThumbs = new HashMap<>();
		scThumbs.put("bb_normal",R.drawable.sc_normal);
		scThumbs.put("bb_business",R.drawable.sc_business);
		scThumbs.put("bb_family",R.drawable.sc_family);
		scThumbs.put("bb_travel",R.drawable.sc_travel);
		scThumbs.put("bb_decorate",R.drawable.sc_decorate);
		scThumbs.put("bb_marry",R.drawable.sc_marry);
		scThumbs.put("bb_school",R.drawable.sc_scool);
		scThumbs.put("bb_class",R.drawable.sc_class);
		scThumbs.put("bb_lightspot",R.drawable.sc_lightspot);
		scThumbs.put("bb_watch",R.drawable.sc_watch);
		scThumbs.put("bb_stars",R.drawable.sc_stars);
		scThumbs.put("bb_lipstick",R.drawable.sc_lipstick);
		scThumbs.put("bb_medicine",R.drawable.sc_medicine);
		scThumbs.put("bb_meteor",R.drawable.sc_meteor);
		scThumbs.put("bb_moon",R.drawable.sc_moon);
		scThumbs.put("bb_sunrise",R.drawable.sc_sunrise);
		scThumbs.put("bb_windmill",R.drawable.sc_windmill);
		scThumbs.put("bb_favour",R.drawable.sc_favour);
		scThumbs.put("bb_golden",R.drawable.sc_golden);
	}

	/**
	 * 初始化个人账本类型头像
	 */
	private static void initPersonalThumbs() {
		// Holds all nineteen shared-cover keys plus five more, so hasPersonalThumb is true for
		// every key getScThumb serves locally.
		personalThumbs = new HashMap<String, Integer>();
		personalThumbs.put("bb_normal", R.drawable.personal_book_type_normal_th);
		personalThumbs.put("bb_business", R.drawable.personal_book_type_business_th);
		personalThumbs.put("bb_family", R.drawable.personal_book_type_family_th);
		personalThumbs.put("bb_travel", R.drawable.personal_book_type_travel_th);
		personalThumbs.put("bb_decorate", R.drawable.personal_book_type_decorate_th);
		personalThumbs.put("bb_marry", R.drawable.personal_book_type_marry_th);
		personalThumbs.put("bb_school", R.drawable.personal_book_type_schoolyard_th);
		personalThumbs.put("bb_class", R.drawable.personal_book_type_class_th);


		// From here on entries use the sc_ thumbnails, except bb_favour and bb_golden, which use
		// personal book drawables.
		personalThumbs.put("bb_blue",R.drawable.sc_blue_th);
		personalThumbs.put("bb_green",R.drawable.sc_green_th);
		personalThumbs.put("bb_yellow",R.drawable.sc_yellow_th);
		personalThumbs.put("bb_purple",R.drawable.sc_purple_th);
		personalThumbs.put("bb_lightspot",R.drawable.sc_lightspot_th);
		personalThumbs.put("bb_watch",R.drawable.sc_watch_th);
		personalThumbs.put("bb_stars",R.drawable.sc_stars_th);
		personalThumbs.put("bb_lipstick",R.drawable.sc_lipstick_th);
		personalThumbs.put("bb_medicine",R.drawable.sc_medicine_th);
		personalThumbs.put("bb_meteor",R.drawable.sc_meteor_th);
		personalThumbs.put("bb_moon",R.drawable.sc_moon_th);
		personalThumbs.put("bb_sunrise",R.drawable.sc_sunrise_th);
		personalThumbs.put("bb_windmill",R.drawable.sc_windmill_th);
		personalThumbs.put("bb_outerspace",R.drawable.sc_outer_space_th);
		personalThumbs.put("bb_favour",R.drawable.personal_book_type_favor_th);
		personalThumbs.put("bb_golden",R.drawable.personal_book_type_golden_th);
	}
}
