/*
 * Extends the base creature with skill levels, an integer species and worn equipment that shape
 * its attack, defence, recovery and bleeding, and it tracks experience, aether and status points.
 * Combat runs through two hooks: onAttack counts hits into a combo that grants timed attack or
 * defence bonuses and fires the weapon, while onAttacked drains magic points, wears down equipment
 * through damageItem and may start bleeding. Per-slot timestamps limit item invocations to one per
 * 333. gainExp raises levels and also re-levels the given heroes, and saveState and loadState
 * round-trip the player fields under fixed keys.
 */
package com.lantafen.dungeon.obj.catalog;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.effects.DelayedCheck;
import com.lantafen.dungeon.effects.NumberEffects;
import com.lantafen.dungeon.effects.ParticleBursts;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.ObjectFlag;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.dungeon.obj.item.WearableItem;
import com.lantafen.dungeon.obj.item.protector.Armor;
import com.lantafen.dungeon.obj.item.protector.Helmet;
import com.lantafen.dungeon.obj.item.protector.Shield;
import com.lantafen.dungeon.obj.item.protector.Trinket;
import com.lantafen.dungeon.obj.item.weapon.Sword;
import com.lantafen.dungeon.obj.item.weapon.Weapon;
import com.lantafen.dungeon.obj.movement.FacingMover;
import com.lantafen.dungeon.obj.npc.bullet.Bullet;
import com.lantafen.dungeon.obj.npc.bullet.MagicalAura;
import com.lantafen.dungeon.obj.npc.hero.Hero;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.dungeon.obj.skill2.SkillTree;
import com.lantafen.dungeon.obj.skill2.TimedSkill;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.lantafen.tool.RandomUtils;
import com.lantafen.serialization.SaveData;
import geometry.MathUtils;
import geometry.PointF;
import geometry.RectF2;

import java.util.List;

public class Player extends Creature implements ObjectFlag {
	/**
	 * Times from GameRegistry.timeProvider of each slot's last item invocation, compared with now
	 * minus 333 to throttle invocations.
	 */
	protected long weaponHitTime;
	protected long shieldHitTime;
	protected long armorHitTime;
	protected long helmetHitTime;
	/**
	 * Time of this player's previous hit; a new hit less than 833 later extends comboCount,
	 * otherwise the count drops to 0.
	 */
	protected long lastAttackTime;
	protected int comboCount;
	/**
	 * Tile of the last position set; setPosition re-adds the player to the place only when this
	 * changes.
	 */
	protected PointF tilePosition;
	protected SkillTree skills = new SkillTree();
	/**
	 * -999999 marks these as unassigned until setSpecies or loadState runs; loadState maps a
	 * missing species to 0.
	 */
	protected int disposition = -999999;
	protected int species = -999999;
	protected int statusPoint = 6;
	protected long aether = 0;
	protected long exp = 0;
	
	public Player() {
		setSpeed(Tuning.getCurrentZoom() * 1.5f);
		// Level stats are set before the cures run, so the cures work against those values.
		updateStatusForLevel(getLevel());
		cureHitPointAll();
		cureMagicPointAll();
		addAttackIntentTo(Monster.class);
	}

	/**
	 * Invokes the item's effect only when makeDamage is set, then applies wear. A hit breaks when
	 * solidity is below impact times the causer's protector-breaker ratio, e.g. impact 0.2, ratio
	 * 1, solidity 0.1. Even then, wear applies only if a roll starting at equipmentExpert.level
	 * comes out below 10. Once the damage count reaches durability, the item is taken off and
	 * discarded; otherwise a message is logged.
	 */
	private void damageItem(WearableItem item, Creature causer, float impact, boolean makeDamage) {
		if(makeDamage) {
			item.onInvoked(this, causer);
		}
		boolean broken = item.getSolidity() < impact * causer.getProtectorBreakerRatio();
		if(broken && RandomUtils.randomIntInRange(skills.equipmentExpert.level, 10) < 10) {
			item.setDamaged(item.getDamaged() + 1);
			if(item.getDamaged() >= item.getDurability()) {
				items.takeOff(item, true);
				items.discard(item);
			}
			else {
				GameRegistry.logInfo.accept(Messages.translate("{0}가손상되었습니다", item.getKnownName()));
			}
		}
	}

	/**
	 * Returns 1 with no weapon, else 1 plus its attack adjustment; for a Sword each swordArt level
	 * adds 10% to the adjustment, e.g. 0.5 at level 2 gives 1 + 0.5 * 1.2 = 1.6.
	 */
	private float weaponAttackMultiplier() {
		Item item = (items.getWeapon());
		float result = 1f;
		if(item != null) {
			float adj = item.getAttackAdj();
			if(item instanceof Sword) {
				adj *= 1 + skills.swordArt.level * 0.1f;
			}
			result = 1f + adj;
		}
		return result;
	}
	
	/**
	 * Adds the shield, armor and helmet defence adjustments to 1, so 0.2 and 0.3 with no helmet
	 * give 1.5; the trinket is not counted.
	 */
	private float equipmentDefenceMultiplier() {
		float result = 1f;
		Item item = (items.getShield());
		if(item != null) {
			result += item.getDefenceAdj();
		}
		item = (items.getArmor());
		if(item != null) {
			result += item.getDefenceAdj();
		}
		item = (items.getHelmet());
		if(item != null) {
			result += item.getDefenceAdj();
		}
		return result;
	}
	
	/**
	 * Heals by stamina divided by current hit points, so healing shrinks as hit points rise, then
	 * scales by fastRecovery (+50% per level), the beat length and 1.5 for species 1. Example:
	 * stamina 20, 10 hit points, level 1, 0.5 s gives 20/10 * 1.5 * 0.5 = 1.5. Nothing heals below
	 * 1 hit point, at or above maximum, or while bleeding.
	 */
	public void regenerate(float secondsPerBeat) {
		float HPPercent = getHitPoint();
		if(HPPercent < 1f || HPPercent >= getMaxHitPoint()
				|| isBleeding()) {
			return;
		}
		float adj = getStamina() / HPPercent;
		adj *= 1f + skills.fastRecovery.level * 0.5f;
		adj *= secondsPerBeat;
		if(species == 1) {
			adj *= 1.5f;
		}
		setHitPoint(HPPercent + adj);
	}

	public void addStatusPoint(int number) {
		statusPoint += number;
	}

	/**
	 * Clamps at zero instead of going negative.
	 */
	public void consumeAether(long count) {
		this.aether -= count;
		if(this.aether < 0) {
			this.aether = 0;
		}
	}

	/**
	 * Adds experience and raises at most one level per call: when exp reaches Tuning.timeBonus for
	 * the next level and the level is below Tuning.getMaxCount, exp restarts from 0, stats move up
	 * a level, and the player gains 1 skill point and 2 status points. For species 0, each of
	 * these grants gets one extra point when a roll from 1 to 10 comes out under 4. Returns
	 * whether a level was gained.
	 */
	public boolean gainExp(long gainedExp, List<Hero> heroes) {
		// Checking against MAX_VALUE minus the gain catches overflow before adding, so exp
		// saturates instead of wrapping.
		if(Long.MAX_VALUE - gainedExp < this.exp) {
			this.exp = Long.MAX_VALUE;
		}
		else {
			this.exp += gainedExp;
		}
		if(exp >= Tuning.timeBonus(getLevel() + 1) && getLevel() < Tuning.getMaxCount()) {
			exp = 0;
			updateStatusForLevel(getLevel() + 1);
			if(ObjectChecks.isNotEmpty(heroes)) {
				// Heroes are updated after the player so they read the new level.
				for(Hero hero : heroes) {
					hero.updateStatusForLevel(getLevel());
				}
			}
			int gainedSkillPoint = 1;
			if(species == 0 && RandomUtils.randomIntInRange(1, 10) < 4) {
				gainedSkillPoint++;
			}
			skills.addPoints(gainedSkillPoint);
			int gainedStatusPoint = 2;
			if(species == 0 && RandomUtils.randomIntInRange(1, 10) < 4) {
				gainedStatusPoint++;
			}
			addStatusPoint(gainedStatusPoint);
			return true;
		}
		return false;
	}

	/**
	 * Clears the combo once more than 833 have passed since the last hit, matching the window
	 * onAttack uses.
	 */
	public void resetCombo() {
		long now = GameRegistry.timeProvider.get();
		if(now - lastAttackTime > 833) {
			comboCount = 0;
		}
	}

	public void setSpecies(int species) {
		this.species = species;
		// Recomputes level stats so species-dependent overrides, such as setMaxHitPoint's, take
		// effect.
		refreshStatus();
	}

	public void addAether(long gainedAether) {
		long oldAether = this.aether;
		// Saturates at Long.MAX_VALUE with the same overflow check as gainExp.
		if(Long.MAX_VALUE - gainedAether < oldAether) {
			this.aether = Long.MAX_VALUE;
		}
		else {
			this.aether += gainedAether;
		}
	}

	public long getAether() {
		return aether;
	}

	public void setStatusPoint(int value) {
		this.statusPoint = value;
	}

	public void setAether(long val) {
		if(val < Long.MIN_VALUE || val > Long.MAX_VALUE) {
			return;
		}
		this.aether = val;
	}

	public int getComboCount() {
		return comboCount;
	}

	public long getExp() {
		return exp;
	}

	public RectF2 getAreaBounds() {
		// Inflates the bounds by invisibleDetect level times half of cameraY; level 0 leaves them
		// unchanged.
		return MathUtils.inflateRect(getBounds(), skills.invisibleDetect.level * GameRegistry.cameraY / 2f);
	}

	public RectF2 getSwingBounds() {
		// With infraredVision level L, ratio = (1 + 0.2L) * 15; top and bottom each move out by
		// height * ratio * (0.3 + 0.05L), right by width * ratio, and left by width * L. At L = 0
		// that is 4.5 heights up and down, 15 widths right and nothing left.
		RectF2 bounds = getBounds();
		int level = skills.infraredVision.level;
		float afterSwingRatio = (1 + level * .2f) * 15f;
		float width = bounds.width();
		float height = bounds.height();
		bounds.top -= height * afterSwingRatio * (.3f + level * .05f);
		bounds.bottom += height * afterSwingRatio * (.3f + level * .05f);
		bounds.right += width * afterSwingRatio;
		bounds.left -= width * level;
		return bounds;
	}
	
	@Override
	public int getAmbushCriticalAttackPercent() {
		// 5 percent per technique2 level, plus 10 for species 4.
		int result = skills.technique2.level * 5;
		if(getSpecies() == 4) {
			result += 10;
		}
		return result;
	}
	
	@Override
	public float getAttackPoint() {
		float result = super.getAttackPoint() * weaponAttackMultiplier();
		// In danger with struggle learned, each struggle level adds 20% on top of the
		// weapon-scaled attack.
		if(isDangerous() && getSkills().struggle.level > 0) {
			result *= 1f + getSkills().struggle.level * 0.2f;
		}
		return result;
	}

	@Override
	public int getCritialAttackPercent() {
		return skills.criticalHit.level * 5;
	}
	
	@Override
	public float getDangerousHitPointRatio() {
		// 0.4 at brawler level 0, plus 0.1 per level.
		return .3f + (skills.brawler.level + 1) * .1f;
	}
	
	@Override
	public float getDefencePoint() {
		return super.getDefencePoint() * equipmentDefenceMultiplier();
	}

	@Override
	public float getMagicPointRecovery() {
		float result = super.getMagicPointRecovery();
		if(species == 2) {
			result *= 1.5f;
		}
		return result;
	}

	@Override
	public float getPoisonDamageAdj() {
		float result = 1f;
		if(getSkills().poisonResist.level > 0) {
			// Divides poison damage by 1 + level, so level 3 gives 0.25.
			result = 1f / (1f + getSkills().poisonResist.level);
		}
		return result;
	}

	public int getSkillTotal() {
		return skills == null ? 0 : skills.getPoints();

	}

	public SkillTree getSkills() {
		return skills;
	}

	@Override
	public boolean isUnpushable(Creature pusher) {
		// Besides the base rules, pushing fails while the core action is a FacingMover or when the
		// pusher is a MagicalAura.
		return super.isUnpushable(pusher)
				|| getCoreAction() != null && getCoreAction() instanceof FacingMover
				|| pusher instanceof MagicalAura;
	}

	public int getSpecies() {
		return species;
	}

	public int getStatusPoint() {
		return statusPoint;
	}
	
	public int getCapacity() {
		return Tuning.getMaxStage() + skills.visionBoost.level;
	}

	@Override
	public void loadState(SaveData state) {
		// Keys and casts mirror saveState. Only species may be absent, defaulting to 0; a missing
		// aether, exp, statusPoint or disposition fails on unboxing. The base state is restored
		// last from the nested "super" entry.
		this.aether = (long) state.get("aether");
		this.skills = (SkillTree) state.get("skills");
		this.exp = (long) state.get("exp");
		this.statusPoint = (int) state.get("statusPoint");
		this.disposition = (int) state.get("disposition");
		Integer o = (Integer) state.get("species");
		species = o == null ? 0 : o;
		super.loadState((SaveData) state.get("super"));
	}

	public boolean isMounted() {
		TimedSkill sw = skills.getActiveSkill();
		return sw != null && sw.isFinished();
	}

	public void refreshStatus() {
		updateStatusForLevel(getLevel());
	}

	@Override
	public void onAttack(Creature attacked, float damage) {
		long now = GameRegistry.timeProvider.get();
		// hits less than 833ms apart keep the combo going
		if(now - lastAttackTime < 833) {
			comboCount++;
			if(comboCount > 1) {
				// From the second chained hit on, a DelayedCheck is placed with the count and a
				// supplier of the live count.
				GameRegistry.currentPlaceProvider.get().addEffect(new DelayedCheck(getPosition(), comboCount, this::getComboCount));
			}
			// 14 is checked first because every multiple of 14 is also a multiple of 7. The major
			// bonus goes to attack and the minor one to defence: 1.2 at first, and +0.2 (major) or
			// +0.4 (minor) on an active adjustment, which averages it with its current value.
			if(comboCount % 14 == 0) {
				float adj = getTemporaryStateAdjs().getAttackPointMultiplier();
				float value = adj != 1f ? adj + .2f : 1.2f;
				// Duration is 1000 per combo hit, so the 14th hit gives 14000.
				getTemporaryStateAdjs().applyAttackPoint(comboCount * 1000, value);
				ParticleBursts.burstWhite(this);
			}
			else if(comboCount % 7 == 0) {
				float adj = getTemporaryStateAdjs().getDefenceMultiplier();
				float value = adj != 1f ? adj + .4f : 1.2f;
				getTemporaryStateAdjs().applyDefence(comboCount * 1000, value);
				ParticleBursts.burstWhite(this);
			}
		}
		else {
			comboCount = 0;
		}
		// Stamped after the combo check so the next hit is measured from this one.
		lastAttackTime = GameRegistry.timeProvider.get();
		// Hits on bullets neither invoke the weapon nor trigger the species 5 effect.
		if(!(attacked instanceof Bullet)) {
			Weapon weapon = (items.getWeapon());
			if(weapon != null && GameRegistry.timeProvider.get() > weaponHitTime + 333) {
				weaponHitTime = GameRegistry.timeProvider.get();
				weapon.onInvoked(this, attacked);
			}
			// Species 5 sets the target's hit points to 0 when a roll from 0 to 2 gives 0, and
			// shows a number effect at the target's position.
			if(species == 5 && (RandomUtils.randomIntInRange(0, 2) == 0)) {
				PointF center = attacked.getPosition();
				attacked.setHitPoint(0f);
				GameRegistry.currentPlaceProvider.get().addEffects(NumberEffects.createNumbers(center, "\u6ec5"));
			}
		}
	}

	@Override
	public void onAttacked(Creature attacker, float damage) {
		// magicShield drains up to damage times level in magic points, capped at the current
		// amount, and cuts damage by a tenth of the drain. Example: 10 damage at level 2 with 50
		// points drains 20 and leaves 8.
		int level = skills.magicShield.level;
		if(level > 0) {
			float damage2 = damage * level;
			float currentMagicPoint = getMagicPoint();
			if(currentMagicPoint < damage2) {
				damage2 = currentMagicPoint;
			}
			setMagicPoint(currentMagicPoint - damage2);
			damage -= damage2 * .1f;
		}
		super.onAttacked(attacker, damage);
		long now;
		// Damage as a fraction of maximum hit points is the wear impact; the weapon takes it
		// without invoking its effect.
		float percent = damage / getMaxHitPoint();
		if(percent > 0) {
			Weapon weapon = (items.getWeapon());
			if(weapon != null) {
				damageItem(weapon, attacker, percent, false);
			}
		}
		// The first protector present takes the impact, checked in the order shield (bullets
		// only), armor, helmet, then trinket. percent is then zeroed, so later items break only if
		// their solidity is negative.
		if(attacker instanceof Bullet) {
			Shield item = (items.getShield());
			if(item != null) {
				now = GameRegistry.timeProvider.get();
				boolean makeDamage = now > shieldHitTime + 333;
				if(makeDamage) {
					shieldHitTime = GameRegistry.timeProvider.get();
				}
				damageItem(item, attacker, percent, makeDamage);
				percent = 0;
			}
		}
		Armor armor = (items.getArmor());
		if(armor != null) {
			now = GameRegistry.timeProvider.get();
			boolean makeDamage = now > armorHitTime + 333;
			if(makeDamage) {
				armorHitTime = GameRegistry.timeProvider.get();
			}
			damageItem(armor, attacker, percent, makeDamage);
			percent = 0;
		}
		Helmet helmet = (items.getHelmet());
		if(helmet != null) {
			now = GameRegistry.timeProvider.get();
			boolean makeDamage = now > helmetHitTime + 333;
			if(makeDamage) {
				helmetHitTime = GameRegistry.timeProvider.get();
			}
			damageItem(helmet, attacker, percent, makeDamage);
			percent = 0;
		}
		Trinket trinket = (items.getTrinket());
		if(trinket != null) {
			damageItem(trinket, attacker, percent, false);
		}

		// Bleeding depends on damage relative to hit points read after the base handler runs.
		// Above 1/4, 1/8 or 1/12 of them, a roll from 0 up to firstAid + 1, + 2 or + 3 must give
		// 0, and 30-40, 20-30 or 10-20 seconds are added to the remaining bleed time. Smaller hits
		// never bleed.
		float hitPoint = getHitPoint();
		long time;
		int divideBase = skills.firstAid.level;
		int randomResult;
		if(damage > hitPoint / 4f) {
			randomResult = RandomUtils.randomIntInRange(0, divideBase + 1);
			if(randomResult != 0) {
				return;
			}
			time = getBleedingAdjRemainTime();
			time += RandomUtils.randomIntInRange(30, 40) * 1000;
		}
		else if(damage > hitPoint / 8f) {
			randomResult = RandomUtils.randomIntInRange(0, 2 + divideBase);
			if(randomResult != 0) {
				return;
			}
			time = getBleedingAdjRemainTime();
			time += RandomUtils.randomIntInRange(20, 30) * 1000;
		}
		else if(damage > hitPoint / 12f) {
			randomResult = RandomUtils.randomIntInRange(0, 3 + divideBase);
			if(randomResult != 0) {
				return;
			}
			time = getBleedingAdjRemainTime();
			time += RandomUtils.randomIntInRange(10, 20) * 1000;
		}
		else {
			return;
		}
		registerBleedingAdj(time);
	}
	
	@Override
	public void registerBleedingAdj(long duration) {
		// Species 1 never bleeds.
		if(species != 1) {
			super.registerBleedingAdj(duration);
		}
	}
	
	@Override
	public SaveData saveState() {
		SaveData result = new SaveData();
		result.put("aether", aether);
		result.put("skills", skills);
		result.put("exp", exp);
		result.put("statusPoint", statusPoint);
		result.put("disposition", disposition);
		result.put("species", species);
		result.put("super", super.saveState());
		return result;
	}

	@Override
	public void setMaxHitPoint(float maxHitPoint) {
		// Species 5 always gets 100 as maximum hit points, whatever is passed in.
		super.setMaxHitPoint(species == 5 ? 100f : maxHitPoint);
	}
	
	@Override
	public void setPosition(PointF value) {
		super.setPosition(value);
		PointF tilePosition = WorldObject.calcurateTileFromPosition(value);
		// Also true on the first call, when the stored tile is still null.
		if(!tilePosition.equals(this.tilePosition)) {
			this.tilePosition = tilePosition;
			ActionPlace place = GameRegistry.currentPlaceProvider.get();
			if(place != null) {
				place.addObject(this);
			}
		}
	}
}
