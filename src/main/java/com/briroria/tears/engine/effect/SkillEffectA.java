/*
 * Base of 2 skill points: 3 when blessed, 1 when cursed.
 */
package com.briroria.tears.engine.effect;

public class SkillEffectA extends SkillEffect {
	private static final long serialVersionUID = 1L;

	@Override
	public int getAdj() {
		return 2;
	}
}
