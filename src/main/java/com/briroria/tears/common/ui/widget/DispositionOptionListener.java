/*
 * Handles the button in each disposition row. When the entry has no action, it schedules the
 * adapter's onSelect callback with that entry through context.runInScene; otherwise it runs the
 * entry's action directly and does not call onSelect.
 */
package com.briroria.tears.common.ui.widget;

import com.lantafen.dungeon.obj.catalog.SkillEntry;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.briroria.tears.battle.GameApplication;

import functional.Acceptor;

class DispositionOptionListener extends ChangeListener {
	final DispositionItemAdapter adapter;
	final Runnable action;
	final SkillEntry disposition;
	
	DispositionOptionListener(DispositionItemAdapter adapter, Runnable action, SkillEntry disposition) {
		this.adapter = adapter;
		this.action = action;
		this.disposition = disposition;
	}
	
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		if (action == null) {
			GameApplication context = adapter.context;
			Acceptor<SkillEntry> onSelect = adapter.onSelect;
			context.runInScene(() -> {
				onSelect.accept(disposition);
			});
		} else {
			action.run();
		}
	}
}
