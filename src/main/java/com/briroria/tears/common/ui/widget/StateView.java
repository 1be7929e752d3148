/*
 * Fills a SimpleListPane with outlined two-column tables of label and value, one table for each
 * group of figures. The constructor decides what appears: the three player tables are added
 * unconditionally, while a header and two run tables appear only when a RunState is passed. Every
 * builder follows the same pattern, with a translated label in a fixed-width column and the value
 * in a column that expands. Each builder returns a new table, which the constructor appends in
 * order.
 */
package com.briroria.tears.common.ui.widget;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.dataholder.PlayerStatus;
import com.lantafen.dungeon.dataholder.RunState;
import com.lantafen.gdx.Messages;
import com.lantafen.gdx.drawable.RectOutlineDrawable;
import com.lantafen.gdx.widget.LabelFactory;
import com.lantafen.gdx.widget.SimpleListPane;
import com.badlogic.gdx.graphics.Color;
import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.core.Config;
import com.kotcrab.vis.ui.widget.VisTable;

/**
 * Lists the player's status and, when a run state is given, the town's status.
 */
public class StateView extends SimpleListPane {
	public StateView(GameApplication context, PlayerStatus player, RunState currentRun) {
		super(Config.fontSize);
		
		float padding = Config.fontSize;
		// Every table uses this label-column width of 100 offsetX units, so labels line up from
		// one table to the next.
		float attributeLabelWidth = Config.offsetX * 100;
		
		// With a null run, only the three player tables appear; the race and job header is skipped
		// as well, even though it reads only the player.
		if (currentRun != null) {
			addItem(LabelFactory.INSTANCE.createLabel(player.getRace() + " - " + player.getJob()));
		}
		// The order of the addItem calls is the display order: header, progress, attributes,
		// combat, then the town header, region and citizens.
		addItem(buildProgressTable(context, player, padding, attributeLabelWidth));
		addItem(buildAttributeStatsTable(context, player, padding, attributeLabelWidth));
		addItem(buildCombatStatsTable(context, player, padding, attributeLabelWidth));
		
		if (currentRun != null) {
			addItem(LabelFactory.INSTANCE.createLabel(Messages.translate("아리타운")));
			addItem(buildRegionTable(context, currentRun, padding, attributeLabelWidth));
			addItem(buildCitizenStatsTable(context, currentRun, padding, attributeLabelWidth));
		}
	}
	
	/**
	 * Rows are level, experience against the next threshold, and money.
	 */
	private VisTable buildProgressTable(GameApplication context, PlayerStatus player, float padding, float labelWidth) {
		VisTable table = new VisTable();
		table.setBackground(new RectOutlineDrawable(context.getShapeRenderer(), Color.WHITE));
		table.pad(padding);
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("레벨"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(player.getLevel())).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("경험포인트"))).width(labelWidth).fill();
		// Below the cap, the target is Tuning.timeBonus(level + 1). At level 4 with a cap of 10
		// the row reads "exp / timeBonus(5) (Next Level)"; at level 10 it reads "exp / Max Level".
		table.add(LabelFactory.INSTANCE.createLabel(
			player.getExp() + " / " + (player.getLevel() < Tuning.getMaxCount() ?
				(String)(Tuning.timeBonus(player.getLevel() + 1) + " (Next Level)") :
				"Max Level"
			)
		)).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("에테르"))).width(labelWidth).fill();
		// The last row of each table has no row() call after it, since no cell follows.
		table.add(LabelFactory.INSTANCE.createLabel(player.getMoney())).expandX().fill();
		
		return table;
	}
	
	/**
	 * Rows are floor id, area as width x height (a 40 by 30 area prints "40 x 30"), and turn
	 * count, each under its own translated label.
	 */
	private VisTable buildRegionTable(GameApplication context, RunState currentRun, float padding, float labelWidth) {
		VisTable table = new VisTable();
		table.setBackground(new RectOutlineDrawable(context.getShapeRenderer(), Color.WHITE));
		table.pad(padding);
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("레벨"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(currentRun.getFloorId())).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("영역"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(currentRun.getArea().width + " x " + currentRun.getArea().height)).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("골드"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(currentRun.getTurnCount())).expandX().fill();
		
		return table;
	}
	
	/**
	 * Rows are current over maximum HP, current over maximum MP, MP regeneration, attack and
	 * defense, each value beside its translated label.
	 */
	private VisTable buildCombatStatsTable(GameApplication context, PlayerStatus player, float padding, float labelWidth) {
		VisTable table = new VisTable();
		table.setBackground(new RectOutlineDrawable(context.getShapeRenderer(), Color.WHITE));
		table.pad(padding);
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("히트포인트"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(
				player.getHp() + " / " + player.getMaxHp()
		)).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("매직포인트"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(
				player.getMp() + " / " + player.getMaxMp()
		)).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("마력회복"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(player.getMpRegen())).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("공격포인트"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(player.getAttack())).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("방어포인트"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(player.getDefense())).expandX().fill();
		
		return table;
	}
	
	/**
	 * Six rows pair translated labels with run values in the order getMaxHp, getHp, getMaxMp,
	 * getAttack, getMp, getDefense; moving a row means moving its label and its getter together.
	 */
	private VisTable buildCitizenStatsTable(GameApplication context, RunState currentRun, float padding, float labelWidth) {
		VisTable table = new VisTable();
		table.setBackground(new RectOutlineDrawable(context.getShapeRenderer(), Color.WHITE));
		table.pad(padding);
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("건달"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(currentRun.getMaxHp())).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("예술가"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(currentRun.getHp())).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("상인"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(currentRun.getMaxMp())).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("기술자"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(currentRun.getAttack())).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("아가씨"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(currentRun.getMp())).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("폐인"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(currentRun.getDefense())).expandX().fill();
		
		return table;
	}
	
	/**
	 * Seven attribute rows, from getStrength through getLuck, with one player getter per row.
	 */
	private VisTable buildAttributeStatsTable(GameApplication context, PlayerStatus player, float padding, float labelWidth) {
		VisTable table = new VisTable();
		table.setBackground(new RectOutlineDrawable(context.getShapeRenderer(), Color.WHITE));
		table.pad(padding);
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("힘"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(player.getStrength())).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("체력"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(player.getVitality())).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("민첩"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(player.getAgility())).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("회피"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(player.getEvasion())).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("지능"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(player.getIntelligence())).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("스피드"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(player.getSpeed())).expandX().fill();
		table.row();
		
		table.add(LabelFactory.INSTANCE.createLabel(Messages.translate("행운"))).width(labelWidth).fill();
		table.add(LabelFactory.INSTANCE.createLabel(player.getLuck())).expandX().fill();
		
		return table;
	}
}
