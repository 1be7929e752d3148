package com.briroria.tears.core;

/**
 * Shows info for the tile under the player at run time.
 */
class ShowTileMessageTask implements Runnable
{
	final CurrentState state;

	ShowTileMessageTask(CurrentState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{

		// 메시지 표시
		this.state.getMessageBox().showTileInfo(this.state.getPlayer().getTileFromPosition());
	}
}
