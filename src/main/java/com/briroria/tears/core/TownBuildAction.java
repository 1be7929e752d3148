/*
 * Runnable that shows, in the state's message box, the tile under the player's position.
 */
package com.briroria.tears.core;

class TownBuildAction implements Runnable
{
	final CurrentState state;

	TownBuildAction(CurrentState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{
		// 메시지박스 표시
		state.getMessageBox().showTile(this.state.getPlayer().getTileFromPosition());
	}
}
