/*
 * Describes the book types through parallel static arrays indexed by position, not by type code,
 * and builds BookTypeEntity lists from them. addBookType reads position i of each array it uses
 * and takes the type code from the i-th TypeEnum constant, so the enum's declaration order and
 * those arrays' order must stay aligned. Each lookup by type code rebuilds the full list and scans
 * it.
 */
package com.account.book.quanzi.personal.controller;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.entity.BookTypeEntity;

import java.util.LinkedList;
import java.util.List;

/**
 * 账本类型控制类
 * 
 */
public class BookTypeController {
	
	/**
	 * 账本类型枚举
	 *
	 */
	public static enum TypeEnum {
		/**
		 * Codes are not in declaration order: TRAVEL is fourth with code 6, so position 3 in the
		 * arrays stands for code 6.
		 */
		NORMAL(1), BUSINESS(2), FAMILY(3), TRAVEL(6),
		DECORATE(4), MARRY(5), SCHOOLYARD(7), CLASS(8), FAVOR(9);
		
		private int type;
		
		TypeEnum(int type) {
			setType(type);
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
	}
	
	/**
	 * 类型名称
	 */
	public static String[] typeNames = new String[] {"日常", "生意", "家庭", "旅行", "装修", "结婚", "校园", "班费", "人情"};
	
	/**
	 * 类型说明
	 */
	public static String[] typeDescriptions = new String[] {
		"吃喝 娱乐 交通", "人工 差旅 办公费", "孩子 水电费 买菜", "住宿 门票 购物",
		"地板 门窗 灯具", "婚纱摄影 酒席 礼金", "学费 班费 生活费", "吃喝 娱乐 学费", "红包 礼金"
	};
	
	/**
	 * 账本类型非空页面的图标
	 */
	public static int[] typeIcons = new int[] {
		R.drawable.personal_book_type_normal, 
		R.drawable.personal_book_type_business, 
		R.drawable.personal_book_type_family, 
		R.drawable.personal_book_type_travel,
		R.drawable.personal_book_type_decorate,
		R.drawable.personal_book_type_marry,
		R.drawable.personal_book_type_schoolyard,
		R.drawable.personal_book_type_class,
		R.drawable.personal_book_type_favor
	};
	/**
	 * The 班费 and 人情 entries are 0, and they are passed to BookTypeEntity unchanged.
	 */
	public static int[] typeEmptyIcons = new int[] {
		R.drawable.personal_book_type_normal_empty, 
		R.drawable.personal_book_type_business_empty, 
		R.drawable.personal_book_type_family_empty, 
		R.drawable.personal_book_type_travel_empty,
		R.drawable.personal_book_type_decorate_empty,
		R.drawable.personal_book_type_marry_empty,
		R.drawable.personal_book_type_schoolyard_empty,
		0,	//班费
		0,	//人情
	};
	
	/**
	 * 账本类型对应的key值
	 */
	public static String[] typeKeys = new String[] {
		"bb_normal",
		"bb_business",
		"bb_family",
		"bb_travel",
		"bb_decorate",
		"bb_marry",
		"bb_school",
		"bb_class",
		"bb_favour"
	};
	
	/**
	 * 空帐本背景图对应的文字
	 */
	public static String[] typeEmptyHints = new String[] {
		"还没有账单，快去记账吧",
		"生意账更透明",
		"家人一起管的账本",
		"装修预算大家管",
		"份子钱更透明",
		"独乐不如众乐",
		"还没有账单，快去记账吧",
		"班费大家管",
		"还没有账单，快去记账吧"
	};
	
	/**
	 * 账本类型对应的共享文字
	 */
	public static String[] typeShareHints = new String[] {
		"",
		"与生意伙伴共享",
		"与家人共享",
		"与家人共享",
		"与家人共享",
		"与同游好友共享",
		"",
		"邀请老师，同学一起管账",
		""
	};
	
	/**
	 * 根据类型获取账本key
	 */
	public static String getBookTypeKey(int type) {
		// Builds a fresh nine-entry list on each call and compares type codes; a code with no
		// match returns "bb_normal".
		for (BookTypeEntity entity : getAllBookTypes()) {
			if (entity.getType() == type) {
				return entity.getKey();
			}
		}
		return "bb_normal";
	}
	
	/**
	 * 根据账本类型获取账本名称
	 */
	public static String getBookTypeName(int type) {
		// An unmatched code returns the literal "bb_normal".
		for (BookTypeEntity entity : getAllBookTypes()) {
			if (entity.getType() == type) {
				return entity.getName();
			}
		}
		return "bb_normal";
	}
	
	/**
	 * 获取所有账本类型
	 */
	public static List<BookTypeEntity> getAllBookTypes() {
		List<BookTypeEntity> bookTypeEntities = new LinkedList<BookTypeEntity>();
		// typeIcons.length sets the count, so every array read in addBookType needs at least that
		// many entries.
		for (int i=0; i<typeIcons.length; i++) {
			addBookType(bookTypeEntities, i);
		}
		return bookTypeEntities;
	}
	
	/**
	 * 获取默认的账本类型列表
	 */
	public static List<BookTypeEntity> getDefaultBookTypes() {
		List<BookTypeEntity> bookTypeEntities = new LinkedList<BookTypeEntity>();
		// These are positions, not codes: {1, 6, 0, 3, 4, 5} yields BUSINESS (2), SCHOOLYARD (7),
		// NORMAL (1), TRAVEL (6), DECORATE (4) and MARRY (5) in that order, and leaves out family,
		// class and favor.
		int[] bookTypeIndexs = new int[]{1, 6, 0, 3, 4, 5};
		for (int i : bookTypeIndexs) {
			addBookType(bookTypeEntities, i);
		}
		return bookTypeEntities;
	}
	
	/**
	 * 添加账本类型
	 * 
	 * @param bookTypes
	 * @param index
	 */
	private static void addBookType(List<BookTypeEntity> bookTypes, int index) {
		// New entities are created on each call, so a caller may change the returned list without
		// touching the static arrays.
		bookTypes.add(new BookTypeEntity(TypeEnum.values()[index].getType(), typeIcons[index], typeEmptyIcons[index], 
				typeNames[index], typeKeys[index], typeDescriptions[index]));
	}
}
