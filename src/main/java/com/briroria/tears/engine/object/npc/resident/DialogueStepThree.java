/*
 * Shows the third dialogue line of a Lass3 in the shared current state's message box, with no
 * follow-up step.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;

class DialogueStepThree implements Runnable {
	final Lass3 lass;
	
	DialogueStepThree(Lass3 lass) {
		this.lass = lass;
	}

	@Override
	public void run() {
		CurrentState.getInstance().getMessageBox().showDialog(lass.getName(), Messages.translate("래스_대사3"), null);
	}

}
