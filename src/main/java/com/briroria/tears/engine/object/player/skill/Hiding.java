/*
 * Single-level active skill whose action is delegated to a HidingExecute, built fresh on each call
 * from this skill and the given context.
 */
package com.briroria.tears.engine.object.player.skill;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;

public class Hiding extends ActiveSkill {
	private static final long serialVersionUID = 1L;

	public Hiding() {
		this.title = Message.instance().getString(2131100002);
		this.desc = Message.instance().getString(2131100003);
		this.maxLevel = 1;
	}

	@Override
	public Runnable getExecute(GameContext context) {
		return new HidingExecute(this, context);
	}
	
	@Override
	public float getNeedMagicPoint() {
		return 820 + (0.5f * 820 * (this.currentLevel - 1));
	}
}
