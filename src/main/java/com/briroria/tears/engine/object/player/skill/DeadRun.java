/*
 * Single-level active skill whose action is delegated to a DeadRunExecute, built fresh on each
 * call from this skill and the given context.
 */
package com.briroria.tears.engine.object.player.skill;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;

public class DeadRun extends ActiveSkill {
	private static final long serialVersionUID = 1L;
    
	public DeadRun() {
		this.title = Message.instance().getString(2131100055);
		this.desc = Message.instance().getString(2131100056);
		this.maxLevel = 1;
	}

	@Override
	public Runnable getExecute(GameContext context) {
		return new DeadRunExecute(this, context);
	}
	
	@Override
	public float getNeedMagicPoint() {
		return 250 + (0.1f * 250 * (this.currentLevel - 1));
	}
}
