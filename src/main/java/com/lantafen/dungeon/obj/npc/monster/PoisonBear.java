/*
 * Bear variant whose attack hook registers poison on a Player victim, and only when the hit dealt
 * positive damage.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.gdx.Messages;

public class PoisonBear extends Bear {


	@Override
	public String getId() {
		return "PBE0b";
	}


	@Override
	protected float getInitialSpeedAdj() {
		return 0.6f;
	}


	@Override
	public int getInitialTextColor() {
		return -65536; // ff0000
	}


	@Override
	public String getName() {
		return Messages.translate("독곰");
	}


	@Override
	public void onAttack(Creature victim, float damageAmount) {
		// Zero or negative damage, or a victim that is not a Player, leaves the victim untouched;
		// super.onAttack is not called.
		if (damageAmount > 0 && victim instanceof Player)
			victim.registerPoison();
	}

}
