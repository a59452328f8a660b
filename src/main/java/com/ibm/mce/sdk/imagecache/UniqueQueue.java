/*
 * Ordered list without duplicates used as an LRU order: push appends or moves an item to the tail,
 * touch moves only items already present, and removeHead takes the oldest.
 */
package com.ibm.mce.sdk.imagecache;

import java.util.LinkedList;
import java.util.List;

class UniqueQueue<T> {

	private List<T> items;

	public UniqueQueue() {
		this(new LinkedList<T>());
	}

	public UniqueQueue(List<T> data) {
		this.items = data;
	}

	public T removeHead() {
		return items.remove(0);
	}

	public void push(T what) {
		// Duplicates are judged by equals, so a cache entry appears once per URL.
		if (items.contains(what)) {
			items.remove(what);
		}
		items.add(what);
	}

	public void touch(T what) {
		if (items.contains(what)) {
			items.remove(what);
			items.add(what);
		}
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	/**
	 * Returns a copy so callers can change the queue while iterating.
	 */
	public List<T> snapshot() {
		return new LinkedList<>(items);
	}

	public void remove(T what) {
		items.remove(what);
	}

}
