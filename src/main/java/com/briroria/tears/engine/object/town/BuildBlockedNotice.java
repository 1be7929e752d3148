/*
 * Runnable that, when run, opens an informational dialog through the current state's message box.
 * The dialog uses a translated title key and message key, and it is given no follow-up callback.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;

class BuildBlockedNotice implements Runnable {

	final TownHall activity;
	final CurrentState state;

	BuildBlockedNotice(TownHall activity, CurrentState state) {
		this.activity = activity;
		this.state = state;
	}

	@Override
	public void run() {
		state.getMessageBox().showDialog(
				Messages.translate("마을회관"),
				Messages.translate("마을안의비어있는땅에건물을지을수있습니다"), null);
	}

}
