/*
 * Runnable that shows the tile at the player's position in the message box.
 */
package com.briroria.tears.core;

class WorldBuildAction implements Runnable
{
	final CurrentState state;

	WorldBuildAction(CurrentState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{

		// 메시지 표시
		this.state.getMessageBox().showTile(this.state.getPlayer().getTileFromPosition());
	}
}
