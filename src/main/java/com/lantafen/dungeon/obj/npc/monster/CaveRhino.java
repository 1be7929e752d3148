/*
 * Charging beast that alternates between turning toward its target and running straight. onMove
 * reads degreeFixed: while it is false the rhino rotates one step per call until it is aligned,
 * then sets the flag; while it is true the rhino moves along its heading until the place refuses
 * the move. On a wall hit it clears the flag, sets frozenTo to a random pause and returns three
 * stones thrown backward. When isDangerous holds, it turns faster, runs at double speed and
 * changes colour.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Stone;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;

import geometry.MathUtils;
import geometry.PointF;
import geometry.RectF2;

import java.util.ArrayList;
import java.util.List;

/** 동굴코뿔소 */
public class CaveRhino extends Beast {
	
	/** 진격 모드에서 사용하는 각도 설정이 적용되었는 지 */
	private boolean degreeFixed;
	/** 진격 쿨타임용 */
	private long frozenTo;
	
	@Override
	public float getAttackPoint() {
		return super.getAttackPoint() * 1.5f;
	}

	@Override
	public float getDangerousHitPointRatio() {
		return 0f;
	}
	
	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * 0.5f;
	}

	@Override
	public String getId() {
		return "PBE1";
	}
	
	@Override
	public int getInitialColor() {
		if (isDangerous()) {
			return 0xffff0000;
		}
		return super.getInitialColor();
	}

	@Override
	public String getName() {
		return Messages.translate("동굴코뿔소");
	}

	@Override
	public double getRotateAmount() {
		return isDangerous() ? 0.08 : 0.03;
	}

	@Override
	public String getSignature() {
		return "r";
	}
	
	@Override
	public float getSpeed() {
		if (isDangerous()) {
			return super.getSpeed() * 2;
		}
		return super.getSpeed();
	}

	@Override
	public void init(int level) {
		super.init(level);
		setSpeed(Tuning.getCurrentZoom() * 1.5f);
		// Max HP is half the level's points, and cureHitPointAll fills the current HP up to it.
		setMaxHitPoint(Tuning.getPointsFor(level) * 0.5f);
		cureHitPointAll();
	}

	@Override
	public boolean isUnpushable(Creature clickedBy) {
		return true;
	}

	@Override
	public List<NpcBase> onMove(Creature target) {
		ActionPlace place = GameRegistry.currentPlaceProvider.get();
		// Until the pause ends the rhino neither turns nor moves.
		if (GameRegistry.timeProvider.get() < frozenTo) {
			return null;
		}
		
		if (degreeFixed == false) {
			PointF pos = getPosition();
			PointF targetPos = target.getPosition();
			
			double radianAmount = getRotateAmount();			
			double targetRadian = Math.atan2(targetPos.y - pos.y, targetPos.x - pos.x);

			// Aligned once the raw angle difference is within two rotation steps; a clockwise need
			// below π means clockwise is the shorter turn.
			if (Math.abs(targetRadian - getRadian()) > radianAmount * 2) {
				if (getRotateNeededCW(targetRadian) < Math.PI) {
					rotateDegreeCW(radianAmount);
				} else {
					rotateDegreeCCW(radianAmount);
				}
			} else {
				degreeFixed = true;
			}
		} else {		
			
			RectF2 bounds = getBounds();
			
			double radian = getRadian();
			float speed = getSpeed();			
			
			// A null result is treated as a wall hit; otherwise the centre of the returned box
			// becomes the new position.
			RectF2 actualBounds = place.tryMoveBounds(bounds, 
					(float) MathUtils.fastCos(radian) * speed,
					(float) MathUtils.fastSin(radian) * speed
					);
			
			if (actualBounds != null) {
				setPosition(new PointF(actualBounds.centerX(), actualBounds.centerY()));
			} else {
				degreeFixed = false;
				
				//잠시 뒤에 재진격
				frozenTo = GameRegistry.timeProvider.get() + RandomUtils.randomIntInRange(0, 180) * 1000 / 60;
				
				List<NpcBase> ret = new ArrayList<>();
				
				//벽에 부딪치면 돌을 날린다.
				double oftenAngle = MathUtils.TWO_PI / 8.0;
				// Eighth-circle steps of 3, 4 and 5 from the heading fan the stones around the
				// reverse direction, with step 4 pointing straight back.
				double[] radians = new double[] {
					MathUtils.normalizeSum(getRadian(), oftenAngle * 3),
					MathUtils.normalizeSum(getRadian(), oftenAngle * 4),
					MathUtils.normalizeSum(getRadian(), oftenAngle * 5),					
				};
				PointF pos = getPosition();
				
				for (int i = 0; i < radians.length; i++) {
					Stone stone = new Stone();
					// Stones drop their attack intent toward Monster and start two radii from the
					// rhino's centre, beyond its own radius.
					stone.removeAttackIntentTo(Monster.class);
					stone.init(getLevel());
					stone.setRadian(radians[i]);
					stone.setPosition(new PointF(
							pos.x + (float)MathUtils.fastCos(radians[i]) * getRadius() * 2,
							pos.y + (float)MathUtils.fastSin(radians[i]) * getRadius() * 2
							));
					ret.add(stone);
				}
				
				return ret;
			}
		}
		
		return null;
	}
	
}
