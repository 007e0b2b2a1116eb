/*
 * A bounded first-in, first-out pool. add stores an item only while fewer than capacity are held,
 * and poll returns the oldest item, or null when the pool is empty.
 */
package com.account.book.quanzi.views;

import java.util.ArrayList;
import java.util.List;

public class RecycleBin<T> {

	private List<T> items = new ArrayList<>();

	private int capacity = 0;

	public RecycleBin(int capacity) {
		this.capacity = capacity;
	}

	public boolean add(T t) {
		boolean result = false;

		if (this.items.size() < capacity) {
			this.items.add(t);
			result = true;
		}

		return result;
	}

	public T poll() {
		T result = null;

		if (this.items.size() > 0) {
			result = this.items.remove(0);
		}

		return result;
	}
}
