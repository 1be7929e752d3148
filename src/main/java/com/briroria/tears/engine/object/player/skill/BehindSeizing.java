/*
 * Single-level active skill whose action is delegated to a BehindSeizingExecute, built fresh on
 * each call from this skill and the given context.
 */
package com.briroria.tears.engine.object.player.skill;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;

public class BehindSeizing extends ActiveSkill{
	private static final long serialVersionUID = 1L;
	
	public BehindSeizing() {
		this.title = Message.instance().getString(2131099871);
		this.desc = Message.instance().getString(2131099872);
		this.maxLevel = 1;
	}

	@Override
	public Runnable getExecute(GameContext context) {
		return new BehindSeizingExecute(this, context);
	}
	
	@Override
	public float getNeedMagicPoint() {
		return 300 + (0.2f * 300 * (this.currentLevel - 1));
	}
}
