/*
 * Type-1 town attacker "TIN0": defence 0.3 of the level's Tuning.getSpawnY value, speed 0.2 of the
 * current zoom, max hit points equal to the level's points.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.lantafen.dungeon.Tuning;

@SuppressWarnings("javadoc")
public class DestroyerType1 extends TownAttacker {

	@Override
	int getAttackerType() {
		return 1;
	}

	@Override
	public float getDefencePoint() {
		return Tuning.getSpawnY(getLevel()) * 0.3f;
	}

	@Override
	public String getId() {
		return "TIN0";
	}

	@Override
	public void init(int level) {
		super.init(level);

		setSpeed(Tuning.getCurrentZoom() * 0.2f);
		setMaxHitPoint(Tuning.getPointsFor(level));
		// Healing follows setMaxHitPoint so the monster starts at its new full health.
		cureHitPointAll();
	}
}
