/*
 * SpeedEffect for equipment with a fixed ratio of 1.2 and a duration of 5 * 60 * 1000 = 300000.
 */
package com.briroria.tears.engine.effect.equipable;

import com.briroria.tears.engine.effect.SpeedEffect;

public class EqSpeedEffect extends SpeedEffect {

	private static final long serialVersionUID = 1L;

	@Override
	protected float getRatio() {
		return 1.2f;
	}

	@Override
	protected long getDuration() {
		return 5 * 60 * 1000L;
	}

}
