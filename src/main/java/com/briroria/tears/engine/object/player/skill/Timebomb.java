/*
 * Single-level active skill whose action is delegated to a TimebombExecute, built fresh on each
 * call from this skill and the given context.
 */
package com.briroria.tears.engine.object.player.skill;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;

public class Timebomb extends ActiveSkill {
	private static final long serialVersionUID = 1L;
    
	public Timebomb() {
		this.title = Message.instance().getString(2131099932);
		this.desc = Message.instance().getString(2131099933);
		this.maxLevel = 1;
	}

	@Override
	public Runnable getExecute(GameContext context) {
		return new TimebombExecute(this, context);
	}
	@Override
	public float getNeedMagicPoint() {
		return 300 + (0.2f * 300 * (this.currentLevel - 1));
	}
}
