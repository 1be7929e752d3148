/*
 * Single-level active skill whose action is delegated to a HardRushExecute, built fresh on each
 * call from this skill and the given context.
 */
package com.briroria.tears.engine.object.player.skill;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;

public class HardRush extends ActiveSkill {
	private static final long serialVersionUID = 1L;

	public HardRush() {
		this.title = Message.instance().getString(2131100107);
		this.desc = Message.instance().getString(2131100108);
		this.maxLevel = 1;
	}
	@Override
	public Runnable getExecute(GameContext context) {
		return new HardRushExecute(this, context);
	}
	
	@Override
	public float getNeedMagicPoint() {
		return 840 + (0.2f * 840 * (this.currentLevel - 1));
	}
}
