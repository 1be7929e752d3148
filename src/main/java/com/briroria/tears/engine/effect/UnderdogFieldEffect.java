/*
 * Spawns an UnderdogField at the player's position when used in the world or a dungeon. isAvail
 * limits use to those two place types. onExecute reads the item's state for a timeout, initialises
 * the field at the player's level, places it, and hands it to the current place. target must be
 * non-null there, because its state is read.
 */
package com.briroria.tears.engine.effect;

import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.dungeon.Dungeon;
import com.briroria.tears.engine.object.item.Item;
import com.briroria.tears.engine.object.npc.bullet.UnderdogField;
import com.briroria.tears.engine.object.player.Player;
import com.briroria.tears.engine.object.world.World;

public class UnderdogFieldEffect implements Effect {
	private static final long serialVersionUID = 1L;

	@Override
	public String describe(GameContext gc, Item target) {
		return Message.instance().getString(R.string.underdog_field);
	}

	@Override
	public boolean isAvail(GameContext gc, Item target) {
		MapPlace currentPlace = gc.getPlayer().getCurrentPlace();
		// Other place types make the effect unavailable.
		return currentPlace instanceof World || currentPlace instanceof Dungeon;
	}

	@Override
	public void onGrant(Item target) {
	}

	@Override
	public void onExecute(GameContext gc, Item target) {
		Player player = gc.getPlayer();
		// Blessed gives a 5 timeout, cursed 15, and otherwise 10.
		float timeout = target.isBlessed() ? 5f : target.isCursed() ? 15 : 10;
		UnderdogField field = new UnderdogField(gc, timeout);
		// Level and position are set before the field joins the current place's managed NPCs.
		field.init(player.getLevel());
		field.setPosition(player.getPosition());
		player.getCurrentPlace().addManagedNpc(field);
	}
}
