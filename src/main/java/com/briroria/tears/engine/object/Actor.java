/*
 * Holds the combat state of a map object: hit and magic points, base attributes, an owner, an
 * action, and a TemporaryStateAdjustments that scales attack, defence, speed and size, and also
 * carries hiding and poison effects. Damage comes from getAttackDemage, which mixes the attacker's
 * attack point with both sides' facing scores from getDirectionPoints. onAttacked then applies the
 * damage through setHitPoint, which clamps the value and refreshes the dangerous flag. Max hit
 * points start at 0, so setMaxHitPoint or updateStatusForLevel must run before hit points are set,
 * or they clamp to 0. saveState and loadState round-trip the same keys through SaveData.
 */
package com.briroria.tears.engine.object;

import android.graphics.PointF;
import android.graphics.RectF;

import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.R;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.SaveData;
import com.briroria.tears.engine.action.Action;
import com.briroria.tears.engine.object.npc.bullet.WeaponImpact;
import com.briroria.tears.engine.object.player.TemporaryStateAdjustments;

import java.util.ArrayList;
import java.util.List;

public abstract class Actor extends Existence {

	/**
	 * getAttackDemage returns this large negative value in place of damage when the victim's front
	 * blocks the hit; passing it unchanged to onAttacked would raise hit points, so callers have
	 * to test for it.
	 */
	public final static float ATTACK_DAMAGE_DEFINE_IGNORE_FRONT = -400000;
	/*
	 * Attribute 
	 */
	private float maxHitPoint;
	/**
	 * Kept within 0 to maxHitPoint by setHitPoint; loadState writes it directly without clamping.
	 */
	private float hitPoint;
	private float maxMagicPoint;
	private float magicPoint;
	
	private float speed;
	private int level;
	private int luck;		//  운
	private int strength; 	// 힘. 상대한테 가하는 데미지에 영향
	private int stamina; 	// 근성. 맥스hp에 영향
	private int agility;	// 민첩. 상대한테 가하는 데미지에 영향
	private int dodge; 		// 요피. 내게 입는 데미지에 영향
	private int intelligence;// 지성. 맥스mp에 영향
	
	/**
	 * The context given at construction, also handed to the TemporaryStateAdjustments.
	 */
	private GameContext currentState;
	/**
	 * Recomputed only by setHitPoint and loadState.
	 */
	private boolean dangerous;
	/**
	 * setLastAttackedFrom credits hits from an owned actor to this owner.
	 */
	private Actor owner;
	private Action action;
	private TemporaryStateAdjustments tempStateAdjs;
	
	private Actor lastAttackedFrom;
	/**
	 * Classes this actor intends to attack; getAttackIntent matches instances of them, subclasses
	 * included, and the list may hold duplicates.
	 */
	private List<Class<? extends Actor>> attackIntentedTo;

	public Actor(GameContext context) {
		currentState = context;
		tempStateAdjs = new TemporaryStateAdjustments(currentState);
		attackIntentedTo = new ArrayList<Class<? extends Actor>>();
		// The defaults set no max hit or magic points, so both stay 0 until set.
		defaultInitStatus();
	}

	private void defaultInitStatus() {
		this.setSpeed(GameBalance.defaultSpeed());
		this.setLuck(GameBalance.defaultLuck());
		this.setStrength(GameBalance.defaultStrength());
		this.setStamina(GameBalance.defaultStamina());
		this.setAgility(GameBalance.defaultAgility());
		this.setDodge(GameBalance.defaultDodge());
		this.setIntelligence(GameBalance.defaultIntelligence());
		this.setLevel(1);
	}

	public void addAttackIntentTo(Class<? extends Actor> cls) {
		attackIntentedTo.add(cls);
	}
	public void cureHitPointAll() {
		setHitPoint(maxHitPoint);
	}
	
	public void cureHitPointBy(float point) {
		setHitPoint(hitPoint + point);
	}
	
	/**
	 * Heals by a share of max HP, capped at max, and returns the real gain; e.g. max 200, HP 150,
	 * ratio 0.5 gives newHP 250, capped to 200, returning 50.
	 */
	public float cureHitPointRatio(float ratio) {
		float newHP = getHitPoint() + (maxHitPoint * ratio);
		if (newHP > maxHitPoint) newHP = maxHitPoint;
		
		float realIncrease = newHP - getHitPoint();
		setHitPoint(newHP);
		return realIncrease;
		
	}

	public void cureMagicPointAll() {
		setMagicPoint(maxMagicPoint);
	}
	
	public void cureMagicPointBy(float point) {
		setMagicPoint(magicPoint + point);
	}

	public Action getAction() {
		return this.action;
	}

	public int getAgility() {
		return agility;
	}

	public int getAmbushCriticalAttackPercent() {
		return 0;
	}

	public float getAttackDemage(Actor victim) {
		float demage = 0;
		// My facing score against the victim's heading and position; positive only when my head is
		// nearer the victim than my centre.
		float myPos = this.getDirectionPoints(victim.getDegree(), victim.getPosition());
		float victimPos = victim.getDirectionPoints(this.getDegree(), this.getPosition());
		
		// With the default threshold of 1, only a victim whose score reaches exactly 1 blocks the
		// hit; subclasses can lower the threshold to widen the blocked arc.
		if (victimPos >= victim.getDamageIgnoreFromFrontPoint()) {
			demage = ATTACK_DAMAGE_DEFINE_IGNORE_FRONT;
		}
		else {
			if (myPos > 0) {
				demage = getAttackPoint() * (myPos + 1);
				demage *= 100 / (victim.getDefencePoint() * (victimPos + 1) + 100);
			}
			// Damage above 1 but below the victim's ignore level drops to 1, while 0 stays 0; with
			// the default ignore of 0 this never triggers.
			if (demage < victim.getDamageIgnore() && demage > 1) {
				return 1;
			}
		}
		
		return demage;
	}

	public boolean getAttackIntent(Actor actor) {
		for (Class<? extends Actor> cls : attackIntentedTo) {
			if (cls.isInstance(actor)) {
				return true;
			}
		}
		
		return false;
		
	}
	
	
	public float getAttackPoint() {
		return GameBalance.calcAttackPoint(getStrength(), getAgility(), level)
				* tempStateAdjs.getAttackPointAdj();
	}

	public float getAttackPointAdj() {
		return tempStateAdjs.getAttackPointAdj();
	}
	
	public long getAttackPointAdjRemainTime() {
		return tempStateAdjs.getAttackPointAdjRemainTime();
	}

	@Override
	public RectF getBounds() {
		// With both size adjustments at 1, the half-width is 0.5 × PIXEL_FOR_TILE_HARF, half of
		// what Existence.getBounds uses. getRadius, hitTest and the tile helpers all see this
		// smaller box.
		float atomRadius = 0.5f * getSizeAdj() * tempStateAdjs.getSizeAdj();
		PointF pos = getPosition();
	
		return new RectF(pos.x - (Configuration.PIXEL_FOR_TILE_HARF * atomRadius),
						pos.y - (Configuration.PIXEL_FOR_TILE_HARF * atomRadius),
						pos.x + (Configuration.PIXEL_FOR_TILE_HARF * atomRadius),
						pos.y + (Configuration.PIXEL_FOR_TILE_HARF * atomRadius));
	}

	public int getCritialAttackPercent() {
		return 0;
	}

	
	protected GameContext getCurrentState() {
		return currentState;
	}
	
	public float getDamageIgnore() {
		return 0;
	}
	
	public float getDamageIgnoreFromFrontPoint() {
		return 1;
	}
	
	public float getDangerousHitPointRatio() {
		return 0.1f;
	}
	
	public float getDefencePoint() {
		return GameBalance.calcDefencePoint(getDodge(), getAgility(), level)
				* tempStateAdjs.getDefencePointAdj();
		
	}

	public float getDefencePointAdj() {
		return tempStateAdjs.getDefencePointAdj();
	}
	
	public long getDefensePointAdjRemainTime() {
		return tempStateAdjs.getDefencePointAdjRemainTime();
	}

	public float getDirectionPoints(double rotationFrom, PointF destination) {
		// The angle score is 1 when the headings are equal or differ by exactly π, since the
		// modulo folds π back to 0, and falls linearly in between; e.g. a difference of π/2 gives
		// 0.5. The sign flip below makes the range -1 to 1.
		float rtn = 1- (float) ((Math.abs(getDegree() - rotationFrom) % Math.PI)/Math.PI);
		
		/*
		 * Destination으로부터의 거리가 
		 * 현재 두고있는 방향의 머리가 있는 곳까지의 거리가 더 멀면
		 * 방향이 적당하더라도 파워포인트가 감소 한다.
		 */
		float distance = GeometryUtil.distance(getPosition(), destination);
		float headpointDistance = GeometryUtil.distance(getHeadPoint(), destination);
		if (distance < headpointDistance) {
			rtn *= -1;
		}
		return rtn;
	}
	
	public int getDodge() {
		return dodge;
	}

	public float getHitPoint() {
		return hitPoint;
	}

	public float getHitPointIncAdj() {
		return tempStateAdjs.getHitPointIncAdj();
	}

	public int getIntelligence() {
		return intelligence;
	}

	public Actor getLastAttackedFrom() {
		return lastAttackedFrom;
	}
	
	public int getLevel() {
		return level;
	}

	public int getLuck() {
		return luck;
	}

	public float getMagicPoint() {
		return magicPoint;
	}

	public float getMaxHitPoint() {
		return maxHitPoint;
	}

	public float getMaxMagicPoint() {
		return maxMagicPoint;
	}

	public Actor getOwner() {
		return owner;
	}

	protected float getPoisonDamageAdj() {
		return 1;
	}

	protected float getSizeAdj() {
		return 1;
	}
	
	public float getSpeed() {
		return speed * tempStateAdjs.getSpeedAdj();
	}

	public float getSpeedAdj() {
		return tempStateAdjs.getSpeedAdj();
	}
	
	public long getSpeedAdjRemainTime() {
		return tempStateAdjs.getSpeedAdjRemainTime();
	}
	
	public int getStamina() {
		return stamina;
	}

	public int getStrength() {
		return strength;
	}
	
	protected TemporaryStateAdjustments getTemporaryStateAdjs() {
		return tempStateAdjs;
	}

	public boolean isDangerous() {
		return dangerous;
	}
	
	public boolean isDead() {
		// Hit points never go below 0, so this means exactly 0; it also holds before any max hit
		// points are set.
		return getHitPoint() <= 0;
	}

	public boolean isHiding() {
		// Hiding means the hiding adjustment is above 1, so a value of exactly 1 is not hiding.
		return (tempStateAdjs.getHidingAdj() > 1);
	}
	
	public boolean isHittable() {
		return true;
	}

	public boolean isMaxMagicPoint() {
		return maxMagicPoint <= magicPoint;
	}
	
	public boolean isUnpushable(Actor actor) {
		// Default : 데미지를 주는 투사체는 밀려나지 않음
		if (actor instanceof WeaponImpact) return true;
		return false;
	}

	public void loadState(SaveData data) {
		// Expects every key that saveState writes. A missing key unboxes null and throws
		// NullPointerException, and a wrong type throws ClassCastException.
		tempStateAdjs.loadState((SaveData) data.getData("tempStateAdjs"));
		
		level = (Integer) data.getData("level");
		speed = (Float) data.getData("speed");
		luck = (Integer) data.getData("luck");
		strength = (Integer) data.getData("strength");
		stamina = (Integer) data.getData("stamina");
		agility = (Integer) data.getData("agility");
		dodge = (Integer) data.getData("dodge");
		intelligence = (Integer) data.getData("intelligence");

		maxHitPoint = (Float) data.getData("maxHitPoint");
		hitPoint = (Float) data.getData("hitPoint");
		maxMagicPoint = (Float) data.getData("maxMagicPoint");
		magicPoint = (Float) data.getData("magicPoint");

		// Loaded as stored rather than recomputed from hitPoint.
		dangerous = (Boolean) data.getData("dangerous");
		// Replaces the intent list with whatever list the save holds, through an unchecked cast.
		attackIntentedTo = (List<Class<? extends Actor>>) data.getData("attackIntentedTo");
	}
	
	public void onAttack(Actor victim, float damage, GameContext context) {
	}
	
	public void onAttacked(Actor actor, float damage, GameContext context) {
		// setHitPoint clamps the result, so overkill stops at 0 and negative damage heals only up
		// to max.
		setHitPoint(getHitPoint() - damage);
	}
	
	public abstract void onHitted(GameContext context, Actor actor);

	public abstract Runnable onHittedAfterAnimation(GameContext context,
			Actor actor);

	public void registerAttackPointAdj(long term, float adjPoint, boolean shutOff) {
		tempStateAdjs.registerAttackPointAdj(term, adjPoint, shutOff);
	}
	
	public void registerDefencePointAdj(long term, float adjPoint) {
		registerDefencePointAdj(term, adjPoint, false);
	}
	public void registerDefencePointAdj(long term, float adjPoint,
			boolean shutOff) {
		tempStateAdjs.registerDefencePointAdj(term, adjPoint, shutOff);
	}
	public void registerHidingAdj(long term, float adjPoint) {
		tempStateAdjs.registerHidingAdj(term, adjPoint);
	}
	
	public void registerPoison(GameContext context, boolean createAlarm) {
		
		// One percent of max HP, truncated, then scaled and raised to at least 1; e.g. max 250
		// gives 2, and max 50 gives 0, which becomes 1.
		int realDemage = (int) (getMaxHitPoint() / 100);
		realDemage = (int) (realDemage * getPoisonDamageAdj());
		if (realDemage < 1) {
			realDemage = 1;
		}
		
		// Registered as a negative hit point increment for Integer.MAX_VALUE time units, so in
		// practice it never runs out.
		tempStateAdjs.registerHitPointIncAdj(Integer.MAX_VALUE, -realDemage);
		if (createAlarm) {
			context.getMessenger().showMessage(
					Message.instance().getString(R.string.msg_actor_posioned));
		}
	}
	
	public void registerSizeAdj(long term, float adjPoint) {
		tempStateAdjs.registerSizeAdj(term, adjPoint);
	}

	public void registerSpeedAdj(long term, float adjPoint) {
		// This overload defaults shutOff to true, while the one-argument defence overload defaults
		// it to false.
		this.registerSpeedAdj(term, adjPoint, true);
	}
	
	public void registerSpeedAdj(long term, float adjPoint, boolean shutOff) {
		tempStateAdjs.registerSpeedAdj(term, adjPoint, shutOff);
	}
	
	public void removeAttackIntentTo(Class<? extends Actor> cls) {
		attackIntentedTo.remove(cls);
		
	}
	
	public SaveData saveState() {
		SaveData rtn = new SaveData();
		
		rtn.setData("tempStateAdjs", tempStateAdjs.saveState());
		
		rtn.setData("level", level);
		rtn.setData("speed", speed);
		rtn.setData("luck", luck);
		rtn.setData("strength", strength);
		rtn.setData("stamina", stamina);
		rtn.setData("agility", agility);
		rtn.setData("dodge", dodge);
		rtn.setData("intelligence", intelligence);
		rtn.setData("maxHitPoint", maxHitPoint);
		rtn.setData("hitPoint", hitPoint);
		rtn.setData("maxMagicPoint", maxMagicPoint);
		rtn.setData("magicPoint", magicPoint);
		rtn.setData("dangerous", dangerous);
		rtn.setData("attackIntentedTo", attackIntentedTo);
		
		return rtn;
	}
	
	public void setAction(Action action) {
		this.action = action;
	}
	
	public void setAgility(int point) {
		this.agility = point;
	}

	
	public void setDodge(int point) {
		this.dodge = point;
	}

	public void setHitPoint(float value) {
		this.hitPoint = value;
		if (this.hitPoint < 0) {
			hitPoint = 0;
		}
		if (this.hitPoint > maxHitPoint) {
			hitPoint = maxHitPoint;
		}
		// Uses the unclamped input, so with max 100 and ratio 0.1, a value of 9 or -5 marks the
		// actor dangerous; with max 0 it is never dangerous.
		dangerous = value < (maxHitPoint * getDangerousHitPointRatio());
	}

	public void setIntelligence(int point) {
		this.intelligence = point;
	}
	
	public void setLastAttackedFrom(Actor from) {
		
		/*
		 * 상덤 위치의 프로파일은 누가 공격한 것으로 할 것인가?
		 * 위치의 주인을 from으로 설정한다.
		 */
		if (from != null && from.getOwner() != null) {
			// Only one owner level is followed, so an owner that itself has an owner is credited
			// as is.
			from = from.getOwner();
		}
		this.lastAttackedFrom = from;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public void setLuck(int point) {
		this.luck = point;
	}

	public void setMagicPoint(float value) {
		this.magicPoint = value;
		if (this.magicPoint < 0) {
			magicPoint = 0;
		}
		if (this.magicPoint > maxMagicPoint) {
			magicPoint = maxMagicPoint;
		}
	}

	public void setMaxHitPoint(float value) {
		this.maxHitPoint = value;
	}
	
	public void setMaxMagicPoint(float magicPoint) {
		this.maxMagicPoint = magicPoint;
	}

	public void setOwner(Actor actor) {
		this.owner = actor;
	}
	
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setStamina(int stamina) {
		this.stamina = stamina;
	}

	public void setStrength(int point) {
		this.strength = point;
	}
	
	public void unregisterAttackPointAdj() {
		tempStateAdjs.unregisterAttackPointAdj();
	}
	
	/**
	 * Current hit and magic points are not re-clamped here, so they can exceed a lowered max until
	 * they are next set.
	 */
	public void updateStatusForLevel(int level) {
		setLevel(level);
		setMaxHitPoint(GameBalance.calcMaxHitPoint(getStamina(), level));
		setMaxMagicPoint(GameBalance.calcMaxMagicPoint(getIntelligence(), level));
	}
}
