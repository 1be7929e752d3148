/*
 * Size effect with ratio 2.0 and duration 5*60*1000, that is 300000.
 */
package com.briroria.tears.engine.effect;

public class BigSizeEffectB extends SizeEffect {
	private static final long serialVersionUID = 1L;

	protected float getRatio() {
		return 2.00f;
	}
	
	protected long getDuration() {
		return 5*60*1000;
	}

}
