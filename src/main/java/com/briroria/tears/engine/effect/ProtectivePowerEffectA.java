/*
 * Supplies ProtectivePowerEffect a 1.2 ratio lasting 30 minutes, 30 * 60 * 1000 ms.
 */
package com.briroria.tears.engine.effect;

public class ProtectivePowerEffectA extends ProtectivePowerEffect {
	private static final long serialVersionUID = 1L;

	@Override
	protected long getDuration() {
		return 30 * 60 * 1000L;
	}

	@Override
	protected float getRatio() {
		return 1.2f;
	}
}
