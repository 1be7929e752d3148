/*
 * A hidden trap that registers a ten-minute 0.5 speed adjustment on the player. It then calls the
 * parent, which marks it activated and visible.
 */
package com.briroria.tears.engine.object.dungeon.trap;

import com.briroria.tears.engine.GameContext;

public class InvisibleSpeedDownTrap extends InvisibleTrap {

	private static final long serialVersionUID = 1L;

	@Override
	int getColor() {
		
		return 0x44000022;
	}

	@Override
	public void onAction(GameContext g) {
		
		g.getPlayer().registerSpeedAdj(600000L/* 10min */, 0.5f);
		super.onAction(g);
	}
}
