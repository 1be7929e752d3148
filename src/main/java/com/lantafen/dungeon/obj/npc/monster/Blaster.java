/*
 * Teleporting monster whose teleport hooks return delayed explosions rather than hitting at once.
 * Both hooks take the angle from the Blaster to the target and place TimeCounter objects ten radii
 * away along chosen directions. onTeleported surrounds the Blaster with eighteen evenly spaced
 * points, while onTeleportedToPlayerBack places four points spread around the target direction.
 * Each counter waits a random 1 to 9 before its task creates an Explosion, and the caller gets the
 * counters in the returned list.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.ObjectTag;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Explosion;
import com.lantafen.dungeon.obj.npc.bullet.TimeCounter;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;

import geometry.MathUtils;
import geometry.PointF;

import java.util.ArrayList;
import java.util.List;

/** 블래스터*/
public class Blaster extends Teleporter implements ObjectTag {	

	@Override
	public float getAttackPoint() {
		return super.getAttackPoint() * 0.3f;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 1.2f;
	}

	@Override
	public String getId() {
		return "N0";
	}
	
	@Override
	public int getInitialColor() {		
		return 0xffc127c4;
	}

	@Override
	public String getName() {
		return Messages.translate("블래스터");
	}

	@Override
	public double getRotateAmount() {
		return 0.1;
	}

	@Override
	public String getSignature() {
		return "B";
	}
	
	@Override
	public void init(int level) {
		super.init(level);
		// Max HP is the level's points times 40, and cureHitPointAll follows so the Blaster starts
		// at that new maximum.
		setMaxHitPoint(Tuning.getPointsFor(level) * 20 * 2);
		cureHitPointAll();
	}
	
	@Override
	List<NpcBase> onTeleported(Creature target) {
		List<NpcBase> ret = new ArrayList<>();
		
		PointF targetPos = target.getPosition();
		PointF myPos = getPosition();

		double targetRadian = Math.atan2(targetPos.y - myPos.y, targetPos.x - myPos.x);

		// Each step subtracts one more gap of 2π/18 from the target angle, e.g. index 3 is the
		// target angle minus π/3.
		int radianSetCount = 18;
		double angleGap = Math.PI * 2 / radianSetCount;
		
		double[] radians = new double[radianSetCount];
		for (int i = 0; i < radians.length; i++) {
			radians[i] = MathUtils.subtractAngle(targetRadian, angleGap * i);			
		}
		
		for (int i = 0; i < radians.length; i++) {
			// Ten radii along that direction: with radius 8 the counter sits 80 units from the
			// Blaster.
			PointF pos = new PointF(
					myPos.x + (float)MathUtils.fastCos(radians[i]) * getRadius() * 10,
					myPos.y + (float)MathUtils.fastSin(radians[i]) * getRadius() * 10);
			
			// The lambda captures pos, so each explosion appears where its own counter stands, and
			// it is added to the place that is current when the counter fires, not when it was
			// made.
			TimeCounter explosionCount = new TimeCounter(RandomUtils.randomInt(1, 9), () -> {
				Explosion explosion = new Explosion();
				explosion.init(getLevel());											
				explosion.removeAttackIntentTo(NpcBase.class);				
				explosion.setPosition(pos);
				GameRegistry.currentPlaceProvider.get().addObject(explosion);				
			});
			explosionCount.init(getLevel());						
			explosionCount.setPosition(pos);
			ret.add(explosionCount);
		}
		
		return ret;
	}

	@Override
	List<NpcBase> onTeleportedToPlayerBack(Creature target) {
		List<NpcBase> ret = new ArrayList<>();
		
		PointF targetPos = target.getPosition();
		PointF myPos = getPosition();

		double targetRadian = Math.atan2(targetPos.y - myPos.y, targetPos.x - myPos.x);

		// Two offsets are subtracted and the same two added, giving four directions placed
		// symmetrically around the target and none aimed straight at it.
		double targetRadian1 = MathUtils.subtractAngle(targetRadian, 0.6981317007977318);
		double targetRadian2 = MathUtils.subtractAngle(targetRadian, 0.3490658503988659);
		double targetRadian3 = MathUtils.normalizeSum(targetRadian, 0.3490658503988659);
		double targetRadian4 = MathUtils.normalizeSum(targetRadian, 0.6981317007977318);
		
		double[] targetRadians = {targetRadian1, targetRadian2, targetRadian3, targetRadian4};
		
		for (int i = 0; i < targetRadians.length; i++) {
			PointF pos = new PointF(
					myPos.x + (float)MathUtils.fastCos(targetRadians[i]) * getRadius() * 10,
					myPos.y + (float)MathUtils.fastSin(targetRadians[i]) * getRadius() * 10);
			
			// Delayed explosion like the one above, built here through ExplosionTask with this
			// Blaster and the point.
			TimeCounter explosionCount = new TimeCounter(RandomUtils.randomInt(1, 9), new ExplosionTask(this, pos));
			explosionCount.init(getLevel());
			explosionCount.setPosition(pos);
			ret.add(explosionCount);
		}
		
		return ret;
	}

}
