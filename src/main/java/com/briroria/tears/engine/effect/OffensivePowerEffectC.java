/*
 * Supplies OffensivePowerEffect a 1.4 ratio lasting 50 minutes, 50 * 60 * 1000 ms.
 */
package com.briroria.tears.engine.effect;

public class OffensivePowerEffectC extends OffensivePowerEffect {
	private static final long serialVersionUID = 1L;

	@Override
	protected long getDuration() {
		return 50 * 60 * 1000L;
	}

	@Override
	protected float getRatio() {
		return 1.4f;
	}
}
