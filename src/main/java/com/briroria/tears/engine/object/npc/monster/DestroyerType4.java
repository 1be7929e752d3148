/*
 * Type-4 town attacker "TIN3": defence 0.2 of the level's Tuning.getSpawnY value, speed 0.6 of the
 * zoom, three times the level's points as max hit points.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.lantafen.dungeon.Tuning;

@SuppressWarnings("javadoc")
public class DestroyerType4 extends TownAttacker {

	@Override
	int getAttackerType() {
		return 4;
	}

	@Override
	public float getDefencePoint() {
		return Tuning.getSpawnY(getLevel()) * 0.2f;
	}

	@Override
	public String getId() {
		return "TIN3";
	}

	@Override
	public void init(int level) {
		super.init(level);

		setSpeed(Tuning.getCurrentZoom() * 0.6f);
		// E.g. a level worth 100 points gives 300, then cureHitPointAll fills it.
		setMaxHitPoint(Tuning.getPointsFor(level) * 3f);
		cureHitPointAll();
	}
}
