/*
 * Size effect with ratio 2.5 and duration 5*60*1000, that is 300000.
 */
package com.briroria.tears.engine.effect;

public class BigSizeEffectC extends SizeEffect {
	private static final long serialVersionUID = 1L;

	protected float getRatio() {
		return 2.50f;
	}
	
	protected long getDuration() {
		return 5*60*1000;
	}

}
