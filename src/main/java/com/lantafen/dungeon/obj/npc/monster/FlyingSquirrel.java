/*
 * Yokai that switches between two movement modes on a timer. Special mode, set in init for 20000,
 * turns toward the target until aligned, then dashes at high speed and bounces off walls; Normal
 * mode lasts 6000 and hands movement to the parent's onMove, but it is entered only after
 * setCanNormalMove(true). Each switch resets the speed from the zoom. Repeated bounces or a hit
 * from anything other than a Bullet make it aim again, and above level 30 its attacks register
 * bleeding on a Player.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.bullet.Bullet;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;

import geometry.MathUtils;
import geometry.PointF;
import geometry.RectF2;

import java.util.List;

/** 긴발톱요괴 */
public class FlyingSquirrel extends Yokai {
	protected enum MoveType {
		Nomal, Special
	}
	
	private MoveType moveType;
	/**
	 * True while aimed and dashing; cleared on each mode switch, on hits from anything other than
	 * a Bullet, and after more than three bounces in a row.
	 */
	private boolean targeted;	
	private long moveScheduled;
	/**
	 * Wall hits in a row, reset by any successful move.
	 */
	private int bounceContinue;
	/**
	 * False by default, so the mode stays Special until setCanNormalMove(true) is called.
	 */
	private boolean canNormalMove;
	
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
		return "PYO0";
	}
	
	protected MoveType getMoveType() {
		return moveType;
	}

	@Override
	public String getName() {
		return Messages.translate("긴발톱요괴");
	}

	@Override
	public double getRotateAmount() {
		return 0.03;
	}

	@Override
	public String getSignature() {
		return "c";
	}
	
	@Override
	public void init(int level) {
		super.init(level);
		this.moveType = MoveType.Special;
		moveScheduled = GameRegistry.timeProvider.get() + 20000;
		
		// moveType was just set to Special, so this picks 2.0.
		setSpeed(Tuning.getCurrentZoom() * (moveType == MoveType.Nomal ? 0.5f : 2.0f));
	}
	
	@Override
	public void onAttack(Creature target, float hit) {
		super.onAttack(target, hit);
		
		if (getLevel() > 30) {
			if (target instanceof Player) {
				// Only Player targets above level 30 get the bleeding adjustment of 60 * 1000,
				// after the parent's attack handling.
				target.registerBleedingAdj(60 * 1000);
			}
		}
	}
	
	/**
	 * Hook run after each bounce that changed the heading; onMove returns its list, which is null
	 * here.
	 */
	protected List<NpcBase> onBounce() {
		return null;
	}
	
	@Override
	public void onHitted(Creature from) {
		if (from instanceof Bullet) {
			return;
		}
		targeted = false;
	}
	
	@Override
	public List<NpcBase> onMove(Creature target) {
		ActionPlace place = GameRegistry.currentPlaceProvider.get();
		
		if (GameRegistry.timeProvider.get() > moveScheduled) {
			targeted = false;
			// Special becomes Normal only when allowed, and any other case becomes Special; with
			// canNormalMove false it stays Special and starts a new term of 20000.
			moveType = canNormalMove && moveType == MoveType.Special ? MoveType.Nomal : MoveType.Special;
			moveScheduled = GameRegistry.timeProvider.get() + (moveType == MoveType.Nomal ? 6000 : 20000);
			
			setSpeed(Tuning.getCurrentZoom() * (moveType == MoveType.Nomal ? 0.5f : 2.0f));
		}
		
		if (moveType == MoveType.Nomal) {
			return super.onMove(target);
		}
		
		//1. 이동 방향 조정
		if (bounceContinue > 3) {
			bounceContinue = 0;
			targeted = false;
		}		
		
		if (targeted == false) {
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
				targeted = true;
			}
		} else {
			//2. 이동
			RectF2 bounds = getBounds();
			
			double radian = getRadian();
			float speed = getSpeed();			
			
			RectF2 actualBounds = place.tryMoveBounds(bounds, 
					(float) MathUtils.fastCos(radian) * speed,
					(float) MathUtils.fastSin(radian) * speed
					);
			
			if (actualBounds == null) {
				bounceContinue++;
				
				double newRadian = radian;				
				// Headings that are exact multiples of π/2 are reversed; any other heading is
				// reflected off the nearest blocked neighbour tile.
				boolean horizontalOrVertical = radian % (Math.PI / 2) == 0;
				
				if (horizontalOrVertical) {
					newRadian = MathUtils.normalizeSum(radian, Math.PI);
				} else {										

					//가장 가까운 벽에 반사각 적용
					PointF mapPos = getTileFromPosition();

					// Indexes 0 and 1 are the side tiles and 2 and 3 the tiles above and below,
					// which picks the reflection rule further down.
					PointF left = new PointF(mapPos.x-1, mapPos.y);
					PointF right = new PointF(mapPos.x+1, mapPos.y);
					PointF top = new PointF(mapPos.x, mapPos.y-1);
					PointF bottom = new PointF(mapPos.x, mapPos.y+1);

					PointF[] other = {left, right, top, bottom};

					int nearestIndex = -1; 
					float nearestDist = Float.MAX_VALUE;

					for (int i = 0; i < other.length; i++) {
						PointF one = other[i];						
						if (place.isWalkable(one) == false) {

							PointF posSur = WorldObject.calcuratePositionFromTile(one);
							// Distance from the current centre to each blocked tile's centre; the
							// nearest blocked tile wins.
							float dist = MathUtils.distance(bounds.centerX(), bounds.centerY(), posSur.x, posSur.y);

							if (dist < nearestDist) {
								nearestIndex = i;
								nearestDist = dist;
							}
						}
					}

					if (nearestIndex > -1) {
						// A wall to the left or right uses foldAngle, and one above or below uses
						// negate.
						if (nearestIndex < 2) {
							newRadian = MathUtils.foldAngle(radian);
						} else {
							newRadian = MathUtils.negate(radian);
						}
					}
				}

				// If no blocked tile was found or reflecting did not change the heading, a random
				// turn of a full circle divided by 2 to 360 is added.
				if (newRadian == radian) {
					newRadian = MathUtils.normalizeSum(radian,
							(MathUtils.TWO_PI / RandomUtils.randomIntInRange(2, 360)));
				}

				if (newRadian != radian) {
					setRadian(newRadian);
					// A bounce returns onBounce's list and skips moving on this call.
					return onBounce();
				} else {
					setHitPoint(0);
				}
				
			} else {
				// A successful step ends the run of bounces.
				bounceContinue = 0;
				setPosition(new PointF(actualBounds.centerX(), actualBounds.centerY()));
			}
		}
		
		return null;
	}

	protected void setCanNormalMove(boolean canNormalMove) {
		this.canNormalMove = canNormalMove;
	}
	
}
