/*
 * Models the player character as an Actor with equipment, inventory, skills, experience, gold and
 * a disposition, layering skill levels and equipped items over the inherited attack, defence,
 * poison and regeneration values. Combat hooks drive most of the changing state: onAttack counts
 * combos inside a time window and grants timed buffs and score, while onAttacked spends magic on
 * the magic shield and then wears down equipped items, removing any that reach their durability.
 * increaseExp handles level-ups and skill-point rolls, and saveState/loadState round-trip the
 * player fields under string keys with the Actor state nested under "super".
 */
package com.briroria.tears.engine.object.player;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lantafen.tool.RandomUtil;
import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.DebugFlags;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.SaveData;
import com.briroria.tears.engine.action.ForcedAction;
import com.briroria.tears.engine.animation.ComboAnimation;
import com.briroria.tears.engine.animation.ComboEffect;
import com.briroria.tears.engine.animation.DrawHelper;
import com.briroria.tears.engine.object.Actor;
import com.briroria.tears.engine.object.Combatant;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.item.ConsumableItem;
import com.briroria.tears.engine.object.item.EquipableItem;
import com.briroria.tears.engine.object.item.Item;
import com.briroria.tears.engine.object.item.Items;
import com.briroria.tears.engine.object.item.protector.Armor;
import com.briroria.tears.engine.object.item.protector.Shield;
import com.briroria.tears.engine.object.item.protector.Trinket;
import com.briroria.tears.engine.object.item.weapon.Axe;
import com.briroria.tears.engine.object.item.weapon.Sword;
import com.briroria.tears.engine.object.item.weapon.Weapon;
import com.briroria.tears.engine.object.item.weapon.Whip;
import com.briroria.tears.engine.object.npc.bullet.Bullet;
import com.briroria.tears.engine.object.npc.bullet.WeaponImpact;
import com.briroria.tears.engine.object.npc.monster.Monster;
import com.briroria.tears.engine.object.player.skill.ActiveSkill;
import com.briroria.tears.engine.object.player.skill.Aegis;
import com.briroria.tears.engine.object.player.skill.BehindSeizing;
import com.briroria.tears.engine.object.player.skill.CoveringFire;
import com.briroria.tears.engine.object.player.skill.DeadRun;
import com.briroria.tears.engine.object.player.skill.HardRush;
import com.briroria.tears.engine.object.player.skill.Hiding;
import com.briroria.tears.engine.object.player.skill.PsychicWave;
import com.briroria.tears.engine.object.player.skill.Skills;
import com.briroria.tears.engine.object.player.skill.Timebomb;
import com.briroria.tears.engine.object.town.FountainOfInspiration;

/**
 * Combat intent is registered in the constructor toward Monster, and every combo and effect
 * cooldown is measured against context.getTime().
 */
public class Player extends Actor implements Combatant {
	private MapPlace currentPlace;
	/**
	 * Starts at 5 in the constructor and grows by one on each level-up.
	 */
	private int statusPoint;
	/**
	 * Holds one of the DISPOSITION_* constants; getPrimarySkill maps it to the primary active
	 * skill.
	 */
	private int disposition;
	private Skills skills;
	private Equiped equiped;
	private Items items;
	/**
	 * Reset to 0 on each level-up, so it holds progress toward the next level only; additions
	 * saturate at Long.MAX_VALUE.
	 */
	private long exp;
	/**
	 * increaseGold caps it at Configuration.PLAYER_GOLD_MAX and decreaseGold floors it at 0.
	 */
	private long gold;

	/**
	 * 공격 콤보 판정을 위한 마지막 공격 시간.
	 */
	private long lastAttack;
	/**
	 * An attack less than this many time units after the previous one extends the combo; otherwise
	 * the combo drops back to 0.
	 */
	public static final long ATTACK_COMBO_ACCEPT_TERM = 50 * 1000L;
	/**
	 * The first attack after a gap leaves this at 0, so the second attack in a chain makes it 1.
	 */
	private int attackCombo;

	/**
	 * 장비 효과 발동 간격 판정을 위한 필드.
	 */
	public static final long EFFECT_INVOKE_IGNORE_TERM = 20 * 1000L;
	/**
	 * Each slot keeps its own timestamp, so weapon, shield and armor effects cool down
	 * independently of one another.
	 */
	private long lastArmorEffectInvoked;
	private long lastWeaponEffectInvoked;
	private long lastShieldEffectInvoked;

	/**
	 * Single glyph drawn at the player's centre; its text bounds are measured once in the
	 * constructor for centring.
	 */
	private String LOOK = "@";
	private Paint paintForBounds, paintForBoundsHiding, paintForBoundsStroke, paintForText;
	public static final int LOOK_COLOR = 0xFF193846;
	private Rect lookBounds = new Rect();
	/**
	 * Values 1 to 8 each map to one primary skill in getPrimarySkill; any other value yields no
	 * skill.
	 */
	public static final int DISPOSITION_NOBLENESS = 1;
	public static final int DISPOSITION_LONELINESS = 2;
	public static final int DISPOSITION_PASSION = 3;
	public static final int DISPOSITION_CAUTIOUS = 4;
	public static final int DISPOSITION_HASTY = 5;
	public static final int DISPOSITION_ELABORATION = 6;
	public static final int DISPOSITION_IRON_WILL = 7;
	public static final int DISPOSITION_DOMINATION = 8;



	public Player(GameContext context) {
		super(context);

		paintForBounds = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForBounds.setColor(LOOK_COLOR);
		// The hiding and stroke paints are copied from paintForBounds so they share its colour;
		// the hiding one only lowers alpha.
		paintForBoundsHiding = new Paint(paintForBounds);
		paintForBoundsHiding.setAlpha(0x44);
		paintForBoundsStroke = new Paint(paintForBounds);
		paintForBoundsStroke.setStyle(Paint.Style.STROKE);
		paintForBoundsStroke.setStrokeWidth(1);
		paintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForText.setTextSize(Configuration.PIXEL_FOR_TILE_HARF * 0.5f);
		// Must follow setTextSize, because the measured bounds depend on the text size and draw
		// uses them to centre the glyph.
		paintForText.getTextBounds(LOOK, 0, 1, lookBounds);
		paintForText.setColor(0xFFFFFFFF);
		equiped = new Equiped();
		items = new Items();
		skills = new Skills();
		disposition = DISPOSITION_NOBLENESS;
		statusPoint = 5;

		// Debug overrides run before updateStatusForLevel so the stats are computed for the forced
		// level.
		if (DebugFlags.enabled && DebugFlags.level != null) {
			setLevel(DebugFlags.level);
		}
		if (DebugFlags.enabled && DebugFlags.skillPoint != null)
			skills.adjustUsableSkillPoint(DebugFlags.skillPoint);

		exp = 0;
		updateStatusForLevel(getLevel());
		// Runs after updateStatusForLevel so the cures see the stats of the current level.
		cureHitPointAll();
		cureMagicPointAll();

		addAttackIntentTo(Monster.class);
	}

	/**
	 * 장비 아이템에 의한 공격력 상승 비율을 구한다.
	 */
	private float getAttackPointItemAdjustRatio() {
		// With no weapon the ratio stays 1; otherwise it is 1 plus the weapon's attackAdj scaled
		// by 10% per level of the matching mastery, e.g. attackAdj 0.5 with sword mastery 3 gives
		// 0.5 × 1.3 = 0.65, ratio 1.65. Weapons that are not Sword, Axe or Whip get no mastery
		// bonus.
		float ret = 1;
		if (equiped.isWeaponEquiped()) {
			EquipableItem item = equiped.getWeapon();
			float attackAdj = item.getAttackAdj();
			
			if (item instanceof Sword) {
				attackAdj *= (1f + skills.swordMasteryPower.currentLevel * 0.1f);
			} else if(item instanceof Axe){
				attackAdj *= (1f + skills.axeMasteryPower.currentLevel * 0.1f);
			} else if(item instanceof Whip){
				attackAdj *= (1f + skills.whipMasteryPower.currentLevel * 0.1f);
			}
			
			ret *= (1f + attackAdj);
		}

		return ret;
	}

	/**
	 * 장비 아이템에 의한 방어력 상승 비율을 구한다.
	 */
	private float getDefencePointItemAdjustRatio() {
		// Shield multiplies and armor adds: shield 0.2 and armor 0.3 give 1 × 1.2 = 1.2, then 1.2
		// + 0.3 = 1.5.
		float ret = 1;
		if (equiped.isShieldEquiped()) {
			Shield item = equiped.getShield();
			ret *= (1f + item.getDefenceAdj());
		}
		if (equiped.isArmorEquiped()) {
			Armor item = equiped.getArmor();
			ret += item.getDefenceAdj();
		}

		return ret;
	}

	/**
	 * Wears an item: when the hit's damage ratio exceeds its solidity and the roll, drawn with the
	 * equipmentExpert level as lower bound, stays below 10, its damage count rises by one. invoke
	 * only decides whether the item's effect fires first.
	 */
	private void onAttacedProtector(GameContext context,
			EquipableItem item, Actor actor, float damageRatio, boolean invoke) {
		// 타격 횟수를 갱신하고 최대 수준을 넘지 않았는지 확인한다.
		if(invoke) item.onInvoked(context, this, actor);
		
		if (item.getSolidity() < damageRatio && RandomUtil.randomInt(skills.equipmentExpert.currentLevel, 10) < 10) {
			item.setDamaged(item.getDamaged() + 1);
			if (item.getDamaged() >= item.getDurability()) {
				// The item is taken off before it leaves the inventory, so it is no longer
				// equipped once removed.
				equiped.takeOff(context, this, item, true);
				items.remove(item);
			}
		}
	}

	public void consume(ConsumableItem item, GameContext context) {
		// The item is removed and marked known before onConsume runs, so its effect sees it
		// identified.
		items.remove(item);
		item.setKnown(true);
		item.onConsume(context, this);
	}

	public boolean curePoison() {
		boolean ret = false;
		// A negative poison adjustment means poison is active; only then is it cleared, and the
		// return value reports whether it was.
		if (getTemporaryStateAdjs().getPoisonAdj() < 0f) {
			getTemporaryStateAdjs().clearPoisonAdj();
			ret = true;
		}
		return ret;
	}

	public void decreaseGold(long decreasement) {
		gold -= decreasement;
		if (gold < 0)
			gold = 0;
	}

	/**
	 * Draws the body (translucent while hiding), a red ring when dangerous or else a LOOK_COLOR
	 * ring when armored, the status overlay, the glyph, a facing dot on the circle's edge and,
	 * with a shield, a bar across that dot.
	 */
	@Override
	public void draw(Canvas canvas) {
		float radius = getRadius();
		double degree = getDegree();
		PointF pos = getPosition();

		canvas.drawCircle(pos.x, pos.y, radius, isHiding() ? paintForBoundsHiding : paintForBounds);

		if (isDangerous()) {
			// The stroke paint is shared, so its colour is set before every ring; the red danger
			// ring takes precedence over the armor ring.
			paintForBoundsStroke.setColor(0xFFFF0000);
			canvas.drawCircle(pos.x, pos.y, radius + 2, paintForBoundsStroke);
		} else if(equiped.isArmorEquiped()){
			paintForBoundsStroke.setColor(LOOK_COLOR);
			canvas.drawCircle(pos.x, pos.y, radius + 2, paintForBoundsStroke);
		}

		DrawHelper.drawStatus(canvas, this);
		// Subtracting the text bounds' centre puts the glyph's centre on the player's position.
		canvas.drawText(LOOK, pos.x - lookBounds.centerX(), pos.y - lookBounds.centerY(), paintForText);
		float cosVal = (float) GeometryUtil.cos(degree), sinVal = (float) GeometryUtil.sin(degree);
		// The dot sits on the circle edge in the facing direction; degree 0 places it at (x +
		// radius, y).
		float dotX = pos.x + (cosVal * radius), dotY = pos.y + (sinVal * radius);
		canvas.drawCircle(dotX, dotY, radius / 10f, paintForText);
		if (equiped.isShieldEquiped()) {
			paintForBoundsStroke.setColor(LOOK_COLOR);
			canvas.save();
			canvas.translate(dotX, dotY);

			// Rotating by an extra 90 degrees lays the bar across the facing direction, spanning 2
			// × radius; save/restore keeps the translate and rotate from leaking into later
			// drawing.
			canvas.rotate((float) GeometryUtil.toDegrees(degree) + 90f);
			canvas.drawRect(-radius, -5, radius, -6, paintForBoundsStroke);
			
			canvas.restore();
		}
	}

	public void gainItem(GameContext context, Item item) {
		// The log message uses the item's known name, formatted into a Message string resource.
		items.put(item);
		context.getMessageLog().add(Message.instance().getString(2131099947, item.getKnownName()));
	}

	@Override
	public int getAmbushCriticalAttackPercent() {
		// 5% per ambush2 level.
		return skills.ambush2.currentLevel * 5;
	}

	public int getAttackCombo() {
		return attackCombo;
	}

	@Override
	public float getAttackPoint() {
		// Actor attack × equipment ratio, then × (1 + 0.2 × struggle level) while dangerous, e.g.
		// base 10, ratio 1.65, struggle 2 gives 10 × 1.65 × 1.4 = 23.1.
		float ret = super.getAttackPoint();
		ret *= getAttackPointItemAdjustRatio();

		if (isDangerous() && getSkills().struggle.currentLevel > 0)
			ret *= 1 + (0.2f * getSkills().struggle.currentLevel);

		return ret;
	}

	@Override
	public int getCritialAttackPercent() {
		// 5% per criticalAttack level.
		return skills.criticalAttack.currentLevel * 5;
	}

	public MapPlace getCurrentPlace() {
		return currentPlace;
	}

	@Override
	public float getDangerousHitPointRatio() {
		// Grows by 0.1 per coward level: level 0 gives 0.1, level 2 gives 0.3.
		return 0.1f * (skills.coward.currentLevel + 1);
	}

	@Override
	public float getDefencePoint() {
		float ret = super.getDefencePoint();
		ret *= getDefencePointItemAdjustRatio();
		return ret;
	}

	public int getDisposition() {
		return disposition;
	}

	public Equiped getEquiped() {
		return equiped;
	}

	public long getExp() {
		return exp;
	}

	public long getGold() {
		return gold;
	}
	
	public RectF getInvisiblityDetectionBounds(){
		// Detection reaches half a tile further per invisibilityDetection level.
		return GeometryUtil.expand(getBounds(), skills.invisibilityDetection.currentLevel * Configuration.PIXEL_FOR_TILE_HARF);
	}

	public Items getItems() {
		return items;
	}

	@Override
	protected float getPoisonDamageAdj() {
		// Level 0 leaves poison damage at 1; level 1 gives 0.5, level 3 gives 0.25.
		return getSkills().antiPoison.currentLevel > 0 ? (1f / (getSkills().antiPoison.currentLevel + 1)) : 1f;
	}

	public int getPortalGenerateTerm() {
		// 3 × 60 × 60 × 1000 = 10,800,000.
		return 3 * 60 * 60 * 1000;
	}

	public ActiveSkill getPrimarySkill() {
		ActiveSkill ret = null;

		// A disposition outside the eight constants leaves ret null, which setDisposition checks
		// for.
		switch (disposition) {
		case DISPOSITION_NOBLENESS:
			ret = skills.psychicWave;
			break;
		case DISPOSITION_LONELINESS:
			ret = skills.hiding;
			break;
		case DISPOSITION_PASSION:
			ret = skills.hardRush;
			break;
		case DISPOSITION_CAUTIOUS:
			ret = skills.coveringFire;
			break;
		case DISPOSITION_HASTY:
			ret = skills.deadRun;
			break;
		case DISPOSITION_ELABORATION:
			ret = skills.timebomb;
			break;
		case DISPOSITION_IRON_WILL:
			ret = skills.aegis;
			break;
		case DISPOSITION_DOMINATION:
			ret = skills.behindSeizing;
			break;
		}

		return ret;
	}

	public RectF getSightBounds(){
		// Stretches the RectF from getBounds mostly forward: right by width × x, left by width ×
		// z, top and bottom by height × x × y each. At level 0, x = 15, y = 0.3, z = 0: 15 widths
		// right, 4.5 heights up and down, nothing left.
		RectF bounds = getBounds();
		
		float x = 15 * (1f + (0.2f * skills.infraredSight.currentLevel));
		float y = 0.3f + (0.05f * skills.infraredSight.currentLevel);
		float z = skills.infraredSight.currentLevel;
		
		float width = bounds.width(), height = bounds.height();
		bounds.top -= height * x * y;
		bounds.bottom += height * x * y;
		bounds.right += width * x;
		bounds.left -= width * z;
		
		return bounds;
	}
	
	public Skills getSkills() {
		return skills;
	}

	@Override
	public float getSpeed() {
		float ret = super.getSpeed();

		return ret;
	}

	/**
	 * 레벨업했을 경우에만 true 반환.
	 */
	public boolean increaseExp(long increasement, GameContext context) {
		boolean ret = false;
		
		// Comparing against MAX minus the increase detects overflow before adding.
		if (Long.MAX_VALUE - increasement < exp)
			exp = Long.MAX_VALUE;
		else
			exp += increasement;

		// At most one level per call, and exp resets to 0, so experience beyond the requirement is
		// discarded; nothing is gained at PLAYER_LEVEL_MAX.
		if (exp >= GameBalance.getRequiredExp(getLevel() + 1) && getLevel() < Configuration.PLAYER_LEVEL_MAX) {
			exp = 0;
			updateStatusForLevel(getLevel() + 1);
			
			// One base point plus one for each FountainOfInspiration whose roll is below 4, capped
			// at 3, so even five fountains give at most 3.
			int skillPointIncreseBasePoint = 1;
			int buildingCount = context.getBuildingHost().getBuildingCount(FountainOfInspiration.class);
			for (int i = 0; i < buildingCount; i++)
				if (RandomUtil.randomInt(1, 10) < 4)
					skillPointIncreseBasePoint++;
			
			if (skillPointIncreseBasePoint > 3)
				skillPointIncreseBasePoint = 3;
			
			skills.adjustUsableSkillPoint(skillPointIncreseBasePoint);
			increaseStatusPoint(1);

			// Milestone levels get a one-off message.
			switch (getLevel()) {
			case 2:
				context.addMessage(Message.instance().getString(2131100165));
				break;
			case 5:
				context.addMessage(Message.instance().getString(2131100169));
				break;
			case 10:
				context.addMessage(Message.instance().getString(2131100164));
				break;
			case 20:
				context.addMessage(Message.instance().getString(2131100166));
				break;
			case 30:
				context.addMessage(Message.instance().getString(2131100167));
				break;
			case 40:
				context.addMessage(Message.instance().getString(2131100168));
				break;
			case 50:
				context.addMessage(Message.instance().getString(2131100170));
				break;
			case 60:
				context.addMessage(Message.instance().getString(2131100171));
				break;
			}

			ret = true;
		}
		
		return ret;
	}

	public void increaseGold(long increasement) {
		// Same overflow-safe comparison as increaseExp, saturating at PLAYER_GOLD_MAX.
		if (Configuration.PLAYER_GOLD_MAX - increasement < gold)
			gold = Configuration.PLAYER_GOLD_MAX;
		else
			gold += increasement;
	}

	public void increaseStatusPoint(int increasement) {
		statusPoint += increasement;
	}

	@Override
	public int getStatusPoint() {
		return statusPoint;
	}

	@Override
	public boolean isUnpushable(Actor pusher) {
		// WeaponImpact never pushes the player, nor does anything while a ForcedAction runs.
		return pusher instanceof WeaponImpact || (getAction() != null && getAction() instanceof ForcedAction);
	}

	@Override
	public void loadState(SaveData data) {
		// Keys and casts must match saveState: exp and gold come back as Long, statusPoint and
		// disposition as Integer, and the Actor state is restored from the nested "super" entry.
		equiped = (Equiped) data.getData("equiped");
		items = (Items) data.getData("items");
		skills = (Skills) data.getData("skills");
		exp = (Long) data.getData("exp");
		gold = (Long) data.getData("gold");
		statusPoint = (Integer) data.getData("statusPoint");
		disposition = (Integer) data.getData("disposition");

		super.loadState((SaveData) data.getData("super"));
	}

	@Override
	public void onAttack(Actor attacked, float damage, GameContext context) {
		super.onAttack(attacked, damage, context);

		// 콤보 수 갱신.
		if (context.getTime() - lastAttack < ATTACK_COMBO_ACCEPT_TERM) {
			attackCombo++;
			// The combo animation starts from a combo of 2.
			if (attackCombo > 1)
				getCurrentPlace().registerAnimation(new ComboAnimation(attackCombo, this, context));

			// Multiples of 14 are checked before 7, so combo 14 raises only the first adjustment.
			// It becomes 1.2, or grows by 0.2 if already changed, for attackCombo × 60,000 units,
			// e.g. 840,000 at combo 14.
			if (attackCombo % 14 == 0) {
				float adj = getTemporaryStateAdjs().getFirstAdj();
				if (adj != 1f)
					adj += 0.2f;
				else
					adj = 1.2f;

				getTemporaryStateAdjs().setFirstAdj(attackCombo * 60 * 1000, adj, false);
				ComboEffect.apply(this);
			} else if (attackCombo % 7 == 0) {
				// On combo 7, 21, 35 and so on, the second adjustment becomes 1.2, or grows by 0.4
				// if already changed.
				float adj = getTemporaryStateAdjs().getSecondAdj();
				if (adj != 1f)
					adj += 0.4f;
				else
					adj = 1.2f;

				getTemporaryStateAdjs().setSecondAdj(attackCombo * 60 * 1000, adj, false);
				ComboEffect.apply(this);
			}
			
			// Integer division makes the score attackCombo × (1 + attackCombo / 10): combo 10
			// gives 20, combo 20 gives 60.
			if(attackCombo % 10 == 0)
				context.getScoreBoard().increaseScore(context, attackCombo * (1 + attackCombo / 10));
		} else {
			attackCombo = 0;
		}
		lastAttack = context.getTime();

		// Hitting a Bullet never fires the weapon effect; otherwise the effect fires at most once
		// per EFFECT_INVOKE_IGNORE_TERM.
		if (!(attacked instanceof Bullet)) {
			Weapon weapon = equiped.getWeapon();

			if (weapon != null && context.getTime() > lastWeaponEffectInvoked + EFFECT_INVOKE_IGNORE_TERM) {
				lastWeaponEffectInvoked = context.getTime();
				weapon.onInvoked(context, this, attacked);
			}
		}

		// 갑주는 공격을 하면 닳지 않음.
	}

	@Override
	public void onAttacked(Actor attacker, float damage, GameContext context) {
		// Magic spent is level × damage, capped at current magic, and damage drops by 10% of it:
		// level 2, damage 30, magic 100 spends 60 and leaves damage 24.
		if (skills.magicShield.currentLevel > 0) {
			float damageMagicResult = skills.magicShield.currentLevel * damage;	// 레벨이 오를수록 마정트에 사용되는 마력도 비례 증가.
			float magicPoint = getMagicPoint();
			if (magicPoint < damageMagicResult)
				damageMagicResult = magicPoint;

			setMagicPoint(magicPoint - damageMagicResult);
			damage -= damageMagicResult * 0.1f;
		}

		super.onAttacked(attacker, damage, context);

		// The ratio uses the damage after the magic shield and is relative to maximum hit points.
		float actualDamageRatio = damage / getMaxHitPoint();

		if (actualDamageRatio > 0) {
			Weapon weapon = equiped.getWeapon();
			// The weapon wears on any positive ratio but its effect is never invoked here.
			if (weapon != null) {
				onAttacedProtector(context, weapon, attacker, actualDamageRatio, false);
			}
		}

		// The shield only wears against Bullet attackers, and its effect has its own cooldown.
		if(attacker instanceof Bullet){
			Shield shield = equiped.getShield();
			if(shield != null){
				boolean invoke = false;
				if (context.getTime() > lastShieldEffectInvoked + EFFECT_INVOKE_IGNORE_TERM) {
					invoke = true;
					lastShieldEffectInvoked = context.getTime();
				}
				
				onAttacedProtector(context, shield, attacker, actualDamageRatio, invoke);

				// Zeroing the ratio means armor and trinket handled afterwards see 0 once the
				// shield has taken the hit.
				actualDamageRatio = 0.0f;
			}
		}
		
		Armor armor = equiped.getArmor();
		if (armor != null) {
			boolean invoke = false;
			if (context.getTime() > lastArmorEffectInvoked + EFFECT_INVOKE_IGNORE_TERM) {
				invoke = true;
				lastArmorEffectInvoked = context.getTime();
			}
			
			onAttacedProtector(context, armor, attacker, actualDamageRatio, invoke);

			// Armor also zeroes the ratio, so the trinket gets 0 whenever armor is worn.
			actualDamageRatio = 0.0f;
		}

		Trinket trinket = equiped.getTrinket();
		if (trinket != null) {
			onAttacedProtector(context, trinket, attacker, actualDamageRatio, false);
		}
	}

	@Override
	public void onHitted(GameContext context, Actor target) {
	}

	@Override
	public Runnable onHittedAfterAnimation(GameContext context, Actor target) {
		return null;
	}

	public void regenerate(float modifier) {
		float hp = getHitPoint();
		// Heals only between 1 and max HP, by stamina / hp × (1 + 0.5 × quickRecovery) × modifier,
		// so lower HP heals faster: stamina 20, hp 10, level 2 gives 20 / 10 × 2 = 4.
		if (hp >= 1 && hp < getMaxHitPoint())
			setHitPoint(hp + (getStamina() / hp) * (1 + skills.quickRecovery.currentLevel * 0.5f) * modifier);
	}

	@Override
	public SaveData saveState() {
		// Keys must stay in step with loadState.
		SaveData ret = new SaveData();

		ret.setData("equiped", equiped);
		ret.setData("items", items);
		ret.setData("skills", skills);
		ret.setData("exp", exp);
		ret.setData("gold", gold);
		ret.setData("statusPoint", statusPoint);
		ret.setData("disposition", disposition);
		ret.setData("super", super.saveState());

		return ret;
	}

	public void setCurrentPlace(MapPlace currentPlace) {
		// The old place gets onExit before the switch and the new one gets onEnter after it.
		if (this.currentPlace != null)
			this.currentPlace.onExit();

		this.currentPlace = currentPlace;
		this.currentPlace.onEnter();
	}

	public void setDisposition(int disposition, GameContext context) {
		// Marks the new primary skill as masterable, raises it to at least level 1, and equips it
		// only when no skill is equipped yet.
		this.disposition = disposition;
		ActiveSkill primarySkill = getPrimarySkill();

		if (primarySkill != null) {
			if(primarySkill instanceof PsychicWave)
				context.getScoreBoard().getFlags().skillPsychicWaveMasterable = true;
			else if(primarySkill instanceof HardRush)
				context.getScoreBoard().getFlags().skillHardRushMasterable = true;
			else if(primarySkill instanceof Hiding)
				context.getScoreBoard().getFlags().skillHidingMasterable = true;
			else if(primarySkill instanceof CoveringFire)
				context.getScoreBoard().getFlags().skillCoveringFireMasterable = true;
			else if(primarySkill instanceof DeadRun)
				context.getScoreBoard().getFlags().skillDeadRunMasterable = true;
			else if(primarySkill instanceof Timebomb)
				context.getScoreBoard().getFlags().skillTimebombMasterable = true;
			else if(primarySkill instanceof Aegis)
				context.getScoreBoard().getFlags().skillAegisMasterable = true;
			else if(primarySkill instanceof BehindSeizing)
				context.getScoreBoard().getFlags().skillBehindSeizingMasterable = true;
			
			if (primarySkill.currentLevel < 1)
				primarySkill.currentLevel = 1;

			if (skills.getEquiped() == null)
				skills.equip(primarySkill);
		}
	}

	public void setGold(long gold) {
		if (gold >= Long.MIN_VALUE && gold <= Long.MAX_VALUE)
			this.gold = gold;
	}

	@Override
	public void setStatusPoint(int statusPoint) {
		this.statusPoint = statusPoint;
	}

	@Override
	public void updateStatusForLevel() {
		// Recomputes stats for the current level.
		updateStatusForLevel(getLevel());
	}

}
