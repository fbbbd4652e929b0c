/*
 * Holds one value of any type, set once at construction.
 */
package com.gallerex.social;

public class ItemWrapper<T> {

	private T value;

	public ItemWrapper(T value) {
		this.value = value;
	}

	public T getValue() {
		return value;
	}

}
