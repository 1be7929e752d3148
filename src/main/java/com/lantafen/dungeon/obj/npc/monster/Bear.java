/*
 * Beast whose attack and defence scale with the level through Tuning's spawn values, and whose
 * speed init sets from the current zoom times getInitialSpeedAdj, so subclasses can change speed
 * by overriding that adjuster.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.Tuning;
import com.lantafen.gdx.Messages;

/** 곰 */
public class Bear extends Beast {	

	@Override
	public float getAttackPoint() {
		return Tuning.getSpawnX(getLevel()) * 0.6f;
	}

	@Override
	public float getDefencePoint() {
		return Tuning.getSpawnY(getLevel()) * 0.2f;
	}

	@Override
	public String getId() {
		return "PBE0";
	}
	
	protected float getInitialSpeedAdj() {		
		return 0.4f;
	}

	@Override
	public String getName() {
		return Messages.translate("곰");
	}

	@Override
	public double getRotateAmount() {
		return 0.01;
	}

	@Override
	public String getSignature() {
		return "b";
	}
	
	@Override
	public void init(int level) {
		super.init(level);
		// Runs after super.init, so this speed replaces any speed the parent set; at zoom 1 the
		// bear moves at 0.4.
		setSpeed(Tuning.getCurrentZoom() * getInitialSpeedAdj());		
	}
	
}
