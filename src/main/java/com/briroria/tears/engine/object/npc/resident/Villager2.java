/*
 * Boss-marked resident with no job name, whose every post-animation hit reaction is a
 * Villager2HitAction.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.Boss;

public class Villager2 extends Resident implements Boss {

	public Villager2(GameContext gameContext) {
		super(gameContext, 0xFFC9A22A);
	}

	@Override
	public String getJobName() {
		return null;
	}

	@Override
	public Runnable onHittedAfterAnimation(GameContext gameContext, Actor attacker) {
		// Unlike Villager1HitAction, this constructor takes the attacker before the context.
		return new Villager2HitAction(this, attacker, gameContext);
	}

}
