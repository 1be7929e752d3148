/*
 * Chooses which bear to spawn from the current player's level, offering more bear kinds as the
 * level rises.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.lantafen.dungeon.obj.npc.NpcMarker;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.BigBear;
import com.lantafen.dungeon.obj.npc.monster.PoisonBear;
import com.lantafen.tool.RandomUtils;
import com.briroria.tears.core.CurrentState;

public class Bear extends com.lantafen.dungeon.obj.npc.monster.Bear implements NpcMarker {

	public static NpcBase realizeNewNpc() {
		final int level = CurrentState.getInstance().getPlayer().getLevel();

		// Above 40 three kinds are drawn, and a t matching none of 0, 1 or 2 drops into the next
		// tier; level 40 itself uses the two-way tier, and 20 or below always yields this Bear.
		if (level > 40) {
			final int t = RandomUtils.randomIntInRange(0, 2);
			if (t == 0) {
				// The simple name Bear resolves to this class, not the library Bear it extends.
				return new Bear();
			} else if (t == 1) {
				return new BigBear();
			} else if (t == 2) {
				return new PoisonBear();
			}
		}
		if (level > 20) {
			final int t = RandomUtils.randomIntInRange(0, 1);
			if (t == 0) {
				return new Bear();
			} else if (t == 1) {
				return new BigBear();
			}
		}
		return new Bear();
	}

}
