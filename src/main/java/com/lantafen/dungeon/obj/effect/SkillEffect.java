/*
 * Effect that adds skill points to a Player target. The subclass's base count goes up by one for a
 * blessed item and down by one for a cursed item. Nothing is added when the result is zero or
 * less, or when the target is not a Player.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

public abstract class SkillEffect implements Effect{

	public abstract int getAdj();
	
	private int getStatedAdj (Item item) {
		int statedAdj = getAdj();
		
		if (item != null) {
			if (item.isBlessed()) ++statedAdj;
			else if (item.isCursed()) --statedAdj;
		}
		
		return statedAdj;
	}
	
	@Override
	public String describe(Item item) {
		return Messages.translate("깨달음");
	}

	@Override
	public boolean isAvail(Item item) {
		return true;
	}

	@Override
	public void onExecute(Item item, Creature target, Creature by) {
		if (target instanceof Player) {
			int statedAdj = this.getStatedAdj(item);
			if (statedAdj > 0) {
				Player player = (Player) target;
				player.getSkills().addPoints(statedAdj);
			}
		}
	}

}
