package com.briroria.tears.engine.effect;

/**
 * Healing effect with base ratio 1.0; a blessed item raises it to 1.1.
 */
public class HealEffectD extends HealEffect {
	private static final long serialVersionUID = 1L;
	protected float getRatio() {
		return 1.00f;
	}
}
