package com.briroria.tears.core;

/**
 * Hands CurrentState.notifyReady to whatever thread runs this Runnable.
 */
class StateFrameTask implements Runnable
{
	final CurrentState state;

	StateFrameTask(CurrentState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{
		this.state.notifyReady();
	}
}
