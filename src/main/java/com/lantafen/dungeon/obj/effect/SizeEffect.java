/*
 * Effect that gives the target a timed size multiplier through registerSizeAdj. Subclasses supply
 * the base ratio and a duration in milliseconds, and a blessed or cursed item scales the ratio by
 * 1.1 or 0.9.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

import kotlin.Pair;

public abstract class SizeEffect implements Effect{

	protected abstract float getRatio();
	
	protected abstract long getDuration();
	
	private float getStatedRatio(Item item) {
		float statedRatio = this.getRatio();
		
		if (item != null) {
			if (item.isBlessed()) {
				statedRatio*=1.1f;
			} else if (item.isCursed()) {
				statedRatio*=0.9f;
			}
		}
		
		return statedRatio;
	}
	
	@Override
	public String describe(Item item) {
		String ret = "";
		
		try {
			// Unlike the other effects, the change is shown in whole percent and the int cast
			// truncates toward zero instead of rounding; a plain ratio of 1.5 shows 50, and ratios
			// below 1 give negative values.
			ret += Messages.translate("크기변화{0}퍼센트", (int)((this.getStatedRatio(item)-1f)*100f));
			ret += ", ";
			ret += Messages.translate("지속{0}초", (int)(this.getDuration()/1000));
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
		target.registerSizeAdj(this.getDuration(), this.getStatedRatio(item));
	}

}
