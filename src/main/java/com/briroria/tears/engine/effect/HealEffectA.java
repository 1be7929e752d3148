package com.briroria.tears.engine.effect;

/**
 * Healing effect with base ratio 0.25, which describe shows as 25.
 */
public class HealEffectA extends HealEffect {
	private static final long serialVersionUID = 1L;
	protected float getRatio() {
		return 0.25f;
	}
}
