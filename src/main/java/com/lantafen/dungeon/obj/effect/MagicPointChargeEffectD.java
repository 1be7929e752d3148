/*
 * Base magic point restore ratio of 1 before item scaling.
 */
package com.lantafen.dungeon.obj.effect;

public class MagicPointChargeEffectD extends MagicPointChargeEffect {

	@Override
	protected float getRatio() {
		return 1f;
	}

}
