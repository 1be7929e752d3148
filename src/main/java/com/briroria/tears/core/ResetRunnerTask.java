package com.briroria.tears.core;

/**
 * Runnable that resets the state's listener when it is run.
 */
class ResetRunnerTask implements Runnable
{
	final CurrentState state;

	ResetRunnerTask(CurrentState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{
		this.state.listener.reset();
	}
}
