package com.briroria.tears.core;

/**
 * Runnable that makes the next world update start a town attack wave.
 */
class InvasionSimulationAction implements Runnable
{
	final CurrentState state;

	InvasionSimulationAction(CurrentState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{
		this.state.world.resetAttackTime();
	}
}
