/*
 * Identify effect whose outcome depends on the used item: blessed calls identifyAll, cursed calls
 * forgetRandomOne, and any other item calls identifyRandomOne, each on the target.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

public class RandomIdentifyEffect extends IdentifyEffect {

	@Override
	public String describe(Item item) {
		return Messages.translate("무작위감정");
	}

	@Override
	public void onExecute(Item item, Creature target, Creature by) {
		if (item.isBlessed()) {
			this.identifyAll(target);
		} else if (item.isCursed()) {
			this.forgetRandomOne(target);
		} else {
			this.identifyRandomOne(target);
		}
	}

}
