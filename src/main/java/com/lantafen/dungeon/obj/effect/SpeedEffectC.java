package com.lantafen.dungeon.obj.effect;

/**
 * Base speed multiplier 1.4 lasting 50000 milliseconds, shown as 50 seconds.
 */
public class SpeedEffectC extends SpeedEffect {

	@Override
	protected float getRatio() {
		return 1.4f;
	}

	@Override
	protected long getDuration() {
		return 50000L;
	}

}
