/*
 * Fixes the beast-slay adjustment at 1.50, which is described as 150 percent.
 */
package com.lantafen.dungeon.obj.effect.equipable.named;

public class EqBeastSlayerEffect1 extends EqBeastSlayerEffect {

	@Override
	protected float getAdj() {
		return 1.50f;
	}
}
