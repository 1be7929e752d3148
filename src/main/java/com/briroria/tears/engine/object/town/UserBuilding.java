/*
 * Base for buildings the player builds. Subclasses supply a name and their own actions, and
 * onAction merges those with a demolish entry. A lone entry runs at once; two or more show a
 * titled choice list. It also carries a level read and written through plain accessors.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.core.CurrentState;

import lib.common.util.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 유저 건물
 */
public abstract class UserBuilding extends Building {

	private static final long serialVersionUID = 1L;

	private int level;

	public abstract List<ActionItem> getActions(CurrentState currentState);

	public int getLevel() {
		return this.level;
	}

	public abstract String getName();

	/**
	 * Always true here, so every subclass that does not override it gets a demolish entry.
	 */
	boolean isDestructable() {
		return true;
	}

	@Override
	public void onAction() {
		CurrentState currentState = CurrentState.getInstance();
		List<ActionItem> actions = new ArrayList<ActionItem>();
		List<ActionItem> userActions = getActions(currentState);
		// A null or empty list from getActions adds nothing.
		if (ObjectChecks.isNotEmpty(userActions)) {
			actions.addAll(userActions);
		}
		if (isDestructable()) {
			actions.add(new ActionItem(Messages.translate("철거"), new DemolishConfirmTask(this, currentState, this)));
		}
		// The list is empty only if isDestructable is false and there are no subclass actions;
		// then nothing happens.
		if (ObjectChecks.isNotEmpty(actions)) {
			// A single entry runs without a menu. For example, a building whose getActions returns
			// null ends with just demolish, which runs at once.
			if (actions.size() == 1) {
				actions.get(0).getAction().run();
			} else {
				String name = getName();
				// Falls back to a generic translated title when the name has no text.
				if (!ObjectChecks.hasText(name)) {
					name = Messages.translate("행동선택");
				}
				currentState.getMessageBox().showChoices(name, actions, true);
			}
		}
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
