/*
 * Abstract base for creatures in the world: it holds level, base stats, hit and magic points, an
 * energy meter with hunger levels, timed status effects in a StatusAdjustments, an Inventory and
 * the classes it is willing to attack. Combat runs through getAttackDemage, which mixes both
 * sides' facing scores from getDirectionPoints with attack and defence points, and onAttacked,
 * which subtracts the result through the clamping setHitPoint. Many getters return fixed defaults
 * that subclasses can override. saveState and loadState use the same string keys, so the two must
 * be changed together.
 */
package com.lantafen.dungeon.obj;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.item.ConsumableItem;
import com.lantafen.dungeon.obj.item.Inventory;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.dungeon.obj.item.potion.Potion;
import com.lantafen.dungeon.obj.movement.Mover;
import com.badlogic.gdx.utils.Array;

import engine.core.common.Bounded;
import com.lantafen.serialization.SaveData;
import geometry.MathUtils;
import geometry.PointF;
import geometry.RectF2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

/**
 * 움직이는 객체를 나타내는 클래스입니다. <br>
 */
public abstract class Creature extends WorldObject implements Bounded
{
    /**
     * Multiplied into the box size in getBounds, so a creature with no other scaling is half of
     * GameRegistry.cameraY wide.
     */
    public static final float DEFAULT_SIZE_ADJ = 0.50f;

    /**
     * 앞에서 공격을 당했을 때의 데미지(-400000f)<br>
     * 만약 이게 반환된다면 앞에서 공격받은 것으로 처리하고 데미지를 주지 않음.
     */
    public static final float ATTACK_DAMAGE_DEFINE_IGNORE_FRONT = -400000f;
    
    /**
     * 데미지 무시당함(-400001f)<br>
     * 만약 이게 반환된다면 공격 무시함을 의미함.
     */
    public static final float ATTACK_DAMAGE_DEFINE_IGNORE_BELOW = -400001f;
    
    /**
     * Strength, agility, dodge and level feed the Tuning formulas in getAttackPoint and
     * getDefencePoint; speed is the only base stat whose getter applies a temporary multiplier.
     */
    private int level;
    private float speed;
    private int luck;
    private int strength;
    private int stamina;
    private int agility;
    private int dodge;
    private int intelligence;
    /**
     * Hit and magic points stay within 0 and their maximum when set through setHitPoint and
     * setMagicPoint, and lowering a maximum pulls the current value down with it.
     */
    private float maxHitPoint;
    private float hitPoint;
    private float maxMagicPoint;
    private float magicPoint;
    /**
     * Energy falls by energyDrainPerSeconds on each consumeEnergyForSeconds call and is compared
     * with the three lack thresholds in getCurrentEnergyLackLevel.
     */
    private int energyMax;
    private int energyDrainPerSeconds;
    private int energyLackLevel1;
    private int energyLackLevel2;
    private int energyLackLevel3;
    private int energy;
 
    /**
     * Cached result of the last setHitPoint call, or the value restored by loadState; nothing else
     * recomputes it.
     */
    private boolean dangerous;
    /**
     * getAttackIntent also matches subclasses of these classes, and saveState stores them as class
     * names for loadState to resolve again.
     */
    private List<Class<? extends Creature>> attackIntentedTo = new ArrayList<>();
    /**
     * Read by setLastAttackedFrom, which credits an attack to the attacker's owner.
     */
    private Creature owner;
    private Creature lastAttackedFrom;
    
    /**
     * Timed multipliers for speed, size, attack, defence, hiding, darkness, bleeding and hit point
     * change; the getters here combine them with the base values.
     */
    private StatusAdjustments tempStateAdjs = new StatusAdjustments();

    /**
     * The inventory is bound to this creature when the creature is built; consume, gainItem and
     * the save methods all go through it.
     */
    protected Inventory items = new Inventory(this);
    
    private Mover coreAction;

    public Creature()
    {
        super();
        // The stats come from Tuning before any subclass constructor body runs, so a subclass can
        // overwrite them afterwards.
        defaultInitStatus();
    }
    
    private void defaultInitStatus()
    {
        // The hit and magic point maxima are not set here; they stay 0 until updateStatusForLevel
        // or their setters give them values.
        setSpeed(Tuning.getCurrentZoom());
        setLuck(Tuning.getMaxHealth());
        setStrength(Tuning.getBaseHeight());
        setStamina(Tuning.getBaseWidth());
        setAgility(Tuning.getGridWidth());
        setDodge(Tuning.getGridHeight());
        setIntelligence(Tuning.getRowCount());
        
        setEnergyMax(Tuning.getTimeLimitD());
        setEnergyDrainPerSeconds(Tuning.getMaxLevel());
        setEnergyLackLevel1(Tuning.getTimeLimitA());
        setEnergyLackLevel2(Tuning.getTimeLimitB());
        setEnergyLackLevel3(Tuning.getTimeLimitC());
        // cureEnergy copies energyMax, so it must follow setEnergyMax; otherwise energy would be
        // filled to the field's starting value of 0.
        cureEnergy();
      
        
        // setLevel only stores the number and does not derive the maxima the way
        // updateStatusForLevel does.
        setLevel(1);
    }

    /**
     * Duplicates are kept, and removeAttackIntentTo removes one occurrence per call.
     */
    public void addAttackIntentTo(Class<? extends Creature> attackIntentTo)
    {
        this.attackIntentedTo.add(attackIntentTo);
    }
    
    /**
     * 아이템을 먹습니다.<br>
     * 가방에서 아이템을 삭제하고, 알려진 아이템으로 표시한 뒤 onConsume 을 호출함.
     */
    public void consume(ConsumableItem usable)
    {
        // The item leaves the inventory and is marked known before onConsume runs, so its effect
        // sees a bag without it.
        this.items.discard(usable);
        usable.setKnown(true);
        usable.onConsume(this);
    }

    /**
     * 초당 소모량만큼 에너지를 줄임. (0 미만으로 내려가지 않음)
     */
    public void consumeEnergyForSeconds()
    {
        // Each call removes one drain step, and the caller sets the timing. Example: energy 5 with
        // a drain of 8 ends at 0, not -3.
        energy -= energyDrainPerSeconds;
        if(energy < 0)
            energy = 0;
    }
    
    /**
     * 힐링포션을 먹습니다.
     */
    public void consumeHealingPotion()
    {
        // Does nothing when the inventory has no healing potion.
        Potion potion = items.findHealPotion();
        if(potion != null)
        {
            consume(potion);
        }
    }
    
    public void cureEnergy()
    {
        this.energy = energyMax;
    }
    
    public void cureHitPointAll()
    {
        setHitPoint(maxHitPoint);
    }
    
    public void cureHitPointBy(float amount)
    {
        setHitPoint(hitPoint+amount);
    }
    
    public float cureHitPointRatio(float hitPointRatio)
    {
        // Returns the amount actually healed. Example: max 100, current 90 and ratio 0.25 add 25,
        // which is clamped to 100, so the return value is 10.
        float hitPoint = getHitPoint();
        hitPoint += maxHitPoint*hitPointRatio;
        if(hitPoint > maxHitPoint)
            hitPoint = maxHitPoint;
        float delta = hitPoint - getHitPoint();
        setHitPoint(hitPoint);
        return delta;
    }

    public void cureMagicPointAll()
    {
        setMagicPoint(maxMagicPoint);
    }

    public void cureMagicPointBy(float amount)
    {
        setMagicPoint(magicPoint+amount);
    }

    public float cureMagicPointRatio(float magicPointRatio)
    {
        // Works like cureHitPointRatio: max 40, current 35 and ratio 0.5 give 40 and a return
        // value of 5.
        float magicPoint = getMagicPoint();
        magicPoint += maxMagicPoint*magicPointRatio;
        if(magicPoint > maxMagicPoint)
            magicPoint = maxMagicPoint;
        float delta = magicPoint - getMagicPoint();
        setMagicPoint(magicPoint);
        return delta;
    }
    
    /**
     * 맹독이 걸려있으면 해제하고 True 를 반환함.<br>
     * @return boolean 디버프 해제 여부
     */
    public boolean curePoison() {
        // registerPoison marks poison with a negative hit point multiplier, so clearing it removes
        // the poison along with any other negative hit point change.
        if(getTemporaryStateAdjs().getHitPointIncMultiplier()<0)
        {
            getTemporaryStateAdjs().clearHitPointInc();
            return true;
        }
        return false;
    }
    
    /**
     * 아이템을 습득합니다.
     */
    public void gainItem(Item item)
    {
        items.addItem(item);
    }

    /**
     * @return the agility
     */
    public int getAgility()
    {
        return agility;
    }
    
    /**
     * 급습 공격 시 치명타 퍼센트. (Default : 0)
     */
    public int getAmbushCriticalAttackPercent()
    {
        return 0;
    }

    /**
     * 이 객체가 defender 에게 주는 데미지
     * 
     * @param defender 피해자
     */
    public float getAttackDemage(Creature defender)
    {
        // strike scores the attacker's facing against the defender's, and guard scores the
        // reverse; each score is negative when the other side is nearer the scorer's body than its
        // head.
        float strike = getDirectionPoints(defender.getRadian(), defender.getPosition());
        float guard = defender.getDirectionPoints(getRadian(), getPosition());
        
        // With the default threshold of 1 this branch fires only when guard is exactly 1, and it
        // is checked before any damage is computed.
        if(guard >= defender.getDamageIgnoreFromFrontPoint())
            return ATTACK_DAMAGE_DEFINE_IGNORE_FRONT;

        float attackDemage = 0f;
        // Example: strike 0.5, attack 10, defence 20 and guard 0 give 1.5*10*100/120 = 12.5; with
        // guard -1 the defence term drops out and the damage is 15. A strike of 0 or less leaves
        // the damage at 0.
        if(strike > 0f)
            attackDemage = ((strike+1) * getAttackPoint()) * (100f / (100f+defender.getDefencePoint()*(guard+1)));
            
        // Only damage above 1 can be replaced; with the default ignore value of 0 this branch
        // never fires.
        if(attackDemage < defender.getDamageIgnore() && attackDemage > 1)
            attackDemage = ATTACK_DAMAGE_DEFINE_IGNORE_BELOW;
        
        return attackDemage;
    }
    
    /**
     * 적을 공격 의사가 있나요? (ex. 에너미가 A객체를 공격할 의도가 있나요?)
     */
    public boolean getAttackIntent(Creature creature)
    {
        // isInstance lets one registered superclass cover all of its subclasses, and the first
        // match returns.
        for (Iterator<Class<? extends Creature>> i = attackIntentedTo.iterator(); i.hasNext();) {
            Class<? extends Creature> ori = i.next();
            if(ori.isInstance(creature))
                return true;
        }
        return false;
    }
    
    /**
     * 힘, 순발력, 레벨에 따른 공격력
     */
    public float getAttackPoint()
    {
        // Tuning.computeArea combines strength, agility and level, and the temporary attack
        // multiplier is applied on top.
        return Tuning.computeArea(getStrength(), getAgility(), level)*tempStateAdjs.getAttackPointMultiplier();
    }
    
    public float getAttackPointAdj()
    {
        return tempStateAdjs.getAttackPointMultiplier();
    }
    
    public long getAttackPointAdjRemainTime()
    {
        return tempStateAdjs.getAttackPointRemaining();
    }

    public long getBleedingAdjRemainTime()
    {
        return tempStateAdjs.getBleedingRemaining();
    }
    
    @Override
    public RectF2 getBounds()
    {
        return getBounds(getPosition());
    }

    /**
     * 주어진 위치 기준 객체의 범위
     */
    public RectF2 getBounds(PointF position)
    {
        // Example: if cameraY were 64, the defaults give a scale of 0.5 and a halfSize of 16,
        // which makes a 32 by 32 box centred on position.
        float scale = getSizeAdj() * DEFAULT_SIZE_ADJ * tempStateAdjs.getSizeMultiplier();
        float halfSize = GameRegistry.cameraY / 2 * scale;
        
        return new RectF2(position.x-halfSize, position.y-halfSize, position.x+halfSize, position.y+halfSize);
    }

    public Mover getCoreAction()
    {
        return coreAction;
    }
    
    /**
     * 치명타 퍼센트. (Default : 0)
     */
    public int getCritialAttackPercent()
    {
        return 0;
    }
    
    /**
     * 0 = 배 안고픔<br>
     * 1 ~ 3 = 배고픔 단계
     * 
     * @return 금식 단계 
     */
    public int getCurrentEnergyLackLevel()
    {
        // The checks run from the deepest level up. With thresholds 30, 20 and 10 for levels 1 to
        // 3, energy 15 gives level 2.
        if(energy < energyLackLevel3)
            return 3;
        else if(energy < energyLackLevel2)
            return 2;
        else if(energy < energyLackLevel1)
            return 1;
        return 0;
    }
    
    /**
     * 이 값보다 작은(1 초과) 데미지는 무시함.<br>
     * (Default : 0)
     * @return 방어할 데미지 Value
     */
    public float getDamageIgnore()
    {
        return 0;
    }
    
    /**
     * 공격자에 대한 방향 점수가 이 값 이상이면 정면 공격으로 보고 데미지를 무시함.<br>
     * (Default : 1)
     */
    public float getDamageIgnoreFromFrontPoint()
    {
        return 1;
    }
    
    /**
     * 최대 체력 대비 이 비율 미만이면 위험한 상태로 판단함.<br>
     * (Default : 0.3f = 30%)
     */
    public float getDangerousHitPointRatio()
    {
        return 0.3f;
    }
    
    public long getDarkAdjRemainTime()
    {
        return tempStateAdjs.getDarkRemaining();
    }
    
    /**
     * @return 기본적인 방어력
     */
    public float getDefencePoint()
    {
        // Same shape as getAttackPoint, but it uses dodge instead of strength and applies the
        // defence multiplier.
        return Tuning.computeBArea(getDodge(), getAgility(), level)*tempStateAdjs.getDefenceMultiplier();
    }

    public float getDefencePointAdj()
    {
        return tempStateAdjs.getDefenceMultiplier();
    }
    
    public long getDefensePointAdjRemainTime()
    {
        return tempStateAdjs.getDefenceRemaining();
    }
    
    /**
     * 주어진 라디안과 이 객체의 방향 차이로 점수를 계산함. (방향이 같을수록 1에 가까움)<br>
     * b 가 머리보다 몸 쪽에 더 가까우면 음수로 반환함.
     */
    public float getDirectionPoints(double degree, PointF b)
    {
        double standardDegree = degree;
        // The argument is compared directly with getRadian(). Example: a difference of 0 scores 1
        // and PI/2 scores 0.5. Exactly PI scores 0, and differences wrap around the full turn.
        double diff = Math.abs(getRadian()-standardDegree) % (2*Math.PI);
        if(diff > Math.PI)
            diff = 2*Math.PI - diff;
        float diffDegree = 1f - (float)(diff/Math.PI);
        // The result lies between -1 and 1. getAttackDemage needs it above 0 to deal any damage,
        // and a negative guard shrinks the defence term.
        if(MathUtils.distance(getPosition(), b) < MathUtils.distance(getHeadPoint(), b))
            diffDegree *= -1;
            
        return diffDegree;
    }

    /**
     * @return the dodge
     */
    public int getDodge()
    {
        return dodge;
    }

    public int getEnergy()
    {
        return energy;
    }

    public int getEnergyDrainPerSeconds()
    {
        return energyDrainPerSeconds;
    }

    public int getEnergyLackLevel1()
    {
        return energyLackLevel1;
    }

    public int getEnergyLackLevel2()
    {
        return energyLackLevel2;
    }

    public int getEnergyLackLevel3()
    {
        return energyLackLevel3;
    }

    public int getEnergyMax()
    {
        return energyMax;
    }

    /**
     * @return the hitPoint
     */
    public float getHitPoint()
    {
        return hitPoint;
    }
    
    public float getHitPointIncAdj()
    {
        return tempStateAdjs.getHitPointIncMultiplier();
    }
    /**
     * @return the intelligence
     */
    public int getIntelligence()
    {
        return intelligence;
    }

    public Inventory getItems()
    {
        return items;
    }
    
    /**
     * 이 객체를 마지막으로 공격한 객체를 반환함. (소유자가 있으면 소유자)
     */
    public Creature getLastAttackedFrom()
    {
        return lastAttackedFrom;
    }

    /**
     * @return the level
     */
    public int getLevel()
    {
        return level;
    }

    /**
     * @return the luck
     */
    public int getLuck()
    {
        return luck;
    }
    
    /**
     * @return the magicPoint
     */
    public float getMagicPoint()
    {
        return magicPoint;
    }
    
    /**
     * MP 회복량
     */
    public float getMagicPointRecovery()
    {
        return Tuning.getMaxEnergy();
    }
    
    /**
     * @return the maxHitPoint
     */
    public float getMaxHitPoint()
    {
        return maxHitPoint;
    }

    /**
     * @return the maxMagicPoint
     */
    public float getMaxMagicPoint()
    {
        return maxMagicPoint;
    }
    
    public Creature getOwner()
    {
        return owner;
    }
    
    /**
     * Multiplies the per-change poison amount in registerPoison.
     */
    public float getPoisonDamageAdj()
    {
        return 1;
    }
    
    /**
     * 배리어/방패 관통 비율 (1 기본)
     */
    public float getProtectorBreakerRatio()
    {
        return 1;
    }
    
    /**
     * 몬스터의 종류에 따라 사이즈 곱연산 보정이 가능하다.
     */
    public float getSizeAdj()
    {
        return 1f;
    }

    /**
     * @return the speed
     */
    public float getSpeed()
    {
        // saveState stores only the base value, and the temporary multiplier is kept through
        // tempStateAdjs.
        return speed*tempStateAdjs.getSpeedMultiplier();
    }

    public float getSpeedAdj()
    {
        return tempStateAdjs.getSpeedMultiplier();
    }
    
    public long getSpeedAdjRemainTime()
    {
        return tempStateAdjs.getSpeedRemaining();
    }
    
    /**
     * @return the stamina
     */
    public int getStamina()
    {
        return stamina;
    }
    
    /**
     * @return the strength
     */
    public int getStrength()
    {
        return strength;
    }

    public StatusAdjustments getTemporaryStateAdjs()
    {
        return tempStateAdjs;
    }

    public boolean hasFullHitPoint()
    {
        // An exact float comparison works here because setHitPoint and cureHitPointAll store
        // maxHitPoint itself when they clamp.
        return this.hitPoint == this.maxHitPoint;
    }

    public boolean isBleeding()
    {
        // A multiplier of 1 means the effect is inactive; these flags count only values above 1 as
        // active.
        return tempStateAdjs.getBleedingMultiplier() > 1;
    }
    
    public boolean isDangerous() {
        return dangerous;
    }

    public boolean isDark()
    {
        return tempStateAdjs.getDarkMultiplier() > 1;
    }
    
    public boolean isDead()
    {
        // Also true for a new creature whose hit points have not been set, since they start at 0.
        return getHitPoint() <= 0;
    }
    
    public boolean isHiding()
    {
        return tempStateAdjs.getHidingMultiplier() > 1;
    }
    
    public boolean isHittable()
    {
        return true;
    }

    public boolean isMaxMagicPoint()
    {
        return maxMagicPoint <= magicPoint;
    }
    
    /**
     * ObjectMarker 에게는 밀리지 않음
     * @return 그 외에는 false
     */
    public boolean isUnpushable(Creature from)
    {
        // Subclasses of ObjectMarker also count.
        if(from instanceof ObjectMarker)
            return true;
        return false;
    }
    
    public void loadState(SaveData saveState)
    {
        // Each value is cast to the boxed type that saveState wrote, so the two key lists must
        // stay in step. owner, lastAttackedFrom and coreAction are not part of the saved data.
        tempStateAdjs.restore((SaveData)saveState.get("tempStateAdjs"));
        level = (Integer)saveState.get("level");
        speed = (Float)saveState.get("speed");
        luck = (Integer)saveState.get("luck");
        strength = (Integer)saveState.get("strength");
        stamina = (Integer)saveState.get("stamina");
        agility = (Integer)saveState.get("agility");
        dodge = (Integer)saveState.get("dodge");
        intelligence = (Integer)saveState.get("intelligence");
        maxHitPoint = (Float)saveState.get("maxHitPoint");
        hitPoint = (Float)saveState.get("hitPoint");
        maxMagicPoint = (Float)saveState.get("maxMagicPoint");
        magicPoint = (Float)saveState.get("magicPoint");
        dangerous = (Boolean)saveState.get("dangerous");
        
        // The list is cleared first, so loading replaces any intents set at construction instead
        // of adding to them.
        attackIntentedTo.clear();
        Array<String> attacks = (Array<String>)saveState.get("attNames");
        for (String intent : attacks)
        {
            try
            {
                // A class name that does not resolve is logged through GameRegistry.logError and
                // skipped, which leaves the list shorter instead of stopping the load.
                attackIntentedTo.add((Class<? extends Creature>)Class.forName(intent));
            }
            catch (Throwable e)
            {
                GameRegistry.logError.accept(new Pair<String, Throwable>(e.getMessage(), e));
            }
        }
        energyMax = (Integer)saveState.get("energyMax");
        energyDrainPerSeconds = (Integer)saveState.get("energyDrainPerSeconds");
        energyLackLevel1 = (Integer)saveState.get("energyLackLevel1");
        energyLackLevel2 = (Integer)saveState.get("energyLackLevel2");
        energyLackLevel3 = (Integer)saveState.get("energyLackLevel3");
        energy = (Integer)saveState.get("energy");
        
        items.restore((SaveData)saveState.get("items"));
    }

    public void onAttack(Creature attacked, float attackedDemage)
    {
    }
    
    public void onAttacked(Creature attacker, float attackDemage)
    {
        // The damage goes straight into setHitPoint, so the two sentinel values must be filtered
        // out before this is called; a negative amount would heal up to the maximum.
        setHitPoint(getHitPoint() - attackDemage);
    }
    
    /**
     * 피격 시 호출됨.
     */
    public void onHitted(Creature attacker)
    {
    }
    
    /**
     * 피격 Animation 출력 후 실행할 작업을 반환함. (Default : null)
     */
    public Runnable onHittedAfterAnimation(Creature attacker)
    {
        return null;
    }

    public void registerAttackPointAdj(long durationMillis, float multiplier)
    {
        tempStateAdjs.applyAttackPoint(durationMillis, multiplier);
    }
    
    public void registerBleedingAdj(long durationMillis)
    {
        tempStateAdjs.applyBleeding(durationMillis);
    }
    
    public void registerDarkAdj(long durationMillis)
    {
        tempStateAdjs.applyDark(durationMillis);
    }
    
    /**
     * 방어력 영향 정보 등록.
     */
    public void registerDefencePointAdj(long durationMillis, float multiplier)
    {
        tempStateAdjs.applyDefence(durationMillis, multiplier);
    }

    public void registerHidingAdj(long durationMillis, float multiplier)
    {
        tempStateAdjs.applyHiding(durationMillis, multiplier);
    }

    public void registerPoison()
    {
        // Example: max 250 gives 2 per change, and max 50 gives 0, which is raised to 1. The
        // compound multiply casts back to int, so 2 * 1.5 becomes 3 and 3 * 0.5 becomes 1.
        int hitPoint = (int)(getMaxHitPoint()/100);
        hitPoint *= getPoisonDamageAdj();
        if(hitPoint<1)
            hitPoint=1;
        // A duration of Integer.MAX_VALUE milliseconds keeps the poison until curePoison clears it
        // in practice, and the negative amount is what curePoison looks for.
        tempStateAdjs.applyHitPointInc(Integer.MAX_VALUE, -hitPoint);
    }
    
    /**
     * 크기 영향 정보 등록.
     */
    public void registerSizeAdj(long durationMillis, float multiplier)
    {
        tempStateAdjs.applySize(durationMillis, multiplier);
    }

    /**
     * 속도 영향 정보 등록.
     */
    public void registerSpeedAdj(long durationMillis, float multiplier)
    {
        tempStateAdjs.applySpeed(durationMillis, multiplier);
    }

    public void removeAttackIntentTo(Class<? extends Creature> attackIntentTo)
    {
        // List.remove drops only the first equal entry.
        this.attackIntentedTo.remove(attackIntentTo);
    }

    public void resetAllItems() {
        this.items.unequipAll();
    }
    
    /**
     * 현재 상태를 저장 데이터로 만듦.
     */
    public SaveData saveState()
    {
        // Primitive fields are boxed on put, and loadState casts them back to the same boxed
        // types, so a type change here must be matched there.
        SaveData saveState = new SaveData();
        saveState.put("tempStateAdjs", tempStateAdjs.toSaveData());
        saveState.put("level", level);
        saveState.put("speed", speed);
        saveState.put("luck", luck);
        saveState.put("strength", strength);
        saveState.put("stamina", stamina);
        saveState.put("agility", agility);
        saveState.put("dodge", dodge);
        saveState.put("intelligence", intelligence);
        
        saveState.put("maxHitPoint", maxHitPoint);
        saveState.put("hitPoint", hitPoint);
        saveState.put("maxMagicPoint", maxMagicPoint);
        saveState.put("magicPoint", magicPoint);
        saveState.put("dangerous", dangerous);

        Array<String> atts = new Array<>();
        for (Class<? extends Creature> c : attackIntentedTo)
        {
            // getName gives the binary name that Class.forName expects in loadState.
            atts.add(c.getName());
        }
        saveState.put("attNames", atts);

        saveState.put("energyMax", energyMax);
        saveState.put("energyDrainPerSeconds", energyDrainPerSeconds);
        saveState.put("energyLackLevel1", energyLackLevel1);
        saveState.put("energyLackLevel2", energyLackLevel2);
        saveState.put("energyLackLevel3", energyLackLevel3);
        saveState.put("energy", energy);
        
        saveState.put("items", items.save());
        
        return saveState;
    }

    /**
     * @param agility the agility to set
     */
    public void setAgility(int agility)
    {
        this.agility = agility;
    }

    public void setCoreAction(Mover coreAction)
    {
        this.coreAction = coreAction;
    }

    /**
     * @param dodge the dodge to set
     */
    public void setDodge(int dodge)
    {
        this.dodge = dodge;
    }

    public void setEnergyDrainPerSeconds(int energyDrainPerSeconds)
    {
        this.energyDrainPerSeconds = energyDrainPerSeconds;
    }

    public void setEnergyLackLevel1(int energyLackLevel1)
    {
        this.energyLackLevel1 = energyLackLevel1;
    }

    public void setEnergyLackLevel2(int energyLackLevel2)
    {
        this.energyLackLevel2 = energyLackLevel2;
    }

    public void setEnergyLackLevel3(int energyLackLevel3)
    {
        this.energyLackLevel3 = energyLackLevel3;
    }

    public void setEnergyMax(int energyMax)
    {
        this.energyMax = energyMax;
    }

    /** 
     * @param hitPoint the hitPoint to set
     */
    public void setHitPoint(float hitPoint)
    {
        // Clamps the value to 0 and maxHitPoint and refreshes dangerous. Example: max 100 with the
        // default ratio 0.3 makes 29 dangerous and 30 not.
        this.hitPoint = hitPoint;
        if(this.hitPoint < 0)
            this.hitPoint = 0;
        if(this.hitPoint > this.maxHitPoint)
            this.hitPoint = this.maxHitPoint;
        this.dangerous = (hitPoint < (this.maxHitPoint * getDangerousHitPointRatio()));
    }

    /**
     * @param intelligence the intelligence to set
     */
    public void setIntelligence(int intelligence)
    {
        this.intelligence = intelligence;
    }
    
    public void setLastAttackedFrom(Creature attacker)
    {
        // Only one level of ownership is followed, and a null attacker is stored as null.
        lastAttackedFrom = attacker != null && attacker.getOwner()!=null ? attacker.getOwner() : attacker;
    }

    /**
     * @param level the level to set
     */
    public void setLevel(int level)
    {
        this.level = level;
    }

    /**
     * @param luck the luck to set
     */
    public void setLuck(int luck)
    {
        this.luck = luck;
    }

    /**
     * @param magicPoint the magicPoint to set
     */
    public void setMagicPoint(float magicPoint)
    {
        // Clamps the value to 0 and maxMagicPoint; unlike setHitPoint, it derives no flag.
        this.magicPoint = magicPoint;
        if(this.magicPoint < 0)
            this.magicPoint = 0;
        if(this.magicPoint > this.maxMagicPoint)
            this.magicPoint = this.maxMagicPoint;
    }

    /**
     * @param maxHitPoint the maxHitPoint to set
     */
    public void setMaxHitPoint(float maxHitPoint)
    {
        this.maxHitPoint = maxHitPoint;
        // Only lowers the current value; raising the maximum leaves the hit points as they were.
        if(hitPoint > maxHitPoint)
            hitPoint = maxHitPoint;
    }

    /**
     * @param maxMagicPoint the maxMagicPoint to set
     */
    public void setMaxMagicPoint(float maxMagicPoint)
    {
        this.maxMagicPoint = maxMagicPoint;
        if(magicPoint > maxMagicPoint)
            magicPoint = maxMagicPoint;
    }

    public void setOwner(Creature owner)
    {
        this.owner = owner;
    }
    
    /**
     * @param speed the speed to set
     */
    public void setSpeed(float speed)
    {
        this.speed = speed;
    }
    
    /**
     * @param stamina the stamina to set
     */
    public void setStamina(int stamina)
    {
        this.stamina = stamina;
    }

    /**
     * @param strength the strength to set
     */
    public void setStrength(int strength)
    {
        this.strength = strength;
    }
    
    public void unregisterAttackPointAdj()
    {
        tempStateAdjs.clearAttackPoint();
    }

    public void unregisterBleedingAdj()
    {
        tempStateAdjs.clearBleeding();
    }
    
    /**
     * 레벨에 따른 전체 정보 새로고침.<br>
     * 1. 레벨 저장<br>
     * 2. 레벨에 따른 정보 반영<br>
     * <ul>
     * <li> 최대 히트 포인트 (체력)
     * <li> 최대 매직 포인트 (마력)
     * </ul>
     */
    public void updateStatusForLevel(int level)
    {
        setLevel(level);
        // The maxima come from Tuning.scoreFor of stamina and Tuning.scoreForTime of intelligence.
        // Current points are only clamped down, so a level up does not refill them.
        setMaxHitPoint(Tuning.scoreFor(getStamina(), level));
        setMaxMagicPoint(Tuning.scoreForTime(getIntelligence(), level));
    }
}
