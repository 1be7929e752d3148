/*
 * Effect that gives the target a timed defence multiplier through registerDefencePointAdj.
 * Subclasses supply the base ratio and a duration in milliseconds, and a blessed or cursed item
 * scales the ratio by 1.1 or 0.9.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

import kotlin.Pair;

public abstract class ProtectivePowerEffect implements Effect{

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
			// The change from 1 is rounded to tenths of a percent, so a plain 1.5 shows about
			// 50.0.
			ret += Messages.translate("방어력변화{0}퍼센트", ""+Math.round((this.getStatedRatio(item)-1f)*1000f)*0.1f);
			ret += ", ";
			// Integer division drops any leftover milliseconds, so 30000 becomes 30 seconds.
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
		target.registerDefencePointAdj(this.getDuration(), this.getStatedRatio(item));
	}

}
