package com.briroria.tears.core;

/**
 * Runnable that advances the world once the current floor is cleared.
 */
class HudRefreshTask implements Runnable
{
	final CurrentState state;

	HudRefreshTask(CurrentState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{
		this.state.world.advanceIfFloorCleared();
	}
}
