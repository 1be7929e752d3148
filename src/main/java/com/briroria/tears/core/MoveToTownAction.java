/*
 * Runnable that sets the input target to the position of the state's town field.
 */
package com.briroria.tears.core;

import com.lantafen.dungeon.InputState;

class MoveToTownAction implements Runnable
{
	final CurrentState state;

	MoveToTownAction(CurrentState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{
		InputState.setTarget(this.state.town.getPosition());
	}
}
