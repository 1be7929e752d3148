/*
 * Runnable that identifies one item and logs its known name before and after, reading the old name
 * first because identify() may change it.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

class IdentifyItemTask implements Runnable {
	final IdentifyEffect identifyEffect;
	final Item item;
	
	IdentifyItemTask(IdentifyEffect ie, Item i) {
		identifyEffect = ie;
		item = i;
	}

	@Override
	public void run() {
		String origName = item.getKnownName();
		item.identify();
		GameRegistry.logInfo.accept(Messages.translate("{0}를{1}로감정했습니다", origName, item.getKnownName()));
	}
	
}
