/*
 * Ranged monster whose onMove takes one action per call, checked in this order. It backs away when
 * the target is in a near band and turns toward the target when its facing is off. It walks up
 * when the target is far, and otherwise throws a Stone once past _1m with the cooldown over. Only
 * the throw returns a list; every other branch returns null. lastShoot is the only state kept
 * between calls.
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

public class Pitcher extends Corruptor {


	/**
	 * timeProvider time of the last throw; starting at 0, the first throw waits only on distance
	 * and facing once the clock passes 2000.
	 */
	long lastShoot;


	@Override
	public float getAttackPoint() {
		return super.getAttackPoint() * 0.1f;
	}


	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.1f;
	}


	@Override
	public String getId() {
		return "PAP0a";
	}


	@Override
	public int getInitialTextColor() {
		return -9882;
	}


	@Override
	public String getName() {
		return Messages.translate("투수");
	}


	@Override
	public double getRotateAmount() {
		return 0.1;
	}


	@Override
	public String getSignature() {
		return "s";
	}


	@Override
	public void init(int level) {
		super.init(level);
		setSpeed(Tuning.getCurrentZoom() * 0.4f);
	}


	@Override
	public List<NpcBase> onMove(Creature target) {

		ActionPlace myPlace = GameRegistry.currentPlaceProvider.get();
		PointF myPos = getPosition(), tP = target.getPosition();

		double rotateAmount = getRotateAmount(), absRadian = Math.atan2(tP.y - myPos.y, tP.x - myPos.x);
		float distance = MathUtils.distance(getPosition(), tP);
		// Both distances scale with cameraX, and _2m is ten times _1m.
		float _2m = GameRegistry.cameraX * 300f, _1m = GameRegistry.cameraX * 30f;

		if (distance > _1m && distance < _1m * 2) { // 어깨빵 조절

			// The goal is the target's position mirrored through this monster, 2*myPos - tP: at
			// (0,0) with the target at (3,4) it heads for (-3,-4), directly away.
			myPlace.moveTowards(this, new PointF(myPos.x - (tP.x - myPos.x), myPos.y - (tP.y - myPos.y)), true);

		} else if (Math.abs(absRadian - getRadian()) > rotateAmount * 2) {

			// Turns clockwise when getRotateNeededCW reports less than half a turn, otherwise
			// counter-clockwise.
			if (getRotateNeededCW(absRadian) < Math.PI)
				rotateDegreeCW(rotateAmount);
			else
				rotateDegreeCCW(rotateAmount);

		} else if (distance > _2m) {

			myPlace.moveTowards(this, tP, true);

		} else if (distance > _1m && GameRegistry.timeProvider.get() - lastShoot > 2000) {

			// Reached only beyond _1m with more than 2000 timeProvider units since the last throw;
			// a target within _2m during cooldown falls through to null.
			List<NpcBase> list = new ArrayList<>();
			Stone stone = new Stone();
			stone.removeAttackIntentTo(Monster.class);
			stone.init(getLevel());
			stone.setRadian(absRadian);
			stone.setPosition(new PointF(myPos.x + (float) MathUtils.fastCos(absRadian) * getRadius() * 2,
					myPos.y + (float) MathUtils.fastSin(absRadian) * getRadius() * 2));
			list.add(stone);
			lastShoot = GameRegistry.timeProvider.get();
			return list;
		}

		return null;
	}

}
