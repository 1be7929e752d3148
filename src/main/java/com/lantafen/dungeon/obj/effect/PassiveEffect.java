/*
 * Effect variant with an extra onGrant hook that receives an item.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.obj.item.Item;

public interface PassiveEffect extends Effect {

	public void onGrant(Item item);
	
}
