/*
 * Supplies SpeedEffect a 1.5 ratio for 60 minutes, 60 * 60 * 1000 ms.
 */
package com.briroria.tears.engine.effect;

public class SpeedEffectD extends SpeedEffect {
	private static final long serialVersionUID = 1L;

	@Override
	protected long getDuration() {
		return 60 * 60 * 1000L;
	}

	@Override
	protected float getRatio() {
		return 1.5f;
	}
}
