/*
 * A visible trap drawn in its own translucent color. It registers poison on the player each time
 * it is triggered.
 */
package com.briroria.tears.engine.object.dungeon.trap;

import com.briroria.tears.engine.GameContext;

public class PoisonTrap extends Trap {

	private static final long serialVersionUID = 1L;
	
	@Override
	int getColor() {
		
		return 0x44123456;
	}
	
	@Override
	public void onAction(GameContext g) {
		
		g.getPlayer().registerPoison(g, true);
	}
}
