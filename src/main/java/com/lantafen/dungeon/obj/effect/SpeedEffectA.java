package com.lantafen.dungeon.obj.effect;

/**
 * Base speed multiplier 1.2 lasting 30000 milliseconds, shown as 30 seconds.
 */
public class SpeedEffectA extends SpeedEffect {

	@Override
	protected float getRatio() {
		return 1.2f;
	}

	@Override
	protected long getDuration() {
		return 30000L;
	}

}
