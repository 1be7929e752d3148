/*
 * Base for skills the player can trigger: each gives a Runnable to run against a game context and
 * a magic point cost.
 */
package com.briroria.tears.engine.object.player.skill;

import com.briroria.tears.engine.GameContext;

public abstract class ActiveSkill extends Skill {
	private static final long serialVersionUID = 1L;
	
	public abstract Runnable getExecute(GameContext context);
	public abstract float getNeedMagicPoint();
}
