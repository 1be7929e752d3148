/*
 * Consumable item whose consumption runs every available attached effect on the consumer, passing
 * this scroll as the source and null as the third argument.
 */
package com.lantafen.dungeon.obj.item.scroll;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.effect.Effect;
import com.lantafen.dungeon.obj.item.ConsumableItem;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;

import java.util.List;

import kotlin.Pair;

/**
 * 스크롤  
 *
 */
public class Scroll extends ConsumableItem {

	@Override
	public Messages.Key getKindNameKey() {
		return new Messages.Key("스크롤");
	}

	@Override
	public void onConsume(Creature consumer) {
		List<Effect> effects = getEffects();
		// An empty effect list ends consumption at once; a throwing effect is logged with a null
		// first element and the loop moves on.
		if(ObjectChecks.isEmpty(effects)) { return; }
		for(Effect effect : effects) {
			try {
				if(effect.isAvail(this)) {
					effect.onExecute(this, consumer, null);
				}
			} catch (Throwable e) {
				GameRegistry.logError.accept(new Pair<>(null, e));
			}
		}
	}
	
}
