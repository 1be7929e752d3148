package com.briroria.tears.engine.object.npc.monster;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.MapPlace;

/**
 * Blaster variant with an empty defeat handler, so its defeat skips the parent's handling,
 * including the boss-defeat step.
 */
public class BlasterIllusion extends Blaster {

	public BlasterIllusion(GameContext context) {
		super(context);
	}

	@Override
	public void onDefeated(MapPlace place, GameContext context) {
	}

}
