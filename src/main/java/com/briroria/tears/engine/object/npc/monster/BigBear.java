/*
 * Larger variant of Bear. Its attack is 2.2 times the level's base value, its awaken level is 70,
 * its size factor is 1.5, and it turns twice as far per step as the parent.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.briroria.tears.R;
import com.briroria.tears.engine.GameBalance;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;

public class BigBear extends Bear {

	public BigBear(GameContext context) {
		super(context);
	}

	@Override
	public float getAttackPoint() {
		return GameBalance.attackByLevel(this.getLevel()) * 2.2F;
	}

	@Override
	protected int getAwakenLevel() {
		return 70;
	}

	@Override
	public String getName() {
		return Message.instance().getString(R.string.text_monster_big_bear);
	}

	@Override
	public double getRotateAmount() {
		return super.getRotateAmount() * 2.0;
	}

	@Override
	protected float getSizeAdj() {
		return 1.5f;
	}

}
