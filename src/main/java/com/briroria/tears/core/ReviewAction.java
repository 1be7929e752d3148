package com.briroria.tears.core;

/**
 * Runnable that tells the state's listener to reset when it is run.
 */
class ReviewAction implements Runnable
{
	final CurrentState state;

	ReviewAction(CurrentState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{
		this.state.listener.onReset();
	}
}
