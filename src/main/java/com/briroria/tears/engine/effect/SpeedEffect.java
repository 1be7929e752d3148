/*
 * Registers a timed speed adjustment on the player through registerSpeedAdj. The description text
 * is built from the attack_inc string. Subclasses provide the base ratio and the duration in
 * milliseconds. getStatedRatio applies the item's blessed or cursed factor, and both describe and
 * onExecute call it, keeping text and effect consistent.
 */
package com.briroria.tears.engine.effect;

import com.lantafen.android.tool.DebugLog;
import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.item.Item;
import com.briroria.tears.engine.object.player.Player;

public abstract class SpeedEffect implements Effect {
	private static final long serialVersionUID = 1L;

	/**
	 * Blessed multiplies by 1.1 and cursed by 0.9, and a null item keeps the base. A 1.2 base
	 * becomes about 1.32 or 1.08.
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
			descript += Message.instance().getString(R.string.attack_inc,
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
		player.registerSpeedAdj(getDuration(), getStatedRatio(target));
	}
}
