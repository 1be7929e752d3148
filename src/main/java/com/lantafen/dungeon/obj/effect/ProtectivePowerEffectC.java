/*
 * Base defence multiplier 1.4 held for 50000 milliseconds, shown as 50 seconds.
 */
package com.lantafen.dungeon.obj.effect;

public class ProtectivePowerEffectC extends ProtectivePowerEffect {

	@Override
	protected float getRatio() {
		return 1.4f;
	}

	@Override
	protected long getDuration() {
		return 50000L;
	}

}
