/*
 * A KingCaveRhino copy whose empty onDefeated skips the inherited and boss defeat handling
 * entirely.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.MapPlace;

public class KingCaveRhinoClone extends KingCaveRhino {
	public KingCaveRhinoClone(GameContext context) {
		super(context);
	}

	@Override
	public void onDefeated(MapPlace map, GameContext context) {
		// none
	}
}
