/*
 * Raises item defence adjustment by 0.25, described as 25.0 percent.
 */
package com.lantafen.dungeon.obj.effect.equipable;

public class EqDefenceEnhanceEffect5 extends EqDefenceEnhanceEffect   {
    @Override
    protected float getAdj() {
        return 0.25f;
    }
}
