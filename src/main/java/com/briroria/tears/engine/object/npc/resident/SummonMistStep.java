/*
 * Spawns one Mist at the Lass2's level into the dungeon, facing away from the player. It then
 * announces the summon and queues ForgetMeStep, which continues the chain.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.dungeon.obj.npc.monster.Mist;
import com.lantafen.gdx.Messages;

import geometry.MathUtils;

import java.util.ArrayList;
import java.util.List;

class SummonMistStep implements Runnable {

	@Override
	public void run() {
		// addNpcs takes a list, so the single Mist is wrapped in a one-element list.
		List magicNpcList = new ArrayList<>();
		Mist m = new Mist();
		synchronized(m) {
			m.init(outer.lass.getLevel());
			magicNpcList.add(m);
			outer.dungeon.addNpcs(magicNpcList, false);
			// turn the mist half a turn away from the player's heading
			m.setRadian(MathUtils.normalizeSum(outer.state.getPlayer().getRadian(), MathUtils.TWO_PI / 2.0));
		}
		// The notice is shown only after the Mist is added. Its callback carries the chain on to
		// the next step.
		outer.state.getMessageBox().showNotice(Messages.translate("{0}은{1}를소환했습니다", outer.lass.getName(), m.getName()), new ForgetMeStep(this));
	}
	
	final DialogueStepTwo outer;
	
	SummonMistStep(DialogueStepTwo outer) {
		this.outer = outer;
	}
}
