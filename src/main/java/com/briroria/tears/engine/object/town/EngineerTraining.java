/*
 * Turns one Spinebasher of the current town into either an Engineer or a Crock each time it runs,
 * then shows the outcome in the message box. When the town has no Spinebasher, it does nothing at
 * all.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;
import com.briroria.tears.core.CurrentState;

class EngineerTraining implements Runnable {

	final EngineerSchool school;
	final CurrentState state;

	EngineerTraining(EngineerSchool school, CurrentState state) {
		this.school = school;
		this.state = state;
	}

	@Override
	public void run() {
		TownState townState = this.state.getTown().getTownState();
		if (townState.getResidentSpinebasherCount() > 0) {
			// The Spinebasher is taken away before the draw, so it is used up on success and on
			// failure alike.
			townState.decreaseResidentSpinebasher(1);
			int rand = RandomUtils.randomIntInRange(0, 9);
			// A drawn value from 0 to 5 makes an Engineer; any other value makes a Crock.
			boolean success = rand < 6;
			if (success) {
				townState.increaseResidentEngineer();
				this.state.getMessageBox()
					.showMessage(
							Messages.translate("성공{0}가{1}로교육되었습니다",
									Messages.translate("건달"),
									Messages.translate("기술자")));
			} else {
				townState.increaseResidentCrock();
				this.state.getMessageBox()
						.showMessage(
								Messages.translate("실패{0}가{1}로교육되었습니다",
										Messages.translate("건달"),
										Messages.translate("폐인")));
			}
		}
	}
}
