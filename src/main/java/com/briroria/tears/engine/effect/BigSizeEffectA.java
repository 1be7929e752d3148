/*
 * Size effect with ratio 1.5 and duration 5*60*1000, that is 300000.
 */
package com.briroria.tears.engine.effect;

public class BigSizeEffectA extends SizeEffect {
	private static final long serialVersionUID = 1L;

	protected float getRatio() {
		return 1.5f;
	}
	
	protected long getDuration() {
		return 5*60*1000;
	}

}
