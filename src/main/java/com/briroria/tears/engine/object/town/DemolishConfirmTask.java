/*
 * Runnable that asks for confirmation of a demolition through a two-choice dialog. New accept and
 * decline handlers are created on each run, and each holds this task so it can read the task's
 * state and building.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;

class DemolishConfirmTask implements Runnable {

	final UserBuilding userBuilding;
	final CurrentState state;
	final Building building;

	DemolishConfirmTask(UserBuilding userBuilding, CurrentState state,
			Building building) {
		this.userBuilding = userBuilding;
		this.state = state;
		this.building = building;
	}

	@Override
	public void run() {
		state.getMessageBox().showConfirm(Messages.translate("철거"),
				Messages.translate("철거하시겠습니까"), new DemolishYesTask(this),
				new DemolishNoTask(this));
	}

}
