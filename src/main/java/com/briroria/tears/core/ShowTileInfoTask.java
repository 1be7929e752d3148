package com.briroria.tears.core;

/**
 * Reads the player's tile when run, not when the task is built.
 */
class ShowTileInfoTask implements Runnable
{
	final CurrentState state;

	ShowTileInfoTask(CurrentState state)
	{
		this.state = state;
	}

	@Override
	public void run()
	{
		// 메시지박스 표시
		state.getMessageBox().showTileInfo(this.state.getPlayer().getTileFromPosition());
	}
}
