/*
 * Holds one player's whole skill set and skill point pool. The eight active skills are built by
 * their own constructors at field initialisation, while the passive skills get title, description
 * and level cap in the constructor. getList picks which skills to offer, gating every active skill
 * and invisibility detection on flags from the context's event manager; masterSkill spends one
 * point to raise a chosen skill a level, and equip records the single active skill in use. Being
 * Serializable, levels, points and the equipped skill are saved along with this object.
 */
package com.briroria.tears.engine.object.player.skill;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.event.EventFlags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Skills implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/* 전투 스킬 */
	public ActiveSkill psychicWave = new PsychicWave();
	/**
	 * Each active skill is one shared instance, so getList, equip and masterSkill all act on these
	 * same objects and a level gained through one shows through the others.
	 */
	public ActiveSkill hardRush = new HardRush();
	public ActiveSkill hiding = new Hiding();
	public ActiveSkill coveringFire = new CoveringFire();
	public ActiveSkill deadRun = new DeadRun();
	public ActiveSkill timebomb = new Timebomb();
	public ActiveSkill aegis = new Aegis();
	public ActiveSkill behindSeizing = new BehindSeizing();
	/** 현재 장착된 스킬 */
	private ActiveSkill equiped;
	
	/* 헌터 공용 */
	public Skill keenInsight = new Skill();
	/**
	 * Passive skills start null and exist only once the constructor assigns them; each starts at
	 * level 0 since currentLevel is never set here.
	 */
	public Skill infraredSight;
	public Skill invisibilityDetection;
	public Skill quickRecovery;
	public Skill persistentRecovery;
	public Skill completeEvasion;
	public Skill ambush1;
	public Skill ambush2;
	public Skill vampireAttack;
	public Skill struggle;
	public Skill coward;
	public Skill criticalAttack;
	public Skill swordMasteryPower;
	public Skill swordMasteryForm;
	public Skill axeMasteryPower;
	public Skill axeMasteryForm;
	public Skill whipMasteryPower;
	public Skill whipMasteryForm;
	
	/* 트랩 특성 */
	public Skill trapEvation;
	public Skill trapDissolution;
	
	/* 연금 특성 */
	public Skill equipmentExpert;
	
	/* 의학 특성 */
	public Skill antiPoison;
	
	/* 마법 특성 */
	public Skill magicShield;
	
	/** 사용가능한 스킬 포인트 */
	private int usableSkillPoint;
	
	/**
	 * Field initialisers run before this body, so keenInsight already exists when its text is set,
	 * while every other passive skill is created here first. Text comes from Message by numeric
	 * key; the caps set here are what masterSkill checks against.
	 */
	public Skills() {
		this.keenInsight.title = Message.instance().getString(2131099984);
		this.keenInsight.desc = Message.instance().getString(2131099985);
		this.keenInsight.maxLevel = 2;
		
		this.infraredSight = new Skill();
		this.infraredSight.title = Message.instance().getString(2131100033);
		this.infraredSight.desc = Message.instance().getString(2131100034);
		this.infraredSight.maxLevel = 5;
		
		this.invisibilityDetection = new Skill();
		this.invisibilityDetection.title = Message.instance().getString(2131100089);
		this.invisibilityDetection.desc = Message.instance().getString(2131100090);
		this.invisibilityDetection.maxLevel = 5;
		
		this.quickRecovery = new Skill();
		this.quickRecovery.title = Message.instance().getString(2131099896);
		this.quickRecovery.desc = Message.instance().getString(2131099897);
		this.quickRecovery.maxLevel = 7;
		
		this.persistentRecovery = new Skill();
		this.persistentRecovery.title = Message.instance().getString(2131100049);
		this.persistentRecovery.desc = Message.instance().getString(2131100050);
		this.persistentRecovery.maxLevel = 4;
		
		this.completeEvasion = new Skill();
		this.completeEvasion.title = Message.instance().getString(2131099992);
		this.completeEvasion.desc = Message.instance().getString(2131099993);
		this.completeEvasion.maxLevel = 9;
		
		this.ambush1 = new Skill();
		this.ambush1.title = Message.instance().getString(2131099773);
		this.ambush1.desc = Message.instance().getString(2131099774);
		this.ambush1.maxLevel = 9;
		
		this.ambush2 = new Skill();
		this.ambush2.title = Message.instance().getString(2131099775);
		this.ambush2.desc = Message.instance().getString(2131099776);
		this.ambush2.maxLevel = 5;
		
		this.vampireAttack = new Skill();
		this.vampireAttack.title = Message.instance().getString(2131100131);
		this.vampireAttack.desc = Message.instance().getString(2131100132);
		this.vampireAttack.maxLevel = 9;
		
		this.struggle = new Skill();
		this.struggle.title = Message.instance().getString(2131099888);
		this.struggle.desc = Message.instance().getString(2131099889);
		this.struggle.maxLevel = 8;
		
		this.coward = new Skill();
		this.coward.title = Message.instance().getString(2131099740);
		this.coward.desc = Message.instance().getString(2131099741);
		this.coward.maxLevel = 2;
		
		this.criticalAttack = new Skill();
		this.criticalAttack.title = Message.instance().getString(2131100072);
		this.criticalAttack.desc = Message.instance().getString(2131100073);
		this.criticalAttack.maxLevel = 5;
		
		this.swordMasteryPower = new Skill();
		this.swordMasteryPower.title = Message.instance().getString(2131099736);
		this.swordMasteryPower.desc = Message.instance().getString(2131099737);
		this.swordMasteryPower.maxLevel = 5;
		
		this.swordMasteryForm = new Skill();
		this.swordMasteryForm.title = Message.instance().getString(2131099738);
		this.swordMasteryForm.desc = Message.instance().getString(2131099739);
		this.swordMasteryForm.maxLevel = 5;
		
		this.axeMasteryPower = new Skill();
		this.axeMasteryPower.title = Message.instance().getString(2131099799);
		this.axeMasteryPower.desc = Message.instance().getString(2131099800);
		this.axeMasteryPower.maxLevel = 5;
		
		this.axeMasteryForm = new Skill();
		this.axeMasteryForm.title = Message.instance().getString(2131099801);
		this.axeMasteryForm.desc = Message.instance().getString(2131099802);
		this.axeMasteryForm.maxLevel = 5;
		
		this.whipMasteryPower = new Skill();
		this.whipMasteryPower.title = Message.instance().getString(2131100057);
		this.whipMasteryPower.desc = Message.instance().getString(2131100058);
		this.whipMasteryPower.maxLevel = 5;
		
		this.whipMasteryForm = new Skill();
		this.whipMasteryForm.title = Message.instance().getString(2131100059);
		this.whipMasteryForm.desc = Message.instance().getString(2131100060);
		this.whipMasteryForm.maxLevel = 5;
		
		this.trapEvation = new Skill();
		this.trapEvation.title = Message.instance().getString(2131100113);
		this.trapEvation.desc = Message.instance().getString(2131100114);
		this.trapEvation.maxLevel = 3;
		
		this.trapDissolution = new Skill();
		this.trapDissolution.title = Message.instance().getString(2131100111);
		this.trapDissolution.desc = Message.instance().getString(2131100112);
		this.trapDissolution.maxLevel = 8;
		
		this.equipmentExpert = new Skill();
		this.equipmentExpert.title = Message.instance().getString(2131100021);
		this.equipmentExpert.desc = Message.instance().getString(2131100022);
		this.equipmentExpert.maxLevel = 9;
		
		this.antiPoison = new Skill();
		this.antiPoison.title = Message.instance().getString(2131099803);
		this.antiPoison.desc = Message.instance().getString(2131099804);
		this.antiPoison.maxLevel = 5;
		
		this.magicShield = new Skill();
		this.magicShield.title = Message.instance().getString(2131099844);
		this.magicShield.desc = Message.instance().getString(2131099845);
		this.magicShield.maxLevel = 5;
	}
	
	/**
	 * Adds sp with no bounds check, so a negative sp removes points and can push the pool below
	 * zero, which then blocks masterSkill until it is raised again.
	 */
	public void adjustUsableSkillPoint(int sp) {
		this.usableSkillPoint += sp;
	}
	
	/**
	 * Only stores the reference: nothing checks that the skill is learned or belongs to this set,
	 * and passing null leaves nothing equipped, so getEquiped then returns null.
	 */
	public void equip(ActiveSkill skill) {
		this.equiped = skill;
	}
	
	public ActiveSkill getEquiped() {
		return this.equiped;
	}
	
	/**
	 * Builds a new list on every call, so callers may change it without touching this object.
	 * Order is fixed: flagged active skills first, then weapon, hunter, magic, trap, alchemy and
	 * medicine groups, which are always added.
	 */
	public List<Skill> getList(final GameContext context) {
		List<Skill> list = new ArrayList<Skill>();
		
		// Flags are read once per call; an active skill whose flag is false is just left out, and
		// its level and equip state stay as they were.
		EventFlags flags = context.getEventManager().getFlags();
		
		/* 전투 스킬 */
		if (flags.skillPsychicWaveMasterable)
			list.add(this.psychicWave);
		if (flags.skillHardRushMasterable)
			list.add(this.hardRush);
		if (flags.skillHidingMasterable)
			list.add(this.hiding);
		if (flags.skillCoveringFireMasterable)
			list.add(this.coveringFire);
		if (flags.skillDeadRunMasterable)
			list.add(this.deadRun);
		if (flags.skillTimebombMasterable)
			list.add(this.timebomb);
		if (flags.skillAegisMasterable)
			list.add(this.aegis);
		if (flags.skillBehindSeizingMasterable)
			list.add(this.behindSeizing);
		
		/* 무기전투 */
		list.add(this.swordMasteryPower);
		list.add(this.swordMasteryForm);
		list.add(this.axeMasteryPower);
		list.add(this.axeMasteryForm);
		list.add(this.whipMasteryPower);
		list.add(this.whipMasteryForm);
		list.add(this.criticalAttack);
		list.add(this.vampireAttack);
		list.add(this.ambush1);
		list.add(this.ambush2);
		list.add(this.struggle);
		
		/* 헌터 공용 */
		list.add(this.keenInsight);
		list.add(this.infraredSight);
		// The only passive skill gated by a flag; every skill added after it is always included.
		if (flags.skillInvisibilityDetectionMasterable)
			list.add(this.invisibilityDetection);
		list.add(this.quickRecovery);
		list.add(this.persistentRecovery);
		list.add(this.completeEvasion);
		list.add(this.coward);
		
		/* 마법 특성 */
		list.add(this.magicShield);
		
		/* 트랩 특성 */
		list.add(this.trapEvation);
		list.add(this.trapDissolution);
		
		/* 연금 특성 */
		list.add(this.equipmentExpert);
		
		/* 의학 특성 */
		list.add(this.antiPoison);
		
		// With every flag set the list holds 31 skills, 8 active and 23 passive; with none set it
		// holds 22.
		return list;
	}
	
	/** 사용가능한 스킬포인트 얻어오기 */
	public int getUsableSkillPoint() {
		// Only adjustUsableSkillPoint and masterSkill change this value.
		return this.usableSkillPoint;
	}
	
	/**
	 * Raises the skill one level at the cost of one point, or does nothing if either check fails;
	 * it does not check that the skill is listed by getList. The level check amounts to
	 * currentLevel >= maxLevel: keenInsight with cap 2 goes 0 to 1 to 2, and a third call returns
	 * with the point kept.
	 */
	public void masterSkill(Skill skill) {
		/* 사용할 수 있는 스킬포인트가 없다면 마스터할 수 없음. */
		if (this.usableSkillPoint < 1)
			return;
		
		/* 최대 레벨이라면 더이상 마스터할 수 없음. */
		if (skill.currentLevel > skill.maxLevel - 1)
			return;
		
		/* 마스터 */
		this.usableSkillPoint -= 1;
		// The point is taken only after both checks pass, so a refused call costs nothing, and the
		// caller gets no signal that it was refused.
		skill.currentLevel += 1;
	}
}
