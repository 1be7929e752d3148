/*
 * Base of 4 skill points: 5 when blessed, 3 when cursed.
 */
package com.briroria.tears.engine.effect;

public class SkillEffectB extends SkillEffect {
	private static final long serialVersionUID = 1L;

	@Override
	public int getAdj() {
		return 4;
	}
}
