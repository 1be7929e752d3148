/*
 * Adds usable skill points to the player when used. Subclasses give a base amount, and
 * getStatedAdj moves it by one for a blessed or cursed item.
 */
package com.briroria.tears.engine.effect;

import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.item.Item;
import com.briroria.tears.engine.object.player.Player;

public abstract class SkillEffect implements Effect {
	private static final long serialVersionUID = 1L;

	public abstract int getAdj();

	/**
	 * Blessed adds 1 and cursed subtracts 1, so SkillEffectA yields 3 or 1. A null item keeps the
	 * base.
	 */
	private int getStatedAdj(Item item) {
		int statedAdj = getAdj();
		if (item != null) {
			if (item.isBlessed()) {
				statedAdj += 1;
			} else if (item.isCursed()) {
				statedAdj -= 1;
			}
		}
		return statedAdj;
	}

	@Override
	public boolean isAvail(GameContext gc, Item target) {
		return true;
	}

	@Override
	public String describe(GameContext gc, Item target) {
		return Message.instance().getString(R.string.skill_adj);
	}

	@Override
	public void onGrant(Item target) {
	}

	@Override
	public void onExecute(GameContext gc, Item target) {
		Player player = gc.getPlayer();
		int adj = getStatedAdj(target);
		// Only a positive amount is applied and logged. A result of zero or less changes nothing
		// and posts no message.
		if (adj > 0) {
			player.getSkills().adjustUsableSkillPoint(adj);
			gc.getMessageLog().addMessage(describe(gc, target), null);
		}
	}
}
