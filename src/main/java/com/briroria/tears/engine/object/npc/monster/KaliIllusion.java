/*
 * A Kali variant whose empty onDefeated skips all defeat handling, including boss-defeat
 * processing.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.MapPlace;

public class KaliIllusion extends Kali {
	public KaliIllusion(GameContext context) {
		super(context);
	}

	@Override
	public void onDefeated(MapPlace map, GameContext context) {
		// none
	}
}
