/*
 * Single-level active skill whose action is delegated to a PsychicWaveExecute, built fresh on each
 * call from this skill and the given context.
 */
package com.briroria.tears.engine.object.player.skill;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;

public class PsychicWave extends ActiveSkill {
	private static final long serialVersionUID = 1L;
	
	public PsychicWave() {
		this.title = Message.instance().getString(2131099901);
		this.desc = Message.instance().getString(2131099902);
		this.maxLevel = 1;
	}

	@Override
	public Runnable getExecute(GameContext context) {
		return new PsychicWaveExecute(this, context);
	}

	@Override
	public float getNeedMagicPoint() {
		return 340 + (0.1f * 340 * (this.currentLevel - 1));
	}
}
