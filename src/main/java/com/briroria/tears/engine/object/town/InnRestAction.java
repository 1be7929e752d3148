/*
 * Rests the player at the inn for a fixed charge of 2 from the state's remaining amount, fully
 * restoring hit points and magic points and curing poison.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;

class InnRestAction implements Runnable {
    final Inn inn;
    final CurrentState state;

    InnRestAction(Inn inn, CurrentState state) {
        this.inn = inn;
        this.state = state;
    }

    @Override public void run() {
        Creature player = state.getPlayer();
        // A remaining amount of exactly 2 is enough; below it nothing is charged or healed.
        if (state.getRemaining() < 2) {
            state.getMessageBox().showMessage(Messages.translate("골드가부족합니다"));
            return;
        }
        state.reduceTime(2);
        player.cureHitPointAll();
        player.cureMagicPointAll();
        player.curePoison();
        state.getMessageBox().showMessage(Messages.translate("회복되었습니다"));
    }
}
