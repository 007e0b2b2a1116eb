/*
 * Maps category identifiers, given as decimal strings, to #RRGGBB color strings through one shared
 * table. The table is a static HashMap that is filled on the first getColorMap call and then kept
 * for the life of the process. getColor is a plain lookup on it and returns null for unknown ids.
 * Because both the instance and the map are static, every caller sees the same entries.
 */
package com.account.book.quanzi.personal.dao;

import java.util.HashMap;
import java.util.Map;

public class CategoryColorDAO {
	private static CategoryColorDAO instance = null;
	/**
	 * Because this field is static, all instances share one table, including any made with the
	 * default public constructor.
	 */
	private static Map<String, String> colorMap = null;
	
	public static CategoryColorDAO getInstance() {
		if (instance == null) {
			instance = new CategoryColorDAO();
		}
		return instance;
	}
	
	/**
	 * Returns the live map, not a copy, so a put or remove by a caller changes what every later
	 * getColor returns.
	 */
	public Map<String, String> getColorMap() {
		// The map is filled only once; later calls skip this block and return the same map.
		if (colorMap == null) {
			colorMap = new HashMap<String, String>();
			// Keys must match exactly as written: "1" hits, while "01" or " 1" do not. Colors
			// repeat across ids; for example, "1", "12" and "16" all give #F7756D.
			colorMap.put("1", "#F7756D");
			colorMap.put("2", "#FEBB50");
			colorMap.put("3", "#C07FD6");
			colorMap.put("4", "#53C5AB");
			colorMap.put("5", "#7672D3");
			colorMap.put("6", "#7DA0EA");
			colorMap.put("7", "#84D7E0");
			colorMap.put("8", "#48C0E3");
			colorMap.put("9", "#8494A1");
			colorMap.put("10", "#D2C79E");
			colorMap.put("11", "#81CE4C");
			colorMap.put("12", "#F7756D");
			colorMap.put("13", "#C07FD6");
			colorMap.put("14", "#D2C79E");
			colorMap.put("15", "#FEBB50");
			colorMap.put("16", "#F7756D");
			colorMap.put("17", "#D38C59");
			colorMap.put("18", "#8494A1");
			colorMap.put("19", "#FEBB50");
			colorMap.put("20", "#81CE4C");
			colorMap.put("21", "#C07FD6");
			colorMap.put("22", "#F76D9C");
			colorMap.put("23", "#F76D9C");
			colorMap.put("24", "#81CE4C");
			colorMap.put("25", "#81CE4C");
			colorMap.put("26", "#8494A1");
			colorMap.put("27", "#F7756D");
			colorMap.put("28", "#C07FD6");
			colorMap.put("29", "#D38C59");
			colorMap.put("30", "#F7756D");
			colorMap.put("31", "#F7756D");
			colorMap.put("32", "#7DA0EA");
			colorMap.put("33", "#53C5AB");
			colorMap.put("34", "#FEBB50");
			colorMap.put("35", "#F76D9C");
			colorMap.put("36", "#48C0E3");
			colorMap.put("37", "#84D7E0");
			colorMap.put("38", "#53C5AB");
			colorMap.put("39", "#53C5AB");
			colorMap.put("40", "#48C0E3");
			colorMap.put("41", "#D38C59");
			colorMap.put("42", "#FEBB50");
			colorMap.put("43", "#D38C59");
			colorMap.put("44", "#81CE4C");
			colorMap.put("45", "#48C0E3");
			colorMap.put("46", "#53C5AB");
			colorMap.put("47", "#C07FD6");
			colorMap.put("48", "#D38C59");
			colorMap.put("49", "#7DA0EA");
			colorMap.put("50", "#84D7E0");
			colorMap.put("51", "#FEBB50");
			colorMap.put("52", "#81CE4C");
			colorMap.put("53", "#C07FD6");
			colorMap.put("54", "#F76D9C");
			colorMap.put("55", "#FEBB50");
			colorMap.put("56", "#F7756D");
			colorMap.put("57", "#C07FD6");
			colorMap.put("58", "#7DA0EA");
			colorMap.put("59", "#81CE4C");
			colorMap.put("60", "#F7756D");
			colorMap.put("61", "#48C0E3");
			colorMap.put("62", "#53C5AB");
			colorMap.put("63", "#F76D9C");
			colorMap.put("64", "#81CE4C");
			colorMap.put("65", "#F7756D");
			colorMap.put("66", "#48C0E3");
			colorMap.put("67", "#D38C59");
			colorMap.put("68", "#F7756D");
			colorMap.put("69", "#C07FD6");
			colorMap.put("70", "#F76D9C");
			colorMap.put("71", "#81CE4C");
			colorMap.put("72", "#7DA0EA");
			colorMap.put("73", "#53C5AB");
			colorMap.put("74", "#FEBB50");
			colorMap.put("75", "#F7756D");
			colorMap.put("76", "#7DA0EA");
			colorMap.put("77", "#F76D9C");
			colorMap.put("78", "#9A74DF");
			colorMap.put("79", "#FFCE20");
			colorMap.put("80", "#FF943F");
			colorMap.put("81", "#53C5AB");
			colorMap.put("82", "#F96B9C");
			colorMap.put("83", "#48C0E3");
			colorMap.put("84", "#FEBB50");
			colorMap.put("85", "#FEBB50");
			
			// A second block of ids runs from "10001" to "10016", and no keys lie between "85" and
			// this block.
			colorMap.put("10001", "#53C5AB");
			colorMap.put("10002", "#FEBB50");
			colorMap.put("10003", "#7DA0EA");
			colorMap.put("10004", "#48C0E3");
			colorMap.put("10005", "#F7756D");
			colorMap.put("10006", "#84D7E0");
			colorMap.put("10007", "#7DA0EA");
			colorMap.put("10008", "#F7756D");
			colorMap.put("10009", "#C07FD6");
			colorMap.put("10010", "#F76D9C");
			colorMap.put("10011", "#7672D3");
			colorMap.put("10012", "#48C0E3");
			colorMap.put("10013", "#81CE4C");
			colorMap.put("10014", "#D38C59");
			colorMap.put("10015", "#40C0E5");
			colorMap.put("10016", "#53C5AB");
			
			// A third block runs from "20001" to "20008", which brings the map to 109 entries in
			// total.
			colorMap.put("20001", "#F7756D");
			colorMap.put("20002", "#C07FD6");
			colorMap.put("20003", "#81CE4C");
			colorMap.put("20004", "#F76D9C");
			colorMap.put("20005", "#7DA0EA");
			colorMap.put("20006", "#53C5AB");
			colorMap.put("20007", "#D38C59");
			colorMap.put("20008", "#8494A1");
		}
		return colorMap;
	}
	
	/**
	 * A null relatedId returns null, because HashMap allows a null key and none is stored.
	 */
	public String getColor(String relatedId) {
		Object obj = getColorMap().get(relatedId);
		// The values are already Strings, so toString returns them unchanged.
		return (obj != null ? obj.toString() : null);
	}
}
