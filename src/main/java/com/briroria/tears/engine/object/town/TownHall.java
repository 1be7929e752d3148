/*
 * Draws the town hall tag with the current town's level appended. When activated it always offers
 * a two-entry menu: upgrading the town level and a talk entry. It extends Building directly, not
 * UserBuilding, so it has no demolish entry and no build spec. Its construction hook reports
 * success, and its destruction hook does nothing.
 */
package com.briroria.tears.engine.object.town;

import android.graphics.Canvas;

import com.lantafen.gdx.Messages;
import com.briroria.tears.core.BaseFlagTask;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.battle.BattlePlace;
import com.briroria.tears.render.HudRenderer;

import lib.common.util.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 마을회관 (마을 레벨)
 */
public class TownHall extends Building {

	private static final long serialVersionUID = 1L;

	public static final String LOOK = "H";
	private static final int LOOK_COLOR = 0xFF1B7357;

	/**
	 * This canvas-only overload draws nothing; only the overload taking CurrentState draws the
	 * tag.
	 */
	@Override
	public void draw(Canvas canvas) {
	}

	@Override
	public void draw(Canvas canvas, CurrentState currentState) {
		String title = Messages.translate("마을회관");
		BattlePlace currentPlace = currentState.getCurrentPlace();
		// The level suffix is added only when the current place is a Town; at level 2 the title
		// gains " Lv2".
		if (currentPlace instanceof Town) {
			int level = ((Town)currentPlace).getLevel();
			title += " Lv" + level;
		}
		HudRenderer.drawTag(canvas, getBounds(), title, LOOK_COLOR);
	}

	@Override
	public void onAction() {
		List<ActionItem> actions = new ArrayList<ActionItem>();
		CurrentState currentState = CurrentState.getInstance();
		// The upgrade targets CurrentState's town, which is looked up here rather than taken from
		// the current place.
		Town town = currentState.getTown();
		actions.add(new ActionItem(Messages.translate("마을레벨_업그레이드"), new UpgradeTask(this, town)));
		actions.add(new ActionItem(Messages.translate("대화"), new BuildBlockedNotice(this, currentState)));
		// Both entries are always present, so a choice list is always shown, unlike UserBuilding,
		// which runs a single entry directly.
		currentState.getMessageBox().showChoices(Messages.translate("마을회관"), actions, true);
	}

	@Override
	public boolean onConstructed(CurrentState currentState, BaseFlagTask whatTown) {
		return true;
	}

	@Override
	public void onDestructed(CurrentState currentState, BaseFlagTask whatTown) {
	}

}
