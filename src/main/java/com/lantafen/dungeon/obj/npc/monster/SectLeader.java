/*
 * Monster that keeps its distance, throws Stones and maintains a retinue. Each onMove call takes
 * one movement or throw action, then always runs checkAndAddRetinue. It returns one list with any
 * new stone and any new retinue member. The retinue list is shared state: dead members are pruned
 * and at most one is added per call after a cooldown. All members are killed when the leader is
 * defeated. Subclasses change the limit, shooting term and retinue type through the
 * package-private hooks.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Stone;
import com.lantafen.gdx.Messages;

import geometry.MathUtils;
import geometry.PointF;

import java.util.ArrayList;
import java.util.List;

public class SectLeader extends Corruptor {


	/**
	 * Minimum wait in timeProvider units after the last retinue death or addition before another
	 * member spawns.
	 */
	private static long RETINUE_GENERATE_TERM = 2000;


	private long lastShoot, retinueLastAdjusted;
	protected List<NpcBase> retinue = new ArrayList<>();


	void checkAndAddRetinue(double absRadian, List<NpcBase> list) {
		// Walks backwards so removals don't shift entries still to visit; each removal restarts
		// the spawn cooldown.
		for (int i = retinue.size() - 1; i > -1; --i) {
			Creature c = retinue.get(i);
			if (c.isDead()) {
				retinue.remove(c);
				retinueLastAdjusted = GameRegistry.timeProvider.get();
			}
		}

		if (retinue.size() < getRetinueLimitCount()) {
			if (GameRegistry.timeProvider.get() - retinueLastAdjusted > RETINUE_GENERATE_TERM) {
				if (list == null)
					list = new ArrayList<>();

				NpcBase newM = newRetinue();
				newM.init(getLevel());
				newM.setRadian(getRadian());
				// The spawn point is three radii ahead along the aim line, 30 units for radius 10,
				// while the member takes the leader's own heading.
				newM.setPosition(new PointF(
					getPosition().x + (float) MathUtils.fastCos(absRadian) * getRadius() * 3,
					getPosition().y + (float) MathUtils.fastSin(absRadian) * getRadius() * 3
				));

				boolean hitted = false;
				for (NpcBase entry : retinue) {
					if (entry.hitTest(newM)) {
						hitted = true;
						break;
					}
				}
				// A new member that would overlap an existing one is dropped without restarting
				// the cooldown, so the next call tries again.
				if (hitted == false) {
					list.add(newM);
					retinue.add(newM);
					retinueLastAdjusted = GameRegistry.timeProvider.get();
				}
			}
		}
	}


	@Override
	public float getAttackPoint() {
		return super.getAttackPoint() * 0.5f;
	}


	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.5f;
	}


	@Override
	public String getId() {
		return "PAP3";
	}


	@Override
	public String getName() {
		return Messages.translate("교주");
	}


	int getRetinueLimitCount() {
		return 3;
	}


	@Override
	public double getRotateAmount() {
		return 0.1;
	}


	long getShootingTerm() {
		return 1000;
	}


	@Override
	public String getSignature() {
		return "r";
	}


	@Override
	public void init(int level) {
		super.init(level);
		// Max hit points are set before cureHitPointAll so the cure fills to 0.7 *
		// Tuning.getPointsFor(level).
		setMaxHitPoint(0.7f * Tuning.getPointsFor(level));
		setSpeed(0.4f * Tuning.getCurrentZoom());
		cureHitPointAll();
	}


	NpcBase newRetinue() {
		return new RunningBomb();
	}


	@Override
	public void onDefeated() {
		for (Creature entry : retinue) {
			entry.setLastAttackedFrom(null);
			entry.setHitPoint(0);
		}
	}


	@Override
	public List<NpcBase> onMove(Creature target) {

		ActionPlace myPlace = GameRegistry.currentPlaceProvider.get();
		List<NpcBase> list = new ArrayList<>();

		PointF myPos = getPosition(), tP = target.getPosition();

		double rotateAmount = getRotateAmount(), absRadian = Math.atan2(tP.y - myPos.y, tP.x - myPos.x);
		float distance = MathUtils.distance(getPosition(), tP);
		// The retreat band is cameraY to 3*cameraY; approaching starts only beyond twice _3m, that
		// is 6*cameraY.
		float _3m = GameRegistry.cameraY * 3f, _1m = GameRegistry.cameraY * 1f;

		if (distance > _1m && distance < _3m) { // 어깨빵 조절

			myPlace.moveTowards(this, new PointF(myPos.x - (tP.x - myPos.x), myPos.y - (tP.y - myPos.y)), true);

		} else if (Math.abs(absRadian - getRadian()) > rotateAmount * 2) {

			if (getRotateNeededCW(absRadian) < Math.PI)
				rotateDegreeCW(rotateAmount);
			else
				rotateDegreeCCW(rotateAmount);

		} else if (distance > _3m * 2) {

			myPlace.moveTowards(this, tP, true);

		} else {
			if (distance > _1m && GameRegistry.timeProvider.get() - lastShoot > getShootingTerm()) { // 자기 것 쏟지말랑께

				boolean canShoot = true;
				for (int i = retinue.size() - 1; i > -1; --i) {
					// Holds fire while any retinue member is within seven radii, e.g. 70 units for
					// radius 10.
					if (MathUtils.distance(getPosition(), retinue.get(i).getPosition()) < getRadius() * 7) {
						canShoot = false;
						break;
					}
				}

				if (canShoot) {
					Stone stone = new Stone();
					stone.removeAttackIntentTo(Monster.class);
					stone.init(getLevel());
					stone.setRadian(absRadian);
					stone.setPosition(new PointF(myPos.x + (float) MathUtils.fastCos(absRadian) * getRadius() * 2,
						myPos.y + (float) MathUtils.fastSin(absRadian) * getRadius() * 2));
					list.add(stone);
					lastShoot = GameRegistry.timeProvider.get();
				}
			}
		}

		// Runs after every branch, so retinue upkeep goes on while retreating, turning or
		// approaching.
		checkAndAddRetinue(absRadian, list);
		return list;
	}

}
