/*
 * Raises item attack adjustment by 0.15, described as 15.0 percent.
 */
package com.lantafen.dungeon.obj.effect.equipable;

public class EqAttackEnhanceEffect3 extends EqAttackEnhanceEffect   {
    @Override
    protected float getAdj() {
        return 0.15f;
    }
}
