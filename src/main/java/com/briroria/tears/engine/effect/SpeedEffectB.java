/*
 * Supplies SpeedEffect a 1.3 ratio for 40 minutes, 40 * 60 * 1000 ms.
 */
package com.briroria.tears.engine.effect;

public class SpeedEffectB extends SpeedEffect {
	private static final long serialVersionUID = 1L;

	@Override
	protected long getDuration() {
		return 40 * 60 * 1000L;
	}

	@Override
	protected float getRatio() {
		return 1.3f;
	}
}
