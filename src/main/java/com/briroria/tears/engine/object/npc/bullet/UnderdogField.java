/*
 * Field whose hit handler registers an attack point adjustment on the struck actor, with fixed
 * arguments 600000, 0.3 and false.
 */
package com.briroria.tears.engine.object.npc.bullet;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;

public class UnderdogField extends MagicalField {

	public UnderdogField(GameContext context, float radius) {
		super(context, radius);
	}

	@Override
	public void onHitted(GameContext context, Actor target) {
		target.registerAttackPointAdj(600000L, 0.3f, false);
	}

}
