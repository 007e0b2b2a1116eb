/*
 * Pairs an int background type with an untyped data object, and subscribers must cast the data
 * according to the type.
 */
package com.account.book.quanzi.EventBusEvent;

public class PersonalBgEvent {

	private int bgType;
	private Object bgData;

	public PersonalBgEvent(int type, Object data) {
		bgType = type;
		bgData = data;
	}

	public int getBgType() {
		return bgType;
	}

	public Object getBgData() {
		return bgData;
	}
}
