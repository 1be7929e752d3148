/*
 * Shows the Lass2's next dialogue line and queues a FleeNotice. It reads the state and name
 * through SummonMistStep's outer DialogueStepTwo.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.gdx.Messages;

class ForgetMeStep implements Runnable {

	@Override
	public void run() {
		outer.outer.state.getMessageBox().showDialog(outer.outer.lass.getName(), Messages.translate("래스_나를쫓지마"), new FleeNotice(this));		
	}

	final SummonMistStep outer;
	
	ForgetMeStep(SummonMistStep outer) {
		this.outer = outer;
	}
}
