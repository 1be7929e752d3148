/*
 * A magical field that, on hitting an actor, registers a speed adjustment with a factor of 1.5 on
 * it; the drawing, growth and targets come from MagicalField.
 */
package com.briroria.tears.engine.object.npc.bullet;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;

public class AccelerationField extends MagicalField {

	public AccelerationField(GameContext gameContext, float boundsRatio) {
		super(gameContext, boundsRatio);
	}

	@Override
	public void onHitted(GameContext gameContext, Actor actor) {
		actor.registerSpeedAdj(600000L, 1.5f, false);
	}
}
