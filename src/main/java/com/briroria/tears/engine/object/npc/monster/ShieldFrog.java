/*
 * Chooses which shield frog to spawn from the current player's level.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.NpcMarker;
import com.lantafen.dungeon.obj.npc.monster.LargeShieldFrog;
import com.lantafen.tool.RandomUtils;
import com.briroria.tears.core.CurrentState;

/**
 * 방패개구리.
 *
 */
public class ShieldFrog extends com.lantafen.dungeon.obj.npc.monster.ShieldFrog implements NpcMarker {

	public static NpcBase realizeNewNpc() {
		final int level = CurrentState.getInstance().getPlayer().getLevel();

		// Above level 30 the plain or large frog is drawn; a t matching neither falls through to
		// the plain frog, as does any level of 30 or below.
		if (level > 30) {
			final int t = RandomUtils.randomIntInRange(0, 1);
			if (t == 0) {
				return new ShieldFrog();
			} else if (t == 1) {
				return new LargeShieldFrog();
			}
		}

		return new ShieldFrog();
	}

}
