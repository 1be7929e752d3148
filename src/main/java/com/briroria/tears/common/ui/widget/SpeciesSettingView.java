/*
 * Wraps a SimpleListView of PlayerNotice entries built by ChoiceListAdapter, passing it this view,
 * the list, the context and onSelect. The font size serves as the list spacing and as the
 * package-visible padding field.
 */
package com.briroria.tears.common.ui.widget;

import com.lantafen.dungeon.obj.catalog.PlayerNotice;
import com.lantafen.gdx.widget.SimpleListView;
import com.badlogic.gdx.utils.Array;
import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.core.Config;
import com.kotcrab.vis.ui.widget.VisTable;

import functional.Acceptor;

public class SpeciesSettingView extends VisTable {
	private GameApplication context;
	float padding;
	
	public SpeciesSettingView(
		GameApplication context,
		Array<PlayerNotice> races,
		Acceptor<PlayerNotice> onSelect
	) {
		this.context = context;
		// Set before the adapter exists, so the field already holds the font size when any row can
		// be built.
		padding = Config.fontSize;
		
		SimpleListView raceListView = new SimpleListView(
			padding, new ChoiceListAdapter(this, races, context, onSelect)
		);
		add(raceListView).expand().fill();
	}
}
