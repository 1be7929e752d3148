/*
 * Registers a timed defence adjustment on the player. Subclasses supply a base ratio and a
 * duration in milliseconds. getStatedRatio scales that ratio by the used item's state. describe
 * and onExecute both read the same scaled value, so the text shown matches what
 * registerDefencePointAdj receives.
 */
package com.briroria.tears.engine.effect;

import com.lantafen.android.tool.DebugLog;
import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.item.Item;
import com.briroria.tears.engine.object.player.Player;

public abstract class ProtectivePowerEffect implements Effect {
	private static final long serialVersionUID = 1L;

	/**
	 * Blessed multiplies by 1.1 and cursed by 0.9. A null item keeps the base ratio, so a 1.2 base
	 * gives about 1.32 blessed and 1.08 cursed.
	 */
	private float getStatedRatio(Item item) {
		float statedRatio = getRatio();
		if (item != null) {
			if (item.isBlessed()) {
				statedRatio *= 1.1f;
			} else if (item.isCursed()) {
				statedRatio *= 0.9f;
			}
		}
		return statedRatio;
	}

	protected abstract float getRatio();

	protected abstract long getDuration();

	@Override
	public boolean isAvail(GameContext gc, Item target) {
		return true;
	}

	@Override
	public String describe(GameContext gc, Item target) {
		String descript = "";
		try {
			descript += Message.instance().getString(R.string.defence_adj,
					(int) ((getStatedRatio(target) - 1) * 100));
			descript += ", ";
			descript += Message.instance().getString(R.string.duration,
					(int) (getDuration() / 1000 / 60));
		} catch (Throwable e) {
			DebugLog.exception(e);
		}
		return descript;
	}

	@Override
	public void onGrant(Item target) {
	}

	@Override
	public void onExecute(GameContext gc, Item target) {
		Player player = gc.getPlayer();
		player.registerDefencePointAdj(getDuration(), getStatedRatio(target));
	}
}
