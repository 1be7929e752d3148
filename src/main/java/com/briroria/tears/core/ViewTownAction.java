/*
 * Runnable that asks the shared current state to go to town.
 */
package com.briroria.tears.core;

class ViewTownAction implements Runnable
{
	final CurrentState state;

	ViewTownAction(CurrentState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{
		state.goToTown();
	}
}
