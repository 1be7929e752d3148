/*
 * Type-2 town attacker "TIN1": defence 0.3 of the level's Tuning.getSpawnY value, speed 0.7 of the
 * current zoom, half the level's points as max hit points.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.lantafen.dungeon.Tuning;

@SuppressWarnings("javadoc")
public class DestroyerType2 extends TownAttacker {

	@Override
	int getAttackerType() {
		return 2;
	}

	@Override
	public float getDefencePoint() {
		return Tuning.getSpawnY(getLevel()) * 0.3f;
	}

	@Override
	public String getId() {
		return "TIN1";
	}

	@Override
	public void init(int level) {
		super.init(level);

		setSpeed(Tuning.getCurrentZoom() * 0.7f);
		setMaxHitPoint(Tuning.getPointsFor(level) * 0.5f);
		// Run after setMaxHitPoint so current health matches the halved maximum.
		cureHitPointAll();
	}
}
