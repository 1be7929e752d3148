/*
 * Takes back one pending point from a skill. The pending count lives in the owning view's
 * skillPool.skillLevels map, keyed by skill, and each press moves one point from there back to
 * skillPool.points before onChange refreshes the labels.
 */
package com.briroria.tears.common.ui.widget;

import com.lantafen.dungeon.obj.skill2.Skill;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import functional.Acceptor;

class SkillDecreaseListener extends ChangeListener {
	final SkillSettingView view;
	final Skill skill;
	final Acceptor<Integer> onChange;
	
	SkillDecreaseListener(SkillSettingView view, Skill skill, Acceptor<Integer> onChange) {
		this.view = view;
		this.skill = skill;
		this.onChange = onChange;
	}
	
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		Integer level = view.skillPool.skillLevels.get(skill);
		// No entry means no points were spent on this skill, so the press does nothing and
		// onChange is not called.
		if (level != null) {
			// Counts that drop below 1 are removed, so the map holds only positive counts. For
			// example, pressing on a count of 1 removes the entry, refunds one point and passes 0
			// to onChange.
			if (--level < 1) {
				view.skillPool.skillLevels.remove(skill);
			} else {
				view.skillPool.skillLevels.put(skill, level);
			}
			view.skillPool.points++;
			onChange.accept(level);
		}
	}
}
