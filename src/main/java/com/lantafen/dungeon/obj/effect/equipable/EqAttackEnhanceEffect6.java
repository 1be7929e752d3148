/*
 * Raises item attack adjustment by 0.3, described as 30.0 percent.
 */
package com.lantafen.dungeon.obj.effect.equipable;

public class EqAttackEnhanceEffect6 extends EqAttackEnhanceEffect   {
    @Override
    protected float getAdj() {
        return 0.3f;
    }
}
