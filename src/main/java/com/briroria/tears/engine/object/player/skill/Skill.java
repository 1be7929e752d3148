/*
 * Plain serializable record of a skill's title, description, current level and level cap.
 */
package com.briroria.tears.engine.object.player.skill;

import java.io.Serializable;

public class Skill implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int currentLevel;
	public int maxLevel;
	public String title;
	public String desc;
}
