/*
 * Holds every skill a character can own, along with an unspent point pool and an optional active
 * timed skill. The constructor first creates the ten timed skills, then twenty plain skills, each
 * with a translated name, a description and its own level cap. Plain skills start at level 0,
 * while timed skills start at level 1 with a cap of 9. Points are added with addPoints and spent
 * one target at a time through allocatePoints, which checks both the pool and the cap. The
 * grouping getters build fresh lists, so callers can modify them without affecting the tree.
 */
package com.lantafen.dungeon.obj.skill2;

import com.lantafen.gdx.Messages;

import lib.core.model.Named;

import java.util.ArrayList;
import java.util.List;

public class SkillTree implements Named {

	/**
	 * Unspent skill points. addPoints adds n without any check, and only allocatePoints spends
	 * from the pool.
	 */
	private int points;
	/**
	 * The timed skill currently selected, where null means none. It need not be one of the fields
	 * below, since setActiveSkill accepts any TimedSkill.
	 */
	private TimedSkill activeSkill;

	/**
	 * Timed skills, all created by initTimedSkills. Each starts at level 1 with maxLevel 9, set by
	 * the TimedSkill constructor.
	 */
	public TimedSkill shield;

	public TimedSkill charge;

	public TimedSkill stealth;

	public TimedSkill sniperShot;

	public TimedSkill dash;

	public TimedSkill timeBomb;

	public TimedSkill aegis;

	public TimedSkill ambush;

	public TimedSkill hellFire;

	public TimedSkill summon;


	/**
	 * Plain skills. Each starts at level 0 and gets its cap in the constructor, and each appears
	 * in exactly one of the attack, passive or special lists.
	 */
	public Skill keenInsight;

	public Skill infraredVision;

	public Skill invisibleDetect;

	public Skill fastRecovery;

	public Skill sustainedRecovery;

	public Skill perfectDodge;

	public Skill technique1;

	public Skill technique2;

	public Skill lifeSteal;

	public Skill struggle;

	public Skill brawler;

	public Skill criticalHit;

	public Skill swordArt;

	public Skill trapEvasion;

	public Skill trapDisarm;

	public Skill equipmentExpert;

	public Skill poisonResist;

	public Skill magicShield;

	public Skill firstAid;

	public Skill visionBoost;

	public SkillTree() {

		// Runs before the plain skills are built. A subclass that overrides initTimedSkills would
		// find its own fields still uninitialised at this point, because Java runs subclass field
		// initialisers after the superclass constructor.
		this.initTimedSkills();

		{
			// Each block builds one plain skill. maxLevel is the only number that differs per
			// skill, and allocatePoints uses it as the upper bound.
			this.keenInsight = new Skill();
			this.keenInsight.name = Messages.translate("예리한통찰");
			this.keenInsight.description = Messages.translate("예리한통찰_설명");
			this.keenInsight.maxLevel = 2;
		}

		{
			this.infraredVision = new Skill();
			this.infraredVision.name = Messages.translate("적외선시야");
			this.infraredVision.description = Messages.translate("적외선시야_설명");
			this.infraredVision.maxLevel = 5;
		}

		{
			this.invisibleDetect = new Skill();
			this.invisibleDetect.name = Messages.translate("투명감지");
			this.invisibleDetect.description = Messages.translate("투명감지_설명");
			this.invisibleDetect.maxLevel = 5;
		}

		{
			this.fastRecovery = new Skill();
			this.fastRecovery.name = Messages.translate("빠른회복");
			this.fastRecovery.description = Messages.translate("빠른회복_설명");
			this.fastRecovery.maxLevel = 7;
		}

		{
			this.sustainedRecovery = new Skill();
			this.sustainedRecovery.name = Messages.translate("지속회복");
			this.sustainedRecovery.description = Messages.translate("지속회복_설명");
			this.sustainedRecovery.maxLevel = 4;
		}

		{
			this.perfectDodge = new Skill();
			this.perfectDodge.name = Messages.translate("완전회피");
			this.perfectDodge.description = Messages.translate("완전회피_설명");
			this.perfectDodge.maxLevel = 9;
		}

		{
			this.technique1 = new Skill();
			this.technique1.name = Messages.translate("기습1");
			this.technique1.description = Messages.translate("기습1_설명");
			this.technique1.maxLevel = 9;
		}

		{
			this.technique2 = new Skill();
			this.technique2.name = Messages.translate("기습2");
			this.technique2.description = Messages.translate("기습2_설명");
			this.technique2.maxLevel = 5;
		}

		{
			this.lifeSteal = new Skill();
			this.lifeSteal.name = Messages.translate("흡혈공격");
			this.lifeSteal.description = Messages.translate("흡혈공격_설명");
			this.lifeSteal.maxLevel = 9;
		}

		{
			this.struggle = new Skill();
			this.struggle.name = Messages.translate("분투");
			this.struggle.description = Messages.translate("분투_설명");
			this.struggle.maxLevel = 8;
		}

		{
			this.brawler = new Skill();
			this.brawler.name = Messages.translate("겁쟁이");
			this.brawler.description = Messages.translate("겁쟁이_설명");
			this.brawler.maxLevel = 2;
		}

		{
			this.criticalHit = new Skill();
			this.criticalHit.name = Messages.translate("치명타");
			this.criticalHit.description = Messages.translate("치명타_설명");
			this.criticalHit.maxLevel = 5;
		}

		{
			this.swordArt = new Skill();
			this.swordArt.name = Messages.translate("검술_기");
			this.swordArt.description = Messages.translate("검술_기_설명");
			this.swordArt.maxLevel = 5;
		}

		{
			this.trapEvasion = new Skill();
			this.trapEvasion.name = Messages.translate("함정회피");
			this.trapEvasion.description = Messages.translate("함정회피_설명");
			this.trapEvasion.maxLevel = 3;
		}

		{
			this.trapDisarm = new Skill();
			this.trapDisarm.name = Messages.translate("함정해체");
			this.trapDisarm.description = Messages.translate("함정해체_설명");
			this.trapDisarm.maxLevel = 8;
		}

		{
			this.equipmentExpert = new Skill();
			this.equipmentExpert.name = Messages.translate("장비전문가");
			this.equipmentExpert.description = Messages.translate("장비전문가_설명");
			this.equipmentExpert.maxLevel = 9;
		}

		{
			this.poisonResist = new Skill();
			this.poisonResist.name = Messages.translate("독내성");
			this.poisonResist.description = Messages.translate("독내성_설명");
			this.poisonResist.maxLevel = 5;
		}

		{
			this.magicShield = new Skill();
			this.magicShield.name = Messages.translate("매직실드");
			this.magicShield.description = Messages.translate("매직실드_설명");
			this.magicShield.maxLevel = 5;
		}

		{
			this.firstAid = new Skill();
			this.firstAid.name = Messages.translate("응급치료");
			this.firstAid.description = Messages.translate("응급치료_설명");
			this.firstAid.maxLevel = 9;
		}

		{
			this.visionBoost = new Skill();
			this.visionBoost.name = Messages.translate("시각강화");
			this.visionBoost.description = Messages.translate("시각강화_설명");
			this.visionBoost.maxLevel = 9;
		}
	}

	/**
	 * Returns a new list holding the active skill, or an empty list when none is set, so callers
	 * can iterate without a null check.
	 */
	public List<Skill> getActiveSkillList() {
		List<Skill> result = new ArrayList<>();
		if (null != this.activeSkill) {
			result.add(this.activeSkill);
		}
		return result;
	}

	public void addPoints(int n) {
		this.points += n;
	}

	public void setActiveSkill(TimedSkill activeSkill) {
		this.activeSkill = activeSkill;
	}

	/**
	 * Spends points on the target only when the pool covers them and level + points stays within
	 * maxLevel. Otherwise nothing changes and no error is signalled. For example, with maxLevel 5
	 * and level 3, a request for 2 is accepted and the level becomes 5, but a request for 3 is
	 * rejected because 3 > 5 - 3.
	 */
	public void allocatePoints(Skill target, int points) {
		if (this.points >= points && target.level <= target.maxLevel - points) {
			this.points -= points;
			target.level += points;
		}
	}

	/**
	 * Seven skills in a fixed order, in a new list built on every call.
	 */
	public List<Skill> getAttackSkills() {
		List<Skill> result = new ArrayList<>();

		result.add(this.technique1);
		result.add(this.technique2);
		result.add(this.criticalHit);
		result.add(this.perfectDodge);
		result.add(this.struggle);
		result.add(this.magicShield);
		result.add(this.lifeSteal);

		return result;
	}

	/**
	 * The twelve passive skills in a fixed order, in a fresh list.
	 */
	public List<Skill> getPassiveSkills() {
		List<Skill> result = new ArrayList<>();

		result.add(this.visionBoost);
		result.add(this.keenInsight);
		result.add(this.infraredVision);
		result.add(this.invisibleDetect);
		result.add(this.firstAid);
		result.add(this.fastRecovery);
		result.add(this.sustainedRecovery);
		result.add(this.brawler);
		result.add(this.trapEvasion);
		result.add(this.trapDisarm);
		result.add(this.equipmentExpert);
		result.add(this.poisonResist);

		return result;
	}

	/**
	 * Contains only swordArt. The timed skills appear in none of these three grouping lists.
	 */
	public List<Skill> getSpecialSkills() {
		List<Skill> result = new ArrayList<>();

		result.add(this.swordArt);

		return result;
	}

	public int getPoints() {
		return this.points;
	}

	public TimedSkill getActiveSkill() {
		return this.activeSkill;
	}

	/**
	 * Gives the same answer as checking that getActiveSkillList is non-empty.
	 */
	public boolean hasActiveSkill() {
		return null != this.activeSkill;
	}

	/**
	 * Creates one instance of each of the ten TimedSkill subclasses, and each constructor sets its
	 * own translated name and description. The method is protected so a subclass can supply
	 * different instances, but it is called from the SkillTree constructor.
	 */
	protected void initTimedSkills() {

		{
			this.shield = new Shield2();
		}

		{
			this.charge = new Charge();
		}

		{
			this.stealth = new Stealth();
		}

		{
			this.sniperShot = new SniperShot();
		}


		{
			this.dash = new Dash();
		}
		
		{
			this.timeBomb = new TimeBomb();
		}

		{
			this.aegis = new Aegis();
		}

		{
			this.ambush = new Ambush();
		}

		{
			this.hellFire = new HellFire();
		}

		{
			this.summon = new Summon();
		}
	}
}
