/*
 * Maps string icon ids to Android drawable resource ids, using one static map that is filled on
 * first use and then shared. getIconResource reads through that map and falls back to the drawable
 * stored under "1" when an id is not found. pickIconId turns a colour string into one of the eight
 * ids "20001" to "20008", all of which are keys in the map. The single instance is created lazily
 * by getInstance.
 */
package com.account.book.quanzi.personal.dao;

import com.account.book.quanzi.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalCategoryIconDAO {
	/**
	 * Built on the first getIcons call and then reused by every instance; it holds 109 keys in
	 * three decimal-string groups: 1–85, 10001–10016 and 20001–20008.
	 */
	private static Map<String, Integer> iconMap = null;
	private static List<String> iconNames = null;
	private static PersonalCategoryIconDAO instance = null;
	
	/**
	 * Creates the instance on the first call; every later call returns that same object.
	 */
	public static PersonalCategoryIconDAO getInstance() {
		if(instance == null) {
			instance = new PersonalCategoryIconDAO();
		}
		return instance;
	}
	
	/**
	 * Fills the map only while it is null, so the puts below run once per process; callers receive
	 * the shared map itself, not a copy.
	 */
	public Map<String, Integer> getIcons(){
		if(iconMap == null) {
			iconMap = new HashMap<String, Integer>();
			iconMap.put("1", R.drawable.x1);
			iconMap.put("2", R.drawable.x2);
			iconMap.put("3", R.drawable.x3);
			iconMap.put("4", R.drawable.x4);
			iconMap.put("5", R.drawable.x5);
			iconMap.put("6", R.drawable.x6);
			iconMap.put("7", R.drawable.x7);
			iconMap.put("8", R.drawable.x8);
			iconMap.put("9", R.drawable.x9);
			iconMap.put("10", R.drawable.x10);
			iconMap.put("11", R.drawable.x11);
			iconMap.put("12", R.drawable.x12);
			iconMap.put("13", R.drawable.x13);
			iconMap.put("14", R.drawable.x14);
			iconMap.put("15", R.drawable.x15);
			iconMap.put("16", R.drawable.x16);
			iconMap.put("17", R.drawable.x17);
			iconMap.put("18", R.drawable.x18);
			iconMap.put("19", R.drawable.x19);
			iconMap.put("20", R.drawable.x20);
			iconMap.put("21", R.drawable.x21);
			iconMap.put("22", R.drawable.x22);
			iconMap.put("23", R.drawable.x23);
			iconMap.put("24", R.drawable.x24);
			iconMap.put("25", R.drawable.x25);
			iconMap.put("26", R.drawable.x26);
			iconMap.put("27", R.drawable.x27);
			iconMap.put("28", R.drawable.x28);
			iconMap.put("29", R.drawable.x29);
			iconMap.put("30", R.drawable.x30);
			iconMap.put("31", R.drawable.x31);
			iconMap.put("32", R.drawable.x32);
			iconMap.put("33", R.drawable.x33);
			iconMap.put("34", R.drawable.x34);
			iconMap.put("35", R.drawable.x35);
			iconMap.put("36", R.drawable.x36);
			iconMap.put("37", R.drawable.x37);
			iconMap.put("38", R.drawable.x38);
			iconMap.put("39", R.drawable.x39);
			iconMap.put("40", R.drawable.x40);
			iconMap.put("41", R.drawable.x41);
			iconMap.put("42", R.drawable.x42);
			iconMap.put("43", R.drawable.x43);
			iconMap.put("44", R.drawable.x44);
			iconMap.put("45", R.drawable.x45);
			iconMap.put("46", R.drawable.x46);
			iconMap.put("47", R.drawable.x47);
			iconMap.put("48", R.drawable.x48);
			iconMap.put("49", R.drawable.x49);
			iconMap.put("50", R.drawable.x50);
			iconMap.put("51", R.drawable.x51);
			iconMap.put("52", R.drawable.x52);
			iconMap.put("53", R.drawable.x53);
			iconMap.put("54", R.drawable.x54);
			iconMap.put("55", R.drawable.x55);
			iconMap.put("56", R.drawable.x56);
			iconMap.put("57", R.drawable.x57);
			iconMap.put("58", R.drawable.x58);
			iconMap.put("59", R.drawable.x59);
			iconMap.put("60", R.drawable.x60);
			iconMap.put("61", R.drawable.x61);
			iconMap.put("62", R.drawable.x62);
			iconMap.put("63", R.drawable.x63);
			iconMap.put("64", R.drawable.x64);
			iconMap.put("65", R.drawable.x65);
			iconMap.put("66", R.drawable.x66);
			iconMap.put("67", R.drawable.x67);
			iconMap.put("68", R.drawable.x68);
			iconMap.put("69", R.drawable.x69);
			iconMap.put("70", R.drawable.x70);
			iconMap.put("71", R.drawable.x71);
			iconMap.put("72", R.drawable.x72);
			iconMap.put("73", R.drawable.x73);
			iconMap.put("74", R.drawable.x74);
			iconMap.put("75", R.drawable.x75);
			iconMap.put("76", R.drawable.x76);
			iconMap.put("77", R.drawable.x77);
			iconMap.put("78", R.drawable.x78);
			iconMap.put("79", R.drawable.x79);
			iconMap.put("80", R.drawable.x80);
			iconMap.put("81", R.drawable.x81);
			iconMap.put("82", R.drawable.x82);
			iconMap.put("83", R.drawable.x83);
			iconMap.put("84", R.drawable.x84);
			iconMap.put("85", R.drawable.x85);

			// Second group of keys, 10001–10016, which does not continue on from 85.
			iconMap.put("10001", R.drawable.x10001);
			iconMap.put("10002", R.drawable.x10002);
			iconMap.put("10003", R.drawable.x10003);
			iconMap.put("10004", R.drawable.x10004);
			iconMap.put("10005", R.drawable.x10005);
			iconMap.put("10006", R.drawable.x10006);
			iconMap.put("10007", R.drawable.x10007);
			iconMap.put("10008", R.drawable.x10008);
			iconMap.put("10009", R.drawable.x10009);
			iconMap.put("10010", R.drawable.x10010);
			iconMap.put("10011", R.drawable.x10011);
			iconMap.put("10012", R.drawable.x10012);
			iconMap.put("10013", R.drawable.x10013);
			iconMap.put("10014", R.drawable.x10014);
			iconMap.put("10015", R.drawable.x10015);
			iconMap.put("10016", R.drawable.x10016);

			// Third group, 20001–20008, is exactly the range of ids that pickIconId produces.
			iconMap.put("20001", R.drawable.x20001);
			iconMap.put("20002", R.drawable.x20002);
			iconMap.put("20003", R.drawable.x20003);
			iconMap.put("20004", R.drawable.x20004);
			iconMap.put("20005", R.drawable.x20005);
			iconMap.put("20006", R.drawable.x20006);
			iconMap.put("20007", R.drawable.x20007);
			iconMap.put("20008", R.drawable.x20008);
		}
		return iconMap;
	}
	
	/**
	 * Resolves an id through getIcons; an unknown id such as "86", or a null name, finds no entry
	 * and yields the "1" drawable. For example, "10003" yields R.drawable.x10003.
	 */
	public int getIconResource(String name) {
		Map<String, Integer> icons = getIcons();
		Object res = icons.get(name);
		int resource;
		if(res != null) {
			// The stored value is an Integer, so converting it to a string and parsing it back
			// gives the same int.
			resource = Integer.parseInt(res.toString());
		}else {
			resource = R.drawable.x1;
		}
		return resource;
	}
	
	/**
	 * Picks an id from the colour string's hash; for example, "a" has hashCode 97, 97 % 8 = 1, so
	 * the result is "20002". A null colorStr throws NullPointerException.
	 */
	public String pickIconId(String colorStr) {
		int id = colorStr.hashCode() % 8;
		// Java's % keeps the sign of the dividend, so negative hashes give -7..-1; negating them
		// maps those into 1..7, and because the value is below 8 it cannot overflow.
		if(id < 0) {
			id = -id;
		}
		return (20001 + id) + "";
	}
}
