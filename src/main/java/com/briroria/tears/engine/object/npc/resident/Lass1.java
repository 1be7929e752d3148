/*
 * Defines a Lass variant that starts the Lass1Intro chain after a hit, instead of LassIntro. That
 * chain runs the same dialog, summon, plea and flee steps in classes typed to Lass1.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.obj.Creature;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;

/**
 * 또 다른 처녀.
 */
public class Lass1 extends Lass {

	@Override
	public Runnable onHittedAfterAnimation(Creature attacker) {
		CurrentState s = CurrentState.getInstance();
		DungeonFloor f = ((DungeonPortal)s.getPlayer().weaponAttackMultiplier()).getPathfinder();
		return new Lass1Intro(this, attacker, s, f);
	}


}
