/*
 * Base magic point restore ratio of 0.75 before item scaling.
 */
package com.lantafen.dungeon.obj.effect;

public class MagicPointChargeEffectC extends MagicPointChargeEffect {

	@Override
	protected float getRatio() {
		return 0.75f;
	}

}
