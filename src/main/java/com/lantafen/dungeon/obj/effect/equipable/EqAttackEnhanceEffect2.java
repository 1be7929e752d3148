/*
 * Raises item attack adjustment by 0.1, described as 10.0 percent.
 */
package com.lantafen.dungeon.obj.effect.equipable;

public class EqAttackEnhanceEffect2 extends EqAttackEnhanceEffect  {
    @Override
    protected float getAdj() {
        return 0.1f;
    }
}
