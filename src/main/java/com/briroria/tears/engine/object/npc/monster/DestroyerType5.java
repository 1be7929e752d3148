/*
 * Type-5 town attacker "TIN4": double the level's Tuning.getSpawnY defence, the slowest speed at
 * 0.1 of the zoom, thirty times the level's points as max hit points.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.lantafen.dungeon.Tuning;

@SuppressWarnings("javadoc")
public class DestroyerType5 extends TownAttacker {

	@Override
	int getAttackerType() {
		return 5;
	}

	@Override
	public float getDefencePoint() {
		return Tuning.getSpawnY(getLevel()) * 2f;
	}

	@Override
	public String getId() {
		return "TIN4";
	}

	@Override
	public void init(int level) {
		super.init(level);

		setSpeed(Tuning.getCurrentZoom() * 0.1f);
		// E.g. 100 level points give 3000 max hit points, filled by the next call.
		setMaxHitPoint(Tuning.getPointsFor(level) * 30);
		cureHitPointAll();
	}
}
