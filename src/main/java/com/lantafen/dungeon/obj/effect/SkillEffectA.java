package com.lantafen.dungeon.obj.effect;

/**
 * Base of 2 skill points: 3 when blessed, 1 when cursed.
 */
public class SkillEffectA extends SkillEffect{

	@Override
	public int getAdj() {
		return 2;
	}

}
