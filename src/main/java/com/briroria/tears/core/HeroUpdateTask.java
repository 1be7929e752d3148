package com.briroria.tears.core;

/**
 * Runnable that runs one update of the state's town when run.
 */
class HeroUpdateTask implements Runnable
{
	final CurrentState state;

	HeroUpdateTask(CurrentState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{
		this.state.town.update();
	}
}
