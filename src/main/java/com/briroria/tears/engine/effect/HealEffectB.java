package com.briroria.tears.engine.effect;

/**
 * Healing effect with base ratio 0.5, which describe shows as 50.
 */
public class HealEffectB extends HealEffect {
	private static final long serialVersionUID = 1L;
	protected float getRatio() {
		return 0.50f;
	}
}
