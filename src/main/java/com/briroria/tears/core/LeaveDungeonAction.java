/*
 * Runnable for leaving a dungeon. In debug mode it activates the portal directly. Otherwise it
 * tries to consume a scroll through the checker and shows a translated message if that fails.
 */
package com.briroria.tears.core;

import com.lantafen.gdx.Messages;
import com.briroria.tears.battle.BattlePlace;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.stage.GameConfig;
import com.briroria.tears.player.StartingHero;

class LeaveDungeonAction implements Runnable
{
	final CurrentState state;
	final BattlePlace task;
	final StartingHero checker;

	LeaveDungeonAction(CurrentState state, BattlePlace task, StartingHero checker)
	{
		this.state = state;
		this.task = task;
		this.checker = checker;
	}

	@Override
	public void run()
	{
		// The debug path casts the task to DungeonPortal, so the task must be one.
		if (GameConfig.debugMode)
		{
			((DungeonPortal) task).activatePortal();
		}
		else
		{
			if (!checker.consumeScroll("매직포탈스크롤", state))
			{
				state.getMessageBox().showMessage(Messages.translate("매직포탈스크롤을가지고있지않습니다"));
			}
		}
	}
}
