/*
 * Type-3 town attacker "TIN2": ten times the level's Tuning.getSpawnY defence, speed 0.2 of the
 * zoom, 0.3 of the level's points as max hit points.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.lantafen.dungeon.Tuning;

@SuppressWarnings("javadoc")
public class DestroyerType3 extends TownAttacker {

	@Override
	int getAttackerType() {
		return 3;
	}

	@Override
	public float getDefencePoint() {
		// Overrides TownAttacker's plain value, e.g. a base of 5 becomes 50.
		return Tuning.getSpawnY(getLevel()) * 10f;
	}

	@Override
	public String getId() {
		return "TIN2";
	}

	@Override
	public void init(int level) {
		super.init(level);

		setSpeed(Tuning.getCurrentZoom() * 0.2f);
		setMaxHitPoint(Tuning.getPointsFor(level) * 0.3f);
		cureHitPointAll();
	}
}
