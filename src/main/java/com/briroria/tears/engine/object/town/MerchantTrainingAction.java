/*
 * Trains one town resident: it moves one from the Spinebasher count into either the merchant count
 * or the Crock count by a weighted random roll, then reports the result through the message box.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;
import com.briroria.tears.core.CurrentState;

class MerchantTrainingAction implements Runnable {
    final MerchantSchool school;
    final CurrentState state;

    MerchantTrainingAction(MerchantSchool school, CurrentState state) {
        this.school = school;
        this.state = state;
    }

    @Override
    public void run() {
        TownState townState = state.getTown().getTownState();
        // With no Spinebasher residents, the action does nothing and shows no message.
        if (townState.getResidentSpinebasherCount() > 0) {
            // The resident is taken before the roll, so each run converts exactly one, whichever
            // way the roll lands.
            townState.decreaseResidentSpinebasher(1);
            // 6 of the 10 values in 0..9 succeed
            boolean success = RandomUtils.randomIntInRange(0, 9) < 6;
            if (success) {
                townState.increaseResidentMerchant();
                state.getMessageBox().showMessage(
                        Messages.translate("성공{0}가{1}로교육되었습니다",
                                Messages.translate("건달"),
                                Messages.translate("상인")));
            } else {
                townState.increaseResidentCrock();
                state.getMessageBox().showMessage(
                        Messages.translate("실패{0}가{1}로교육되었습니다",
                                Messages.translate("건달"),
                                Messages.translate("폐인")));
            }
        }
    }
}
