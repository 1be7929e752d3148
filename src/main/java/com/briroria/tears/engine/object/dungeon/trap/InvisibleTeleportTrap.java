/*
 * A hidden trap that clears the player's current action and moves the player to a random tile of
 * the current dungeon floor. It then shows the escape message and marks itself activated through
 * the parent.
 */
package com.briroria.tears.engine.object.dungeon.trap;

import com.briroria.tears.R;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.object.dungeon.Dungeon;
import com.briroria.tears.engine.object.player.Player;

public class InvisibleTeleportTrap extends InvisibleTrap {

	private static final long serialVersionUID = 1L;
	
	@Override
	int getColor() {
		
		return 0x44FF0000;
	}
	
	@Override
	public void onAction(GameContext g) {
		
		Player p = g.getPlayer();
		p.setAction(null);
		// The player's current place must be a Dungeon, or this cast throws.
		p.setPositionFromTile(((Dungeon)p.getCurrentPlace()).getCurrentFloor().getRandomTile(100,true));
		g.getUi().showMessage(Message.instance().getString(R.string.cast_escape));
		super.onAction(g);
	}
}
