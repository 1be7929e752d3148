/*
 * Spends one point from skillPool.points on a skill, records it as a pending count in
 * skillPool.skillLevels, and then calls onChange with the new count.
 */
package com.briroria.tears.common.ui.widget;

import com.lantafen.dungeon.obj.skill2.Skill;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import functional.Acceptor;

class SkillIncreaseListener extends ChangeListener {
	final SkillSettingView view;
	final Skill skill;
	final Acceptor<Integer> onChange;
	
	SkillIncreaseListener(SkillSettingView view, Skill skill, Acceptor<Integer> onChange) {
		this.view = view;
		this.skill = skill;
		this.onChange = onChange;
	}
	
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		if (skill.level < skill.maxLevel) {
			Integer level = view.skillPool.skillLevels.get(skill);
			// A skill with no entry in the map counts as 0 pending.
			if (level == null)
				level = 0;
			
			// Base level plus pending must stay below maxLevel. With level 3, max 5 and 1 pending,
			// 3 + 1 < 5, so pending becomes 2; the next press sees 3 + 2 = 5 and is ignored, as is
			// any press with no points left.
			if (view.skillPool.points > 0 && skill.level + level < skill.maxLevel) {
				view.skillPool.skillLevels.put(skill, ++level);
				view.skillPool.points--;
				onChange.accept(level);
			}
		}
	}
}
