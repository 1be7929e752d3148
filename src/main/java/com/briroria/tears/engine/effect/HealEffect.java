package com.briroria.tears.engine.effect;

import com.lantafen.android.tool.DebugLog;
import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.item.Item;

/**
 * Base for healing effects. Subclasses supply a ratio, which getStatedRatio adjusts by the item's
 * state. onExecute heals the player by that ratio through cureHitPointRatio and then reports the
 * resulting hit points as a whole number.
 */
public abstract class HealEffect implements Effect {
	private static final long serialVersionUID = 1L;
	protected abstract float getRatio();
	/**
	 * A null item keeps the base ratio; otherwise 0.5 becomes 0.55 when blessed or 0.45 when
	 * cursed.
	 */
	protected float getStatedRatio(Item item) {
		float ratio = getRatio();
		if (item != null) {
			if (item.isBlessed()) {
				ratio *= 1.10f;
			} else if (item.isCursed()) {
				ratio *= 0.90f;
			}
		}
		return ratio;
	}
	public String describe(GameContext context, Item item) {
		String info = "";
		try {
			// Shown as a truncated percent, so a cursed 0.25 (about 0.225) shows 22.
			info += Message.instance().getString(R.string.heal_effect_info, (int)(getStatedRatio(item)*100));
		} catch (Throwable e) {
			DebugLog.exception(e);
		}
		return info;
	}
	public boolean isAvail(GameContext context, Item item) {
		return true;
	}
	public void onExecute(GameContext context, Item item) {
		context.getPlayer().cureHitPointRatio(getStatedRatio(item));
		context.getMessageBox().showMessage(
				Message.instance().getString(
						R.string.player_status_recovered, (int)context.getPlayer().getHitPoint()
					)
			);
	}
	public void onGrant(Item item) {}
}
