/*
 * Base attack multiplier 1.2 held for 30000 milliseconds, shown as 30 seconds.
 */
package com.lantafen.dungeon.obj.effect;

public class OffensivePowerEffectA extends OffensivePowerEffect {

	@Override
	protected float getRatio() {
		return 1.2f;
	}

	@Override
	protected long getDuration() {
		return 30000L;
	}

}
