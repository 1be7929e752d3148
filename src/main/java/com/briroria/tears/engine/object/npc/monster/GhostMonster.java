/*
 * Base for ghost monsters: they may enter tiles outside the movable set and cannot be pushed by
 * actors they lack attack intent toward.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.Actor;

public abstract class GhostMonster extends Monster {

	public GhostMonster(GameContext context) {
		super(context);
	}

	@Override
	protected boolean isMovableTileOnly() {
		return false;
	}

	@Override
	public boolean isUnpushable(Actor actor) {
		return !getAttackIntent(actor);
	}
}
