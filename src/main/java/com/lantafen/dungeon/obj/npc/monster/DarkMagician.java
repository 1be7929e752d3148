/*
 * Sect leader that turns slowly toward its target, closes in only until the target is within reach
 * of its farthest blast, and once per shooting term fires a line of DarkExplosion objects along
 * its heading. The blasts sit at growing distances given by getExlosionDistance. lastShoot ties
 * these steps together: init and each volley set it, getShootingTimeRemain reads it, and
 * getApproachIntent resets it whenever no target is chosen, which restarts the countdown.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.DungeonMap;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.DarkExplosion;
import com.lantafen.gdx.Messages;

import geometry.MathUtils;
import geometry.PointF;

import java.util.ArrayList;
import java.util.List;

/** 흑마법사 */
public class DarkMagician extends SectLeader {	
	/**
	 * Time of the last volley or reset, read from timeProvider; a volley fires once more than
	 * getShootingTerm has passed since it.
	 */
	long lastShoot;
	
	/**
	 * Index 0 sits four radii out and each further index adds two radii; with radius 10, index 6
	 * lies at 40 + 120 = 160.
	 */
	private float getExlosionDistance(int index) {
		float fillWidth = getRadius();
		
		float base = fillWidth * 4;
		float gap = fillWidth * 2;
		float dist = base + gap * index;
		return dist;
	}
	
	@Override
	public Creature getApproachIntent(DungeonMap map, List<Creature> group) {
		Creature ret = super.getApproachIntent(map, group);
		
		// With no approach target the timer restarts, so a newly found target gets a full term
		// before the first volley.
		if (ret == null) {
			lastShoot = GameRegistry.timeProvider.get();
		}
		return ret;
	}

	@Override
	public float getAttackPoint() {
		return super.getAttackPoint() * 0.3f;
	}

	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.4f;
	}
	
	public int getExplosionCount() {
		return 7;
	}
	
	/**
	 * Point where the last of the getExplosionCount blasts lands along the current heading.
	 */
	public PointF getExplosionDistancePoint() {
		double radian = getRadian();
		
		PointF pos = getPosition();			
				
		float fillWidth = getExlosionDistance(getExplosionCount() - 1);
		PointF endPoint = 
				new PointF(
						pos.x + (float)MathUtils.fastCos(radian) * fillWidth
						,pos.y + (float)MathUtils.fastSin(radian) * fillWidth);
		return endPoint;
	}
	
	@Override
	public String getId() {
		return "PAP2";
	}
	
	@Override
	public String getName() {
		return Messages.translate("흑마법사");
	}

	@Override
	public double getRotateAmount() {
		return 0.008;
	}
	
	/** 발사 주기 */
	@Override
	public long getShootingTerm() {
		return 5000;
	}

	public long getShootingTimeRemain() {
		// Goes negative once the term has passed; with a term of 5000 and 3000 elapsed it returns
		// 2000.
		return getShootingTerm() - (GameRegistry.timeProvider.get() - lastShoot);
	}
	
	@Override
	public String getSignature() {
		return "w";
	}
	
	/** 부하 보유 여부*/
	public boolean hasRetinue() {
		return false;
	}

	@Override
	public void init(int level) {
		super.init(level);
		// Max HP is 1.5 times the level's points and is filled at once; lastShoot starts now, so
		// the first volley waits a full term.
		setMaxHitPoint(Tuning.getPointsFor(level) * 1.5f);		
		cureHitPointAll();
		setSpeed(Tuning.getCurrentZoom() * 0.4f);
		lastShoot = GameRegistry.timeProvider.get();
	}

	@Override
	public List<NpcBase> onMove(Creature target) {
		List<NpcBase> ret = new ArrayList<>();
		
		int explosionSetCount = getExplosionCount();
		
		PointF posOfMe = getPosition();
		
		PointF targetPos = target.getPosition();
		double radianAmount = getRotateAmount();
		
		double radian = Math.atan2(targetPos.y - posOfMe.y, targetPos.x - posOfMe.x);
		float distance = MathUtils.distance(getPosition(), targetPos);
		
		float fillWidth = getExlosionDistance(getExplosionCount() - 1);
		
		// Recomputed on every call, so the magician walks only on calls where it is already
		// aligned.
		boolean degreeFixed = false;
		if (Math.abs(radian - getRadian()) > radianAmount * 2) {
			if (getRotateNeededCW(radian) < Math.PI) {
				rotateDegreeCW(radianAmount);
			} else {
				rotateDegreeCCW(radianAmount);
			}
			
		} else {			
			degreeFixed = true;
		}

		if (degreeFixed) {
			// Stops approaching once within the farthest blast distance, so the line of blasts can
			// reach the target.
			if (distance > fillWidth) {
				GameRegistry.currentPlaceProvider.get().moveTowards(this, targetPos, true);			
			}
			
		}

		// Fires whether or not it is aligned, using the current heading, which may still be
		// turning.
		if (GameRegistry.timeProvider.get() - lastShoot > getShootingTerm()) {
			double bulletRadian = getRadian();
			
			for (int i = 0; i < explosionSetCount; i++) {				
				// The argument grows by 50 per index, so blasts farther out get larger values.
				DarkExplosion bullet = new DarkExplosion(i * 50);
				bullet.init(getLevel());
				
				bullet.setRadian(bulletRadian);
				
				PointF endPoint = 
						new PointF(
								posOfMe.x + (float)MathUtils.fastCos(bulletRadian) * getExlosionDistance(i)
								,posOfMe.y + (float)MathUtils.fastSin(bulletRadian) * getExlosionDistance(i));
				
				bullet.setPosition(endPoint);						
			
				ret.add(bullet);
			}
						

			lastShoot = GameRegistry.timeProvider.get();
		}
		
		// hasRetinue returns false here, so checkAndAddRetinue runs only if a subclass overrides
		// it.
		if (hasRetinue()) {
			checkAndAddRetinue(radian, ret);
		}
		
		return ret;
	}
	
}
