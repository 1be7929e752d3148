/*
 * Raises item defence adjustment by 0.1, described as 10.0 percent.
 */
package com.lantafen.dungeon.obj.effect.equipable;

public class EqDefenceEnhanceEffect2 extends EqDefenceEnhanceEffect  {
    @Override
    protected float getAdj() {
        return 0.1f;
    }
}
