/*
 * Base attack multiplier 1.3 held for 40000 milliseconds, shown as 40 seconds.
 */
package com.lantafen.dungeon.obj.effect;

public class OffensivePowerEffectB extends OffensivePowerEffect {

	@Override
	protected float getRatio() {
		return 1.3f;
	}

	@Override
	protected long getDuration() {
		return 40000L;
	}

}
