/*
 * Base attack multiplier 1.5 held for 60000 milliseconds, shown as 60 seconds.
 */
package com.lantafen.dungeon.obj.effect;

public class OffensivePowerEffectD extends OffensivePowerEffect {

	@Override
	protected float getRatio() {
		return 1.5f;
	}

	@Override
	protected long getDuration() {
		return 60000L;
	}

}
