package com.briroria.tears.core;

/**
 * Runnable that asks to upgrade the state's town level when run.
 */
class TownUpgradeAction implements Runnable
{
	final CurrentState state;

	TownUpgradeAction(CurrentState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{
		this.state.town.upgrade();
	}
}
