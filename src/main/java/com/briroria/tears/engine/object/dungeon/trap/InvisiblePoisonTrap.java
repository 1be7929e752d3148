/*
 * A hidden trap that registers poison on the player. It then calls the parent, which marks it
 * activated so the normal draw path shows it.
 */
package com.briroria.tears.engine.object.dungeon.trap;

import com.briroria.tears.engine.GameContext;

public class InvisiblePoisonTrap extends InvisibleTrap {

	private static final long serialVersionUID = 1L;
	
	@Override
	int getColor() {
		
		return 0x44123456;
	}
	
	@Override
	public void onAction(GameContext g) {
		
		g.getPlayer().registerPoison(g, true);
		super.onAction(g);
	}
}
