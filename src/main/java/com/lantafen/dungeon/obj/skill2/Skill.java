/*
 * Plain mutable skill record holding a display name, a description, a current level and a level
 * cap, all of which default to 0 or null until set.
 */
package com.lantafen.dungeon.obj.skill2;

import lib.core.model.Named;

public class Skill implements Named {

	public String name;
	public String description;
	public int maxLevel;
	public int level;

}
