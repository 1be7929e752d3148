/*
 * An Explosion whose growth ratio is 1.0 instead of 1.5, so its bounds change less with each
 * frame.
 */
package com.briroria.tears.engine.object.npc.bullet;

import com.briroria.tears.engine.GameContext;

public class SmallExplosion extends Explosion {

	public SmallExplosion(GameContext gameContext) {
		this(gameContext, 0);
	}
	
	public SmallExplosion(GameContext gameContext, long gap) {
		super(gameContext, gap);
	}

	@Override
	protected float getBoundsRatio() {
		return 1.0F;
	}
}
