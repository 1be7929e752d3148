/*
 * A hidden defence trap that registers a ten-minute 0.5 defence adjustment. It then calls the
 * parent, which marks it activated so it becomes normally drawn.
 */
package com.briroria.tears.engine.object.dungeon.trap;

import com.briroria.tears.engine.GameContext;

public class InvisibleDefencePointDownTrap extends InvisibleTrap {

	private static final long serialVersionUID = 1L;

	@Override
	int getColor() {

		return 0x44002200;
	}

	@Override
	public void onAction(GameContext g) {
		
		g.getPlayer().registerDefencePointAdj(600000L/* 10min */, 0.5f);
		super.onAction(g);
	}
}
