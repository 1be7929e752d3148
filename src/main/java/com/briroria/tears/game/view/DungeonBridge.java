/*
 * Gives the battle code a DungeonContext backed by the fragment's RenderSurface. Each call reads
 * the current place or player, or the active flag, from the game each time it runs.
 */
package com.briroria.tears.game.view;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.obj.Creature;
import com.briroria.tears.battle.DungeonContext;

class DungeonBridge implements DungeonContext {

	final GameViewFragment _this;
	
	DungeonBridge(GameViewFragment gameViewFragment) {
		_this = gameViewFragment;
	}
	
	@Override
	public ActionPlace getPlace() {
		return _this.game.getState().getCurrentPlace();
	}

	@Override
	public void setActive(boolean active) {
		_this.game.setActive(active);
	}

	@Override
	public boolean isActive() {
		return _this.game.isActive();
	}

	@Override
	public Creature getCurrentAction() {
		// The acting creature reported here is always the player.
		return _this.game.getState().getPlayer();
	}

}
