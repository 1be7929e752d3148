/*
 * Slow-turning Machine monster whose attack and defence come from level-based Tuning spawn values
 * (0.8 of getSpawnX, 0.3 of getSpawnY). init sets its speed to the current zoom times
 * getInitialSpeedAdj.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.Tuning;
import com.lantafen.gdx.Messages;

public class ShieldFrog extends Machine {
	

	@Override
	public float getAttackPoint() {
		return Tuning.getSpawnX(getLevel()) * 0.8f;
	}
	

	@Override
	public float getDamageIgnoreFromFrontPoint() {
		return 0;
	}
	

	@Override
	public float getDefencePoint() {
		return Tuning.getSpawnY(getLevel()) * 0.3f;
	}
	

	@Override
	public String getId() {
		return "PMA1";
	}


	/**
	 * Read by init to set the speed, 0.4 * current zoom; a subclass overriding it changes the
	 * speed.
	 */
	protected float getInitialSpeedAdj() {
		return 0.4f;
	}


	@Override
	public String getName() {
		return Messages.translate("기계병");
	}


	@Override
	public double getRotateAmount() {
		return 0.02;
	}


	@Override
	public String getSignature() {
		return "a";
	}


	@Override
	public void init(int level) {
		super.init(level);
		float initialSpeedAdj = getInitialSpeedAdj();
		setSpeed(Tuning.getCurrentZoom() * initialSpeedAdj);
	}

}
