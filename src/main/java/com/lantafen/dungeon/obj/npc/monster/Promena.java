/*
 * Boss that reuses SectLeader's distance keeping, stone throwing and retinue upkeep. It has fixed
 * attack and defence of 100 and a hundredfold hit-point pool. It keeps up to 12 RunningBomb
 * retinue members and fires a StoneRing when hit by anything but a bomb, bullet or monster.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.ObjectTag;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Bomb;
import com.lantafen.dungeon.obj.npc.bullet.Bullet;
import com.lantafen.dungeon.obj.skill.StoneRing;
import com.lantafen.gdx.Messages;

public class Promena extends SectLeader implements ObjectTag {


	/**
	 * Created in init from the place current at that moment, so init must run before any hit
	 * reaches onHitted.
	 */
	private StoneRing enemyRingInnerBulletPattern;


	@Override
	public float getAttackPoint() {
		return 100;
	}


	@Override
	public float getDamageIgnore() {
		return 100000;
	}


	@Override
	public float getDamageIgnoreFromFrontPoint() {
		return 0;
	}


	@Override
	public float getDefencePoint() {
		return 100;
	}


	@Override
	public String getId() {
		return "N5";
	}


	@Override
	public int getInitialColor() {
		return -4118588;
	}


	@Override
	public String getName() {
		return Messages.translate("최종궁극보스_프로메나");
	}


	@Override
	public float getProtectorBreakerRatio() {
		return 10;
	}


	@Override
	int getRetinueLimitCount() {
		return 12;
	}


	@Override
	public double getRotateAmount() {
		return 0.1f;
	}


	@Override
	long getShootingTerm() {
		// Below level 6 this gives 60 * 1000 = 60000 units between throws; from level 6 up it
		// gives 30000.
		return (getLevel() < 6 ? 60 : 30) * 1000;
	}


	@Override
	public String getSignature() {
		return "P";
	}


	@Override
	public float getSizeAdj() {
		return 1.3f;
	}


	@Override
	public void init(int level) {
		super.init(level);
		setSpeed(Tuning.getCurrentZoom() * 0.3f);
		setMaxHitPoint(Tuning.getPointsFor(level) * 10 * 10);
		// Comes after setMaxHitPoint so the boss starts full at Tuning.getPointsFor(level) * 100.
		cureHitPointAll();

		enemyRingInnerBulletPattern = new StoneRing(GameRegistry.currentPlaceProvider.get(), this, 1000, getLevel());
	}


	@Override
	public boolean isUnpushable(Creature target) {
		return true;
	}


	@Override
	NpcBase newRetinue() {
		return new RunningBomb();
	}


	/**
	 * Empty override: unlike SectLeader, defeat here does not kill the retinue.
	 */
	@Override
	public void onDefeated() {
	}


	@Override
	public void onHitted(Creature attacker) {
		if ((attacker instanceof Bomb || attacker instanceof Bullet || attacker instanceof Monster) == false)
			enemyRingInnerBulletPattern.fire();
	}
}
