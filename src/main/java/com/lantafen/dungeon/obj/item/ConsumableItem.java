package com.lantafen.dungeon.obj.item;

import com.lantafen.dungeon.obj.Creature;

/**
 * An item that a creature uses up. Subclasses apply the result in onConsume.
 */
public abstract class ConsumableItem extends Item {

	/**
	 * Called when this is consumed.
	 * 
	 * @param consumer
	 *            Consumer
	 */
	public abstract void onConsume(Creature consumer);
}
