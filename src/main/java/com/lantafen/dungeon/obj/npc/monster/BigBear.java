/*
 * Bear that keeps Bear's defence, speed and turning but raises attack to 3.2 times the spawn X
 * value instead of 0.6, and scales size by 1.3.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.Tuning;
import com.lantafen.gdx.Messages;

/** 큰곰 - 곰과 동일하나 크고 강하다. */
public class BigBear extends Bear {		

	@Override
	public float getAttackPoint() {
		return Tuning.getSpawnX(getLevel()) * 3.2f;
	}

	@Override
	public String getId() {
		return "PBE0a";
	}

	@Override
	public String getName() {
		return Messages.translate("큰곰");
	}
	
	@Override
	public float getSizeAdj() {
		return 1.3f;
	}
	
}
