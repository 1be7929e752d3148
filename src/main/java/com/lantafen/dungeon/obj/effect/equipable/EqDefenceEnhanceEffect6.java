/*
 * Raises item defence adjustment by 0.3, described as 30.0 percent.
 */
package com.lantafen.dungeon.obj.effect.equipable;

public class EqDefenceEnhanceEffect6 extends EqDefenceEnhanceEffect   {
    @Override
    protected float getAdj() {
        return 0.3f;
    }
}
