/*
 * Builds a skill-point screen from a SkillPanelData. The screen has a label with the remaining
 * points, a vertically scrolling group of four bordered sections (one per skill list in the data),
 * and a button that hands the data to onSelect. Each skill row has + and - buttons; their
 * listeners change skillPool.points and skillPool.skillLevels, then call a per-row onChange
 * closure that redraws the points label and the row's pending bonus. The view shares skillPool
 * with those listeners through a package-visible field rather than holding a copy.
 */
package com.briroria.tears.common.ui.widget;

import com.lantafen.dungeon.obj.skill2.Skill;
import com.lantafen.gdx.Messages;
import com.lantafen.gdx.widget.BorderedGroup;
import com.lantafen.gdx.widget.MinHeightVisTextButton;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.common.ui.scene.SkillPanelData;
import com.briroria.tears.core.Config;
import com.kotcrab.vis.ui.widget.Separator;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextButton;

import functional.Acceptor;

import java.util.List;

public class SkillSettingView extends VisTable {
	private GameApplication context;
	/**
	 * SkillIncreaseListener and SkillDecreaseListener read and change the pool through this field.
	 */
	SkillPanelData skillPool;
	
	private float padding;
	private VisLabel pointsLabel;
	
	public SkillSettingView(
		GameApplication context,
		SkillPanelData skillPool,
		Acceptor<SkillPanelData> onSelect
	) {
		this.context = context;
		this.skillPool = skillPool;
		
		// Must be set before createSkillSection runs, because every section reads it; an unset
		// float field would be 0.
		padding = Config.fontSize;
		pointsLabel = new VisLabel(Messages.translate("{0}포인트를사용할수있습니다", skillPool.points));
		add(pointsLabel).pad(padding).expandX().fill();
		
		row();
		
		VerticalGroup vg = new VerticalGroup();
		vg.padLeft(padding * 2);
		vg.padRight(padding * 2);
		vg.padTop(padding);
		vg.padBottom(padding);
		vg.expand().fill();
		
		vg.addActor(createSkillSection(Messages.translate("액티브스킬"), skillPool.skills));
		vg.addActor(createSkillSection(Messages.translate("결투스킬"), skillPool.unlockedSkills));
		vg.addActor(createSkillSection(Messages.translate("생존스킬"), skillPool.lockedSkills));
		vg.addActor(createSkillSection(Messages.translate("무기스킬"), skillPool.learnedSkills));
		
		final ScrollPane skillScrollPane = new VisScrollPane(vg);
		// Turns off horizontal scrolling only, so the sections scroll vertically.
		skillScrollPane.setScrollingDisabled(true, false);
		add(skillScrollPane).expand().fill();
		
		row();
		
		Actor selectButton = new VisTextButton(Messages.translate("선택스킬습득"));
		selectButton.addListener(new SkillSelectListener(this, context, onSelect, skillPool));
		// The button is 30 offsetX units high, the same minimum height given to each + and -
		// button.
		add(selectButton).height(Config.offsetX * 30).pad(padding).expandX().fill();
	}
	
	/**
	 * Returns a Container with bottom padding around a bordered group that holds a three-column
	 * table. The title and separator span all three columns, and then each skill takes one row of
	 * status block, + button and - button. An empty list yields only the title and separator.
	 */
	private Actor createSkillSection(String title, List<Skill> skills) {
		Container<Actor> section = new Container<>();
		section.padBottom(padding).fill();
		
			Container<Actor> border = new BorderedGroup(Color.WHITE, null);
			border.pad(padding).fill();
			
				Table holder = new VisTable();
				holder.pad(padding);
				border.setActor(holder);
				
				VisLabel titleLabel = new VisLabel(title);
				holder.add(titleLabel).colspan(3).expandX().fill();
				holder.row();
				
				holder.add(new Separator()).colspan(3).padTop(padding).padBottom(padding * 3).expandX().fill();
				holder.row();
				
				for (int i = 0, sz = skills.size(); i < sz; i++) {
					Table skillStatus = new VisTable();
					
					Skill skill = skills.get(i);
					Label nameLabel = new VisLabel(skill.name);
					nameLabel.setWrap(true);
					// Name, level and bonus take 60%, 20% and 20% of the status table's width, and
					// the description below them spans all three columns.
					skillStatus.add(nameLabel).width(Value.percentWidth(0.6f, skillStatus)).fill();
					
					VisLabel levelLabel = new VisLabel(skill.level + " / " + skill.maxLevel);
					levelLabel.setWrap(true);
					skillStatus.add(levelLabel).width(Value.percentWidth(0.2f, skillStatus)).fill();
					
					// Starts as a gray "+ 0"; only onChange repaints it.
					VisLabel bonusLabel = new VisLabel("+ 0", Color.GRAY);
					bonusLabel.setWrap(true);
					skillStatus.add(bonusLabel).width(Value.percentWidth(0.2f, skillStatus)).fill();
					skillStatus.row();
					
					Label descriptionLabel = new VisLabel(skill.description);
					descriptionLabel.setWrap(true);
					skillStatus.add(descriptionLabel).colspan(3).padTop(padding).padBottom(padding * 2).expandX().fill();
					
					holder.add(skillStatus).expandX().padRight(padding).padBottom(padding).fill();
					
					// Runs after a listener has already updated skillPool, so the points label
					// shows the new total. The level label shows the base level, which the
					// listeners leave unchanged, while v is the pending count, drawn white above 0
					// and gray at 0.
					Acceptor<Integer> onChange = (Integer v) -> {
						pointsLabel.setText(Messages.translate("{0}포인트를사용할수있습니다", skillPool.points));
						levelLabel.setText(skill.level + " / " + skill.maxLevel);
						bonusLabel.setText("+ " + v);
						bonusLabel.setColor(v > 0 ? Color.WHITE : Color.GRAY);
					};
					// Each button is 50 offsetX units wide with a minimum height of 30 units.
					Actor btnInc = new MinHeightVisTextButton("+", Config.offsetX * 30);
					btnInc.setWidth(Config.offsetX * 50);
					btnInc.addListener(new SkillIncreaseListener(this, skill, onChange));
					holder.add(btnInc).width(Config.offsetX * 50).padRight(padding).padBottom(padding);
					
					Actor btnDec = new MinHeightVisTextButton("-", Config.offsetX * 30);
					btnDec.setWidth(Config.offsetX * 50);
					btnDec.addListener(new SkillDecreaseListener(this, skill, onChange));
					holder.add(btnDec).width(Config.offsetX * 50).padBottom(padding);
					
					holder.row();
				}
			
			
		
		section.setActor(border);
		
		return section;
	}
	
	
	
}
