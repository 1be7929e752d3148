/*
 * Effect that restores the target's magic points by a ratio through cureMagicPointRatio;
 * subclasses supply the base ratio and the item's state scales it.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

import kotlin.Pair;

public abstract class MagicPointChargeEffect implements Effect{

	protected abstract float getRatio();
	
	protected float getStatedRatio(Item item) {
		float ratio = this.getRatio();
		
		// A null item keeps the base ratio; blessed multiplies it by 1.1 and cursed by 0.9.
		if (item != null) {
			if (item.isBlessed()) {
				ratio*=1.1f;
			} else if (item.isCursed()) {
				ratio*=0.9f;
			}
		}
		
		return ratio;
	}
	
	/*
	 * 마법포인트충전 < 리스트 및 상태 메시지에 들어가는 문구.
	 */
	@Override
	public String describe(Item item) {
		String ret = "";
		
		try {
			// The int cast truncates to tenths of a percent: blessed 0.5 becomes 0.55, then 550
			// after the cast, shown as about 55.0.
			ret += Messages.translate("마력회복{0}퍼센트", ""+(int)(this.getStatedRatio(item)*1000f)*0.1f);
		} catch (Throwable t) {
			GameRegistry.logError.accept(new Pair<String, Throwable> (null,t));
		}
		
		return ret;
	}

	@Override
	public boolean isAvail(Item item) {
		return true;
	}

	@Override
	public void onExecute(Item item, Creature target, Creature by) {
		target.cureMagicPointRatio(this.getStatedRatio(item));
	}

}
