/*
 * Effect that moves the target with GameRegistry.relocate and then logs a teleport message; its
 * description is a translated label, or empty if translation throws.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

import kotlin.Pair;

public class TeleportEffect implements Effect{

	@Override
	public String describe(Item item) {
		String ret = "";
		
		try {
			ret += Messages.translate("텔레포트");
		} catch (Throwable t) {
			// Unlike the other effects, this passes the exception's message as the first element
			// of the logged pair.
			GameRegistry.logError.accept(new Pair<String, Throwable> (t.getMessage(),t));
		}
		
		return ret;
	}

	@Override
	public boolean isAvail(Item item) {
		return true;
	}

	@Override
	public void onExecute(Item item, Creature target, Creature by) {
		GameRegistry.relocate(target);
		GameRegistry.logInfo.accept(Messages.translate("텔레포트했습니다"));
	}

}
