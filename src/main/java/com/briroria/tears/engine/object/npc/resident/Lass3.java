/*
 * Defines a Lass variant whose post-hit runnable is a DialogueStepThree built only from this NPC.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.dungeon.obj.Creature;

/**
 * 또 다른 처녀.
 */
public class Lass3 extends Lass {

	@Override
	public Runnable onHittedAfterAnimation(Creature attacker) {
		return new DialogueStepThree(this);
	}
	
}
