package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;

/**
 * 첫 대사.
 */
class LassIntro implements Runnable {

	/** 소환할. */
	final Lass lass;
	
	/**
	 * The creature that hit Lass. The chain goes on only when this is the player.
	 */
	final Creature target;

	/** 현재 게임 상태. */
	final CurrentState state;

	/** 현재 던전 상태. */
	final DungeonFloor dungeon;

	/**
	 * 초기화.
	 * 
	 * @param lass
	 * 	소환할 자.
	 * @param state
	 * 	현재 게임 상태.
	 * @param dungeon
	 * 	현재 던전 상태.
	 */
	LassIntro(Lass lass, Creature target, CurrentState state, DungeonFloor dungeon) {
		this.lass = lass;
		this.target = target;
		this.state = state;
		this.dungeon = dungeon;
	}

	/**
	 * 플레이어에게 첫 대사를 출력.
	 */
	@Override
	public void run() {
		// When anyone other than the player hit Lass, nothing is shown and no rhino is summoned.
		if (target != state.getPlayer()) {
			return;
		}
		// Closing this line runs the summon step, which keeps this intro for its shared state.
		state.getMessageBox().showDialog(lass.getName(), Messages.translate("래스_대사1"), new LassSummon(this));
	}
	
}
