/*
 * Defines a Resident that, after the hit animation, lets the player pick an inventory entry built
 * from their skills and then consumes a scroll by the chosen entry's name. It replaces Resident's
 * thanks-and-portal step.
 */
package com.briroria.tears.engine.object.npc.resident;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.ObjectTag;
import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;

/**
 * 지영. NPC.
 */
public class Jiyoung extends Resident implements ObjectTag {

	/**
	 * 핑크색 머리카락.
	 */
	@Override
	public int getInitialColor() {
		return 0xffff007f;
	}

	@Override
	public String getJobName() {
		return Messages.translate("지영");
	}

	@Override
	public Runnable onHittedAfterAnimation(Creature attacker) {
		return () -> {
			CurrentState s = CurrentState.getInstance();
			// Nothing opens while the player's scroll collection is null, and this check runs
			// before the attacker test.
			if (s.getPlayer().getItems().getScrolls() == null) {
				return;
			}
			if (attacker == s.getPlayer()) {
				s.getScreen().showItemPicker(s.getInventory().buildEntries(s.getPlayer().getSkills()),
						i -> s.getPlayer().consumeScroll(i.getName(), s)
				);
			}
		};
	}

}
