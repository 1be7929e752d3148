package com.briroria.tears.engine.effect;

import com.lantafen.android.tool.DebugLog;
import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.item.Item;

/**
 * Base for timed attack boosts. Subclasses supply a duration and a multiplier ratio, which is
 * raised by 10% for blessed items and lowered by 10% for cursed ones. onExecute registers the
 * adjusted ratio on the player through registerAttackPointAdj.
 */
public abstract class OffensivePowerEffect implements Effect {
	private static final long serialVersionUID = 1L;
	protected abstract long getDuration();
	protected abstract float getRatio();
	private float getStatedRatio(Item item) {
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
			// The bonus is shown as the percent above 1, so a blessed 1.2 becomes 1.32 and shows
			// 32. The duration is shown in whole minutes, so 1800000 gives 30. A failure partway
			// keeps the text built so far.
			info += Message.instance().getString(R.string.offense_up_effect_info, (int) ((getStatedRatio(item) - 1.0f) * 100));
			info += ", ";
			info += Message.instance().getString(R.string.stated_effect_time, (int) (getDuration() / 1000L / 60L));
		} catch (Throwable e) {
			DebugLog.exception(e);
		}
		return info;
	}
	public boolean isAvail(GameContext context, Item item) {
		return true;
	}
	public void onExecute(GameContext context, Item item) {
		context.getPlayer().registerAttackPointAdj(getDuration(), getStatedRatio(item), true);
	}
	public void onGrant(Item item) {}
}
