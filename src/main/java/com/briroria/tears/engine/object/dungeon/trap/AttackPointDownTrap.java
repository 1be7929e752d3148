/*
 * A visible trap drawn in translucent dark red. When triggered, it registers a ten-minute attack
 * adjustment of 0.5 on the player.
 */
package com.briroria.tears.engine.object.dungeon.trap;

import com.briroria.tears.engine.GameContext;

public class AttackPointDownTrap extends Trap {

	private static final long serialVersionUID = 1L;
	
	@Override
	int getColor() {
		
		return 0x44220000;
	}
	
	@Override
	public void onAction(GameContext g) {
		
		g.getPlayer().registerAttackPointAdj(600000L/* 10min */, 0.5f, true);
	}
}
