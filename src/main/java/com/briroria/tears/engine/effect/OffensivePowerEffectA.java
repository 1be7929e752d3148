package com.briroria.tears.engine.effect;

/**
 * Attack boost of ratio 1.2 lasting 30*60*1000, which describe shows as 30 minutes.
 */
public class OffensivePowerEffectA extends OffensivePowerEffect {
	private static final long serialVersionUID = 1L;
	protected long getDuration() {
		return 30*60*1000;
	}
	protected float getRatio() {
		return 1.20f;
	}
}
