package com.lantafen.dungeon.obj.npc;

import com.lantafen.dungeon.DungeonMap;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.tool.RandomUtils;
import geometry.MathUtils;
import geometry.PointF;

import java.util.List;

/**
 * NPC Base 클래스
 *
 */
public abstract class NpcBase extends Creature {

	/** NPC 의 공격 의도 구분 - 플레이어 파티 대해 공격 의도를 가진다 */
	public static final int APPROACH_TYPE_TO_PLAYER_PARTY = 1;
	/** NPC 의 공격 의도 구분 - 플레이어 파티와 데미지를 누적한 몬스터에게 공격 의도를 가진다 */
	public static final int APPROACH_TYPE_TO_DAMAGED_MONSTER_AND_PLAYER_PARTY = 2;
	/** NPC 의 공격 의도 구분 - 공격 의도가 없음 */
	public static final int APPROACH_TYPE_NO_APPROACH = 0;

	/** 일정 범위내에서 접근하려는 대상 */
	private Creature approachIntentTo;

	/**
	 * Does nothing for a null target. While the heading is off by more than twice the rotate
	 * amount, it turns one step toward the shorter side. Once aligned, it moves only while farther
	 * than distance.
	 */
	protected void approachTo(Creature npc, float distance) {
		if (npc == null) {
			return;
		}
		PointF myPos = this.getPosition();
		PointF otherPos = npc.getPosition();
		double r = this.getRotateAmount();
		// 예측 각도 검사
		double tempR = Math.atan2(otherPos.y - myPos.y, otherPos.x - myPos.x);
		if (Math.abs(tempR - this.getRadian()) > r * 2) {
			// 오른쪽 회전이 빠름 
			if (this.getRotateNeededCW(tempR) < Math.PI) {
				this.rotateDegreeCW(r);
			} else {
				this.rotateDegreeCCW(r);
			}
		} else { // 구하려는 radian 각도와의 차이가 거의 없을 때
			double tempDistance = MathUtils.distance(myPos, otherPos);
			if (tempDistance > distance) {
				GameRegistry.currentPlaceProvider.get().moveTowards(this, otherPos, this.isMovableTileOnly());
			}
		}
	}

	/**
	 * Same turn-then-move step toward a point, but with no stop distance.
	 */
	protected void approachTo(PointF paramPos) {
		PointF myPos = this.getPosition();
		PointF otherPos = paramPos;
		double r = this.getRotateAmount();
		// 예측 각도 검사
		double tempR = Math.atan2(otherPos.y - myPos.y, otherPos.x - myPos.x);
		if (Math.abs(tempR - this.getRadian()) > r * 2) {
			// 오른쪽 회전이 빠름 
			if (this.getRotateNeededCW(tempR) < Math.PI) {
				this.rotateDegreeCW(r);
			} else {
				this.rotateDegreeCCW(r);
			}
		} else {
			GameRegistry.currentPlaceProvider.get().moveTowards(this, otherPos, this.isMovableTileOnly());
		}
	}
	
	public void clearCurrentApproachIntent() {
		this.approachIntentTo = null;
	}
	
	/**
	 * 사망시 제공하는 에테르
	 */
	public int getAetherForDead() {
		// Example: level 45 gives 45/20 = 2, so the range is 0 to 2. Below level 20 the bound is
		// 1.
		int rand = getLevel() / 20;
		if(rand < 1) { rand = 1; }
		return RandomUtils.randomIntInRange(0, rand);
	}

	/**
	 * 일정 범위내에서 가장 가까운 대상을 접근 대상으로 정한다 
	 */
	public Creature getApproachIntent(DungeonMap map, List<Creature> approachIntentCreaturePool) {
		// A dead or hiding target is dropped, and so is one farther than five times cameraY. A
		// target that survives these checks is kept.
		if (approachIntentTo != null && (approachIntentTo.isDead() || approachIntentTo.isHiding())) {
			this.approachIntentTo = null;
		}
		if(approachIntentTo!= null && MathUtils.distance(approachIntentTo.getPosition(), getPosition()) > GameRegistry.cameraY*5) {
			approachIntentTo = null;
		}
		if (approachIntentTo != null) return approachIntentTo;
		Creature prospectIntent = null;
		// Otherwise the nearest living, non-hiding creature other than itself with a position
		// becomes the candidate.
		float distance = Float.MAX_VALUE;
		for (Creature c : approachIntentCreaturePool) {
			if (c == this) continue;
			PointF otherPos = c.getPosition();
			if (c.isDead() == true || c.isHiding() == true || otherPos == null) continue;
			float tempDistance = MathUtils.distance(otherPos, this.getPosition());
			if (tempDistance < distance) {
				distance = tempDistance;
				prospectIntent = c;
			}
		}
		if (prospectIntent == null) return null;
		int myTileNum = map.computeLightLevel(getTileFromPosition());
		int otherTileNum = map.computeLightLevel(prospectIntent.getTileFromPosition());
		// 현재 타일 영역 이외 추적 끊김
		// 단, 특수 예외로 myTileNum 가 아직 -1일 때는 추적 로직을 계속 가동시킨다. 
		if (myTileNum != -1 && myTileNum != otherTileNum) {
			this.approachIntentTo = null;
		} else {
			this.approachIntentTo = prospectIntent;
		}
		return approachIntentTo;
	}
	
	public abstract int getApproachType();
	
	/**
	 * 이 몹이 죽었을때 다른 캐릭터에게 제공하는 경험치
	 * @param other
	 */
	public int getExpForDead(Creature other) {
		// Example: NPC level 4 against a level 5 creature gives 5; against level 6 it gives 0.
		if (getLevel() >= other.getLevel()) {
			return 10;
		} else if (getLevel() >= other.getLevel() - 1) {
			return 5;
		} else {
			return 0;
		}
	}
	
	/**
	 * 사망시 제공하는 금화
	 */
	public int getGoldForDead() {
		// Example: level 25 gives bound 2. Levels below 10 use bound 1.
		int rand = getLevel() / 10;
		if(rand < 1) { rand = 1; }
		return RandomUtils.randomIntInRange(0, rand);
	}
	
	public abstract String getName();
	
	/**
	 * Per-step turn amount; twice this is the heading tolerance in approachTo.
	 */
	public double getRotateAmount() {
		return 0.01d;
	}

	/**
	 * 공통적인 초기화 
	 */
	public void init(int level) {
		// Random initial heading from -3.14 to 3.14 radians, in steps of 0.01.
		setRadian(RandomUtils.randomIntInRange(-314, 314)/100.0f);
		setLevel(level);
		setSpeed(Tuning.getCurrentZoom());
		setMaxHitPoint(Tuning.getPointsFor(level));
		// Runs after setMaxHitPoint so the heal uses the new maximum.
		cureHitPointAll();
	}

	protected boolean isMovableTileOnly() {
		return true;
	}
	
	public void onDefeated() {}
	/**
	 * 진행상태에 따른 로직 
	 * @param appearedPlayer
	 */
	public abstract List<NpcBase> onMove(Creature appearedPlayer);
	
}
