/*
 * Wraps a SimpleListView of SkillEntry rows built by DispositionItemAdapter, using the font size
 * as the list spacing and as the package-visible padding field that the rows read.
 */
package com.briroria.tears.common.ui.widget;

import com.lantafen.dungeon.obj.catalog.SkillEntry;
import com.lantafen.gdx.widget.SimpleListView;
import com.badlogic.gdx.utils.Array;
import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.core.Config;
import com.kotcrab.vis.ui.widget.VisTable;

import functional.Acceptor;

public class DispositionSettingView extends VisTable {
	private GameApplication context;
	float padding;
	
	public DispositionSettingView(
		GameApplication context,
		Array<SkillEntry> dispositions,
		Acceptor<SkillEntry> onSelect
	) {
		this.context = context;
		// Set before the adapter and list are created, so any row built from view.padding gets the
		// font size rather than the float default of 0.
		padding = Config.fontSize;
		
		SimpleListView dispositionListView = new SimpleListView(
			padding, new DispositionItemAdapter(this, dispositions, context, onSelect)
		);
		add(dispositionListView).expand().fill();
	}
}
