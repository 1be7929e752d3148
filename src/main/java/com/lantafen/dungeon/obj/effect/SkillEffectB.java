package com.lantafen.dungeon.obj.effect;

/**
 * Base of 4 skill points: 5 when blessed, 3 when cursed.
 */
public class SkillEffectB extends SkillEffect{

	@Override
	public int getAdj() {
		return 4;
	}

}
