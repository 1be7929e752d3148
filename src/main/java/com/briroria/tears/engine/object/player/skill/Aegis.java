/*
 * Single-level active skill whose action is delegated to an AegisExecute, built fresh on each call
 * from this skill and the given context.
 */
package com.briroria.tears.engine.object.player.skill;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;

public class Aegis extends ActiveSkill {
	private static final long serialVersionUID = 1L;
	
	public Aegis() {
		this.title = Message.instance().getString(2131100008);
		this.desc = Message.instance().getString(2131100009);
		this.maxLevel = 1;
	}

	@Override
	public Runnable getExecute(GameContext context) {
		return new AegisExecute(this, context);
	}
	
	@Override
	public float getNeedMagicPoint() {
		return 450 + (0.5f * 450 * (this.currentLevel - 1));
	}
}
