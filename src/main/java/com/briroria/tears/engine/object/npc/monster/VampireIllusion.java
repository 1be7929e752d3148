/*
 * Defines a Vampire copy whose defeat does nothing, skipping both the parent defeat handling and
 * the boss-defeat handling.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.MapPlace;

public class VampireIllusion extends Vampire {
	
	public VampireIllusion(GameContext context) {
		super(context);
	}

	@Override
	public void onDefeated(MapPlace placeCurrent, GameContext context) {
		//NOP
	}
}
