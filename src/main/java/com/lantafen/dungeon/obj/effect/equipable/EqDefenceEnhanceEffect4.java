/*
 * Raises item defence adjustment by 0.2, described as 20.0 percent.
 */
package com.lantafen.dungeon.obj.effect.equipable;

public class EqDefenceEnhanceEffect4 extends EqDefenceEnhanceEffect  {
    @Override
    protected float getAdj() {
        return 0.2f;
    }
}
