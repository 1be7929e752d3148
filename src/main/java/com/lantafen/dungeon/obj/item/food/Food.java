/*
 * Consumable item kind whose consumption does nothing, identified only by a fixed kind-name
 * message key.
 */
package com.lantafen.dungeon.obj.item.food;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.ConsumableItem;
import com.lantafen.gdx.Messages;

/**
 * 음식 
 *
 */
public class Food extends ConsumableItem {

	@Override
	public Messages.Key getKindNameKey() {
		return new Messages.Key("음식");
	}
	
	@Override
	public void onConsume(Creature consumer) {}

}
