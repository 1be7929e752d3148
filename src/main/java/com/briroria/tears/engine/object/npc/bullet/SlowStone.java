/*
 * A Stone that moves at 1.1 times the base speed instead of Stone's 1.4; everything else is
 * inherited.
 */
package com.briroria.tears.engine.object.npc.bullet;

import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;

public class SlowStone extends Stone {

	public SlowStone(GameContext gameContext) {
		super(gameContext);
	}

	@Override
	public void init(int level) {
		super.init(level);
		setSpeed(GameBalance.getBaseSpeed() * 1.1f);
	}
}
