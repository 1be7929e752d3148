/*
 * A magical field that, on hitting an actor, registers a speed adjustment of 1.2 on it, lower than
 * AccelerationField's 1.5.
 */
package com.briroria.tears.engine.object.npc.bullet;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;

public class HasteField extends MagicalField {

	public HasteField(GameContext gameContext, float boundsRatio) {
		super(gameContext, boundsRatio);
	}

	@Override
	public void onHitted(GameContext gameContext, Actor actor) {
		actor.registerSpeedAdj(600000L, 1.2f, false);
	}
}
