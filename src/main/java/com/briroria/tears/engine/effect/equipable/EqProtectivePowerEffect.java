/*
 * ProtectivePowerEffect for equipment with a fixed ratio of 1.1 and a duration of 10 * 60 * 1000 =
 * 600000.
 */
package com.briroria.tears.engine.effect.equipable;

import com.briroria.tears.engine.effect.ProtectivePowerEffect;

public class EqProtectivePowerEffect extends ProtectivePowerEffect {
	private static final long serialVersionUID = 1L;

	@Override
	protected float getRatio() {
		return 1.1f;
	}

	@Override
	protected long getDuration() {
		return 10 * 60 * 1000L;
	}

}
