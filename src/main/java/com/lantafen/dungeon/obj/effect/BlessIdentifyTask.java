/*
 * Runnable that identifies an item and then sets its blessing from a source item. A cursed source
 * curses it; otherwise bless() is called once, and a second time when the source is blessed.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

class BlessIdentifyTask implements Runnable {
	final BlessEffect blessEffect;
	final Item item;
	final Item sourceItem;
	
	BlessIdentifyTask(BlessEffect be, Item i, Item si) {
		blessEffect = be;
		item = i;
		sourceItem = si;
	}

	@Override
	public void run() {
		// The name is read before identify() so the log line can show both the old and the new
		// known name.
		String origName = item.getKnownName();
		item.identify();
		if (sourceItem.isCursed()) {
			item.curse();
		} else {
			item.bless();
			if (sourceItem.isBlessed()) {
				item.bless();
			}
		}
		GameRegistry.logInfo.accept(Messages.translate("{0}가{1}로되었습니다", origName, item.getKnownName()));
	}
	
}
