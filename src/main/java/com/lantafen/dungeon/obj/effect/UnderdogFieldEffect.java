/*
 * Effect that creates an UnderdogField at the target's level and position and adds it to the place
 * returned by currentPlaceProvider.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.dungeon.obj.npc.bullet.UnderdogField;
import com.lantafen.gdx.Messages;

public class UnderdogFieldEffect implements Effect{

	@Override
	public String describe(Item item) {
		return Messages.translate("언더독필드");
	}

	@Override
	public boolean isAvail(Item item) {
		return true;
	}

	@Override
	public void onExecute(Item item, Creature target, Creature by) {
		
		// The constructor value is 5 for a blessed item, 15 for a cursed one and 10 otherwise;
		// blessed is checked first, so it wins if both flags are set.
		UnderdogField anp = new UnderdogField(item.isBlessed() ? 5f : (item.isCursed() ? 15 : 10));
		
		anp.init(target.getLevel());
		anp.setPosition(target.getPosition());
		
		GameRegistry.currentPlaceProvider.get().addObject(anp);
		
	}


}
