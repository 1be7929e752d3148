/*
 * Corruptor that cuts the parent's attack and defence, turns fast, and in init replaces the speed.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.Tuning;
import com.lantafen.gdx.Messages;

/** 좀비 */
public class BigCat extends Corruptor {		
	
	@Override
	public float getAttackPoint() {
		return super.getAttackPoint() * 0.3f;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.2f;		
	}	

	@Override
	public String getId() {
		return "PAP1";
	}

	@Override
	public String getName() {
		return Messages.translate("좀비");
	}

	@Override
	public double getRotateAmount() {
		return 0.1;
	}

	@Override
	public String getSignature() {
		return "z";
	}
	
	@Override
	public void init(int level) {
		super.init(level);
		setSpeed(Tuning.getCurrentZoom() * 0.6f);
		// Halves the hit points super.init left, so it must stay after that call; 100 becomes 50.
		setHitPoint(getHitPoint() * 0.5f);
	}
	
}
