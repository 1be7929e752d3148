/*
 * Runnable that points the input target at the position of the dungeon portal given at
 * construction.
 */
package com.briroria.tears.core;

import com.lantafen.dungeon.InputState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;

class MoveToDungeonAction implements Runnable
{
	final CurrentState state;
	final DungeonPortal dungeon;

	MoveToDungeonAction(CurrentState state, DungeonPortal dungeon)
	{
		this.state = state;
		this.dungeon = dungeon;
	}

	@Override
	public void run()
	{
		InputState.setTarget(this.dungeon.getPosition());
	}
}
