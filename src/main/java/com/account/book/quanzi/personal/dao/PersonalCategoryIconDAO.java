package com.account.book.quanzi.personal.dao;

import com.account.book.quanzi.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps category icon ids, held as strings, to drawable resource ids; the map is built once per
 * process and shared by every caller.
 */
public class PersonalCategoryIconDAO {
	private static Map<String, Integer> instance = null;
	private static List<String> iconNames = null;
	private static PersonalCategoryIconDAO instance2 = null;
	
	/**
	 * Lazy singleton with no locking, so two threads arriving together may each build an instance;
	 * this is harmless because all state is static.
	 */
	public static PersonalCategoryIconDAO getInstance() {
		if(instance2 == null) {
			instance2 = new PersonalCategoryIconDAO();
		}
		return instance2;
	}
	
	/**
	 * The map is filled on first call and the same mutable HashMap is returned each time, so a
	 * caller that adds or removes entries changes it for everyone.
	 */
	public Map<String, Integer> getIcons(){
		if(instance == null) {
			instance = new HashMap<String, Integer>();
			instance.put("1", R.drawable.x1);
			instance.put("2", R.drawable.x2);
			instance.put("3", R.drawable.x3);
			instance.put("4", R.drawable.x4);
			instance.put("5", R.drawable.x5);
			instance.put("6", R.drawable.x6);
			instance.put("7", R.drawable.x7);
			instance.put("8", R.drawable.x8);
			instance.put("9", R.drawable.x9);
			instance.put("10", R.drawable.x10);
			instance.put("11", R.drawable.x11);
			instance.put("12", R.drawable.x12);
			instance.put("13", R.drawable.x13);
			instance.put("14", R.drawable.x14);
			instance.put("15", R.drawable.x15);
			instance.put("16", R.drawable.x16);
			instance.put("17", R.drawable.x17);
			instance.put("18", R.drawable.x18);
			instance.put("19", R.drawable.x19);
			instance.put("20", R.drawable.x20);
			instance.put("21", R.drawable.x21);
			instance.put("22", R.drawable.x22);
			instance.put("23", R.drawable.x23);
			instance.put("24", R.drawable.x24);
			instance.put("25", R.drawable.x25);
			instance.put("26", R.drawable.x26);
			instance.put("27", R.drawable.x27);
			instance.put("28", R.drawable.x28);
			instance.put("29", R.drawable.x29);
			instance.put("30", R.drawable.x30);
			instance.put("31", R.drawable.x31);
			instance.put("32", R.drawable.x32);
			instance.put("33", R.drawable.x33);
			instance.put("34", R.drawable.x34);
			instance.put("35", R.drawable.x35);
			instance.put("36", R.drawable.x36);
			instance.put("37", R.drawable.x37);
			instance.put("38", R.drawable.x38);
			instance.put("39", R.drawable.x39);
			instance.put("40", R.drawable.x40);
			instance.put("41", R.drawable.x41);
			instance.put("42", R.drawable.x42);
			instance.put("43", R.drawable.x43);
			instance.put("44", R.drawable.x44);
			instance.put("45", R.drawable.x45);
			instance.put("46", R.drawable.x46);
			instance.put("47", R.drawable.x47);
			instance.put("48", R.drawable.x48);
			instance.put("49", R.drawable.x49);
			instance.put("50", R.drawable.x50);
			instance.put("51", R.drawable.x51);
			instance.put("52", R.drawable.x52);
			instance.put("53", R.drawable.x53);
			instance.put("54", R.drawable.x54);
			instance.put("55", R.drawable.x55);
			instance.put("56", R.drawable.x56);
			instance.put("57", R.drawable.x57);
			instance.put("58", R.drawable.x58);
			instance.put("59", R.drawable.x59);
			instance.put("60", R.drawable.x60);
			instance.put("61", R.drawable.x61);
			instance.put("62", R.drawable.x62);
			instance.put("63", R.drawable.x63);
			instance.put("64", R.drawable.x64);
			instance.put("65", R.drawable.x65);
			instance.put("66", R.drawable.x66);
			instance.put("67", R.drawable.x67);
			instance.put("68", R.drawable.x68);
			instance.put("69", R.drawable.x69);
			instance.put("70", R.drawable.x70);
			instance.put("71", R.drawable.x71);
			instance.put("72", R.drawable.x72);
			instance.put("73", R.drawable.x73);
			instance.put("74", R.drawable.x74);
			instance.put("75", R.drawable.x75);
			instance.put("76", R.drawable.x76);
			instance.put("77", R.drawable.x77);
			instance.put("78", R.drawable.x78);
			instance.put("79", R.drawable.x79);
			instance.put("80", R.drawable.x80);
			instance.put("81", R.drawable.x81);
			instance.put("82", R.drawable.x82);
			instance.put("83", R.drawable.x83);
			instance.put("84", R.drawable.x84);
			instance.put("85", R.drawable.x85);

			// Icon ids fall into three ranges, 1 to 85, 10001 to 10016 and 20001 to 20008;
			// pickIconId only returns ids from the last range.
			instance.put("10001", R.drawable.x10001);
			instance.put("10002", R.drawable.x10002);
			instance.put("10003", R.drawable.x10003);
			instance.put("10004", R.drawable.x10004);
			instance.put("10005", R.drawable.x10005);
			instance.put("10006", R.drawable.x10006);
			instance.put("10007", R.drawable.x10007);
			instance.put("10008", R.drawable.x10008);
			instance.put("10009", R.drawable.x10009);
			instance.put("10010", R.drawable.x10010);
			instance.put("10011", R.drawable.x10011);
			instance.put("10012", R.drawable.x10012);
			instance.put("10013", R.drawable.x10013);
			instance.put("10014", R.drawable.x10014);
			instance.put("10015", R.drawable.x10015);
			instance.put("10016", R.drawable.x10016);

			instance.put("20001", R.drawable.x20001);
			instance.put("20002", R.drawable.x20002);
			instance.put("20003", R.drawable.x20003);
			instance.put("20004", R.drawable.x20004);
			instance.put("20005", R.drawable.x20005);
			instance.put("20006", R.drawable.x20006);
			instance.put("20007", R.drawable.x20007);
			instance.put("20008", R.drawable.x20008);
		}
		return instance;
	}
	
	/**
	 * An unknown or null name falls back to the drawable for id "1", so this never returns 0.
	 */
	public int getIconResource(String name) {
		Map<String, Integer> icons = getIcons();
		Object res = icons.get(name);
		int resource;
		if(res != null) {
			// The value is already an Integer; the round trip through toString and parseInt only
			// unboxes it.
			resource = Integer.parseInt(res.toString());
		}else {
			resource = R.drawable.x1;
		}
		return resource;
	}
	
	/**
	 * Turns a color string into one of the eight ids "20001" to "20008". hashCode may be negative,
	 * and Java's % keeps the sign, so the remainder runs from -7 to 7 and is flipped to 0 to 7.
	 * For example, a remainder of -3 gives "20004". A null colorStr throws NullPointerException.
	 */
	public String pickIconId(String colorStr) {
		int id = colorStr.hashCode() % 8;
		if(id < 0) {
			id = -id;
		}
		return (20001 + id) + "";
	}
}
