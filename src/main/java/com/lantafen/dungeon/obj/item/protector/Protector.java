/*
 * Abstract wearable gear whose put-on and take-off hooks do nothing unless a subclass overrides
 * them.
 */
package com.lantafen.dungeon.obj.item.protector;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.WearableItem;

/**
 * 보호
 *
 */
public abstract class Protector extends WearableItem {

	@Override
	public void onPutOn(Creature wearer) {}
	
	@Override
	public void onTakeOff(Creature wearer) {}
	
}
