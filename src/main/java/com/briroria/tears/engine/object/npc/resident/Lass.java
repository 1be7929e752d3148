/*
 * Defines a Resident whose own translated name replaces Resident's job-based naming, so the null
 * job label is not used there. After a hit it starts a chained scene: LassIntro speaks, LassSummon
 * spawns a rhino, LassPlead speaks again, and LassFlee removes her.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.ObjectTag;
import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;

/**
 * 처녀.
 */
public class Lass extends Resident implements ObjectTag {

	/**
	 * 짙은 녹색 머리카락.
	 */
	@Override
	public int getInitialColor() {
		return 0xff03592b;
	}

	/** 직업. */
	@Override
	public String getJobName() {
		return null;
	}

	/** 이름. */
	@Override
	public String getName() {
		return Messages.translate("래스");
	}

	/**
	 * 대사 후 킹 케이브 코뿔소를 소환하고 도망치는 대화를 만든다.
	 */
	@Override
	public Runnable onHittedAfterAnimation(Creature attacker) {
		CurrentState s = CurrentState.getInstance();
		// The player's battle place is cast to DungeonPortal to reach its floor; the floor is
		// captured when the runnable is built, not when it runs.
		DungeonFloor f = ((DungeonPortal)s.getPlayer().weaponAttackMultiplier()).getPathfinder();
		return new LassIntro(this, attacker, s, f);
	}

}
