/*
 * Passes the SkillPanelData that the increase and decrease listeners have been changing, with its
 * pending levels and remaining points, to onSelect. The call is scheduled through
 * context.runInScene rather than made inside the change event.
 */
package com.briroria.tears.common.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.common.ui.scene.SkillPanelData;

import functional.Acceptor;

class SkillSelectListener extends ChangeListener {
	final SkillSettingView view;
	final GameApplication context;
	final Acceptor<SkillPanelData> onSelect;
	final SkillPanelData skillPool;
	
	SkillSelectListener(SkillSettingView view, GameApplication context, Acceptor<SkillPanelData> onSelect, SkillPanelData skillPool) {
		this.view = view;
		this.context = context;
		this.onSelect = onSelect;
		this.skillPool = skillPool;
	}
	
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		context.runInScene(() -> {
			onSelect.accept(skillPool);
		});
	}
}
