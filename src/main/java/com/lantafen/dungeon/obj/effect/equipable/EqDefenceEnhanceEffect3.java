/*
 * Raises item defence adjustment by 0.15, described as 15.0 percent.
 */
package com.lantafen.dungeon.obj.effect.equipable;

public class EqDefenceEnhanceEffect3 extends EqDefenceEnhanceEffect   {
    @Override
    protected float getAdj() {
        return 0.15f;
    }
}
