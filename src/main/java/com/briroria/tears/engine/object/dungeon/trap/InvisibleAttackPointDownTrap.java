/*
 * A hidden attack trap that registers the same ten-minute 0.5 attack adjustment. It then calls the
 * parent, which marks it activated so it becomes normally drawn.
 */
package com.briroria.tears.engine.object.dungeon.trap;

import com.briroria.tears.engine.GameContext;

public class InvisibleAttackPointDownTrap extends InvisibleTrap {

	private static final long serialVersionUID = 1L;

	@Override
	int getColor() {
		
		return 0x44220000;
	}

	@Override
	public void onAction(GameContext g) {
		
		g.getPlayer().registerAttackPointAdj(600000L/* 10min */, 0.5f, true);
		super.onAction(g);
	}
}
