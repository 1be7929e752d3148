/*
 * Monster whose onMove never spawns anything and always returns null, acting by the kind of
 * target. A Monster target is approached until within 4*cameraY, then faced and cast on with
 * cureAllPattern. Any other target is handled by distance. At 2*cameraY or more it stops
 * approaching, between cameraY and 2*cameraY it moves away, and within cameraY it approaches.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.skill.CureAllSkill;
import com.lantafen.gdx.Messages;

import geometry.MathUtils;
import geometry.PointF;

import java.util.List;

public class Succubus extends Yokai {
	

	private CureAllSkill cureAllPattern = new CureAllSkill(this, 500);


	@Override
	public int getApproachType() {
		return 2;
	}
	

    @Override
    public float getAttackPoint() {
        return Tuning.getSpawnX(getLevel()) * 0.1f;
    }
    

    @Override
    public float getDefencePoint() {
        return Tuning.getSpawnY(getLevel()) * 0.3f;
    }
    

	@Override
	public String getId() {
		return "PYO2";
	}

	
    @Override
    public String getName() {
        return Messages.translate("서큐버스");
    }


	@Override
	public double getRotateAmount() {
		return 0.5;
	}
	

	@Override
	public String getSignature() {
		return "s";
	}


	@Override
	public void init(int level) {
		super.init(level);
		setSpeed(Tuning.getCurrentZoom() * 1.5f);
	}
	

	@Override
	public List<NpcBase> onMove(Creature target) {

		ActionPlace myPlace = GameRegistry.currentPlaceProvider.get();

		if (target != null) {

			PointF tP = target.getPosition(), myPos = getPosition();

			float dist = MathUtils.distance(myPos, tP);

			if (target instanceof Monster) {

				if (dist > GameRegistry.cameraY * 4f) {
					approachTo(target, 0);
					return null;
				}

				double absRadian = Math.atan2(tP.y - myPos.y, tP.x - myPos.x);
				setRadian(absRadian);
				// A successful cast clears the approach intent; a failed one leaves it in place.
				if (cureAllPattern.cast(myPlace, target)) {
					clearCurrentApproachIntent();
				}
				return null;
			}

			float _1m = GameRegistry.cameraY * 1f, _2m = GameRegistry.cameraY * 2f;

			if (dist >= _2m) {

				// At 2*cameraY or more the approach intent is dropped instead of following the
				// target.
				clearCurrentApproachIntent();

			} else if (dist > _1m && dist < _2m) { // 거리 벌리기

				myPlace.moveTowards(this, new PointF(myPos.x - (tP.x - myPos.x), myPos.y - (tP.y - myPos.y)), true);

			} else {
				
				// Covers dist up to cameraY, including 0.
				approachTo(target, 0);

			}
		}

		return null;
	}


}
