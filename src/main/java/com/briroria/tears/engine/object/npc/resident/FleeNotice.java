/*
 * Ends the chain started by DialogueStepTwo. It removes the Lass2 from the dungeon, then shows a
 * notice naming it, with no follow-up step.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.gdx.Messages;

class FleeNotice implements Runnable {

	@Override
	public void run() {
		// outer.outer.outer reaches back through ForgetMeStep and SummonMistStep to
		// DialogueStepTwo.
		outer.outer.outer.dungeon.removeNpc(outer.outer.outer.lass);
		outer.outer.outer.state.getMessageBox().showNotice(Messages.translate("{0}은도망쳤습니다", outer.outer.outer.lass.getName()), null);
	}
	
	final ForgetMeStep outer;
	
	FleeNotice(ForgetMeStep outer) {
		this.outer = outer;
	}

}
