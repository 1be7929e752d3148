/*
 * A named, growable list wrapper. getList exposes the backing list itself, so changes made through
 * it show in the group.
 */
package com.briroria.tears.engine.object.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemGroup<E> implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private List<E> list;
	
	private String name;

	public ItemGroup(String name) {
		list = new ArrayList<E>();
		this.name = name;
	}

	public void add(E t) {
		list.add(t);
	}
	
	public E get(int index) {
		// Throws IndexOutOfBoundsException outside 0 to size minus 1.
		return list.get(index);
	}
	
	public List<E> getList() {
		return list;
	}
	
	public String getName() {
		return name;
	}
	
	public void remove(E t) {
		// Removes only the first equal element. An absent element is ignored.
		list.remove(t);
	}
	
	public int size() {
		return list.size();
	}
}
