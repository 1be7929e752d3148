/*
 * Starts a chain of dialogue steps. When it is run for the player, it shows the Lass2's second
 * line and passes the message box a SummonMistStep. That step, and the ones after it, reach the
 * lass, state and dungeon through this object's fields.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;

class DialogueStepTwo implements Runnable {


	@Override
	public void run() {
		// Only the player starts the chain. For any other creature, run does nothing.
		if ( pawn == state.getPlayer() ) {
			state.getMessageBox().showDialog(lass.getName(), Messages.translate("래스_대사2"), new SummonMistStep(this));
		}
	}

	final Lass2 lass;
	final Creature pawn;
	final CurrentState state;
	final DungeonFloor dungeon;
	
	DialogueStepTwo(Lass2 lass, Creature pawn,CurrentState state, DungeonFloor dungeon) {
		this.lass = lass;
		this.pawn = pawn;
		this.state = state;
		this.dungeon = dungeon;
	}
}
