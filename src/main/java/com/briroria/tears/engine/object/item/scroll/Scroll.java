/*
 * A consumable whose kind name comes from the message table and whose reading runs its attached
 * effects.
 */
package com.briroria.tears.engine.object.item.scroll;

import com.lantafen.tool.CollectionUtil;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.effect.Effect;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.item.ConsumableItem;

import java.util.List;

public class Scroll extends ConsumableItem {

	private static final long serialVersionUID = 1L;

	@Override
	public String getKindName() {
		return Message.instance().getString(2131099919);
	}

	@Override
	public void onConsume(GameContext gameContext, Actor actor) {
		// Effects run in list order and only when isAvail agrees, each receiving the scroll as its
		// source rather than the actor; an empty list does nothing.
		List<Effect> effects = this.getEffects();
		if (!CollectionUtil.isEmpty(effects)) {
			for (Effect effect : effects) {
				if (effect.isAvail(gameContext, this)) {
					effect.onExecute(gameContext, this);
				}
			}
		}
	}

}
