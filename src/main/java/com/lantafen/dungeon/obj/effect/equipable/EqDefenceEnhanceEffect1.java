/*
 * Raises item defence adjustment by 0.05, described as 5.0 percent.
 */
package com.lantafen.dungeon.obj.effect.equipable;

public class EqDefenceEnhanceEffect1 extends EqDefenceEnhanceEffect {
    @Override
    protected float getAdj() {
        return 0.05f;
    }
}
