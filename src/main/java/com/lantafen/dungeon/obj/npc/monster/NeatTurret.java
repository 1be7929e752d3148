/*
 * Monster that fires a Stone at its target, with at most one of its stones alive at a time. onMove
 * works out the angle and distance to the target. While the target is inside a camera-scaled
 * distance band and the previous stone is gone, it returns a one-element list holding a new stone.
 * Otherwise it returns null. Attack and defence are a tenth of the inherited values.
 */
package com.lantafen.dungeon.obj.npc.monster;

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

public class NeatTurret extends Device {

	/**
	 * Last stone fired; a new one is made only when this is null or dead, which is what limits the
	 * turret to one live stone.
	 */
	private Stone stone;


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
		return "PDE1a";
	}


	@Override
	public int getInitialTextColor() {
		return -5979404;
	}


	@Override
	public String getName() {
		return Messages.translate("포탑");
	}


	@Override
	public double getRotateAmount() {
		return 0.1;
	}


	@Override
	public String getSignature() {
		return "d";
	}


	@Override
	public void init(int level) {
		super.init(level);
		setSpeed(Tuning.getCurrentZoom() * 0.4f);
	}


	@Override
	public boolean isUnpushable(Creature target) {
		return true;
	}


	@Override
	public List<NpcBase> onMove(Creature target) {

		PointF myPos = getPosition(), tP = target.getPosition();
		double absRadian = Math.atan2(tP.y - myPos.y, tP.x - myPos.x);
		float distance = MathUtils.distance(getPosition(), tP);

		// The band is cameraX*5 < distance < cameraY*3; outside it nothing is fired.
		if (distance > GameRegistry.cameraX * 5f && distance < GameRegistry.cameraY * 3f) {
			if (stone == null || stone.isDead() == true) {

				List<NpcBase> list = new ArrayList<>();

				stone = new Stone();
				stone.removeAttackIntentTo(Monster.class);
				stone.init(getLevel());
				stone.setRadian(absRadian);
				// The stone starts two radii out along the aim line, outside the turret's own
				// radius; with radius 10 and angle 0 it appears 20 units right of the centre.
				stone.setPosition(new PointF(myPos.x + (float) MathUtils.fastCos(absRadian) * getRadius() * 2,
						myPos.y + (float) MathUtils.fastSin(absRadian) * getRadius() * 2));
				list.add(stone);

				return list;
			}
		}

		return null;
	}

}
