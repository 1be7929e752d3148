/*
 * A visible trap drawn in translucent dark green. When triggered, it registers a ten-minute
 * defence adjustment of 0.5 on the player.
 */
package com.briroria.tears.engine.object.dungeon.trap;

import com.briroria.tears.engine.GameContext;

public class DefencePointDownTrap extends Trap {

	private static final long serialVersionUID = 1L;
	
	@Override
	int getColor() {
		
		return 0x44002200;
	}
	
	@Override
	public void onAction(GameContext g) {
		
		g.getPlayer().registerDefencePointAdj(600000L/* 10min */, 0.5f);
	}
}
