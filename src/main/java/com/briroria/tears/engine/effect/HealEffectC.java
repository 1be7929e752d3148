package com.briroria.tears.engine.effect;

/**
 * Healing effect with base ratio 0.75, which describe shows as 75.
 */
public class HealEffectC extends HealEffect {
	private static final long serialVersionUID = 1L;
	protected float getRatio() {
		return 0.75f;
	}
}
