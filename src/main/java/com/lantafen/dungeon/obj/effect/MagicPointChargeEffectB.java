/*
 * Base magic point restore ratio of 0.5 before item scaling.
 */
package com.lantafen.dungeon.obj.effect;

public class MagicPointChargeEffectB extends MagicPointChargeEffect {

	@Override
	protected float getRatio() {
		return 0.5f;
	}

}
