/*
 * Wraps an ArrayList with a display name. getItems hands out the live backing list, so changes
 * made through it affect this ItemList and its size.
 */
package com.lantafen.dungeon.obj.item;

import lib.core.model.Named;

import java.util.ArrayList;
import java.util.List;

public class ItemList<E> implements Named {

	private String name;

	private List<E> items;

	public ItemList() {
		this(null);
	}

	public ItemList(String name) {
		this.name = name;
		this.items = new ArrayList<>();
	}

	public E get(int index) {
		return items.get(index);
	}

	/**
	 * @return the items
	 */
	public List<E> getItems() {
		return items;
	}

	public void add(E item) {
		items.add(item);
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Removes only the first element equal to the item; an absent item is ignored.
	 */
	public void remove(E item) {
		items.remove(item);
	}

	/**
	 * @return the size
	 */
	public int size() {
		return items.size();
	}
}
