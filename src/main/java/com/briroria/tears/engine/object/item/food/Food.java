/*
 * A consumable whose kind name comes from the message table; consuming it runs no effects here,
 * unlike Potion and Scroll, which run theirs.
 */
package com.briroria.tears.engine.object.item.food;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.item.ConsumableItem;

public class Food extends ConsumableItem {

	private static final long serialVersionUID = 1L;

	@Override
	public String getKindName() {
		return Message.instance().getString(2131100005);
	}

	@Override
	public void onConsume(GameContext gameContext, Actor actor) {
	}

}
