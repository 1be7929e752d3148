/*
 * Holds a notice's id, title and description, with an optional Runnable action attached later
 * through setAction; getAction returns null until one is set.
 */
package com.lantafen.dungeon.obj.catalog;

public class PlayerNotice {
	private String description;
	private Runnable action;
	private int id;
	private String title;

	public PlayerNotice(int id, String title,
			String description) {
		this.id = id;
		this.title = title;
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setAction(Runnable action) {
		this.action = action;
	}

	public Runnable getAction() {
		return action;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
