/*
 * Moves the player to a random tile on the current dungeon floor. isAvail allows use only inside a
 * Dungeon, and onExecute depends on that check.
 */
package com.briroria.tears.engine.effect;

import com.lantafen.android.tool.DebugLog;
import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.dungeon.Dungeon;
import com.briroria.tears.engine.object.item.Item;
import com.briroria.tears.engine.object.player.Player;

public class TeleportEffect implements Effect {
	private static final long serialVersionUID = 1L;

	@Override
	public boolean isAvail(GameContext gc, Item target) {
		return gc.getPlayer().getCurrentPlace() instanceof Dungeon;
	}

	@Override
	public String describe(GameContext gc, Item target) {
		// Returns an empty string if the message lookup throws.
		String descript = "";
		try {
			descript += Message.instance().getString(R.string.teleported);
		} catch (Throwable e) {
			DebugLog.exception(e);
		}
		return descript;
	}

	@Override
	public void onGrant(Item target) {
	}

	@Override
	public void onExecute(GameContext gc, Item target) {
		Player player = gc.getPlayer();
		player.setAction(null);
		// The cast assumes isAvail reported a Dungeon. Running it from any other place throws
		// ClassCastException.
		Dungeon dungeon = (Dungeon) player.getCurrentPlace();
		player.setPositionFromTile(dungeon.getCurrentFloor().pickRandomTile(100,
				true));
		gc.getMessageLog().addMessage(
				Message.instance().getString(R.string.teleport));
	}
}
