/*
 * A magical field that, on hitting an actor, registers an attack adjustment of 2.0 and a defence
 * adjustment of 0.5 on it.
 */
package com.briroria.tears.engine.object.npc.bullet;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;

public class BerserkerField extends MagicalField {

	public BerserkerField(GameContext gameContext, float boundsRatio) {
		super(gameContext, boundsRatio);
	}

	@Override
	public void onHitted(GameContext gameContext, Actor actor) {
		actor.registerAttackPointAdj(600000L, 2.0F, false);
		actor.registerDefencePointAdj(600000L, 0.5F);
	}
}
