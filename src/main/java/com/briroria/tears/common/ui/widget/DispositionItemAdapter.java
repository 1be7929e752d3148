/*
 * Supplies rows to a SimpleListView from an array of SkillEntry values. The list asks getCount and
 * getItem for positions, and getView builds a fresh actor tree for each entry. Each row shows the
 * entry name with its skill's name, the skill description, figures at levels 1 and 10, and a
 * button. The button's DispositionOptionListener either runs the entry's own action or hands the
 * entry to onSelect. Spacing comes from the owning DispositionSettingView's padding, and the
 * listener reads context and onSelect straight from this adapter's fields.
 */
package com.briroria.tears.common.ui.widget;

import com.lantafen.dungeon.obj.catalog.SkillEntry;
import com.lantafen.dungeon.obj.skill2.TimedSkill;
import com.lantafen.gdx.Messages;
import com.lantafen.gdx.drawable.RectOutlineDrawable;
import com.lantafen.gdx.widget.SimpleListView;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.briroria.tears.battle.GameApplication;
import com.kotcrab.vis.ui.widget.Separator;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextButton;

import functional.Acceptor;

class DispositionItemAdapter extends SimpleListView.ListAdapter<SkillEntry> {
	final DispositionSettingView view;
	final Array<SkillEntry> items;
	final GameApplication context;
	final Acceptor<SkillEntry> onSelect;
	
	DispositionItemAdapter(DispositionSettingView view, Array<SkillEntry> items, GameApplication context, Acceptor<SkillEntry> onSelect) {
		this.view = view;
		this.items = items;
		this.context = context;
		this.onSelect = onSelect;
	}
	
	@Override
	public int getCount() {
		// Reads the current size of the array on each call; the constructor stores the caller's
		// array reference rather than a copy of it.
		return items.size;
	}

	@Override
	public SkillEntry getItem(int position) {
		return items.get(position);
	}

	@Override
	public Actor getView(SkillEntry disposition) {
		TimedSkill skill = disposition.getSkill();
		Runnable action = disposition.getAction();
		
		Table entry = new VisTable();
		entry.pad(view.padding);
		entry.setBackground(new RectOutlineDrawable(context.getShapeRenderer(), Color.WHITE));
		
			Table panel = new VisTable();
			
			VisLabel title = new VisLabel(disposition.getName() + " - " + skill.name);
			panel.add(title).expandX().fill();
			panel.row();
			
			panel.add(new Separator()).padBottom(view.padding).expandX().fill();
			panel.row();
			
			Label description = new VisLabel(skill.description);
			description.setWrap(true);
			panel.add(description).padBottom(view.padding).expandX().fill();
			panel.row();
			
				Table durationTable = new VisTable();
				durationTable.pad(view.padding);
				durationTable.setBackground(new RectOutlineDrawable(context.getShapeRenderer(), Color.WHITE));
				
				durationTable.add(new VisLabel(Messages.translate("레벨"))).fill();
				durationTable.add(new VisLabel("1")).expandX();
				durationTable.add(new VisLabel("10")).expandX();
				durationTable.row();
				
				durationTable.add(new VisLabel(Messages.translate("쿨타임"))).fill();
				// Divides the level-1 and level-10 durations by 1000; if getDuration returns a
				// whole-number type the fraction is dropped, so 2500 shows as 2.
				durationTable.add(new VisLabel("" + skill.getDuration(1) / 1000L)).expandX();
				durationTable.add(new VisLabel("" + skill.getDuration(10) / 1000L)).expandX();
				durationTable.row();
				
				durationTable.add(new VisLabel(Messages.translate("마력소모"))).fill();
				// The cast drops any fraction of a floating value, so 12.7 shows as 12.
				durationTable.add(new VisLabel("" + (int)skill.getValue(1))).expandX();
				durationTable.add(new VisLabel("" + (int)skill.getValue(10))).expandX();
			
			panel.add(durationTable).expandX().fill();
			panel.row();
			
		entry.add(panel).expandX().fill();
		// This empty cell is a padding-wide gap between the panel and the button.
		entry.add().width(view.padding);
		
		// Picks one of two translation keys depending on whether the entry has an action;
		// DispositionOptionListener makes the same null test to decide what a click does.
		VisTextButton actionButton = new VisTextButton(Messages.translate(action == null ? "선택" : "잠김"));
		actionButton.addListener(new DispositionOptionListener(this, action, disposition));
		actionButton.pad(view.padding * 3);
		entry.add(actionButton).align(Align.center);
		
		return entry;
	}
}
