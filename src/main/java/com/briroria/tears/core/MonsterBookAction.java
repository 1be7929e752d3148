/*
 * Runnable that only calls notifyReady on the shared current state.
 */
package com.briroria.tears.core;

class MonsterBookAction implements Runnable
{
	final CurrentState state;

	MonsterBookAction(CurrentState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{
		this.state.notifyReady();
	}
}
