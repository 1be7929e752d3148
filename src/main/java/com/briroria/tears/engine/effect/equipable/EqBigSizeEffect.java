/*
 * SizeEffect for equipment with a fixed ratio of 3.0 and a duration of 3 * 60 * 1000 = 180000.
 */
package com.briroria.tears.engine.effect.equipable;

import com.briroria.tears.engine.effect.SizeEffect;

public class EqBigSizeEffect extends SizeEffect {
	
	private static final long serialVersionUID = 1L;

	@Override
	protected float getRatio() {
		return 3.0f;
	}

	@Override
	protected long getDuration() {
		return 3 * 60 * 1000L;
	}

}
