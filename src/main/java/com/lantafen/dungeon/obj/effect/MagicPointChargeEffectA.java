/*
 * Base magic point restore ratio of 0.25 before item scaling.
 */
package com.lantafen.dungeon.obj.effect;

public class MagicPointChargeEffectA extends MagicPointChargeEffect {

	@Override
	protected float getRatio() {
		return 0.25f;
	}

}
