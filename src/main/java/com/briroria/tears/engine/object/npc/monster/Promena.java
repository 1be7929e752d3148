/*
 * Final boss that, on defeat, sets the "depeatBossPromena" flag to true in the shared flags map
 * and shows a notice dialog with a null third argument.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;

/**
 * 마지막 보스 프로메나.
 *
 */
public class Promena extends com.lantafen.dungeon.obj.npc.monster.Promena {

	@Override
	public void onDefeated() {
		GameRegistry.flagsProvider.get().put("depeatBossPromena", true);
		CurrentState.getInstance().getMessageBox().showDialog(
				Messages.translate("알림"),
				Messages.translate("마지막보스프로메나를쓰러트렸습니다"),
				null);
	}
}
