package com.briroria.tears.engine.object.world;

import com.lantafen.dungeon.obj.npc.NpcBase;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.town.Town;
import com.briroria.tears.engine.object.town.UserBuilding;

/**
 * Town building placed on the world map that reacts to enemies.
 */
public abstract class WorldBuilding extends UserBuilding {

	private static final long serialVersionUID = 1L;

	/**
	 * Called with an enemy NPC. The implementations shown return true only when they acted on it
	 * during that call.
	 */
	public abstract boolean responseToEnemy(CurrentState state, Town town, NpcBase npc);
}
